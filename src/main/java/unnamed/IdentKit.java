/*
 * Loads identity kits from the config archive by id, caches each one, and decodes an opcode stream
 * into a body part, model ids, recolor and retexture pairs, a hidden flag and five chathead model
 * slots. getIdentKit also overwrites the first recolor pair after decoding. ready and
 * isChatheadReady ask ConfigArchives whether the referenced models are available. getModel and
 * getChatheadModel load those models, combine several into one ModelData, then apply the recolor
 * and retexture pairs.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

public final class IdentKit extends Node {
   public static NodeCache cache = new NodeCache(64);
   public int bodyPartId = -1;
   private int[] modelIds;
   /**
    * These six-entry defaults stay when no opcode 40 is read, so such kits still pass the length
    * check in getIdentKit and getModel applies their zero-filled pairs 1 to 5 as well.
    */
   private short[] recolorFrom = new short[6];
   private short[] recolorTo = new short[6];
   public short[] textureFrom;
   public short[] textureTo;
   /**
    * A value of -1 marks an empty slot, and opcode 60 plus n writes slot n.
    */
   private final int[] chatheadModelIds = new int[]{-1, -1, -1, -1, -1};
   public boolean hidden;

   public static IdentKit getIdentKit(int id) {
      IdentKit kit = (IdentKit)cache.get(id);
      // A missing file still produces a default kit that is cached, so later lookups of that id
      // skip the archive.
      if (kit == null) {
         byte[] data = ConfigArchives.baseArchive.getFile(Js5ConfigType.IDENTKIT, id);
         kit = new IdentKit();
         if (data != null) {
            kit.decode(new Buffer(data));
            // Every decoded kit that has recolors gets its first recolor pair replaced
            if (kit.recolorFrom.length > 0) {
               kit.recolorFrom[0] = -10304;
               kit.recolorTo[0] = 6798;
            }
         }

         cache.put(kit, id);
      }

      return kit;
   }

   public void decode(Buffer buffer) {
      while(true) {
         // The loop ends only at opcode 0. Each other opcode reads its own payload before the next
         // opcode byte.
         int opcode = buffer.readUnsignedByte();
         if (opcode == 0) {
            return;
         }

         if (opcode == 1) {
            this.bodyPartId = buffer.readUnsignedByte();
         } else if (opcode == 2) {
            int count = buffer.readUnsignedByte();
            this.modelIds = new int[count];

            for(int i = 0; i < count; ++i) {
               this.modelIds[i] = buffer.readUnsignedShort();
            }
         } else if (opcode == 3) {
            this.hidden = true;
         } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            // Opcode 40 replaces the default arrays. A count of 0 leaves them empty, which is the
            // only way the first-pair overwrite in getIdentKit is skipped.
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for(int i = 0; i < count; ++i) {
               this.recolorFrom[i] = (short)buffer.readShort();
               this.recolorTo[i] = (short)buffer.readShort();
            }
         } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for(int i = 0; i < count; ++i) {
               this.textureFrom[i] = (short)buffer.readShort();
               this.textureTo[i] = (short)buffer.readShort();
            }
         } else {
            if (opcode < 60 || opcode >= 70) {
               System.out.println("Error unrecognised config code: " + opcode);
               // The unknown opcode's payload is not skipped, so the next byte is read as an
               // opcode.
               continue;
            }

            // For example, opcode 62 stores the short in slot 2.
            this.chatheadModelIds[opcode - 60] = buffer.readUnsignedShort();
         }
      }
   }

   public boolean ready() {
      if (this.modelIds == null) {
         return true;
      } else {
         boolean allLoaded = true;

         // Every id is checked, with no stop at the first one that is not ready.
         for(int modelId : this.modelIds) {
            if (!ConfigArchives.isModelReady(modelId, 0)) {
               allLoaded = false;
            }
         }

         return allLoaded;
      }
   }

   public ModelData getModel() {
      if (this.modelIds == null) {
         return null;
      } else {
         ModelData[] models = new ModelData[this.modelIds.length];

         for(int i = 0; i < this.modelIds.length; ++i) {
            models[i] = ModelData.load(this.modelIds[i]);
         }

         ModelData model;
         // A single model is recolored as loaded, while several are first combined into a new
         // ModelData.
         if (models.length == 1) {
            model = models[0];
         } else {
            model = new ModelData(models, models.length);
         }

         if (model != null && this.recolorFrom != null) {
            for(int i = 0; i < this.recolorFrom.length; ++i) {
               model.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }

            // Retexturing runs only inside the recolor branch, so a null model gets neither.
            if (this.textureFrom != null) {
               for(int i = 0; i < this.textureFrom.length; ++i) {
                  model.retexture(this.textureFrom[i], this.textureTo[i]);
               }
            }
         }

         return model;
      }
   }

   public boolean isChatheadReady() {
      boolean allLoaded = true;

      for(int i = 0; i < 5; ++i) {
         if (this.chatheadModelIds[i] != -1 && !ConfigArchives.isModelReady(this.chatheadModelIds[i], 0)) {
            allLoaded = false;
         }
      }

      return allLoaded;
   }

   public ModelData getChatheadModel() {
      ModelData[] models = new ModelData[5];
      int count = 0;

      // Non-empty slots are packed to the front. For example, ids in slots 1 and 3 fill models[0]
      // and models[1], count becomes 2, and the remaining entries stay null.
      for(int i = 0; i < 5; ++i) {
         if (this.chatheadModelIds[i] != -1) {
            models[count++] = ModelData.load(this.chatheadModelIds[i]);
         }
      }

      // Unlike getModel, a ModelData is built even when every slot is empty, with count 0.
      ModelData model = new ModelData(models, count);
      if (this.recolorFrom != null) {
         for(int i = 0; i < this.recolorFrom.length; ++i) {
            model.recolor(this.recolorFrom[i], this.recolorTo[i]);
         }
      }

      if (this.textureFrom != null) {
         for(int i = 0; i < this.textureFrom.length; ++i) {
            model.retexture(this.textureFrom[i], this.textureTo[i]);
         }
      }

      return model;
   }
}
