/*
 * Decodes object definitions from config archive bytes, caches them by id and builds renderable
 * models from them on demand. load fetches the bytes, sets defaults with initDefaults, runs one of
 * two opcode decoders chosen by which archive the id falls in, resolves sentinels in postDecode,
 * applies per-id overrides and stores the result in objectCache. The model getters key a static
 * cache by id, shape type and orientation. On a miss they call buildModel, which merges cached
 * part models and then rotates, recolors, retextures, scales and translates them. Impostor lookups
 * use client varps to pick another definition from transforms.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import java.util.Arrays;

import net.runelite.api.IterableHashTable;
import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSIntegerNode;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSObjectNode;
import net.runelite.rs.api.RSParamComposition;

/**
 * The setters that assign a field change this instance itself. For an instance that came from
 * load, that is the same object objectCache hands to every later load of the same id.
 */
public final class ObjectDefinition2 extends Node implements RSObjectComposition {

    /**
     * Scratch array that buildModel fills with part models before merging them. It is static and
     * shared, so each call overwrites entries from the previous one, and only the first count
     * slots are passed to the merge.
     */
    static ModelData[] loadedModelParts = new ModelData[4];
    private int[] extraParams;
    public static int pad;
    /**
     * When false, the legacy decoder keeps the first model list it reads and skips the bytes of
     * any later opcode 1 or 5 list. When true, each later list replaces the earlier one.
     */
    public static boolean lowDetail = false;
    public static final Model[] modelCache = new Model[4];
    /**
     * Definitions keyed by id. load fills it even for ids whose archive returned no data, so such
     * ids are built from defaults only once.
     */
    public static NodeCache objectCache = new NodeCache(4096);

    /**
     * Part models keyed by model id, with 0x1000000 added for mirrored copies, so the mirrored and
     * plain versions of one model are cached apart.
     */
    public static NodeCache modelDataCache = new NodeCache(500);

    /**
     * Holds either a lit Model or, for nonFlatShading definitions, an unlit ModelData. Both are
     * keyed the same way as modelNoAnimCache.
     */
    public static NodeCache lowDetailModelCache = new NodeCache(30);
    /**
     * Shared by getModel and getModelNoAnim under the same key, so whichever runs first builds the
     * lit model that the other then reuses.
     */
    public static NodeCache modelNoAnimCache = new NodeCache(30);

    public int id;
    public int sizeX;
    public int sizeY;
    public int animationId;
    public int orientation;
    public int[] extraIds = null;
    public int modelSizeX;
    public int modelHeight;
    public int modelSizeY;
    public int offsetX;
    public int offsetHeight;
    public int offsetY;
    public int mapIconId;
    public int mapSceneId;
    public int interactState;
    /**
     * Defaults to 16. The legacy decoder stores the byte as read, while the extended decoder
     * shifts it left by 2 (a byte of 4 gives 16).
     */
    public int decorOffset;
    /**
     * Stays -1 until postDecode derives it, unless opcode 75 sets it.
     */
    public int mergeInteractState;
    /**
     * -1 means none for both this and varbitId. When both are set, the impostor lookups use the
     * varbit and ignore the varp.
     */
    public int varPlayerId;
    public int varbitId;
    public int soundSizeCode = 0;
    public int soundMinDelay = 0;
    public int soundRangeBase = 0;
    public int soundMaxDelay = 0;
    public int[] soundEffectIds;
    public int ambientSoundId = -1;
    public boolean randomAnimStart;
    public boolean hasExtraFlag;
    public ParamTable params = null;
    /**
     * One id array per entry of modelTypes. When modelTypes is null, it holds a single untyped
     * list at index 0.
     */
    public int[][] modelIds;
    /**
     * For a stream count n, the length is n + 2. Slots 0..n hold impostor ids read from the stream
     * (-1 for none), and slot n + 1 holds the default impostor. Example n = 2: length 4, three ids
     * in slots 0 to 2, default in slot 3.
     */
    public int[] transforms;
    public int[] modelTypes;
    public short[] recolorFrom;
    public short[] recolorTo;
    public short[] retextureFrom;
    public short[] retextureTo;
    static ModelData[] spareModelParts = new ModelData[4];
    public String name;
    public String description;
    /**
     * Five action slots filled by opcodes 30 to 34 or 150 to 154. A null slot means no action
     * there.
     */
    public String[] actions;
    public int contrast;
    public int ambient;
    public boolean isRotated;
    public boolean walkable;
    public boolean inverted;
    /**
     * -1 means no ground contouring. getModel passes this value unchanged to contourGround, while
     * the other two getters pass clipType * 65536.
     */
    public int clipType;
    public int unusedCounter = 0;
    public boolean isInteractive;
    public boolean modelClipped;
    public boolean isSolid;
    public boolean solid;
    public boolean clipped;
    public boolean nonFlatShading;
    public boolean obstructsGround;
    public int category;
    public int interactType;
    public int[] ambientSoundIds;
    public int[] animationIds = null;
    /**
     * Relative weights for animationIds, rescaled by opcode 106 so they sum to about 65535.
     */
    public int[] animationWeights = null;
    public boolean hasBoolOpcode98 = false;
    public boolean hasBoolOpcode177 = false;
    public byte lowByte = 0;
    public int unusedIndex = -1;

