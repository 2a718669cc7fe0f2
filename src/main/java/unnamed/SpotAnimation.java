/*
 * Loads spot-animation definitions from the config archives and builds their lit, transformed
 * models. get picks an archive and a decoder by id and caches the decoded definition. The decoders
 * fill the model file id, the sequence id, the scale, the rotation, the lighting and the recolor
 * and retexture pairs. buildBaseModel loads the model data, applies the color and texture swaps,
 * lights it and caches the result by definition id. getTransformedModel copies or animates that
 * base model, then scales and rotates it.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

public final class SpotAnimation extends Node implements RSSpotAnimationDefinition {
   public static NodeCache definitionCache = new NodeCache(64);
   /**
    * Stays -1 unless decodeOpcodeRev sees opcode 9, which sets it to 3.
    */
   int animPriority = -1;
   private int modelFileId;
   /**
    * The from and to arrays of each pair are read together and must have equal lengths.
    * buildBaseModel walks the from array and reads the to array at the same position.
    */
   public short[] retextureTo;
   public short[] retextureFrom;
   private short[] recolorFrom;
   private short[] recolorTo;
   public int resizeX;
   public int resizeY;
   public int rotation;
   public int ambient;
   public int contrast;
   /**
    * -1 means no sequence, and getTransformedModel then uses a static copy of the model.
    */
   public int sequenceId = -1;
   public int id;
   /**
    * Keyed by definition id rather than model file id, so two definitions that share a model file
    * are lit and cached separately.
    */
   public static NodeCache modelCache = new NodeCache(30);

   public static SpotAnimation get(int id) {
      SpotAnimation spotAnimation = (SpotAnimation)definitionCache.get(id);
            byte[] data;
      if (spotAnimation == null) {
         // Ids of 30000 and above read file id minus 30000 from the extended archive and use the
         // newer decoder. For example, 30005 reads file 5 there.
         if (id >= 30000) {
            data = ConfigArchives.extendedArchive.getFile(Js5ConfigType.SPOTANIM, id - 30000);
         } else {
            data = ConfigArchives.baseArchive.getFile(Js5ConfigType.SPOTANIM, id);
         }
         spotAnimation = new SpotAnimation();
         spotAnimation.id = id;
         // Missing data still yields a definition with the constructor defaults, and it is cached
         // like a decoded one.
         if (data != null) {
            // Ids below 30000 are decoded through decodeOpcodesOld, which hands each opcode to
            // decodeOpcodeOld.
            if (id >= 30000) {
               spotAnimation.decodeOpcodes(new Buffer(data));
            } else {
               spotAnimation.decodeOpcodesOld(new Buffer(data));
            }
         }

         // Caching comes after decoding, so a definition whose decoding throws is not cached and
         // the exception passes out of get.
         definitionCache.put(spotAnimation, id);
      }

      return spotAnimation;
   }

   /**
    * Reads opcodes until a 0 byte. decodeOpcode consumes each opcode's payload before the next
    * opcode byte is read.
    */
   void decodeOpcodes(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode);
      }
   }

   void decodeOpcode(Buffer buffer, int opcode) {
      int amount;
      int skip;
      int skipValue;
      int count;
      int j;
      if (opcode == 1) {
         // Opcodes 1 and 2 read a nullable smart and pass it through IdRemapper before storing it.
         this.modelFileId = IdRemapper.toItemId(buffer.readNullableSmart());
      } else if (opcode == 2) {
         this.sequenceId = IdRemapper.toVarpId(buffer.readNullableSmart());
      } else if (opcode == 4) {
         this.resizeX = buffer.readShort();
      } else if (opcode == 5) {
         this.resizeY = buffer.readShort();
      } else if (opcode == 6) {
         this.rotation = buffer.readShort();
      } else if (opcode == 7) {
         this.ambient = buffer.readUnsignedByte();
      } else if (opcode == 8) {
         this.contrast = buffer.readUnsignedByte();
      } else if (opcode == 9) {
         // opcodes 9 to 16 are read but not kept
         skip = 3;
         skipValue = 8224;
      } else if (opcode == 10) {
         skipValue = 1;
      } else if (opcode == 11) {
         skipValue = 1;
      } else if (opcode == 12) {
         skipValue = 4;
      } else if (opcode == 13) {
         skipValue = 5;
      } else if (opcode == 14) {
         // Opcodes 14, 15 and 16 consume one, two and four bytes, and 9 to 13 consume none, so
         // later opcodes stay in step with the buffer.
         skip = 2;
         skipValue = buffer.readUnsignedByte() * 256;
      } else if (opcode == 15) {
         skip = 3;
         amount = buffer.readUnsignedShort();
      } else if (opcode == 16) {
         skip = 3;
         amount = buffer.readInt();
      } else if (opcode == 40) {
         // Opcode 40 is a count byte followed by from/to pairs of shorts, four bytes per pair. A
         // count of 2 consumes 1 + 8 bytes.
         count = buffer.readUnsignedByte();
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int k = 0; k < count; ++k) {
            this.recolorFrom[k] = (short)buffer.readShort();
            this.recolorTo[k] = (short)buffer.readShort();
         }
      } else if (opcode == 41) {
         count = buffer.readUnsignedByte();
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(j = 0; j < count; ++j) {
            this.retextureFrom[j] = (short)buffer.readShort();
            this.retextureTo[j] = (short)buffer.readShort();
         }
      } else if (opcode == 44) {
         // Opcodes 44 and 45 each consume an unsigned short that is not stored.
         skip = buffer.readUnsignedShort();
      } else {
         if (opcode != 45) {
            // Any other opcode throws, which stops decoding of the whole definition.
            throw new RuntimeException("Missing .spot config code: " + opcode);
         }

         skip = buffer.readUnsignedShort();
      }

   }

   /**
    * Same opcode set as decodeOpcode, but 15 reads a signed short, and opcode 9 sets animPriority
    * to 3.
    */
   void decodeOpcodeRev(Buffer buffer, int opcode) {
      int amount;
      int skip;
      int skipValue;
      int count;
      int j;
      if (opcode == 1) {
         this.modelFileId = IdRemapper.toItemId(buffer.readNullableSmart());
      } else if (opcode == 2) {
         this.sequenceId = IdRemapper.toVarpId(buffer.readNullableSmart());
      } else if (opcode == 4) {
         this.resizeX = buffer.readShort();
      } else if (opcode == 5) {
         this.resizeY = buffer.readShort();
      } else if (opcode == 6) {
         this.rotation = buffer.readShort();
      } else if (opcode == 7) {
         this.ambient = buffer.readUnsignedByte();
      } else if (opcode == 8) {
         this.contrast = buffer.readUnsignedByte();
      } else if (opcode == 9) {
         this.animPriority = 3;
         skipValue = 8224;
      } else if (opcode == 10) {
         skipValue = 1;
      } else if (opcode == 11) {
         skipValue = 1;
      } else if (opcode == 12) {
         skipValue = 4;
      } else if (opcode == 13) {
         skipValue = 5;
      } else if (opcode == 14) {
         skip = 2;
         skipValue = buffer.readUnsignedByte() * 256;
      } else if (opcode == 15) {
         skip = 3;
         amount = buffer.readShort();
      } else if (opcode == 16) {
         skip = 3;
         amount = buffer.readInt();
      } else if (opcode == 40) {
         count = buffer.readUnsignedByte();
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int k = 0; k < count; ++k) {
            this.recolorFrom[k] = (short)buffer.readShort();
            this.recolorTo[k] = (short)buffer.readShort();
         }
      } else if (opcode == 41) {
         count = buffer.readUnsignedByte();
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(j = 0; j < count; ++j) {
            this.retextureFrom[j] = (short)buffer.readShort();
            this.retextureTo[j] = (short)buffer.readShort();
         }
      } else if (opcode == 44) {
         skip = buffer.readUnsignedShort();
      } else {
         if (opcode != 45) {
            throw new RuntimeException("Missing .spot config code: " + opcode);
         }

         skip = buffer.readUnsignedShort();
      }

   }

   void decodeOpcodesOld(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if (opcode == 0) {
            return;
         }

         this.decodeOpcodeOld(buffer, opcode);
      }
   }

   /**
    * Older layout: the model and sequence ids are plain signed shorts with no IdRemapper step.
    * Opcodes other than the ones listed are ignored and read no bytes.
    */
   void decodeOpcodeOld(Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.modelFileId = buffer.readShort();
      } else if (opcode == 2) {
         this.sequenceId = buffer.readShort();
      } else if (opcode == 4) {
         this.resizeX = buffer.readShort();
      } else if (opcode == 5) {
         this.resizeY = buffer.readShort();
      } else if (opcode == 6) {
         this.rotation = buffer.readShort();
      } else if (opcode == 7) {
         this.ambient = buffer.readUnsignedByte();
      } else if (opcode == 8) {
         this.contrast = buffer.readUnsignedByte();
      } else if (opcode == 40) {
         int count = buffer.readUnsignedByte();
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int k = 0; k < count; ++k) {
            this.recolorFrom[k] = (short)buffer.readShort();
            this.recolorTo[k] = (short)buffer.readShort();
         }
      } else if (opcode == 41) {
         int count = buffer.readUnsignedByte();
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(int k = 0; k < count; ++k) {
            this.retextureFrom[k] = (short)buffer.readShort();
            this.retextureTo[k] = (short)buffer.readShort();
         }
      }

   }

   /**
    * Frame -1, or a definition without a sequence, skips animation and works on a copy of the
    * cached base model. Otherwise the sequence applies the given frame through applyFrameRev.
    * Returns null when the model data cannot be loaded.
    */
   public final Model getTransformedModel(int frame) {
      Model model = this.buildBaseModel();
      if (model == null) {
         return null;
      } else {
         Model result;
         if (sequenceId != -1 && frame != -1) {
            result = Animator.loadSequence(sequenceId).applyFrameRev(model, frame);
         } else {
            result = model.copy(true);
         }
         // 128 is the constructor default for both values, so scaling runs only when a definition
         // changed one. resizeX is passed as both the first and the third argument.
         if (this.resizeX != 128 || this.resizeY != 128) {
            result.scale(this.resizeX, this.resizeY, this.resizeX);
         }

         // Each rotateY90 is one quarter turn, so 180 applies two. Values other than 0, 90, 180 and
         // 270 leave the model unrotated.
         if (this.rotation != 0) {
            if (this.rotation == 90) {
               result.rotateY90();
            }

            if (this.rotation == 180) {
               result.rotateY90();
               result.rotateY90();
            }

            if (this.rotation == 270) {
               result.rotateY90();
               result.rotateY90();
               result.rotateY90();
            }
         }

         return result;
      }
   }

   /**
    * On a cache miss the method loads the model data, then recolors, then retextures, then lights
    * it. The lit Model is what gets cached, so later calls skip all of those steps.
    */
   public final Model buildBaseModel() {
      Model model = (Model)modelCache.get(this.id);
      if (model == null) {
         ModelData modelData = ModelData.load(this.modelFileId);
         if (modelData == null) {
            return null;
         }

         if (this.recolorFrom != null) {
            for(int i = 0; i < this.recolorFrom.length; ++i) {
               modelData.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
         }

         if (this.retextureFrom != null) {
            for(int i = 0; i < this.retextureFrom.length; ++i) {
               modelData.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
         }
         // The stored ambient and contrast are offsets: ambient 0 and contrast 0 light the model
         // at 64 and 850.
         model = modelData.light(this.ambient + 64, this.contrast + 850, -30, -50, -30);
         modelCache.put(model, this.id);

      }

      return model;
   }

   /**
    * The constructor is private, so definitions come from get. Both resize values start at 128 and
    * every other number keeps its field default.
    */
   private SpotAnimation() {
      this.resizeX = 128;
      this.resizeY = 128;
   }

   /**
    * Clears the models as well as the definitions, so no model built from an older definition is
    * served after the definitions are reloaded.
    */
   public static void clear() {
	   definitionCache.clear();
	   modelCache.clear();
   }

   /**
    * Setting only one side can leave the pair with unequal lengths. buildBaseModel needs recolorTo
    * to be at least as long as recolorFrom.
    */
   public void setRecolorFrom(short[] colors) {
      this.recolorFrom = colors;
   }

   public void setRecolorTo(short[] colors) {
      this.recolorTo = colors;
   }

   public int getSequence() {
      return sequenceId;
   }

   /**
    * Same result as getTransformedModel, including null when the model data is missing.
    */
   public RSModel getModel(int frame) {
      return getTransformedModel(frame);
   }
}