    /**
     * Decodes one opcode of the base archive's format into fields. Opcodes matched by no branch
     * are ignored without reading any payload bytes.
     */
    void decodeLegacyOpcode(Buffer b, int opcode) {
        if (opcode == 1) {
            // Each entry is an unsigned short model id followed by an unsigned byte shape type,
            // three bytes in all, which is why a skipped list advances offset by count * 3.
            // Example: count 2 skips 6 bytes.
            int count = b.readUnsignedByte();
            if (count > 0) {
                // With lowDetail false, only the first list is kept. Once modelIds is set, a later
                // opcode 1 or 5 is skipped by moving offset past its bytes instead of reading
                // them.
                if (modelIds != null && !lowDetail) {
                    b.offset += count * 3;
                } else {
                    modelTypes = new int[count];
                    modelIds = new int[count][1];
                    for (int i = 0; i < count; i++) {
                        modelIds[i][0] = b.readUnsignedShort();
                        modelTypes[i] = b.readUnsignedByte();
                    }
                }
            }
        } else if (opcode == 2) {
            name = b.readStringCp1252NullTerminated();
        } else if (opcode == 5) {
            // Untyped list entries are bare unsigned shorts, two bytes each, hence count * 2 when
            // skipping.
            int count = b.readUnsignedByte();
            if (count > 0) {
                if (modelIds != null && !lowDetail) {
                    b.offset += count * 2;
                } else {
                    // A null modelTypes array marks an untyped model list. buildModel and
                    // areModelsReadyFor use such a list only for type 10.
                    modelTypes = null;
                    modelIds = new int[1][count];
                    for (int i = 0; i < count; i++) {
                        modelIds[0][i] = b.readUnsignedShort();
                    }
                }
            }
        } else if (opcode == 14) {
            sizeX = b.readUnsignedByte();
        } else if (opcode == 15) {
            sizeY = b.readUnsignedByte();
        } else if (opcode == 17) {
            interactType = 0;
            walkable = false;
        } else if (opcode == 18) {
            walkable = false;
        } else if (opcode == 19) {
            interactState = b.readUnsignedByte();
        } else if (opcode == 21) {
            clipType = 0;
        } else if (opcode == 22) {
            nonFlatShading = true;
        } else if (opcode == 23) {
            modelClipped = true;
        } else if (opcode == 24) {
            animationId = b.readUnsignedShort();
            // 0xFFFF from an unsigned short stands for none and is stored as -1, matching the
            // default from initDefaults.
            if (animationId == 0xFFFF) {
                animationId = -1;
            }
        } else if (opcode == 27) {
            interactType = 1;
        } else if (opcode == 28) {
            decorOffset = b.readUnsignedByte();
        } else if (opcode == 29) {
            ambient = b.readByte();
        } else if (opcode == 39) {
            // This format stores contrast in steps of 25, so a byte of 2 gives 50. The extended
            // decoder stores the byte as read.
            contrast = b.readByte() * 25;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 fill action slots 0 to 4. An action text of Hidden, in any letter
            // case, leaves the slot null so no action is offered there.
            actions[opcode - 30] = b.readStringCp1252NullTerminated();
            if (actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = b.readUnsignedByte();
            // The pairs are read in parallel and buildModel applies recolorFrom[i] to
            // recolorTo[i], so both arrays must keep one length.
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int i = 0; i < count; i++) {
                recolorFrom[i] = (short) b.readUnsignedShort();
                recolorTo[i] = (short) b.readUnsignedShort();
            }
        } else if (opcode == 41) {
            int count = b.readUnsignedByte();
            retextureFrom = new short[count];
            retextureTo = new short[count];
            for (int i = 0; i < count; i++) {
                retextureFrom[i] = (short) b.readUnsignedShort();
                retextureTo[i] = (short) b.readUnsignedShort();
            }
        } else if (opcode == 61) {
            category = b.readUnsignedShort();
        } else if (opcode == 62) {
            isRotated = true;
        } else if (opcode == 64) {
            clipped = false;
        } else if (opcode == 65) {
            modelSizeX = b.readUnsignedShort();
        } else if (opcode == 66) {
            modelHeight = b.readUnsignedShort();
        } else if (opcode == 67) {
            modelSizeY = b.readUnsignedShort();
        } else if (opcode == 68) {
            mapSceneId = b.readUnsignedShort();
        } else if (opcode == 69) {
            orientation = b.readUnsignedByte();
        } else if (opcode == 70) {
            offsetX = b.readShort();
        } else if (opcode == 71) {
            offsetHeight = b.readShort();
        } else if (opcode == 72) {
            offsetY = b.readShort();
        } else if (opcode == 73) {
            obstructsGround = true;
        } else if (opcode == 74) {
            isSolid = true;
        } else if (opcode == 75) {
            mergeInteractState = b.readUnsignedByte();
        } else if (opcode != 77 && opcode != 92) {
            if (opcode == 78) {
                ambientSoundId = b.readUnsignedShort();
                soundSizeCode = b.readUnsignedByte();
                soundRangeBase = b.readUnsignedByte();
            } else if (opcode == 79) {
                soundMinDelay = b.readUnsignedShort();
                soundMaxDelay = b.readUnsignedShort();
                soundSizeCode = b.readUnsignedByte();
                soundRangeBase = b.readUnsignedByte();
                int count = b.readUnsignedByte();
                soundEffectIds = new int[count];
                for (int i = 0; i < count; i++) {
                    soundEffectIds[i] = b.readUnsignedShort();
                }
            } else if (opcode == 81) {
                // Stored as the byte times 256, so a byte of 3 gives 768. getLowDetailModel and
                // getModelNoAnim multiply it again by 65536 before contouring.
                clipType = b.readUnsignedByte() * 256;
            } else if (opcode == 82) {
                mapIconId = b.readUnsignedShort();
            } else if (opcode == 89) {
                randomAnimStart = false;
            } else if (opcode == 90) {
                hasExtraFlag = true;
            } else if (opcode == 249) {
                // Passes the current table, so params from an earlier 249 are handed to readParams
                // rather than dropped by this method.
                params = Buffer.readParams(b, params);
            }
        } else {
            varbitId = b.readUnsignedShort();
            if (varbitId == 0xFFFF) {
                varbitId = -1;
            }

            varPlayerId = b.readUnsignedShort();
            if (varPlayerId == 0xFFFF) {
                varPlayerId = -1;
            }

            // Only opcode 92 carries a default impostor. For 77 the final slot stays -1, so an
            // out-of-range index in resolveImpostor yields null.
            int defaultImpostor = -1;
            if (opcode == 92) {
                defaultImpostor = b.readUnsignedShort();
                if (defaultImpostor == 0xFFFF) {
                    defaultImpostor = -1;
                }
            }

            int count = b.readUnsignedByte();
            // Two extra slots are needed: the stream holds count + 1 ids (the loop runs while i <=
            // count), and the last slot is reserved for the default. Example: count 1 gives length
            // 3, ids in 0 and 1, default in 2.
            transforms = new int[count + 2];
            for (int i = 0; i <= count; i++) {
                transforms[i] = b.readUnsignedShort();
                if (transforms[i] == 0xFFFF) {
                    transforms[i] = -1;
                }
            }

            transforms[count + 1] = defaultImpostor;
        }
    }

    /**
     * Resolves the -1 sentinels that initDefaults sets and no opcode overwrote. load calls it
     * after decoding and before its per-id overrides, so an override that replaces actions does
     * not change interactState.
     */
    public void postDecode() {
        if (interactState == -1) {
            interactState = 0;
            // The object is interactive if its list is untyped or its first shape type is 10, or
            // if any action is set. Example: modelTypes {22} with all actions null gives 0, and
            // the same with an action in slot 1 gives 1.
            if (modelIds != null && (modelTypes == null || modelTypes[0] == 10)) {
                interactState = 1;
            }

            for (int i = 0; i < 5; i++) {
                if (actions[i] != null) {
                    interactState = 1;
                }
            }
        }

        if (mergeInteractState == -1) {
            // Becomes 1 unless interactType is 0. The isSolid rule in load sets interactType to 0
            // only after this runs, so that rule does not lower mergeInteractState.
            mergeInteractState = interactType != 0 ? 1 : 0;
        }
    }


    /**
     * Reads a bit range out of a client varp. The varbit definition names the varp slot and the
     * start and end bits. The varp is shifted right by startBit and masked with the client's mask
     * entry at index endBit - startBit. Example: startBit 4 moves bit 4 of the varp down to bit 0
     * before masking.
     */
    public static int getVarbitValue(int varbitId) {
        VarbitDefinition varbit = VarbitDefinition.lookup(varbitId);
        int slot = varbit.baseVar;
        int low = varbit.startBit;
        int high = varbit.endBit;
        int mask = Client.varbitMasks[high - low];
        return Client.instance.varps[slot] >> low & mask;
    }

    /**
     * Picks the definition this one currently appears as. The index comes from the varbit if set,
     * else the varp, else it stays -1. Any index outside 0..length-2 falls to the default in the
     * last slot, and a chosen id of -1 returns null. Example transforms {7, 8, -1, 9}: index 1
     * loads 8, index 2 gives null, index 5 or -1 loads 9.
     */
    public final ObjectDefinition2 resolveImpostor() {
        int index = -1;
        if (varbitId != -1) {
            index = getVarbitValue(varbitId);
        } else if (varPlayerId != -1) {
            index = Client.instance.varps[varPlayerId];
        }
        int impostorId;
        if (index < 0 || index >= transforms.length - 1) {
            impostorId = transforms[transforms.length - 1];
        } else {
            impostorId = transforms[index];
        }
        return impostorId != -1 ? load(impostorId) : null;
    }

    /**
     * Legacy-format read loop. Opcode byte 0 ends the record, and every other opcode goes through
     * decodeNext to decodeLegacyOpcode.
     */
    void decodeOpcodeLoop(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }
            decodeNext(buffer, opcode);
        }
    }

    /**
     * Returns the cached definition for id or builds one. Ids at or above
     * IdRemapper.OBJECT_ID_BASE are read from the extended archive at id minus that base and
     * decoded with decodeAll. Lower ids come from the base archive and use the legacy loop. A
     * missing file still yields a cached definition holding only defaults.
     */
    public static ObjectDefinition2 load(int id) {
        ObjectDefinition2 def = (ObjectDefinition2) objectCache.get(id);
        if (def == null) {
            byte[] data;
            if (id >= IdRemapper.OBJECT_ID_BASE) {
                data = ConfigArchives.extendedArchive.getFile(Js5ConfigType.OBJECT, id - IdRemapper.OBJECT_ID_BASE);
            } else {
                data = ConfigArchives.baseArchive.getFile(Js5ConfigType.OBJECT, id);
            }
            def = new ObjectDefinition2();
            // initDefaults must run before decoding: the decoders only set fields their opcodes
            // name, and postDecode depends on the -1 sentinels it sets.
            def.initDefaults();
            def.id = id;
            if (data != null) {
                if (id >= IdRemapper.OBJECT_ID_BASE) {
                    def.decodeAll(new Buffer(data));
                } else {
                    def.decodeOpcodeLoop(new Buffer(data));
                }
            }
            def.postDecode();
            // The per-id overrides run after postDecode, so replacing actions here leaves
            // interactState as computed from the decoded actions.
            if (id == 63001) {
                def.orientation = 2;
            }
            if (id == 31625) {
                def.name = "Well of Goodwill";
            }
            if (id == 41724) {
                def.name = "Tournament Portal";
                def.actions = new String[]{"Join Tournament", null, null, null, null};
            }
            if (id == 33319) {
                def.name = "Fire Of Exchange";
                def.actions = new String[]{"Burn", null, null, null, null};
            }
            if (id == 31923) {
                def.actions = new String[]{"Moderns", "Ancients", "Lunar", "Arceuus",null};
            }
            if (id == 2900) {
                def.interactType = 0;
                def.actions = new String[]{null, null, null, null,null};
            }
            if (id == 2901) {
                def.interactType = 0;
                def.actions = new String[]{null, null, null, null,null};
            }
            if (id == 33408) {
                def.name = "Realm Teleport Nexus";
                def.actions = new String[]{"Teleport", "Previous Teleport", null, null, null};
            }
            if (id == 36672 || id == 36674) {
                def.interactType = 0;
                def.actions = new String[]{null, null, null, null,null};
            }
            if (id == 16264) {
                def.actions = new String[]{null, null, null, null, null};
            }
            if (id == 12337) {
                def.actions = new String[]{null, null, null, null, null};
            }
            if (id == 9221) {
                def.actions = new String[]{"Chop-Down", null, null, null, null};
            }
            if (id == 29217) {
                def.actions = new String[]{null, null, null, null, null};
            }
            if (id == 31924) {
                def.actions = new String[]{"Enchant", null, null, null, null};
            }
            if (id == 31984) {
                def.actions = new String[]{"Train",null, null, null,null};

            }
            if (id == 33321) {
                def.actions = new String[]{"Burn",null, null, null,null};
            }
            if (id == 27215) {
                def.actions = new String[]{"Attack",null, null, null,null};
            }
            if (id == 41728) {
                def.name = ("Daily Task Board");
            }
            if (id == 630) {
                def.actions = new String[]{"Steal-From", null, null, null, null};
            }
            if (id == 629) {
                def.actions = new String[]{"Steal-From", null, null, null, null};
            }
            if (id == 628) {
                def.actions = new String[]{"Steal-From", null, null, null, null};
            }
            if (id == 4728) {
                def.actions = new String[]{"Steal-From", null, null, null, null};
            }
            if (id == 6802) {
                def.actions = new String[]{"Repair-All", null, null, null, null};
            }
            if (id == 631) {
                def.actions = new String[]{"Steal-From", null, null, null, null};
            }
            if (id == 172) {
                def.name = ("Crystal Chest");
            }
            // Runs after the overrides, so a definition flagged by opcode 74 ends up with
            // interactType 0 and not walkable, whatever was set before.
            if (def.isSolid) {
                def.interactType = 0;
                def.walkable = false;
            }
            // Cached after all adjustments. Later loads return this same mutable instance.
            objectCache.put(def, id);
        }
        return def;
    }

    @Override
    public String toString() {
        return "ObjectDefinition{" + "id=" + this.id + ", sizeX=" + this.sizeX + ", sizeY=" + this.sizeY + ", animationId=" + this.animationId + ", orientation=" + this.orientation + ", modelSizeX=" + this.modelSizeX + ", modelHeight=" + this.modelHeight + ", modelSizeY=" + this.modelSizeY + ", offsetX=" + this.offsetX + ", offsetHeight=" + this.offsetHeight + ", offsetY=" + this.offsetY + ", mapIconId=" + this.mapIconId + ", mapSceneId=" + this.mapSceneId + ", interact_state=" + this.interactState + ", decor_offset=" + this.decorOffset + ", merge_interact_state=" + this.mergeInteractState + ", varp=" + this.varPlayerId + ", varbit=" + this.varbitId + ", anInt2083=" + this.soundSizeCode + ", anInt2112=" + this.soundMinDelay + ", anInt2113=" + this.soundMaxDelay + ", soundEffectIds=" + Arrays.toString(this.soundEffectIds) + ", contour_to_tile=" + this.clipType + ", ambientSoundID=" + this.ambientSoundId + ", randomAnimStart=" + this.randomAnimStart + ", params=" + this.params + ", modelIds=" + Arrays.toString(this.modelIds) + ", transforms=" + Arrays.toString(this.transforms) + ", models=" + Arrays.toString(this.modelTypes) + ", recolorFrom=" + Arrays.toString(this.recolorFrom) + ", recolorTo=" + Arrays.toString(this.recolorTo) + ", retextureFrom=" + Arrays.toString(this.retextureFrom) + ", retextureTo=" + Arrays.toString(this.retextureTo) + ", name='" + this.name + '\'' + ", description='" + this.description + '\'' + ", actions=" + Arrays.toString(this.actions) + ", contrast=" + this.contrast + ", ambient=" + this.ambient + ", rotated=" + this.isRotated + ", walkable=" + this.walkable + ", inverted=" + this.inverted + ", contour_to_tile=" + this.clipType + ", isInteractive=" + this.isInteractive + ", modelClipped=" + this.modelClipped + ", isSolid=" + this.isSolid + ", solid=" + this.solid + ", clipped=" + this.clipped + ", nonFlatShading=" + this.nonFlatShading + ", obstructs_ground=" + this.obstructsGround + ", category=" + this.category + ", interactType=" + this.interactType + ", ambientSoundIds=" + Arrays.toString(this.ambientSoundIds) + '}';
    }

    /**
     * Fields not set here, such as the sound fields, the animation arrays and params, keep their
     * initializer values. load always calls this on a fresh instance.
     */
    public void initDefaults() {
        modelIds = null;
        modelTypes = null;
        name = null;
        description = null;
        recolorFrom = null;
        recolorTo = null;
        retextureTo = null;
        retextureFrom = null;
        sizeX = 1;
        sizeY = 1;
        walkable = true;
        // -1 marks interactState and mergeInteractState as unset so that postDecode can derive
        // them.
        interactState = -1;
        clipType = -1;
        nonFlatShading = false;
        modelClipped = false;
        randomAnimStart = true;
        animationId = -1;
        decorOffset = 16;
        interactType = 2;
        ambient = 0;
        contrast = 0;
        // Five slots are needed because opcodes 30 to 34 and 150 to 154 index directly into this
        // array.
        actions = new String[5];
        mapIconId = -1;
        mapSceneId = -1;
        isRotated = false;
        clipped = true;
        // 128 on all three axes means unscaled. buildModel skips scaling only in that case.
        modelSizeX = 128;
        modelHeight = 128;
        modelSizeY = 128;
        orientation = 0;
        offsetX = 0;
        offsetHeight = 0;
        offsetY = 0;
        obstructsGround = false;
        isSolid = false;
        mergeInteractState = -1;
        varbitId = -1;
        varPlayerId = -1;
        transforms = null;
    }

    /**
     * Returns a lit model for one shape type and orientation. It is animated by animator at frame
     * if one is given, and contoured to the ground when clipType is not -1. Returns null when
     * there is no model list for type or a part fails to load.
     */
    public final Model getModel(int type, int orientation, int[][] palette, int x, int y, int z, Animator animator, int frame) {
        long cacheKey;
        if (modelTypes == null) {
            // Untyped definitions leave type out of the key because they have one list. Example:
            // id 5, type 10, orientation 2 gives 2 + (10 << 3) + (5 << 10) = 2 + 80 + 5120 = 5202
            // when typed, and 5122 when untyped.
            cacheKey = orientation + (id << 10);
        } else {
            cacheKey = orientation + (type << 3) + (id << 10);
        }

        Model cached = (Model) modelNoAnimCache.get(cacheKey);
        if (cached == null) {
            ModelData modelData = buildModel(type, orientation);
            if (modelData == null) {
                return null;
            }
            // Lighting uses ambient offset by 64 and contrast offset by 768.
            cached = modelData.light(ambient + 64, contrast + 768, -50, -10, -50);
            modelNoAnimCache.put(cached, cacheKey);
        }

        // The cached model is returned as-is only when there is no animation and no ground
        // contouring. Otherwise the returned model comes from applyFrameRotated or copy,
        // not the cache entry itself.
        if (animator == null && clipType == -1) {
            return cached;
        } else {
            Model result;
            if (animator != null) {
                // applyFrameRotated receives the orientation parameter, which shadows the
                // orientation field.
                result = animator.applyFrameRotated(cached, frame, orientation);
            } else {
                result = cached.copy(true);
            }

            if (clipType >= 0) {
                // Unlike the other getters, this passes clipType as it is and false for the
                // boolean.
                result = result.contourGround(palette, x, y, z, false, clipType);
            }
            return result;
        }
    }

    /**
     * Low-detail variant of getModel. For nonFlatShading definitions it caches unlit ModelData,
     * with ambient, contrast and normals set, instead of a lit Model. Returns null under the same
     * conditions as getModel.
     */
    public final RenderableModel getLowDetailModel(int type, int orientation, int[][] palette, int x, int y, int z) {
        long cacheKey;
        if (modelTypes == null) {
            cacheKey = orientation + (id << 10);
        } else {
            cacheKey = orientation + (type << 3) + (id << 10);
        }

        RenderableModel cached = (RenderableModel) lowDetailModelCache.get(cacheKey);
        if (cached == null) {
            ModelData modelData = buildModel(type, orientation);
            if (modelData == null) {
                return null;
            }

            if (!nonFlatShading) {
                cached = modelData.light(ambient + 64, contrast + 768, -50, -10, -50);
            } else {
                // The same +64 and +768 offsets used for lighting are stored on the ModelData,
                // cast to short.
                modelData.ambient = (short) (ambient + 64);
                modelData.contrast = (short) (contrast + 768);
                modelData.calculateNormals();
                cached = modelData;
            }

            lowDetailModelCache.put(cached, cacheKey);
        }

        if (nonFlatShading) {
            // The cached ModelData is copied on each call, so the contouring below does not alter
            // the cache entry.
            cached = ((ModelData) cached).copy();
        }

        // With clipType -1 the product is -65536 and contouring is skipped. clipType 0 contours
        // with 0, and an opcode 81 value such as 768 gives 50331648.
        if (clipType * 65536 >= 0) {
            if (cached instanceof Model) {
                cached = ((Model) cached).contourGround(palette, x, y, z, true, clipType * 65536);
            } else if (cached instanceof ModelData) {
                cached = ((ModelData) cached).contourGround(palette, x, y, z, true, clipType * 65536);
            }
        }
        return cached;
    }

    /**
     * Same as getModel without the animation step. It reads and fills the same modelNoAnimCache
     * entry, so a model first built here is what getModel later returns for that key.
     */
    public final Model getModelNoAnim(int type, int orientation, int[][] palette, int x, int y, int z) {
        long cacheKey;
        if (modelTypes == null) {
            cacheKey = orientation + (id << 10);
        } else {
            cacheKey = orientation + (type << 3) + (id << 10);
        }

        Model cached = (Model) modelNoAnimCache.get(cacheKey);
        if (cached == null) {
            ModelData modelData = buildModel(type, orientation);
            if (modelData == null) {
                return null;
            }

            cached = modelData.light(ambient + 64, contrast + 768, -50, -10, -50);
            modelNoAnimCache.put(cached, cacheKey);
        }

        // Unlike getModel, contourGround is called on the cached model itself, with clipType *
        // 65536 and true, and its result is returned.
        if (clipType * 65536 >= 0) {
            cached = cached.contourGround(palette, x, y, z, true, clipType * 65536);
        }
        return cached;
    }

    /**
     * Tells whether every part model needed to build shape type is ready. For typed lists only the
     * first entry matching type is checked, and an absent type counts as ready. Untyped lists are
     * checked only for type 10, and any other type counts as ready.
     */
    public boolean areModelsReadyFor(int type) {
        boolean loaded;
        if (this.modelTypes != null) {
            for (int i = 0; i < this.modelTypes.length; ++i) {
                if (this.modelTypes[i] == type) {
                    loaded = true;
                    for (int j = 0; j < this.modelIds[i].length; ++j) {
                        // &= does not short-circuit, so isModelReady is called for each id even
                        // after one has reported false.
                        loaded &= ConfigArchives.isModelReady(this.modelIds[i][j], 0);
                    }
                    return loaded;
                }
            }
            return true;
        } else if (this.modelIds == null) {
            return true;
        } else if (type != 10) {
            return true;
        } else {
            loaded = true;
            for (int[] ints : this.modelIds) {
                for (int j = 0; j < ints.length; ++j) {
                    loaded &= ConfigArchives.isModelReady(ints[j], 0);
                }
            }
            return loaded;
        }
    }

    /**
     * Checks every model id across all type lists, whatever the type.
     */
    public final boolean areModelsLoaded() {
        if (modelIds == null) {
            return true;
        } else {
            boolean allLoaded = true;
            for (int i = 0; i < modelIds.length; i++) {
                for (int j = 0; j < modelIds[i].length; j++) {
                    allLoaded &= ConfigArchives.isModelReady(modelIds[i][j], 0);
                }
            }
            return allLoaded;
        }
    }

    /**
     * Like resolveImpostor but without the fallback. An index outside 0..length-1 returns null,
     * while index length-1 selects the default slot directly. Example transforms {7, 8, -1, 9}:
     * index 3 loads 9, and index 5 gives null where resolveImpostor would load 9. With neither
     * varbit nor varp set, the index stays -1 and transforms is never read.
     */
    public ObjectDefinition2 getImpostorByVarp() {
        int impostorIndex = -1;
        if (this.varbitId != -1) {
            VarbitDefinition varbit = VarbitDefinition.lookup(this.varbitId);
            int varpIndex = varbit.baseVar;
            int lsb = varbit.startBit;
            int msb = varbit.endBit;
            int bitMask = Client.varbitMasks[msb - lsb];
            impostorIndex = Client.instance.varps[varpIndex] >> lsb & bitMask;
        } else if (this.varPlayerId != -1) {
            impostorIndex = Client.instance.varps[this.varPlayerId];
        }

        if (impostorIndex >= 0 && impostorIndex < this.transforms.length && this.transforms[impostorIndex] != -1) {
            return load(this.transforms[impostorIndex]);
        }

        return null;
    }

    /**
     * Assembles the unlit model for one shape type and orientation. Part ids come from the list
     * for type, or from the untyped list only for type 10. Each part is taken from modelDataCache,
     * or loaded and, when flipped, mirrored once before caching. Multiple parts are merged into
     * one ModelData. Returns null when type has no list or any part fails to load.
     */
    ModelData buildModel(int type, int orientation) {
        ModelData baseModel = null;

        if (modelTypes != null) {
            int typeIndex = -1;
            for (int i = 0; i < modelTypes.length; i++) {
                if (modelTypes[i] == type) {
                    typeIndex = i;
                    break;
                }
            }
            if (typeIndex == -1) {
                return null;
            }

            int[] modelIds = this.modelIds[typeIndex];
            // Mirroring is needed when exactly one of isRotated and orientation > 3 holds.
            // Example: isRotated false with orientation 5 flips, while isRotated true with
            // orientation 5 does not.
            boolean flip = isRotated ^ orientation > 3;
            int count = modelIds.length;

            for (int i = 0; i < count; i++) {
                int id = modelIds[i];
                if (flip) {
                    // The 0x1000000 bit keys mirrored parts apart from plain ones, and the mask
                    // 0xFFFFFF below strips it again for loading. Example: model 1234 mirrored
                    // uses key 16778450.
                    id += 0x1000000;
                }

                baseModel = (ModelData) modelDataCache.get(id);
                if (baseModel == null) {
                    baseModel = ModelData.load(id & 0xFFFFFF);
                    if (baseModel == null) {
                        return null;
                    }
                    if (flip) {
                        baseModel.mirror();
                    }
                    modelDataCache.put(baseModel, id);
                }

                // A single part is used directly. Only multi-part lists go through
                // loadedModelParts and the merging constructor.
                if (count > 1) {
                    loadedModelParts[i] = baseModel;
                }
            }

            if (count > 1) {
                baseModel = new ModelData(loadedModelParts, count);
            }
        } else {
            if (type != 10) {
                return null;
            }

            if (modelIds == null) {
                return null;
            }

            boolean flip = isRotated;
            if (type == 2 && orientation > 3) {
                flip = !flip;
            }

            int[] modelIds = this.modelIds[0];
            int count = modelIds.length;

            for (int i = 0; i < count; i++) {
                int id = modelIds[i];
                if (flip) {
                    id += 0x1000000;
                }

                baseModel = (ModelData) modelDataCache.get(id);
                if (baseModel == null) {
                    baseModel = ModelData.load(id & 0xFFFFFF);
                    if (baseModel == null) {
                        return null;
                    }
                    if (flip) {
                        baseModel.mirror();
                    }
                    modelDataCache.put(baseModel, id);
                }

                if (count > 1) {
                    loadedModelParts[i] = baseModel;
                }
            }

            if (count > 1) {
                baseModel = new ModelData(loadedModelParts, count);
            }
        }

        // Default sizes of 128 and zero offsets mean no scale or translate step.
        boolean scale = !(modelSizeX == 128 && modelHeight == 128 && modelSizeY == 128);
        boolean translate = !(offsetX == 0 && offsetHeight == 0 && offsetY == 0);

        // The second argument is true only when no rotation, scaling or translation will follow.
        // The third and fourth are true when no recolor or retexture will follow.
        ModelData modelData = new ModelData(baseModel,
                orientation == 0 && !scale && !translate,
                recolorFrom == null,
                null == retextureFrom,
                true);

        // For type 4 with orientation above 3, this extra rotation and offset are applied before
        // the quarter turn below, so that turn also moves the result.
        if (type == 4 && orientation > 3) {
            modelData.rotateZ(256);
            modelData.translate(45, 0, -45);
        }

        // Only the low two bits select the quarter turn. Example: orientation 5 gives rotation 1
        // and rotate90, and because it is above 3 the parts were also mirrored.
        int rotation = orientation & 3;
        if (rotation == 1) {
            modelData.rotate90();
        } else if (rotation == 2) {
            modelData.rotate180();
        } else if (rotation == 3) {
            modelData.rotate270();
        }

        if (recolorFrom != null) {
            for (int i = 0; i < recolorFrom.length; i++) {
                modelData.recolor(recolorFrom[i], recolorTo[i]);
            }
        }

        if (retextureFrom != null) {
            for (int i = 0; i < retextureFrom.length; i++) {
                modelData.retexture(retextureFrom[i], retextureTo[i]);
            }
        }

        // Scaling happens before translation, so the offsets are added to already scaled
        // coordinates.
        if (scale) {
            modelData.scale(modelSizeX, modelHeight, modelSizeY);
        }

        if (translate) {
            modelData.translate(offsetX, offsetHeight, offsetY);
        }
        return modelData;
    }

    /**
     * Nulls all four shared caches. load and the model getters dereference these fields, so they
     * must not be called afterwards unless the fields are assigned again.
     */
    public static void clearCaches() {
        modelDataCache = null;
        lowDetailModelCache = null;
        objectCache = null;
        modelNoAnimCache = null;
    }

    public ObjectDefinition2() {
        id = -1;
    }

    public int getAccessBitMask() {
        return 0;
    }

    public int getVarbitId() {
        return varbitId;
    }

    public int getVarPlayerId() {
        return varPlayerId;
    }

    /**
     * Returns null when the definition has no params table, so callers fall back to the param's
     * default.
     */
    private RSNode getParamNode(int paramId) {
        return this.getParams() == null ? null : this.getParams().get(paramId);
    }

    /**
     * Looks up the param in this definition's table. When it is absent, the client's param
     * definition supplies its default int, or throws IllegalArgumentException if that param holds
     * strings.
     */
    public int getIntValue(int paramId) {
        RSNode node = this.getParamNode(paramId);
        if (node != null) {
            return ((RSIntegerNode) node).getValue();
        } else {
            RSParamComposition paramComposition = Client.instance.getRSParamComposition(paramId);
            if (paramComposition.isString()) {
                throw new IllegalArgumentException("trying to get int from string param");
            } else {
                return paramComposition.getDefaultInt();
            }
        }
    }

    public void setValue(int paramId, int value) {
    }

    /**
     * Counterpart of getIntValue for strings: an absent value falls back to the default string,
     * and an int-typed param throws.
     */
    public String getStringValue(int paramId) {
        RSNode node = this.getParamNode(paramId);
        if (node != null) {
            return (String) ((RSObjectNode) node).getValue();
        } else {
            RSParamComposition paramComposition = Client.instance.getRSParamComposition(paramId);
            if (!paramComposition.isString()) {
                throw new IllegalArgumentException("trying to get string from int param");
            } else {
                return paramComposition.getDefaultStr();
            }
        }
    }

    public void setValue(int paramId, String value) {
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getActions() {
        return actions;
    }

    public int getMapSceneId() {
        return mapSceneId;
    }

    public int getMapIconId() {
        return mapIconId;
    }

    public int[] getImpostorIds() {
        return transforms;
    }

    @Override
    public RSObjectComposition getImpostor() {
        // Guards resolveImpostor, which reads transforms without a null check. A definition with
        // no transforms has no impostor.
        return transforms == null ? null : resolveImpostor();
    }

    @Override
    public RSIterableNodeHashTable getParams() {
        return params;
    }

    public void setParams(IterableHashTable table) {
    }

    public void setParams(RSIterableNodeHashTable table) {
    }

    /**
     * Read loop for the extended archive's format. It ends at opcode 0 and passes each other
     * opcode to decodeOpcode.
     */
    public void decodeAll(Buffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte();

            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode);
        }
    }

    public boolean hasAnimations() {
        return animationIds != null;
    }

    /**
     * Decodes one opcode of the extended archive's format. Unlike the legacy decoder, it maps ids
     * through IdRemapper, scales some values, and throws RuntimeException on any opcode it does
     * not handle, which aborts the load.
     */
    public void decodeOpcode(Buffer b, int opcode) {
        if (opcode == 1) {
            // Each type entry is a signed byte shape type, an unsigned byte model count, and that
            // many nullable smart ids, each passed through IdRemapper.toItemId. Every opcode 1
            // replaces both arrays, with no skip as in the legacy format.
            int typeCount = b.readUnsignedByte();
            this.modelTypes = new int[typeCount];
            this.modelIds = new int[typeCount][];

            int typeIndex;
            for (typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
                this.modelTypes[typeIndex] = b.readByte();
                int modelCount = b.readUnsignedByte();
                this.modelIds[typeIndex] = new int[modelCount];

                for (int i = 0; i < modelCount; ++i) {
                    int modelId = b.readNullableSmart();
                    modelId = IdRemapper.toItemId(modelId);
                    this.modelIds[typeIndex][i] = modelId;
                }
            }
        } else if (opcode == 2) {
            this.name = b.readStringCp1252NullTerminated();
        } else if (opcode == 14) {
            this.sizeX = b.readUnsignedByte();
        } else if (opcode == 15) {
            this.sizeY = b.readUnsignedByte();
        } else if (opcode == 17) {
            this.interactType = 0;
            this.walkable = false;
        } else if (opcode == 18) {
            this.walkable = false;
        } else if (opcode == 19) {
            this.interactState = b.readUnsignedByte();
        } else if (opcode == 21) {
            this.clipType = 0;
        } else if (opcode == 22) {
            this.nonFlatShading = true;
        } else if (opcode == 23) {
            this.modelClipped = true;
        } else if (opcode == 24) {
            // Reads a nullable smart and passes it through IdRemapper.toVarpId. A resulting id
            // other than -1 also becomes a one-entry animationIds list, which hasAnimations then
            // reports.
            this.animationId = b.readNullableSmart();
            this.animationId = IdRemapper.toVarpId(this.animationId);
            if (this.animationId != -1) {
                this.animationIds = new int[]{this.animationId};
            }
        } else if (opcode == 27) {
            this.interactType = 1;
        } else if (opcode == 28) {
            // This format stores decorOffset in quarter units: a byte of 4 gives 16, the value
            // initDefaults sets.
            this.decorOffset = b.readUnsignedByte() << 2;
        } else if (opcode == 29) {
            this.ambient = b.readByte();
        } else if (opcode == 39) {
            this.contrast = b.readByte();
        } else if (opcode >= 30 && opcode < 35) {
            this.actions[opcode - 30] = b.readStringCp1252NullTerminated();
            if (this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                this.actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = b.readUnsignedByte();
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.recolorFrom[i] = (short) b.readUnsignedShort();
                this.recolorTo[i] = (short) b.readUnsignedShort();
            }
        } else if (opcode == 41) {
            int count = b.readUnsignedByte();
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.retextureFrom[i] = (short) b.readUnsignedShort();
                this.retextureTo[i] = (short) b.readUnsignedShort();
            }
        } else if (opcode == 42) {
            // Opcodes such as 42, 44 and 45 only consume bytes. Their reads must stay, so that the
            // next opcode byte is read at the right offset.
            int count = b.readUnsignedByte();

            for (int i = 0; i < count; ++i) {
                b.readByte();
            }
        } else if (opcode == 44) {
            b.readUnsignedShort();
        } else if (opcode == 45) {
            b.readUnsignedShort();
        } else if (opcode == 62) {
            this.isRotated = true;
        } else if (opcode == 64) {
            this.clipped = false;
        } else if (opcode == 65) {
            this.modelSizeX = b.readUnsignedShort();
        } else if (opcode == 66) {
            this.modelHeight = b.readUnsignedShort();
        } else if (opcode == 67) {
            this.modelSizeY = b.readUnsignedShort();
        } else if (opcode == 69) {
            this.orientation = b.readUnsignedByte();
        } else if (opcode == 70) {
            // Offsets are stored here in quarter units, so a short of 10 gives 40. The legacy
            // decoder keeps the short as read.
            this.offsetX = b.readShort() << 2;
        } else if (opcode == 71) {
            this.offsetHeight = b.readShort() << 2;
        } else if (opcode == 72) {
            this.offsetY = b.readShort() << 2;
        } else if (opcode == 73) {
            this.obstructsGround = true;
        } else if (opcode == 74) {
            this.isSolid = true;
        } else if (opcode == 75) {
            this.mergeInteractState = b.readUnsignedByte();
        } else if (opcode != 77 && opcode != 92) {
            if (opcode == 78) {
                // Unlike the legacy opcode 78, no range byte follows the size byte here, so
                // soundRangeBase keeps its initial value.
                this.ambientSoundId = b.readUnsignedShort();
                this.soundSizeCode = b.readUnsignedByte();
            } else if (opcode == 79) {
                this.soundMinDelay = b.readUnsignedShort();
                this.soundMaxDelay = b.readUnsignedShort();
                this.soundSizeCode = b.readUnsignedByte();
                int count = b.readUnsignedByte();
                this.soundEffectIds = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.soundEffectIds[i] = b.readUnsignedShort();
                }
            } else if (opcode == 81) {
                this.clipType = 2;
                this.clipType = b.readUnsignedByte() * 256;
            } else if (opcode != 82 && opcode != 88) {
                if (opcode == 89) {
                    this.randomAnimStart = false;
                } else if (opcode != 91) {
                    if (opcode == 93) {
                        this.clipType = 3;
                        this.clipType = b.readUnsignedShort();
                    } else if (opcode == 94) {
                        this.clipType = 4;
                    } else if (opcode == 95) {
                        this.clipType = 5;
                        this.clipType = b.readShort();
                    } else if (opcode != 97) {
                        if (opcode == 98) {
                            this.hasBoolOpcode98 = true;
                        } else if (opcode != 99 && opcode != 100) {
                            if (opcode == 101) {
                                b.readUnsignedByte();
                            } else if (opcode == 102) {
                                b.readUnsignedShort();
                            } else if (opcode == 103) {
                                this.modelClipped = false;
                            } else if (opcode == 104) {
                                b.readUnsignedByte();
                            } else if (opcode == 105) {
                            } else if (opcode == 106) {
                                // Weights are rescaled to parts of 65535. Example: weights 1 and 3
                                // give a total of 4, then 65535 / 4 = 16383 and 3 * 65535 / 4 =
                                // 49151 after integer division. With count 0 the second loop never
                                // runs.
                                int count = b.readUnsignedByte();
                                int totalWeight = 0;
                                this.animationIds = new int[count];
                                this.animationWeights = new int[count];

                                for (int i = 0; i < count; ++i) {
                                    this.animationIds[i] = b.readNullableSmart();
                                    this.animationIds[i] = IdRemapper.toVarpId(
                                            this.animationIds[i]);
                                    this.animationWeights[i] = b.readUnsignedByte();
                                    totalWeight += this.animationWeights[i];
                                }

                                for (int i = 0; i < count; ++i) {
                                    this.animationWeights[i] = this.animationWeights[i] * 65535
                                            / totalWeight;
                                }
                            } else if (opcode == 107) {
                                b.readUnsignedShort();
                            } else if (opcode >= 150 && opcode < 155) {
                                // The Hidden check used for opcodes 30 to 34 is not applied here,
                                // so the text is stored as read.
                                this.actions[opcode - 150] = b.readStringCp1252NullTerminated();
                            } else if (opcode == 160) {
                                int count = b.readUnsignedByte();
                                int[] values = new int[count];

                                int i;
                                for (i = 0; i < count; ++i) {
                                    values[i] = b.readUnsignedShort();
                                }
                            } else if (opcode == 162) {
                                this.clipType = 3;
                                this.clipType = b.readInt();
                            } else if (opcode == 163) {
                                b.readByte();
                                b.readByte();
                                b.readByte();
                                b.readByte();
                            } else if (opcode == 164) {
                                b.readShort();
                            } else if (opcode == 165) {
                                b.readShort();
                            } else if (opcode == 166) {
                                b.readShort();
                            } else if (opcode == 167) {
                                b.readUnsignedShort();
                            } else if (opcode == 168) {
                            } else if (opcode == 169) {
                            } else if (opcode == 170) {
                                b.readVarInt();
                            } else if (opcode == 171) {
                                b.readVarInt();
                            } else if (opcode == 173) {
                                b.readUnsignedShort();
                                b.readUnsignedShort();
                            } else if (opcode == 177) {
                                this.hasBoolOpcode177 = true;
                            } else if (opcode == 178) {
                                b.readUnsignedByte();
                            } else if (opcode == 186) {
                                b.readUnsignedByte();
                            } else if (opcode == 189) {
                            } else if (opcode >= 190 && opcode < 196) {
                                // Allocated on first use and filled with -1, so slots that no
                                // opcode from 190 to 195 sets read as -1. The slot index is opcode
                                // - 190.
                                if (this.extraParams == null) {
                                    this.extraParams = new int[6];
                                    Arrays.fill(this.extraParams, -1);
                                }
                                this.extraParams[opcode - 190] = b.readUnsignedShort();
                            } else if (opcode == 196) {
                                b.readUnsignedByte();
                            } else if (opcode == 197) {
                                b.readUnsignedByte();
                            } else {
                                // Every opcode not matched above reaches this point, and all of
                                // them but 249 abort decoding.
                                if (opcode != 249) {
                                    throw new RuntimeException("Missing .loc config code:" + opcode);
                                }
                                this.params = Buffer.readParams(b, this.params);
                            }
                        } else {
                            // Opcodes 99 and 100 each consume an unsigned byte followed by an
                            // unsigned short.
                            b.readUnsignedByte();
                            b.readUnsignedShort();
                        }
                    }
                }
            }
        } else {
            this.varbitId = b.readUnsignedShort();
            if (this.varbitId == 65535) {
                this.varbitId = -1;
            }

            this.varPlayerId = b.readUnsignedShort();
            if (this.varPlayerId == 65535) {
                this.varPlayerId = -1;
            }

            int defaultImpostor = -1;
            if (opcode == 92) {
                // The default impostor is a nullable smart mapped through IdRemapper.toObjectId,
                // unlike the legacy format's unsigned short with 0xFFFF for none.
                defaultImpostor = b.readNullableSmart();
                defaultImpostor = IdRemapper.toObjectId(defaultImpostor);
            }

            int count = b.readUnsignedByte();
            // Same layout as in the legacy decoder: count + 1 ids from the stream, then the
            // default in the last slot.
            this.transforms = new int[count + 2];

            for (int i = 0; i <= count; ++i) {
                this.transforms[i] = b.readNullableSmart();
                this.transforms[i] = IdRemapper.toObjectId(this.transforms[i]);
            }

            this.transforms[count + 1] = defaultImpostor;
        }

    }

    /**
     * Bridge from the interface's buffer type. The argument must be a Buffer instance, or the cast
     * throws ClassCastException.
     */
    public void decodeNext(RSBuffer buffer, int opcode) {
        this.decodeLegacyOpcode((Buffer) buffer, opcode);
    }

    public boolean getObjectDefinitionIsLowDetail() {
        return lowDetail;
    }

    public int getSizeX() {
        return this.sizeX;
    }

    public void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    public int getSizeY() {
        return this.sizeY;
    }

    public void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    public int getInteractType() {
        return this.interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public boolean getWalkable() {
        return this.walkable;
    }

    public void setWalkable(boolean walkable) {
        this.walkable = walkable;
    }

    public int getInteractState() {
        return this.interactState;
    }

    public void setInteractState(int interactState) {
        this.interactState = interactState;
    }

    public int getDecorOffset() {
        return this.decorOffset;
    }

    public void setDecorOffset(int decorOffset) {
        this.decorOffset = decorOffset;
    }

    public int getClipType() {
        return this.clipType;
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    public boolean getNonFlatShading() {
        return this.nonFlatShading;
    }

    public void setNonFlatShading(boolean nonFlatShading) {
        this.nonFlatShading = nonFlatShading;
    }

    public void setModelClipped(boolean modelClipped) {
        this.modelClipped = modelClipped;
    }

    public boolean getModelClipped() {
        return this.modelClipped;
    }

    public int getAnimationId() {
        return this.animationId;
    }

    public void setAnimationId(int animationId) {
        this.animationId = animationId;
    }

    public int getAmbient() {
        return this.ambient;
    }

    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    public int getContrast() {
        return this.contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public short[] getRecolorFrom() {
        return this.recolorFrom;
    }

    public void setRecolorFrom(short[] recolorFrom) {
        this.recolorFrom = recolorFrom;
    }

    public short[] getRecolorTo() {
        return this.recolorTo;
    }

    public void setRecolorTo(short[] recolorTo) {
        this.recolorTo = recolorTo;
    }

    public short[] getRetextureFrom() {
        return this.retextureFrom;
    }

    public void setRetextureFrom(short[] retextureFrom) {
        this.retextureFrom = retextureFrom;
    }

    public short[] getRetextureTo() {
        return this.retextureTo;
    }

    public void setRetextureTo(short[] retextureTo) {
        this.retextureTo = retextureTo;
    }

    public void setIsRotated(boolean isRotated) {
        this.isRotated = isRotated;
    }

    public boolean getIsRotated() {
        return this.isRotated;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public boolean getClipped() {
        return this.clipped;
    }

    public void setMapSceneId(int mapSceneId) {
        this.mapSceneId = mapSceneId;
    }

    public void setModelSizeX(int modelSizeX) {
        this.modelSizeX = modelSizeX;
    }

    public int getModelSizeX() {
        return this.modelSizeX;
    }

    public void setModelHeight(int modelHeight) {
        this.modelHeight = modelHeight;
    }

    public void setModelSizeY(int modelSizeY) {
        this.modelSizeY = modelSizeY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetHeight(int offsetHeight) {
        this.offsetHeight = offsetHeight;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setMergeInteractState(int mergeInteractState) {
        this.mergeInteractState = mergeInteractState;
    }

    public void setSoundMinDelay(int soundMinDelay) {
        this.soundMinDelay = soundMinDelay;
    }

    public void setSoundMaxDelay(int soundMaxDelay) {
        this.soundMaxDelay = soundMaxDelay;
    }

    public void setSoundSizeCode(int soundSizeCode) {
        this.soundSizeCode = soundSizeCode;
    }

    public void setObstructsGround(boolean obstructsGround) {
        this.obstructsGround = obstructsGround;
    }

    public void setIsSolid(boolean isSolid) {
        this.isSolid = isSolid;
    }

    public void setAmbientSoundId(int ambientSoundId) {
        this.ambientSoundId = ambientSoundId;
    }

    public void setSoundEffectIds(int[] soundEffectIds) {
        this.soundEffectIds = soundEffectIds;
    }

    public int[] getSoundEffectIds() {
        return this.soundEffectIds;
    }

    public void setMapIconId(int mapIconId) {
        this.mapIconId = mapIconId;
    }

    public void setRandomAnimFrame(boolean randomAnimStart) {
        this.randomAnimStart = randomAnimStart;
    }

    public void setTransformVarbit(int varbitId) {
        this.varbitId = varbitId;
    }

    public int getTransformVarbit() {
        return this.varbitId;
    }

    public void setTransformVarp(int varPlayerId) {
        this.varPlayerId = varPlayerId;
    }

    public int getTransformVarp() {
        return this.varPlayerId;
    }

    public void setTransforms(int[] transforms) {
        this.transforms = transforms;
    }

    public int[] getTransforms() {
        return this.transforms;
    }

    public int sizeX() {
        return this.sizeX;
    }

    public int sizeY() {
        return this.sizeY;
    }

    public int getAmbientSoundId() {
        return this.ambientSoundId;
    }

    public int getSoundSizeCode() {
        return this.soundSizeCode;
    }

    public int getSoundMinDelay() {
        return this.soundMinDelay;
    }

    public int getSoundMaxDelay() {
        return this.soundMaxDelay;
    }

    public int[] getSoundEffects() {
        return this.soundEffectIds;
    }

    /**
     * With transforms, only the impostors are checked. Each id other than -1 is loaded, and cached
     * by load, and the first one with an ambient sound or an effect list gives true. This
     * definition's own sound fields are not consulted in that case. Without transforms, only its
     * own fields count.
     */
    public boolean hasSoundEffects() {
        if (transforms == null) {
            return ambientSoundId != -1 || soundEffectIds != null;
        } else {
            for (int transformId : transforms) {
                if (transformId != -1) {
                    ObjectDefinition2 transformed = ObjectDefinition2.load(transformId);
                    if (transformed.ambientSoundId != -1 || transformed.soundEffectIds != null) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Delegates to ParamResolver with this definition's table, which may be null.
     */
    public int getIntParam(int key, int defaultValue) {
        return ParamResolver.getInt(params, key, defaultValue);
    }



    /**
     * Returns defaultValue when there is no table or no entry for key. Otherwise it casts the
     * entry's value to String, which throws ClassCastException if the entry holds another type.
     */
    public String getStringParam(int key, String defaultValue) {
        ParamTable paramTable = this.params;
        String result;
        if (paramTable == null) {
            result = defaultValue;
        } else {
            ParamValueNode node = (ParamValueNode)paramTable.get(key);
            if (node == null) {
                result = defaultValue;
            } else {
                result = (String)node.value;
            }
        }

        return result;
    }

}
