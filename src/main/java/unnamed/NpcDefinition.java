/*
 * Decodes NPC configuration records into NpcDefinition objects and builds lit, animated models
 * from them. loadDefinition is the entry point: it checks definitionCache, reads the record from
 * ConfigArchives.extendedArchive for ids at or above IdRemapper.NPC_ID_BASE and from baseArchive
 * otherwise, runs the matching opcode decoder, takes animations from an ObjectDefinition when
 * baseId is set, applies per-id overrides, and caches the result. When transforms is set,
 * getModel, getModelData and transform() first resolve a varbit or varp value to another id and
 * carry on with that definition, which also comes from loadDefinition. getModel turns models into
 * ModelData through buildModelData, lights it, and keeps the lit Model in the shared static cache
 * keyed by id and animation id, then animates or copies it on each call. setDefaults writes the
 * static legacyParams and defaultHeadIconArchiveId that opcode 102 reads during decoding, so it
 * only affects records decoded after it runs.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import java.util.Arrays;

import net.runelite.api.HeadIcon;
import net.runelite.api.IterableHashTable;
import net.runelite.rs.api.RSIntegerNode;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNPCComposition;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSObjectNode;
import net.runelite.rs.api.RSParamComposition;

/**
 * loadDefinition stores instances of this class in definitionCache, and the RSNPCComposition
 * methods (getParams, transform, getConfigs, isFollower and the plain getters) answer from the
 * decoded fields below.
 */
public class NpcDefinition extends Node implements RSNPCComposition {
    /**
     * Stays -1 unless legacy opcode 124 or setHeight writes it. copyFromDefinition carries it
     * across, and equals, hashCode and toString include it.
     */
    public int height = -1;
    /**
     * Six stat slots, each 1 by default. Legacy opcodes 74 to 79 fill slots 0 to 5 in order, so
     * opcode 76 writes stats[2]. The extended decoder never writes them, so extended records keep
     * the defaults unless copyFromDefinition shares a source's array in.
     */
    public int[] stats = {1, 1, 1, 1, 1, 1};
    /**
     * Source definition recorded by the override cases in loadDefinition that call setDefinition;
     * no decoder sets it. isVisible reports whether it is set, and equals, hashCode and toString
     * recurse into it, so a chain of sources is compared, hashed and printed in full.
     */
    public NpcDefinition definition;
    /**
     * Set by opcode 127 in decodeOpcode and decodeOpcodeAlt; the legacy decoder has no branch for
     * 127. When it is not -1, applyBaseDefinition overwrites the stand and walk animations with
     * those of ObjectDefinition.lookup(baseId).
     */
    public int baseId = -1;
    /**
     * Assigned by loadDefinition before decoding. Comparing it with IdRemapper.NPC_ID_BASE decides
     * the archive and decoder, sourceType 1 in getModelData, and the face-priority and custom
     * flags in buildModelData and getModel. Ids 40000 to 40004 get the extra shadow and lighting
     * treatment.
     */
    public int id;
    /**
     * Defaults to the four-letter text "null" rather than a null reference, so the lower-case name
     * check in loadDefinition has a string to test even for records that carry no opcode 2.
     */
    public String name = "null";
    /**
     * Defaults to 1. Opcode 12 reads it as an unsigned byte, and overrides force it, to 4 for
     * 35500 and to 1 for the pet entries.
     */
    public int size = 1;
    /**
     * Model ids that getModel passes to buildModelData. It stays null when no opcode 1 is decoded;
     * buildModelData then returns null and so does getModel. ensureModels swaps a null array for
     * an empty one.
     */
    public int[] models;
    /**
     * Read by getModelData, which builds from these ids instead of from models. decodeOpcode
     * offsets them by 100000 like models; decodeOpcodeLegacy keeps them as read.
     */
    public int[] chatheadModels;
    /**
     * Animation ids default to -1. The decoders store the raw unsigned short, and
     * applyBaseDefinition or the override switch in loadDefinition may replace the value
     * afterwards.
     */
    public int standingAnimation = -1;
    public int idleRotateLeftAnimation = -1;
    public int idleRotateRightAnimation = -1;
    public int walkForwardAnimation = -1;
    public int walkBackAnimation = -1;
    public int walkRightAnimation = -1;
    public int walkLeftAnimation = -1;
    /**
     * No decoder writes this. Only its setter, toString, equals and hashCode use it.
     */
    public int headIconPrayer = -1;
    /**
     * Like headIconPrayer, it is set only through its setter and otherwise just compared, hashed
     * and printed.
     */
    public long interfaceType;
    public boolean smoothWalk = true;
    public int runAnimation = -1;
    public int runRotate180Animation = -1;
    public int runRotateLeftAnimation = -1;
    /**
     * Private and true by default. Only setRev210HeadIcons changes it, and nothing in this class
     * branches on its value.
     */
    private boolean rev210HeadIcons = true;
    public int runRotateRightAnimation = -1;
    public int crawlAnimation = -1;
    public int crawlRotate180Animation = -1;
    public int crawlRotateLeftAnimation = -1;
    public int crawlRotateRightAnimation = -1;
    /**
     * Parallel to recolorToReplace: buildModelData pairs entry i of each array. Opcode 40 sizes
     * both from one count, while override cases assign the two arrays separately.
     */
    public short[] recolorToFind;
    public short[] recolorToReplace;
    /**
     * Parallel to retextureToReplace. buildModelData loops over the length of retextureToReplace
     * and indexes this array with the same i, so this array must be at least as long.
     */
    public short[] retextureToFind;
    public boolean largeHpBar;
    public short[] retextureToReplace;
    /**
     * Five action slots. Opcodes 30 to 34 and 150 to 154 write slot opcode minus 30 or minus 150,
     * and a null slot holds no text. Override cases replace the whole array, some with the source
     * NPC's own array, which then stays shared between the two definitions.
     */
    public String[] actions = new String[5];
    public boolean isMinimapVisible = true;
    /**
     * Stays -1 until opcode 95 or an override sets it. Several pet and shop overrides set it to 0,
     * and 20004 sets it to 255.
     */
    public int combatLevel = -1;
    /**
     * Width and height scales of 128 leave the model untouched, because getModel calls scale only
     * when either value differs from 128. Pet overrides use 64, and the two roc entries use 32.
     */
    public int widthScale = 128;
    public int heightScale = 128;
    public boolean hasRenderPriority = false;
    /**
     * getModel adds this to a base of 64, or 250 for ids 40000 to 40004, to form the first
     * argument of light. An ambient of 10 gives 74 for an ordinary id and 260 for a shadow id.
     */
    public int ambient;
    /**
     * getModel passes contrast * 5 + 850 to light, so a contrast of 4 gives 870 and 0 gives 850.
     */
    public int contrast;
    /**
     * Parallel with headIconSpriteIndex: slot i pairs an archive id with a sprite index. The
     * extended decoder makes one slot holding the static default archive id; the legacy decoder
     * makes either one slot or a set sized from a bitmask.
     */
    public int[] headIconArchiveIds;
    public short[] headIconSpriteIndex;
    /**
     * Defaults to 32. Opcode 103 overwrites it, and copyFromDefinition copies it.
     */
    public int rotationSpeed = 32;
    /**
     * Layout from the transform opcodes: numTransforms + 1 ids read from the record, then one
     * trailing default slot, so a count byte of 2 yields length 4. Null means the NPC does not
     * transform, and getModel, getModelData and isVisibleForConfig then use this definition
     * directly.
     */
    public int[] transforms;
    /**
     * Set by legacy opcodes 111 and 123; the extended decoder does not touch it.
     */
    boolean lowPriorityFollowerOps;
    /**
     * The varbit and varp ids that choose the index into transforms; 65535 in the record becomes
     * -1. When both are set the varbit wins, because getConfigTransform and isVisibleForConfig
     * test it first.
     */
    public int transformVarbit = -1;
    public int transformVarp = -1;
    /**
     * True by default. Opcode 107 clears it in all three decoders, and several overrides set it
     * back to true.
     */
    public boolean isInteractable = true;
    /**
     * No decoder writes this. Only its setter, toString, equals and hashCode use it.
     */
    public boolean rotationFlag = true;
    /**
     * Set by opcode 111 in every decoder, and also by legacy opcode 122. isFollower and isPet both
     * report it.
     */
    public boolean isPet;
    /**
     * Filled by opcode 249 through Buffer.readParams, which receives the current table each time.
     * getParams exposes it as an RSIterableNodeHashTable, and the param getters below fall back to
     * defaults when it is null.
     */
    ParamTable params;
    /**
     * Opcode 18 writes it in every decoder, and copyFromDefinition carries it across.
     */
    public int category;
    /**
     * Model cache shared by all definitions. It holds the lit Models that getModel builds, under
     * the key id | animation id << 32, and clear empties it. A transforming NPC's models are
     * stored under the resolved definition's id.
     */
    public static NodeCache cache;
    /**
     * Archive id placed in slot 0 by opcode 102 in the extended decoder, and in the legacy decoder
     * when legacyParams is on. It is read at decode time, so definitions already cached keep the
     * value that was current when they were decoded.
     */
    private static int defaultHeadIconArchiveId;
    /**
     * Holds decoded definitions by id, with override changes already applied. Repeat
     * loadDefinition calls return the same mutable instance, so a setter called on it is seen by
     * every holder of that instance.
     */
    public static NodeCache definitionCache;
    /**
     * False unless setDefaults passes true. It chooses between the single-slot form and the
     * bitmask form of legacy opcode 102.
     */
    static boolean legacyParams;

    /**
     * Empties only the model cache. definitionCache keeps its definitions, so the next getModel
     * rebuilds and relights from the same decoded data.
     */
    public static void clear() {
        cache.clear();
    }

    /**
     * Returns the static Client.instance, the same object whose varps this class reads when it
     * resolves transforms.
     */
    public static Client getClient() {
        return Client.instance;
    }

    public static NodeCache getCache() {
        return cache;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getSize() {
        return size;
    }

    /**
     * Returns 0 whatever the head icon fields hold; getOverheadIcon and getHeadIconSprite are the
     * methods that read those fields.
     */
    public int getRsOverheadIcon() {
        return 0;
    }

    public int[] getModelIds() {
        return models;
    }

    public int[] getChatheadModels() {
        return chatheadModels;
    }

    public int getStandingAnimation() {
        return standingAnimation;
    }

    public int getWalkForwardAnimation() {
        return walkForwardAnimation;
    }

    public int getWalkBackAnimation() {
        return walkBackAnimation;
    }

    public int getWalkRightAnimation() {
        return walkRightAnimation;
    }

    public int getWalkLeftAnimation() {
        return walkLeftAnimation;
    }

    public long getInterfaceType() {
        return interfaceType;
    }

    public boolean isSmoothWalk() {
        return smoothWalk;
    }

    /**
     * Reads the static default rather than a per-definition value, so every instance returns the
     * same number.
     */
    public int getDefaultHeadIconArchiveId() {
        return defaultHeadIconArchiveId;
    }

    public boolean isRev210HeadIcons() {
        return rev210HeadIcons;
    }

    public short[] getRecolorToFind() {
        return recolorToFind;
    }

    public short[] getRecolorToReplace() {
        return recolorToReplace;
    }

    public short[] getRetextureToFind() {
        return retextureToFind;
    }

    public short[] getRetextureToReplace() {
        return retextureToReplace;
    }

    /**
     * Returns the stored array itself. Writing into it changes the cached definition, and also any
     * definition that shares the array through an override.
     */
    public String[] getActions() {
        return actions;
    }

    public boolean isMinimapVisible() {
        return isMinimapVisible;
    }

    @Override
    public int getCombatLevel() {
        return combatLevel;
    }

    public boolean hasRenderPriority() {
        return hasRenderPriority;
    }

    public int getAmbient() {
        return ambient;
    }

    public int getContrast() {
        return contrast;
    }

    public int[] getHeadIconArchiveIds() {
        return headIconArchiveIds;
    }

    public short[] getHeadIconSpriteIndex() {
        return headIconSpriteIndex;
    }

    public int getRotationSpeed() {
        return rotationSpeed;
    }

    public int[] getTransforms() {
        return transforms;
    }

    public int getTransformVarbit() {
        return transformVarbit;
    }

    public boolean isPet() {
        return isPet;
    }

    /**
     * Returns the definition for id, decoding and customizing it on first use. The result is never
     * null: an absent record still yields a default definition, which is cached. Override cases
     * may call loadDefinition for a source id before this id is cached, so a source id must not
     * lead back to the id being built.
     */
    public static NpcDefinition loadDefinition(int id) {
        // A hit skips decoding and the override switch entirely. A miss decodes again, including
        // after the entry has left the 64-slot cache.
        NpcDefinition def = (NpcDefinition) definitionCache.get(id);
        if (def == null) {
            byte[] data;
            // Extended ids live in their own archive at id minus NPC_ID_BASE, so id NPC_ID_BASE +
            // 5 reads file 5 of extendedArchive, while smaller ids read file id of baseArchive.
            if (id >= IdRemapper.NPC_ID_BASE) {
                data = ConfigArchives.extendedArchive.getFile(Js5ConfigType.NPC, id - IdRemapper.NPC_ID_BASE);
            } else {
                data = ConfigArchives.baseArchive.getFile(Js5ConfigType.NPC, id);
            }

            // Created even when getFile returned null, so an absent record produces a definition
            // with the field defaults (name "null", no models) that is cached like any other.
            def = new NpcDefinition();
            def.id = id;
            if (data != null) {
                // The two archives have their own decoders. Extended ids go through
                // decodeOpcodes, which dispatches to decodeOpcode, and base ids go through
                // decodeOpcodesLegacy, which dispatches to decodeOpcodeLegacy.
                if (id >= IdRemapper.NPC_ID_BASE) {
                    def.decodeOpcodes(new Buffer(data));
                } else {
                    def.decodeOpcodesLegacy(new Buffer(data));
                }
            }
            // Runs after decoding because baseId comes from opcode 127, and before the override
            // switch so that a case's animation setters win over the ObjectDefinition values.
            def.applyBaseDefinition();
            // Matches the decoded name as a case-insensitive substring, so any name containing
            // that phrase is renamed. A switch case below can still rename the same definition
            // again.
            if (def.name.toLowerCase().contains("wise old man")) {
                def.setName("Donator Shop");
            }
            // Per-id overrides applied after decoding and before caching, so the cached definition
            // already carries them. Only the fields a case sets change; everything else keeps its
            // decoded value.
            switch (id) {
                // Replaces the whole actions array with one where only slot 0 is set, so the other
                // decoded actions are dropped.
                case 131037 -> {
                    def.setActions(new String[]{"View-Shop", null, null, null, null});
                    def.setName("Universal Shop Keeper");
                }
                // Gives this id one model and explicit stand and walk-forward ids, and sets the
                // remaining walk, idle-rotate and run animations to -1 so that no decoded or base
                // value survives for them. Size 4 overrides the decoded size.
                case 35500 -> {
                    def.setName("Gilded Tekton");
                    def.setModels(new int[]{63160});
                    def.setStandingAnimation(7480);
                    def.setWalkForwardAnimation(7477);
                    def.setWalkBackAnimation(-1);
                    def.setWalkLeftAnimation(-1);
                    def.setWalkRightAnimation(-1);
                    def.setIdleRotateLeftAnimation(-1);
                    def.setIdleRotateRightAnimation(-1);
                    def.setRunRotate180Animation(-1);
                    def.setRunRotateLeftAnimation(-1);
                    def.setRunRotateRightAnimation(-1);
                    def.setRunAnimation(-1);
                    def.setSize(4);
                }

                // Only action slot 0 is set; the other slots become null.
                case 2980 -> {
                    def.setActions(new String[]{"Talk-To", null, null, null, null});
                    def.setName("Vote Shop");
                }

                case 10962 -> {
                    def.setName("Donator Shop");
                }
                case 8623 -> {
                    def.setName("Boss Slayer Master");
                }
                // The cases 11297 to 11300 share stand 808 and walk 823 and each gets its own
                // model list; their other animations stay as decoded.
                case 11297 -> {
                    def.setName("Ironman");
                    def.setStandingAnimation(808);
                    def.setWalkForwardAnimation(823);
                    def.setModels(new int[]{54265, 43327, 35376, 29250, 498, 2444, 557, 33102, 31766, 36325, 558});
                }
                case 11298 -> {
                    def.setName("Hardcore Ironman");
                    def.setStandingAnimation(808);
                    def.setWalkForwardAnimation(823);
                    def.setModels(new int[]{54264, 32361, 32359, 29250, 31766, 36325, 33102, 35376, 43327, 32360, 32361});
                }

                case 11299 -> {
                    def.setName("Realism");
                    def.setStandingAnimation(808);
                    def.setWalkForwardAnimation(823);
                    def.setModels(new int[]{43255, 43280, 43271, 43263, 43284, 36325, 31227, 43327, 35376, 33102});
                }

                case 11300 -> {
                    def.setName("Hardcore Realism");
                    def.setStandingAnimation(808);
                    def.setWalkForwardAnimation(823);
                    def.setModels(new int[]{49935, 49958, 49928, 49930, 49937, 49952, 230, 36325, 31227, 43327, 35376, 33102});
                }

                // Pet setup with scales of 64 instead of the unscaled 128, size 1, one model and
                // Pick-up in action slot 2. Stand and walk share animation 9063.
                case 11301 -> {
                    def.setName("Brambly");
                    def.setStandingAnimation(9063);
                    def.setWalkForwardAnimation(9063);
                    def.setPet(true);
                    def.setSize(1);
                    def.setWidthScale(64);
                    def.setHeightScale(64);
                    def.setModels(new int[]{42540});
                    def.setActions(new String[]{null, null, "Pick-up", null, null});
                }

                // Renamed only; the rest of the record stays as decoded.
                case 45474 -> def.setName("Pvm Points Shop");
                // Attack goes into slot 1 and the other slots are cleared, as in case 2668 below.
                case 7413 -> {
                    def.setName("Combat Dummy (PVM)");
                    def.setActions(new String[]{null, "Attack", null, null, null});
                }
                case 7663 -> def.setName("Wilderness Slayer Master");
                case 127658 -> {
                    def.setName("Tournament Manager");
                    def.setActions(new String[]{"View-Shop", null, null, null, null});
                }
                case 10632 -> {
                    def.setActions(new String[]{"Trade", null, null, null, null});
                    def.setName("Stardust Shop");
                }
                case 1755 -> {
                    def.setName("Void Island Shop");
                }
                case 7316 -> {
                    def.setName("Tournament Shop");
                }
                case 5527 -> {
                    def.setName("Achievement Shop");
                }
                case 6797 -> {
                    def.setName("Regular Slayer Master");
                }
                case 308 -> {
                    def.setName("Bounty Hunter Shop");
                    def.setActions(new String[]{"View-Shop", null, null, null, null});
                }
                case 8500 -> {
                    def.setName("Stardust Shop");
                }
                case 2884 -> {
                    def.setName("Ironman Supply Shop");
                }
                case 11434 -> {
                    def.setName("Ironman Armour Shop");
                }
                case 2668 -> {
                    def.setName("Combat Dummy (PVP)");
                    def.setActions(new String[]{null, "Attack", null, null, null});
                }
                case 8213 -> {
                    def.setName("Skill Manager");
                }
                case 36869 -> {
                    def.setActions(new String[]{null, null, "Pick-up", null, null});
                }
                // Builds on NPC 7881. The nested loadDefinition inside copyFromDefinition runs
                // before 20003 is cached, so 7881 must not lead back to this id.
                case 20003 -> {
                    // copyFromDefinition writes the source's name, animations, scales, recolours,
                    // params and copies of its actions and models into def, then returns the
                    // source definition.
                    var other = copyFromDefinition(def, 7881);
                    def.setDefinition(other);
                    def.setName("Blood Revenant Imp");
                    // Set after the copy so that these arrays replace the source recolours that
                    // copyFromDefinition put in by reference, leaving the source's own arrays
                    // unchanged.
                    def.setRecolorToFind(new short[]{-22436, 45});
                    def.setRecolorToReplace(new short[]{931, 931});
                    // setModels and setActions swap the fresh copies made by copyFromDefinition
                    // for the source's own arrays, so this definition and the cached 7881 share
                    // them. Most other setters here reassign values the copy had already set.
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setSize(other.size);
                    def.setActions(other.actions);
                }

                // Same construction as 20003 with source 7937 and ten recolour pairs, each mapped
                // to 931.
                case 20001 -> {
                    var other = copyFromDefinition(def, 7937);
                    def.setDefinition(other);
                    def.setName("Blood Revenant Ork");
                    def.setRecolorToFind(new short[]{-22436, -22450, 16, 33, 24, 45, 37, -22427, 28, 8286});
                    def.setRecolorToReplace(new short[]{931, 931, 931, 931, 931, 931, 931, 931, 931, 931});
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setSize(other.size);
                    def.setActions(other.actions);
                }

                // Same construction as 20003 with source 7936 and nine recolour pairs.
                case 20000 -> {
                    var other = copyFromDefinition(def, 7936);
                    def.setDefinition(other);
                    def.setName("Blood Revenant Demon");
                    def.setRecolorToFind(new short[]{45, -22442, 33, -22436, -22452, 898, -22458, 7378, 5206});
                    def.setRecolorToReplace(new short[]{931, 931, 931, 931, 931, 931, 931, 931, 931});
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setSize(other.size);
                    def.setActions(other.actions);
                }

                // Same construction as 20003 with source 7940 and nine recolour pairs.
                case 20002 -> {
                    var other = copyFromDefinition(def, 7940);
                    def.setDefinition(other);
                    def.setName("Blood Revenant Dragon");
                    def.setRecolorToFind(new short[]{-22429, -22446, -22431, -22450, 0, -22438, 5219, 163, -27417});
                    def.setRecolorToReplace(new short[]{931, 931, 931, 931, 931, 931, 931, 931, 931});
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setSize(other.size);
                    def.setActions(other.actions);
                }

                // Same construction as 20003 with source 13471. Here the recolour targets are two
                // different values instead of one.
                case 20004 -> {
                    var other = copyFromDefinition(def, 13471);
                    def.setDefinition(other);
                    def.setName("Dark Skeletal Mage");
                    def.setRecolorToFind(new short[]{-22256, 0, 10304, 10308, 10287, 10299, -21626, -22254, -22006, 268, -22000, 272, 10262, 10291});
                    def.setRecolorToReplace(new short[]{-17625, -17625, -17739, -17739, -17739, -17739, -17625, -17625, -17625, -17625, -17625, -17625, -17625, -17625, -17625});
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setSize(other.size);
                    def.setActions(other.actions);
                    // The later setActions replaces the array shared from the source with an
                    // Attack-only one, and the combat level is forced to 255 over the copied
                    // value.
                    def.setInteractable(true);
                    def.setCombatLevel(255);
                    def.setActions(new String[]{"Attack", null, null, null, null});
                }
                // Sets only the stand animation and models; the name and walk animations stay as
                // decoded.
                case 11296 -> {
                    def.setStandingAnimation(808);
                    def.setModels(new int[]{43327, 35376, 29250, 48301, 48303, 48302, 33102, 31766, 36325});
                }

                case 40000 -> {
                    // Loads 11278 directly instead of using copyFromDefinition, so only the fields
                    // set below change; size, scales and recolours stay as decoded for 40000.
                    NpcDefinition other = loadDefinition(11278);
                    def.setDefinition(other);
                    // The new name puts "Shadow " in front of the source name, so a source named
                    // Guard gives Shadow Guard.
                    def.setName("Shadow "+other.name);
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setCombatLevel(other.combatLevel);
                    // Shares the source's actions array rather than a copy of it.
                    def.setActions(other.actions);
                }

                // Same pattern as 40000 with source 3129.
                case 40001 -> {
                    NpcDefinition other = loadDefinition(3129);
                    def.setDefinition(other);
                    def.setName("Shadow "+other.name);
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setCombatLevel(other.combatLevel);
                    def.setActions(other.actions);
                }

                // Same pattern as 40000 with source 2215.
                case 40002 -> {
                    NpcDefinition other = loadDefinition(2215);
                    def.setDefinition(other);
                    def.setName("Shadow "+other.name);
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setCombatLevel(other.combatLevel);
                    def.setActions(other.actions);
                }

                // Same pattern as 40000 with source 3162.
                case 40003 -> {
                    NpcDefinition other = loadDefinition(3162);
                    def.setDefinition(other);
                    def.setName("Shadow "+other.name);
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setCombatLevel(other.combatLevel);
                    def.setActions(other.actions);
                }

                // Same pattern as 40000 with source 7286.
                case 40004 -> {
                    NpcDefinition other = loadDefinition(7286);
                    def.setDefinition(other);
                    def.setName("Shadow "+other.name);
                    def.setModels(other.models);
                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setCombatLevel(other.combatLevel);
                    def.setActions(other.actions);
                }

                // Puts Sell-Ore in slot 0, makes the NPC interactable and sets its combat level to
                // 0.
                case 36660 -> {
                   def.setName("Mysterious Miner");
                   def.setActions(new String[] { "Sell-Ore", null, null, null, null });
                   def.setInteractable(true);
                   def.setCombatLevel(0);
                }
                // Swaps in one model with its own stand and walk-forward ids; the name and other
                // animations stay as decoded.
                case 35001 -> {
                    def.setModels(new int[]{63194});
                    def.setStandingAnimation(30808);
                    def.setWalkForwardAnimation(30819);
                }

                // Same shape as 36660 with a Talk-to action in slot 0.
                case 41205 -> {
                    def.setName("Energy Exchange");
                    def.setActions(new String[] { "Talk-to", null, null, null, null });
                    def.setInteractable(true);
                    def.setCombatLevel(0);
                }

                // Pet built from NPC 7668's animations with three models of its own. Unlike 35003
                // it does not call setDefinition, so definition stays null and isVisible returns
                // false for this id.
                case 35002 -> {
                    // other is used only for its animation ids; the models come from the literal
                    // ids below.
                    NpcDefinition other = loadDefinition(7668);

                    def.setName("Dark kratos");
                    def.setActions(new String[]{null, null, "Pick-up", null, null});
                    def.setModels(new int[]{63351, 63352, 63353});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(64);
                    def.setHeightScale(64);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Unlike 35002 this records the source with setDefinition, so isVisible returns
                // true, and it shares the source's models array.
                case 35003 -> {
                    NpcDefinition other = loadDefinition(7668);
                    def.setDefinition(other);

                    def.setName("Kratos");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(64);
                    def.setHeightScale(64);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Animations come from 5007 with a model of its own. No scale is set, so it keeps
                // the decoded widthScale and heightScale.
                case 35004 -> {
                    NpcDefinition other = loadDefinition(5007);
                    def.setDefinition(other);

                    def.setName("Dark Imp");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63358});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Animations from 8709, a model of its own, and scales of 64.
                case 35005 -> {
                    NpcDefinition other = loadDefinition(8709);
                    def.setDefinition(other);

                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setName("Dark corrupted beast");
                    def.setModels(new int[]{63359});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(64);
                    def.setHeightScale(64);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Uses 5007's models array and animations directly; 35004 differs from it in name
                // and model.
                case 35006 -> {
                    NpcDefinition other = loadDefinition(5007);
                    def.setDefinition(other);

                    def.setName("Imp");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // This block does not copy the source's walkForwardAnimation; walk-forward is set
                // separately below.
                case 35007 -> {
                    NpcDefinition other = loadDefinition(1873);
                    def.setDefinition(other);

                    def.setName("Dark K'klik");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63355, 63357});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    // Walk-forward takes the source's standing animation id rather than its
                    // walk-forward id.
                    def.setWalkForwardAnimation(other.standingAnimation);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Same as 35007, but shares the source's own models array.
                case 35008 -> {
                    NpcDefinition other = loadDefinition(1873);
                    def.setDefinition(other);

                    def.setName("K'klik");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);
                    def.setWalkForwardAnimation(other.standingAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 8709 with its models array shared and scales of 64; 35005 is the same
                // setup with its own model.
                case 35009 -> {
                    NpcDefinition other = loadDefinition(8709);
                    def.setDefinition(other);

                    def.setName("Corrupted beast");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(64);
                    def.setHeightScale(64);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 5868 supplies the animations; the model is its own and the scales stay as
                // decoded.
                case 35010 -> {
                    NpcDefinition other = loadDefinition(5868);
                    def.setDefinition(other);

                    def.setName("Dark shadow wizard");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63343});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 5869 supplies the animations; the model is its own and the scales stay as
                // decoded.
                case 35011 -> {
                    NpcDefinition other = loadDefinition(5869);
                    def.setDefinition(other);

                    def.setName("Dark shadow warrior");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63345});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 5867 supplies the animations; the model is its own and the scales stay as
                // decoded.
                case 35012 -> {
                    NpcDefinition other = loadDefinition(5867);
                    def.setDefinition(other);

                    def.setName("Dark shadow archer");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63346});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 8776 supplies the animations, with a model of its own and scales of 64.
                case 35013 -> {
                    NpcDefinition other = loadDefinition(8776);
                    def.setDefinition(other);

                    def.setName("Dark seren");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63347});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(64);
                    def.setHeightScale(64);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 6738 supplies the animations, with a model of its own and the decoded
                // scales.
                case 35014 -> {
                    NpcDefinition other = loadDefinition(6738);
                    def.setDefinition(other);

                    def.setName("Dark postie pete");
                    def.setActions(new String[]{null, null, "Pick-up", null, null});
                    def.setModels(new int[]{63350});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 763 supplies the animations, with a model of its own and scales of 32
                // instead of 128.
                case 35015 -> {
                    NpcDefinition other = loadDefinition(763);
                    def.setDefinition(other);

                    def.setName("Dark roc");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63348});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(32);
                    def.setHeightScale(32);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 763 with its models array shared and scales of 32.
                case 35016 -> {
                    NpcDefinition other = loadDefinition(763);
                    def.setDefinition(other);

                    def.setName("Roc");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(32);
                    def.setHeightScale(32);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 8917 with its models array shared and scales of 64.
                case 35017 -> {
                    NpcDefinition other = loadDefinition(8917);
                    def.setDefinition(other);

                    def.setName("Seren");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setWidthScale(64);
                    def.setHeightScale(64);
                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 830 supplies the animations, with a model of its own and the decoded
                // scales.
                case 35018 -> {
                    NpcDefinition other = loadDefinition(830);
                    def.setDefinition(other);

                    def.setName("Dark penguin");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(new int[]{63354});

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 6738 with its models array shared and the decoded scales.
                case 35019 -> {
                    NpcDefinition other = loadDefinition(6738);
                    def.setDefinition(other);

                    def.setName("Postie pete");
                    def.setActions(new String[]{null, null, "Pick-up", null, null});
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 5868 with its models array shared and the decoded scales.
                case 35020 -> {
                    NpcDefinition other = loadDefinition(5868);
                    def.setDefinition(other);

                    def.setName("Shadow wizard");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 5867 with its models array shared and the decoded scales.
                case 35021 -> {
                    NpcDefinition other = loadDefinition(5867);
                    def.setDefinition(other);

                    def.setName("Shadow archer");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Source 5869 with its models array shared and the decoded scales.
                case 35022 -> {
                    NpcDefinition other = loadDefinition(5869);
                    def.setDefinition(other);

                    def.setName("Shadow warrior");
                    def.setActions(new String[] { null, null, "Pick-up", null, null });
                    def.setModels(other.models);

                    def.setStandingAnimation(other.standingAnimation);
                    def.setWalkForwardAnimation(other.walkForwardAnimation);
                    def.setWalkBackAnimation(other.walkBackAnimation);
                    def.setWalkLeftAnimation(other.walkLeftAnimation);
                    def.setWalkRightAnimation(other.walkRightAnimation);
                    def.setIdleRotateLeftAnimation(other.idleRotateLeftAnimation);
                    def.setIdleRotateRightAnimation(other.idleRotateRightAnimation);
                    def.setRunRotate180Animation(other.runRotate180Animation);
                    def.setRunRotateLeftAnimation(other.runRotateLeftAnimation);
                    def.setRunRotateRightAnimation(other.runRotateRightAnimation);
                    def.setRunAnimation(other.runAnimation);

                    def.setCombatLevel(0);
                    def.setInteractable(true);
                    def.setPet(true);
                    def.setSize(1);
                }

                // Only the walk-forward animation changes for this id.
                case 114696 -> {
                    def.setWalkForwardAnimation(45465);
                }
            }
            // Cached under id only after the overrides. An exception thrown while decoding or
            // overriding leaves it uncached, so the next call tries again.
            definitionCache.put(def, id);
        }
        return def;
    }

    /**
     * Replaces the stand and walk animations with those of ObjectDefinition baseId; loadDefinition
     * calls it after decoding. The stand animation is the object's standingAnimation or, when that
     * is -1, the idle animation with the highest weight.
     */
    private void applyBaseDefinition() {
        // baseId stays -1 unless opcode 127 or setBaseId sets it, and then the decoded animations
        // are kept as they are.
        if (baseId == -1) {
            return;
        }
        ObjectDefinition baseObject = ObjectDefinition.lookup(baseId);
        // best stays -1 and bestValue stays 0 when there are no idle animations or none has a
        // weight above 0.
        int best = -1;
        int bestValue = 0;
        // pick the idle animation with the highest weight
        if (baseObject.idleAnimations != null) {
            for (int i = 0; i < baseObject.idleAnimations.length; ++i) {
                // A strictly greater weight is required, so ties keep the earlier entry:
                // idleAnimations {100, 200, 300} with weights {5, 9, 9} pick 200.
                // idleAnimationWeights must be at least as long as idleAnimations.
                if (baseObject.idleAnimationWeights[i] <= bestValue) {
                    continue;
                }
                best = baseObject.idleAnimations[i];
                bestValue = baseObject.idleAnimationWeights[i];
            }
        }
        // Falls back to best only when the object's standingAnimation is -1, and best may itself
        // be -1.
        this.standingAnimation = baseObject.standingAnimation != -1 ? baseObject.standingAnimation : best;
        // Forward and back are copied even when -1, which wipes any decoded value; left and right
        // fall back to the alt fields when the primary field is -1.
        this.walkForwardAnimation = baseObject.walkForwardAnimation;
        this.walkBackAnimation = baseObject.walkBackAnimation;
        this.walkRightAnimation = baseObject.walkRightAnimation != -1 ? baseObject.walkRightAnimation : baseObject.altWalkRightAnimation;
        this.walkLeftAnimation = baseObject.walkLeftAnimation != -1 ? baseObject.walkLeftAnimation : baseObject.altWalkLeftAnimation;
    }

    /**
     * Reads the extended record format. Each opcode byte goes to decodeOpcode, which consumes its
     * payload; an unknown opcode throws out of this loop and out of loadDefinition.
     */
    void decodeOpcodes(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();

            // Opcode 0 ends the record, so neither field decoder ever receives it.
            if (opcode == 0) {
                return;
            }

            decodeOpcode(buffer, opcode);
        }
    }

    /**
     * Reads opcodes until a 0 terminator. decodeOpcodeLegacy ignores unknown opcodes without
     * consuming their payload, so every byte after such an opcode is misread.
     */
    void decodeOpcodesLegacy(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();

            if (opcode == 0) {
                return;
            }

            decodeOpcodeLegacy(buffer, opcode);
        }
    }

    /**
     * Sets the statics that opcode 102 reads during decoding. Definitions already in
     * definitionCache keep the head icon data they were decoded with.
     */
    public static void setDefaults(boolean legacyParams, int defaultHeadIconArchiveId) {
        NpcDefinition.legacyParams = legacyParams;
        NpcDefinition.defaultHeadIconArchiveId = defaultHeadIconArchiveId;
    }

    /**
     * Decodes one extended-format opcode into this definition. Model and chathead ids get 100000
     * added, transform ids get NPC_ID_BASE added, and opcodes whose values are not kept are still
     * read and discarded; any opcode with no branch throws.
     */
    void decodeOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            // A count byte, then that many nullable smarts. Entries of -1 stay -1 and the others
            // gain 100000, so 2543 becomes 102543.
            int j = buffer.readUnsignedByte();

            models = new int[j];

            for (int k = 0; k < j; k++) {
                models[k] = buffer.readNullableSmart();

                if (models[k] != -1) {
                    models[k] += 100000;
                }
            }
        } else if (opcode == 2) {
            name = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 12) {
            size = buffer.readUnsignedByte();
        } else if (opcode == 13) {
            // Opcodes 13 to 16 each set one animation. Opcode 17 below sets four at once and
            // overwrites the walkForwardAnimation from opcode 14 when it comes later in the
            // record.
            standingAnimation = buffer.readUnsignedShort();
        } else if (opcode == 14) {
            walkForwardAnimation = buffer.readUnsignedShort();
        } else if (opcode == 15) {
            idleRotateLeftAnimation = buffer.readUnsignedShort();
        } else if (opcode == 16) {
            idleRotateRightAnimation = buffer.readUnsignedShort();
        } else if (opcode == 17) {
            walkForwardAnimation = buffer.readUnsignedShort();
            walkBackAnimation = buffer.readUnsignedShort();
            walkRightAnimation = buffer.readUnsignedShort();
            walkLeftAnimation = buffer.readUnsignedShort();
        } else if (opcode == 18) {
            category = buffer.readUnsignedShort();
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 map to slots 0 to 4, so opcode 32 writes actions[2].
            actions[opcode - 30] = buffer.readStringCp1252NullTerminated();

            // Any casing of Hidden, such as hidden or HIDDEN, leaves the slot null.
            if (actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            // One count for both arrays, then find/replace pairs. The short cast wraps values
            // above 32767, so 40000 is stored as -25536.
            int j = buffer.readUnsignedByte();

            recolorToFind = new short[j];
            recolorToReplace = new short[j];

            for (int k = 0; k < j; k++) {
                recolorToFind[k] = (short) buffer.readUnsignedShort();
                recolorToReplace[k] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 41) {
            // Retexture pairs use the same layout as opcode 40.
            int j = buffer.readUnsignedByte();

            retextureToFind = new short[j];
            retextureToReplace = new short[j];

            for (int k = 0; k < j; k++) {
                retextureToFind[k] = (short) buffer.readUnsignedShort();
                retextureToReplace[k] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 44) {
            // Opcodes 44 and 45 each carry one short that this class does not keep.
            buffer.readUnsignedShort();
        } else if (opcode == 45) {
            buffer.readUnsignedShort();
        } else if (opcode == 60) {
            // Chathead ids are offset by 100000 exactly like models.
            int j = buffer.readUnsignedByte();

            chatheadModels = new int[j];

            for (int k = 0; k < j; k++) {
                chatheadModels[k] = buffer.readNullableSmart();

                if (chatheadModels[k] != -1) {
                    chatheadModels[k] += 100000;
                }
            }
        } else if (opcode == 93) {
            // Flag-only opcodes such as 93 and 99 carry no payload.
            isMinimapVisible = false;
        } else if (opcode == 95) {
            combatLevel = buffer.readUnsignedShort();
        } else if (opcode == 97) {
            widthScale = buffer.readUnsignedShort();
        } else if (opcode == 98) {
            heightScale = buffer.readUnsignedShort();
        } else if (opcode == 99) {
            hasRenderPriority = true;
        } else if (opcode == 100) {
            ambient = buffer.readByte();
        } else if (opcode == 101) {
            contrast = buffer.readByte();
        } else if (opcode == 102) {
            headIconArchiveIds = new int[1];
            headIconSpriteIndex = new short[1];
            // The archive slot takes the static defaultHeadIconArchiveId, which is -1 unless
            // setDefaults has been called.
            headIconArchiveIds[0] = defaultHeadIconArchiveId;
            headIconSpriteIndex[0] = (short) buffer.readUnsignedShort();
        } else if (opcode == 103) {
            rotationSpeed = buffer.readUnsignedShort();
        } else if ((opcode != 106) && (opcode != 118)) {
            if (opcode == 107) {
                isInteractable = false;
            } else if (opcode == 109) {
                smoothWalk = false;
            } else if (opcode == 111) {
                isPet = true;
            } else if (opcode == 113) {
                // From here many branches only read and discard their payload so that the next
                // opcode byte is read at the right offset. Dropping one of these reads would shift
                // every later opcode in the record.
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            } else if (opcode == 114) {
                buffer.readByte();
                buffer.readByte();
            } else if (opcode == 119) {
                buffer.readByte();
            } else if (opcode == 121) {
                // A count byte, then four bytes per entry, all discarded.
                int j = buffer.readUnsignedByte();

                for (int k = 0; k < j; k++) {
                    buffer.readUnsignedByte();
                    buffer.readByte();
                    buffer.readByte();
                    buffer.readByte();
                }
            } else if (opcode == 122) {
                buffer.readUnsignedShort();
            } else if (opcode == 123) {
                buffer.readUnsignedShort();
            } else if (opcode == 125) {
                buffer.readByte();
            } else if (opcode == 127) {
                // Besides the flags, actions and params, this is the only value kept from this run
                // of opcodes; applyBaseDefinition uses it after decoding.
                baseId = buffer.readUnsignedShort();
            } else if (opcode == 128) {
                buffer.readUnsignedByte();
            } else if (opcode == 134) {
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
                buffer.readUnsignedByte();
            } else if ((opcode == 135) || (opcode == 136)) {
                buffer.readByte();
                buffer.readUnsignedShort();
            } else if (opcode == 137) {
                buffer.readUnsignedShort();
            } else if (opcode == 138) {
                buffer.readNullableSmart();
            } else if (opcode == 140) {
                buffer.readUnsignedByte();
            } else if (opcode == 141) {
            } else if (opcode == 142) {
                buffer.readUnsignedShort();
            } else if (opcode == 143) {
            } else if ((opcode >= 150) && (opcode < 155)) {
                // Opcodes 150 to 154 write slots 0 to 4 like opcodes 30 to 34, but keep Hidden as
                // visible text.
                actions[opcode - 150] = buffer.readStringCp1252NullTerminated();
            } else if (opcode == 155) {
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
            } else if ((opcode == 158) || (opcode == 159)) {
            } else if (opcode == 160) {
                // A count byte, then that many shorts, all discarded.
                int j = buffer.readUnsignedByte();

                for (int k = 0; k < j; k++) {
                    buffer.readUnsignedShort();
                }
            } else if (opcode == 162) {
            } else if (opcode == 163) {
                buffer.readUnsignedByte();
            } else if (opcode == 164) {
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            } else if (opcode == 165) {
                buffer.readUnsignedByte();
            } else if (opcode == 168) {
                buffer.readUnsignedByte();
            } else if ((opcode >= 170) && (opcode < 176)) {
                buffer.readUnsignedShort();
            } else if (opcode == 249) {
                // The current table is passed in, so Buffer.readParams receives any params decoded
                // earlier in this record.
                params = Buffer.readParams(buffer, params);
            } else {
                // Stops decoding; the exception leaves decodeOpcodes and loadDefinition, so the
                // definition is not cached.
                throw new RuntimeException("Missing .npc config code:" + opcode);
            }
        } else {
            // Opcodes 106 and 118 read a varbit, a varp, a default id for 118 only, then a count
            // byte and count + 1 ids.
            transformVarbit = buffer.readUnsignedShort();

            if (transformVarbit == 65535) {
                transformVarbit = -1;
            }

            transformVarp = buffer.readUnsignedShort();

            if (transformVarp == 65535) {
                transformVarp = -1;
            }

            int extraTransform = -1;

            // Only opcode 118 carries the default id; for 106 the trailing slot stays -1.
            if (opcode == 118) {
                int value = buffer.readUnsignedShort();

                if (value == 65535) {
                    extraTransform = -1;
                } else {
                    // Shifted into the extended id range so that loadDefinition reads it from
                    // extendedArchive; 65535 becomes -1 with no shift.
                    extraTransform = value + IdRemapper.NPC_ID_BASE;
                }
            }

            int numTransforms = buffer.readUnsignedByte();

            transforms = new int[numTransforms + 2];

            // Inclusive bound: a count byte of 2 reads three ids into slots 0 to 2, and slot 3
            // receives extraTransform.
            for (int i = 0; i <= numTransforms; i++) {
                transforms[i] = buffer.readUnsignedShort();

                if (transforms[i] == 65535) {
                    transforms[i] = -1;
                } else {
                    // Each real id is shifted by NPC_ID_BASE, so a raw 12 becomes NPC_ID_BASE + 12
                    // and loads from extendedArchive, while 65535 becomes -1 with no shift.
                    transforms[i] += IdRemapper.NPC_ID_BASE;
                }
            }

            // isVisibleForConfig falls back to this last slot when the variable's value is out of
            // range; getConfigTransform returns null in that case instead.
            transforms[numTransforms + 1] = extraTransform;
        }
    }

    /**
     * This decoder has the same layout as decodeOpcode and is not called from
     * loadDefinition. Opcodes 150 to 154 here also keep "Hidden" as a visible action.
     */
    void decodeOpcodeAlt(Buffer buffer, int opcode) {
        if (opcode == 1) {
            int j = buffer.readUnsignedByte();

            models = new int[j];

            for (int k = 0; k < j; k++) {
                models[k] = buffer.readNullableSmart();
                if (models[k] != -1) {
                    models[k] += 100000;
                }
            }
        } else if (opcode == 2) {
            name = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 12) {
            size = buffer.readUnsignedByte();
        } else if (opcode == 13) {
            standingAnimation = buffer.readUnsignedShort();
        } else if (opcode == 14) {
            walkForwardAnimation = buffer.readUnsignedShort();
        } else if (opcode == 15) {
            idleRotateLeftAnimation = buffer.readUnsignedShort();
        } else if (opcode == 16) {
            idleRotateRightAnimation = buffer.readUnsignedShort();
        } else if (opcode == 17) {
            walkForwardAnimation = buffer.readUnsignedShort();
            walkBackAnimation = buffer.readUnsignedShort();
            walkRightAnimation = buffer.readUnsignedShort();
            walkLeftAnimation = buffer.readUnsignedShort();
        } else if (opcode == 18) {
            category = buffer.readUnsignedShort();
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = buffer.readStringCp1252NullTerminated();

            if (actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int j = buffer.readUnsignedByte();

            recolorToFind = new short[j];
            recolorToReplace = new short[j];

            for (int k = 0; k < j; k++) {
                recolorToFind[k] = (short) buffer.readUnsignedShort();
                recolorToReplace[k] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 41) {
            int j = buffer.readUnsignedByte();

            retextureToFind = new short[j];
            retextureToReplace = new short[j];

            for (int k = 0; k < j; k++) {
                retextureToFind[k] = (short) buffer.readUnsignedShort();
                retextureToReplace[k] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 44) {
            buffer.readUnsignedShort();
        } else if (opcode == 45) {
            buffer.readUnsignedShort();
        } else if (opcode == 60) {
            int j = buffer.readUnsignedByte();

            chatheadModels = new int[j];

            for (int k = 0; k < j; k++) {
                chatheadModels[k] = buffer.readNullableSmart();
                if (chatheadModels[k] != -1) {
                    chatheadModels[k] += 100000;
                }
            }
        } else if (opcode == 93) {
            isMinimapVisible = false;
        } else if (opcode == 95) {
            combatLevel = buffer.readUnsignedShort();
        } else if (opcode == 97) {
            widthScale = buffer.readUnsignedShort();
        } else if (opcode == 98) {
            heightScale = buffer.readUnsignedShort();
        } else if (opcode == 99) {
            hasRenderPriority = true;
        } else if (opcode == 100) {
            ambient = buffer.readByte();
        } else if (opcode == 101) {
            contrast = buffer.readByte();
        } else if (opcode == 102) {
            headIconArchiveIds = new int[1];
            headIconSpriteIndex = new short[1];
            headIconArchiveIds[0] = defaultHeadIconArchiveId;
            headIconSpriteIndex[0] = (short) buffer.readUnsignedShort();
        } else if (opcode == 103) {
            rotationSpeed = buffer.readUnsignedShort();
        } else if (opcode == 106 || opcode == 118) {
            transformVarbit = buffer.readUnsignedShort();
            if (transformVarbit == 65535) {
                transformVarbit = -1;
            }

            transformVarp = buffer.readUnsignedShort();
            if (transformVarp == 65535) {
                transformVarp = -1;
            }

            int defaultReturn = -1;
            if (opcode == 118) {
                int value = buffer.readUnsignedShort();
                if (value == 65535) {
                    defaultReturn = -1;
                } else {
                    defaultReturn = value + IdRemapper.NPC_ID_BASE;
                }
            }

            int j = buffer.readUnsignedByte();
            transforms = new int[j + 2];

            for (int k = 0; k <= j; k++) {
                transforms[k] = buffer.readUnsignedShort();
                if (transforms[k] == 65535) {
                    transforms[k] = -1;
                } else {
                    transforms[k] += IdRemapper.NPC_ID_BASE;
                }
            }

            transforms[j + 1] = defaultReturn;
        } else if (opcode == 107) {
            isInteractable = false;
        } else if (opcode == 109) {
            smoothWalk = false;
        } else if (opcode == 111) {
            isPet = true;
        } else if (opcode == 113) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
        } else if (opcode == 114) {
            buffer.readByte();
            buffer.readByte();
        } else if (opcode == 119) {
            buffer.readByte();
        } else if (opcode == 121) {
            int j = buffer.readUnsignedByte();

            for (int k = 0; k < j; k++) {
                buffer.readUnsignedByte();
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
            }
        } else if (opcode == 122) {
            buffer.readUnsignedShort();
        } else if (opcode == 123) {
            buffer.readUnsignedShort();
        } else if (opcode == 125) {
            buffer.readByte();
        } else if (opcode == 127) {
            baseId = buffer.readUnsignedShort();
        } else if (opcode == 128) {
            buffer.readUnsignedByte();
        } else if (opcode == 134) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedByte();
        } else if (opcode == 135) {
            buffer.readByte();
            buffer.readUnsignedShort();
        } else if (opcode == 136) {
            buffer.readByte();
            buffer.readUnsignedShort();
        } else if (opcode == 137) {
            buffer.readUnsignedShort();
        } else if (opcode == 138) {
            buffer.readNullableSmart();
        } else if (opcode == 140) {
            buffer.readUnsignedByte();
        } else if (opcode == 141) {

        } else if (opcode == 142) {
            buffer.readUnsignedShort();
        } else if (opcode == 143) {

        } else if (opcode >= 150 && opcode < 155) {
            actions[opcode - 150] = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 155) {
            buffer.readByte();
            buffer.readByte();
            buffer.readByte();
            buffer.readByte();
        } else if (opcode == 158) {

        } else if (opcode == 159) {

        } else if (opcode == 160) {
            int j = buffer.readUnsignedByte();

            for (int k = 0; k < j; k++) {
                buffer.readUnsignedShort();
            }
        } else if (opcode == 162) {

        } else if (opcode == 163) {
            buffer.readUnsignedByte();
        } else if (opcode == 164) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
        } else if (opcode == 165) {
            buffer.readUnsignedByte();
        } else if (opcode == 168) {
            buffer.readUnsignedByte();
        } else if (opcode >= 170 && opcode < 176) {
            buffer.readUnsignedShort();
        } else if (opcode == 249) {
            params = Buffer.readParams(buffer, params);
        } else {
            // Unknown opcodes throw here just as they do in decodeOpcode.
            throw new RuntimeException("Missing .npc config code:" + opcode);
        }
    }

    /**
     * Replaces a null models array with an empty one. With an empty array buildModelData checks no
     * ids and builds a ModelData from zero parts instead of returning null.
     */
    public void ensureModels() {
        if (models == null) {
            models = new int[0];
        }
    }

    /**
     * Decodes one opcode of the base-archive format. Model, chathead and transform ids are kept as
     * read with no offsets, opcode 102 depends on legacyParams, and this decoder also reads stats,
     * run and crawl animations, and height.
     */
    void decodeOpcodeLegacy(Buffer buffer, int opcode) {
        if (opcode == 1) {
            int j = buffer.readUnsignedByte();

            models = new int[j];

            for (int k = 0; k < j; k++) {
                // Plain unsigned shorts with no 100000 offset and no -1 mapping, unlike the
                // extended decoder.
                models[k] = buffer.readUnsignedShort();
            }
        } else if (opcode == 2) {
            name = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 12) {
            size = buffer.readUnsignedByte();
        } else if (opcode == 13) {
            standingAnimation = buffer.readUnsignedShort();
        } else if (opcode == 14) {
            walkForwardAnimation = buffer.readUnsignedShort();
        } else if (opcode == 15) {
            idleRotateLeftAnimation = buffer.readUnsignedShort();
        } else if (opcode == 16) {
            idleRotateRightAnimation = buffer.readUnsignedShort();
        } else if (opcode == 17) {
            walkForwardAnimation = buffer.readUnsignedShort();
            walkBackAnimation = buffer.readUnsignedShort();
            walkRightAnimation = buffer.readUnsignedShort();
            walkLeftAnimation = buffer.readUnsignedShort();
        } else if (opcode == 18) {
            category = buffer.readUnsignedShort();
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = buffer.readStringCp1252NullTerminated();

            if (actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int j = buffer.readUnsignedByte();

            recolorToFind = new short[j];
            recolorToReplace = new short[j];

            for (int k = 0; k < j; k++) {
                recolorToFind[k] = (short) buffer.readUnsignedShort();
                recolorToReplace[k] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 41) {
            int j = buffer.readUnsignedByte();

            retextureToFind = new short[j];
            retextureToReplace = new short[j];

            for (int k = 0; k < j; k++) {
                retextureToFind[k] = (short) buffer.readUnsignedShort();
                retextureToReplace[k] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 60) {
            int j = buffer.readUnsignedByte();

            chatheadModels = new int[j];

            for (int k = 0; k < j; k++) {
                chatheadModels[k] = buffer.readUnsignedShort();
            }
        } else if (opcode == 74) {
            stats[0] = buffer.readUnsignedShort();
        } else if (opcode == 75) {
            stats[1] = buffer.readUnsignedShort();
        } else if (opcode == 76) {
            stats[2] = buffer.readUnsignedShort();
        } else if (opcode == 77) {
            stats[3] = buffer.readUnsignedShort();
        } else if (opcode == 78) {
            stats[4] = buffer.readUnsignedShort();
        } else if (opcode == 79) {
            stats[5] = buffer.readUnsignedShort();
        } else if (opcode == 93) {
            isMinimapVisible = false;
        } else if (opcode == 95) {
            combatLevel = buffer.readUnsignedShort();
        } else if (opcode == 97) {
            widthScale = buffer.readUnsignedShort();
        } else if (opcode == 98) {
            heightScale = buffer.readUnsignedShort();
        } else if (opcode == 99) {
            hasRenderPriority = true;
        } else if (opcode == 100) {
            ambient = buffer.readByte();
        } else if (opcode == 101) {
            contrast = buffer.readByte();
        } else if (opcode == 102) {
            // With legacyParams set, the payload is one short, as in the extended decoder;
            // otherwise it is a bitmask followed by one archive/sprite pair for each set bit.
            if (legacyParams) {
                headIconArchiveIds = new int[1];
                headIconSpriteIndex = new short[1];
                headIconArchiveIds[0] = defaultHeadIconArchiveId;
                headIconSpriteIndex[0] = (short) buffer.readUnsignedShort();
            } else {
                // bitmask of which head icon slots are present
                int j = buffer.readUnsignedByte();

                // The length is the position of the highest set bit plus one. Mask 5 (binary 101)
                // shifts through 5, 2 and 1 before reaching 0, so the length is 3, slots 0 and 2
                // are read and slot 1 gets -1. Mask 0 gives empty arrays, not null ones.
                int length = 0;

                for (int i = j; i != 0; i >>= 1) {
                    length++;
                }

                headIconArchiveIds = new int[length];
                headIconSpriteIndex = new short[length];

                for (int i = 0; i < length; i++) {
                    if ((j & (1 << i)) == 0) {
                        headIconArchiveIds[i] = -1;
                        headIconSpriteIndex[i] = -1;
                    } else {
                        // Archive ids are nullable smarts and sprite indexes unsigned smarts, read
                        // in slot order, so the payload follows the set bits from lowest to
                        // highest.
                        headIconArchiveIds[i] = buffer.readNullableSmart();
                        headIconSpriteIndex[i] = (short) buffer.readUnsignedSmart();
                    }
                }
            }
        } else if (opcode == 103) {
            rotationSpeed = buffer.readUnsignedShort();
        } else if ((opcode != 106) && (opcode != 118)) {
            if (opcode == 107) {
                isInteractable = false;
            } else if (opcode == 109) {
                smoothWalk = false;
            } else if (opcode == 111) {
                isPet = true;
                // Legacy opcode 111 sets both follower flags at once; 122 and 123 below set them
                // one at a time.
                lowPriorityFollowerOps = true;
            } else if (opcode == 114) {
                // Opcode 114 sets only the run animation; 115 sets it together with the three
                // run-turn animations.
                runAnimation = buffer.readUnsignedShort();
            } else if (opcode == 115) {
                runAnimation = buffer.readUnsignedShort();
                runRotate180Animation = buffer.readUnsignedShort();
                runRotateLeftAnimation = buffer.readUnsignedShort();
                runRotateRightAnimation = buffer.readUnsignedShort();
            } else if (opcode == 116) {
                // Opcodes 116 and 117 mirror 114 and 115 for the crawl animations.
                crawlAnimation = buffer.readUnsignedShort();
            } else if (opcode == 117) {
                crawlAnimation = buffer.readUnsignedShort();
                crawlRotate180Animation = buffer.readUnsignedShort();
                crawlRotateLeftAnimation = buffer.readUnsignedShort();
                crawlRotateRightAnimation = buffer.readUnsignedShort();
            } else if (opcode == 122) {
                isPet = true;
            } else if (opcode == 123) {
                lowPriorityFollowerOps = true;
            } else if (opcode == 124) {
                // The only place where height is decoded.
                height = buffer.readUnsignedShort();
            } else if (opcode == 249) {
                params = Buffer.readParams(buffer, params);
            }
        } else {

            // Same layout as the extended transform branch, but the ids and the default stay as
            // read with no NPC_ID_BASE offset, so loadDefinition reads them from baseArchive when
            // they are below NPC_ID_BASE.
            transformVarbit = buffer.readUnsignedShort();

            if (transformVarbit == 65535) {
                transformVarbit = -1;
            }

            transformVarp = buffer.readUnsignedShort();

            if (transformVarp == 65535) {
                transformVarp = -1;
            }

            int extraTransform = -1;

            if (opcode == 118) {
                extraTransform = buffer.readUnsignedShort();

                if (extraTransform == 65535) {
                    extraTransform = -1;
                }
            }

            int numTransforms = buffer.readUnsignedByte();

            transforms = new int[numTransforms + 2];

            for (int i = 0; i <= numTransforms; i++) {
                transforms[i] = buffer.readUnsignedShort();

                if (transforms[i] == 65535) {
                    transforms[i] = -1;
                }
            }

            transforms[numTransforms + 1] = extraTransform;
        }
    }

    /**
     * Reports whether the NPC currently resolves to a real id: true with no transforms, otherwise
     * the entry picked by the varbit or varp value, with the last slot as fallback when the value
     * is out of range or no variable is set. With transforms {a, -1, b, -1}, value 0 gives true, 1
     * gives false, and 9 uses the last slot and gives false.
     */
    public boolean isVisibleForConfig() {
        if (null == transforms) {
            return true;
        }

        int index = -1;

        if (transformVarbit != -1) {
            // The varbit value comes through ObjectDefinition2.getVarbitValue here, while
            // getConfigTransform extracts the bits itself.
            index = ObjectDefinition2.getVarbitValue(transformVarbit);
        } else if (-1 != transformVarp) {
            // The varp value indexes Client.instance.varps directly; a result below 0 or past the
            // end of transforms is handled by the fallback below.
            index = Client.instance.varps[transformVarp];
        }

        if (index >= 0 && index < transforms.length) {
            return -1 != transforms[index];
        }

        return transforms[transforms.length - 1] != -1;
    }

    /**
     * Resolves transforms against the current variable values and loads the chosen definition. It
     * returns null when no variable is set, the value is out of range, the slot holds -1, or any
     * exception occurs; exceptions are printed, not rethrown.
     */
    public NpcDefinition getConfigTransform() {
        try {
            int index = -1;

            if (getTransformVarbit() != -1) {
                VarbitDefinition varbit = VarbitDefinition.lookup(getTransformVarbit());
                final int varp = varbit.baseVar;
                final int low = varbit.startBit;
                final int high = varbit.endBit;
                final int mask = Client.varbitMasks[high - low];

                // Shift binds tighter than &, so the varp is shifted right by startBit and then
                // masked. With startBit 4 and endBit 6, the low four bits are dropped and
                // varbitMasks[2] selects the field.
                index = Client.instance.varps[varp] >> low & mask;
            } else if (transformVarp != -1) {
                index = Client.instance.varps[transformVarp];
            }

            // getTransforms() is read up to three times and needs a non-null array; a null array
            // with a variable set throws and ends in the catch below.
            if ((index >= 0) && (index < getTransforms().length) && (getTransforms()[index] != -1)) {
                // The loaded definition can have transforms of its own, and getModel and
                // getModelData resolve those in turn.
                return loadDefinition(getTransforms()[index]);
            }
        } catch (Exception e) {
            // Any failure, such as a varp index past the end of Client.instance.varps or a null
            // varbit, is printed with this NPC's id and turned into a null result.
            System.err.println("There was an error getting configs for NPC " + id);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Computes the same index as getConfigTransform and returns the same definition; only the
     * error message differs.
     */
    public NpcDefinition getTransformTarget() {
        try {
            int i = -1;

            if (getTransformVarbit() != -1) {
                VarbitDefinition varbit = VarbitDefinition.lookup(getTransformVarbit());
                int varp = varbit.baseVar;
                int low = varbit.startBit;
                int high = varbit.endBit;
                int mask = Client.varbitMasks[high - low];

                i = Client.instance.varps[varp] >> low & mask;
            } else if (transformVarp != -1) {
                i = Client.instance.varps[transformVarp];
            }

            if ((i >= 0) && (i < getTransforms().length) && (getTransforms()[i] != -1)) {
                return loadDefinition(getTransforms()[i]);
            }
        } catch (Exception e) {
            System.err.println("There was an error getting transforms for NPC " + id);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds from chatheadModels rather than the models list that getModel uses, and a
     * transforming NPC delegates to the resolved definition. Whether sourceType 1 is set depends
     * on this definition's id, not the resolved one's.
     */
    public ModelData getModelData(ModelOverride animation) {
        if (transforms != null) {
            NpcDefinition def = getConfigTransform();

            if (def == null) {
                return null;
            }

            ModelData modelData = def.getModelData(animation);
            if (id >= IdRemapper.NPC_ID_BASE && modelData != null) {
                modelData.setSourceType(1);
            }
            return modelData;
        }

        ModelData modelData = buildModelData(chatheadModels, animation);
        if (id >= IdRemapper.NPC_ID_BASE && modelData != null) {
            modelData.setSourceType(1);
        }
        return modelData;
    }

    /**
     * Loads and joins model ids into one ModelData, applies this definition's recolours and
     * retextures, and marks extended ids as custom with fixed face priorities. It returns null
     * when the list is null or any id is not ready yet; nothing is cached here.
     */
    ModelData buildModelData(int[] modelIds, ModelOverride sequence) {
        int[] models = modelIds;

        // An animation's modelOverrides replace the id list entirely, also for the chathead call
        // made by getModelData.
        if (sequence != null && sequence.modelOverrides != null) {
            models = sequence.modelOverrides;
        }

        if (models == null) {
            return null;
        }

        boolean missing = false;

        for (int modelId : models) {
            // Entries of -1 skip the readiness check. One unready id makes the whole call return
            // null, and getModel then returns null without caching, so a later call can retry.
            if ((modelId != -1) && !ConfigArchives.isModelReady(modelId, 0)) {
                missing = true;
            }
        }

        if (missing) {
            return null;
        }

        ModelData modelData;

        ModelData[] data = new ModelData[models.length];

        for (int i = 0; i < models.length; i++) {
            // load is called for every entry, -1 included.
            data[i] = ModelData.load(models[i]);
        }

        // A single part is used directly; only when it loaded as null does it go through the array
        // constructor like the multi-part case.
        if (data.length == 1) {
            modelData = data[0];

            if (modelData == null) {
                modelData = new ModelData(data, data.length);
            }
        } else {
            modelData = new ModelData(data, data.length);
        }

        // The loop length comes from recolorToFind and the same index reads recolorToReplace, so
        // the replace array must be at least as long.
        if (getRecolorToFind() != null) {
            for (int i = 0; i < getRecolorToFind().length; i++) {
                modelData.recolor(getRecolorToFind()[i], getRecolorToReplace()[i]);
            }
        }

        // Here the length comes from retextureToReplace, so retextureToFind must be at least as
        // long.
        if (getRetextureToReplace() != null) {
            for (int i = 0; i < getRetextureToReplace().length; i++) {
                modelData.retexture(getRetextureToFind()[i], getRetextureToReplace()[i]);
            }
        }

        // Extended ids get a priority array sized to faceCount if none exists, every face set to
        // 10, and custom = true, which getModel repeats on the resulting Model.
        if (id >= IdRemapper.NPC_ID_BASE) {
            if (modelData.facePriorities == null) {
                modelData.facePriorities = new byte[modelData.faceCount];
            }
            Arrays.fill(modelData.facePriorities, (byte) 10);
            modelData.custom = true;
        }
        // Shadow ids get applyShadowEffect(8) on the ModelData before getModel lights and caches
        // it, so the effect is part of the cached model.
        switch (id) {
            case 40000, 40001, 40002, 40003, 40004 -> {
                modelData.applyShadowEffect(8);
                // The shadow variants get a fixed shadow effect here and their own lighting in
                // getModel, with ambient plus 250 instead of the usual plus 64.
            }
        }

        return modelData;
    }

    public int[] getHeadIconIds() {
        return headIconArchiveIds;
    }

    /**
     * Returns -1 when the array is null or the index is at or past its end.
     */
    public int getHeadIconArchiveId(int index) {
        return headIconArchiveIds != null && index < headIconArchiveIds.length ? headIconArchiveIds[index] : -1;
    }

    /**
     * Same bounds rule as getHeadIconArchiveId, applied to the sprite array.
     */
    public short getHeadIconSprite(int index) {
        return headIconSpriteIndex != null && index < headIconSpriteIndex.length ? headIconSpriteIndex[index] : -1;
    }

    /**
     * True after opcode 102 in any of the decoders, or after setters fill both arrays; a legacy
     * mask of 0 still counts, because it leaves empty arrays rather than null.
     */
    public boolean hasHeadIconArchive() {
        return headIconArchiveIds != null && headIconSpriteIndex != null;
    }

    public short[] getHeadIconSpriteArray() {
        return headIconSpriteIndex;
    }



    /**
     * Returns the lit, animated and scaled model for this NPC, or null when a transform resolves
     * to nothing or a model id is not ready. The lit base model is cached per id and animation
     * override, while animation, scale and the custom flag are applied on each call.
     */
    public final Model getModel(Animator animator, int primarySequenceId, Animator secondaryAnimator,
                                int secondarySequenceId, ModelOverride animation) {
        // The transform is resolved before the cache lookup, so the cache entry belongs to the
        // resolved definition's id.
        if (this.transforms != null) {
            NpcDefinition config = this.getConfigTransform();

            if (config == null) {
                return null;
            }

            return config.getModel(animator, primarySequenceId, secondaryAnimator, secondarySequenceId, animation);
        }

        long key = id;
        if (animation != null) {
            // The key is the id combined with the animation id shifted left by 32, above every id.
            key |= ((long) animation.id << 32);
        }

        // For id 5 and animation id 3 the key is 3 * 4294967296 + 5 = 12884901893, so each
        // animation override gets its own cached base model.
        Model cachedModel = (Model) cache.get(key);

        if (cachedModel == null) {
            // buildModelData receives the animation so that its modelOverrides, when present,
            // replace this.models.
            ModelData models = buildModelData(this.models, animation);

            if (models == null) {
                return null;
            }

            // With ambient 0 and contrast 0 this is light(64, 850, -30, -50, -30) for ordinary
            // ids, and the first argument is 250 for ids 40000 to 40004.
            cachedModel = models.light(ambient + (id >= 40000 && id <= 40004 ? 250 : 64), (contrast * 5) + 850, -30, -50, -30);
            // Only successful builds reach the cache; null results return earlier and are rebuilt
            // on the next call.
            cache.put(cachedModel, key);
        }

        Model model;
        // Two animators go through applyTransition, a single animator animates alone, and with no
        // animator the cached model passes through copy(true).
        if (animator != null && secondaryAnimator != null) {
            model = animator.applyTransition(cachedModel, primarySequenceId, secondaryAnimator, secondarySequenceId);
        } else if (animator != null) {
            model = animator.animate(cachedModel, primarySequenceId);
        } else if (secondaryAnimator != null) {
            model = secondaryAnimator.animate(cachedModel, secondarySequenceId);
        } else {
            model = cachedModel.copy(true);
        }

        // Scaling runs on the per-call model, not the cached one, with widthScale as the first and
        // third argument and heightScale as the second.
        if ((widthScale != 128) || (heightScale != 128)) {
            model.scale(widthScale, heightScale, widthScale);
        }

        // Repeats on the returned Model the custom marking that buildModelData put on the
        // ModelData.
        if (id >= IdRemapper.NPC_ID_BASE) {
            model.custom = true;
        }

        return model;
    }

    public int[] getModels() {
        return models;
    }

    /**
     * Ignores its argument; no index is stored.
     */
    @Override
    public void setIndex(int index) {

    }

    /**
     * Reports isPet, the same flag that isPet() returns.
     */
    @Override
    public boolean isFollower() {
        return isPet;
    }

    public boolean isInteractible() {
        return isInteractable;
    }

    /**
     * True only when setDefinition gave this definition a source; within this class only the
     * override cases in loadDefinition call it.
     */
    public boolean isVisible() {
        return null != this.definition;
    }

    /**
     * Returns a new empty array whatever transforms and the transform variables hold.
     */
    @Override
    public int[] getConfigs() {
        return new int[0];
    }

    /**
     * Delegates to getConfigTransform, so it returns null when no transform applies or resolution
     * throws.
     */
    @Override
    public RSNPCComposition transform() {
        return getConfigTransform();
    }

    public HeadIcon getOverheadIcon() {
        short[] array = this.getHeadIconSpriteIndex();

        // The first sprite index is used directly as an index into HeadIcon, so -1 or an index
        // too large for that enum throws.
        if (this.getHeadIconArchiveIds() != null && array != null) {
            return HeadIcon.values()[array[0]];
        } else {
            return null;
        }
    }

    /**
     * Exposes the decoded ParamTable, which is null when no opcode 249 was decoded and
     * copyFromDefinition copied none in.
     */
    @Override
    public RSIterableNodeHashTable getParams() {
        return params;
    }

    /**
     * Ignores the table; params changes only through opcode 249 or copyFromDefinition.
     */
    public void setParams(IterableHashTable iterableHashTable) {

    }

    /**
     * Ignores the table, like the other overload.
     */
    public void setParams(RSIterableNodeHashTable rsIterableNodeHashTable) {

    }

    /**
     * Returns null when there is no table, otherwise whatever node the table holds for paramId.
     */
    private RSNode getParamNode(int paramId) {
        return this.getParams() == null ? null : this.getParams().get(paramId);
    }

    /**
     * A stored node is read as an RSIntegerNode. Without one, the value is the default from the
     * param's composition, and asking for an int from a string param throws
     * IllegalArgumentException.
     */
    public int getIntValue(int paramId) {
        RSNode node = this.getParamNode(paramId);
        if (node != null)
            return ((RSIntegerNode) node).getValue();

        RSParamComposition composition = Client.instance.getRSParamComposition(paramId);
        if (composition.isString())
            throw new IllegalArgumentException("trying to get int from string param");
        return composition.getDefaultInt();

    }

    /**
     * Does nothing; no value is written.
     */
    public void setValue(int paramId, int intValue) {

    }

    /**
     * Mirror of getIntValue for strings: a stored node is read as an RSObjectNode and cast to
     * String, otherwise the composition's string default is returned, and asking for a string from
     * an int param throws.
     */
    public String getStringValue(int paramId) {
        RSNode node = this.getParamNode(paramId);

        if (node != null) {
            return (String) ((RSObjectNode) node).getValue();
        } else {
            RSParamComposition composition = Client.instance.getRSParamComposition(paramId);
            if (!composition.isString()) {
                throw new IllegalArgumentException("trying to get string from int param");
            } else {
                return composition.getDefaultStr();
            }
        }
    }

    /**
     * Does nothing; no value is written.
     */
    public void setValue(int paramId, String stringValue) {

    }

    /**
     * Resolves through ParamResolver.getInt on the raw ParamTable with def as the fallback, rather
     * than through the RSNode path of getIntValue.
     */
    public int getIntParam(int paramId, int def) {
        return ParamResolver.getInt(params, paramId, def);
    }

    /**
     * Returns def when there is no table or no entry for id; an entry is read as a ParamValueNode
     * and its value cast to String.
     */
    public String getStringParam(int id, String def) {
        if (params == null) {
            return def;
        }
        ParamValueNode node = (ParamValueNode) this.params.get(id);
        return node == null ? def : (String) node.value;
    }

    /**
     * Same test as hasHeadIconArchive.
     */
    public boolean hasHeadIconData() {
        return headIconArchiveIds != null && headIconSpriteIndex != null;
    }

    /**
     * Both branches yield the field itself, so callers receive the stored array, or null.
     */
    public short[] getHeadIconSpriteCopy() {
        return null == headIconSpriteIndex ? null : headIconSpriteIndex;
    }

    /**
     * Overwrites fields of definition with those of the NPC npcId and returns that NPC. The
     * actions and models arrays are copied, while stats, params, the recolor arrays,
     * chatheadModels and headIconSpriteIndex are shared by reference. The source must have
     * non-null models, or this throws.
     */
    public static NpcDefinition copyFromDefinition(NpcDefinition definition, int npcId) {
        // The source comes from loadDefinition, so it is decoded, overridden and cached before its
        // fields are read.
        var def = loadDefinition(npcId);
        // Fields left as they were in the target include the retextures, headIconArchiveIds,
        // transforms, baseId, the run and run-turn animations other than runRotate180, and the
        // crawl animations other than crawlRotate180.
        definition.size = def.size;
        definition.rotationSpeed = def.rotationSpeed;
        definition.standingAnimation = def.standingAnimation;
        definition.walkForwardAnimation = def.walkForwardAnimation;
        definition.runRotate180Animation = def.runRotate180Animation;
        definition.crawlRotate180Animation = def.crawlRotate180Animation;
        definition.walkLeftAnimation = def.walkLeftAnimation;
        definition.walkRightAnimation = def.walkRightAnimation;
        definition.walkBackAnimation = def.walkBackAnimation;
        definition.idleRotateLeftAnimation = def.idleRotateLeftAnimation;
        definition.idleRotateRightAnimation = def.idleRotateRightAnimation;
        definition.transformVarp = def.transformVarp;
        definition.transformVarbit = def.transformVarbit;
        definition.combatLevel = def.combatLevel;
        definition.name = def.name;
        definition.category = def.category;
        definition.headIconSpriteIndex = def.headIconSpriteIndex;
        definition.isInteractable = def.isInteractable;
        definition.ambient = def.ambient;
        definition.heightScale = def.heightScale;
        definition.widthScale = def.widthScale;
        definition.isMinimapVisible = def.isMinimapVisible;
        definition.contrast = def.contrast;
        definition.recolorToFind = def.recolorToFind;
        definition.recolorToReplace = def.recolorToReplace;
        definition.chatheadModels = def.chatheadModels;
        definition.stats = def.stats;
        definition.smoothWalk = def.smoothWalk;
        definition.isPet = def.isPet;
        definition.lowPriorityFollowerOps = def.lowPriorityFollowerOps;
        definition.height = def.height;
        definition.params = def.params;
        // A fresh array of the source's length, filled by arraycopy, so changing one definition's
        // slots does not reach the other until a caller reassigns actions.
        definition.actions = new String[def.actions.length];
        System.arraycopy(def.actions, 0, definition.actions, 0, definition.actions.length);
        definition.models = new int[def.models.length];
        System.arraycopy(def.models, 0, definition.models, 0, definition.models.length);
        definition.hasRenderPriority = def.hasRenderPriority;
        // Returns the source, which the override cases keep as other and pass to setDefinition.
        return def;
    }

    @Override
    public String toString() {
        // Builds the text from the getters; definition is printed through its own toString, so a
        // chain of source definitions prints nested.
        return "NpcDefinition(height=" + this.getHeight() + ", stats=" + Arrays.toString(this.getStats()) + ", definition=" + this.getDefinition() + ", basId=" + this.getBaseId() + ", id=" + this.getId() + ", name=" + this.getName() + ", size=" + this.getSize() + ", modelId=" + Arrays.toString(this.getModelIds()) + ", chatheadModels=" + Arrays.toString(this.getChatheadModels()) + ", standingAnimation=" + this.getStandingAnimation() + ", idleRotateLeftAnimation=" + this.getIdleRotateLeftAnimation() + ", idleRotateRightAnimation=" + this.getIdleRotateRightAnimation() + ", walkForwardAnimation=" + this.getWalkForwardAnimation() + ", walkBackAnimation=" + this.getWalkBackAnimation() + ", walkRightAnimation=" + this.getWalkRightAnimation() + ", walkLeftAnimation=" + this.getWalkLeftAnimation() + ", headIconPrayer=" + this.getHeadIconPrayer() + ", interfaceType=" + this.getInterfaceType() + ", smoothWalk=" + this.isSmoothWalk() + ", runAnimation=" + this.getRunAnimation() + ", runRotate180Animation=" + this.getRunRotate180Animation() + ", runRotateLeftAnimation=" + this.getRunRotateLeftAnimation() + ", rev210HeadIcons=" + this.isRev210HeadIcons() + ", runRotateRightAnimation=" + this.getRunRotateRightAnimation() + ", crawlAnimation=" + this.getCrawlAnimation() + ", crawlRotate180Animation=" + this.getCrawlRotate180Animation() + ", crawlRotateLeftAnimation=" + this.getCrawlRotateLeftAnimation() + ", crawlRotateRightAnimation=" + this.getCrawlRotateRightAnimation() + ", recolorToFind=" + Arrays.toString(this.getRecolorToFind()) + ", recolorToReplace=" + Arrays.toString(this.getRecolorToReplace()) + ", retextureToFind=" + Arrays.toString(this.getRetextureToFind()) + ", largeHpBar=" + this.isLargeHpBar() + ", retextureToReplace=" + Arrays.toString(this.getRetextureToReplace()) + ", actions=" + Arrays.deepToString(this.getActions()) + ", isMinimapVisible=" + this.isMinimapVisible() + ", combatLevel=" + this.getCombatLevel() + ", widthScale=" + this.getWidthScale() + ", heightScale=" + this.getHeightScale() + ", hasRenderPriority=" + this.hasRenderPriority() + ", ambient=" + this.getAmbient() + ", contrast=" + this.getContrast() + ", headIconArchiveIds=" + Arrays.toString(this.getHeadIconArchiveIds()) + ", headIconSpriteIndex=" + Arrays.toString(this.getHeadIconSpriteIndex()) + ", rotationSpeed=" + this.getRotationSpeed() + ", transforms=" + Arrays.toString(this.getTransforms()) + ", lowPriorityFollowerOps=" + this.isLowPriorityFollowerOps() + ", transformVarbit=" + this.getTransformVarbit() + ", transformVarp=" + this.getTransformVarp() + ", isInteractable=" + this.isInteractable() + ", rotationFlag=" + this.isRotationFlag() + ", isPet=" + this.isPet() + ", params=" + this.getParams() + ", category=" + this.getCategory() + ")";
    }

    public int getHeight() {
        return this.height;
    }

    public int[] getStats() {
        return this.stats;
    }

    public NpcDefinition getDefinition() {
        return this.definition;
    }

    public int getBaseId() {
        return this.baseId;
    }

    public int getIdleRotateLeftAnimation() {
        return this.idleRotateLeftAnimation;
    }

    public int getIdleRotateRightAnimation() {
        return this.idleRotateRightAnimation;
    }

    public int getHeadIconPrayer() {
        return this.headIconPrayer;
    }

    public int getRunAnimation() {
        return this.runAnimation;
    }

    public int getRunRotate180Animation() {
        return this.runRotate180Animation;
    }

    public int getRunRotateLeftAnimation() {
        return this.runRotateLeftAnimation;
    }

    public int getRunRotateRightAnimation() {
        return this.runRotateRightAnimation;
    }

    public int getCrawlAnimation() {
        return this.crawlAnimation;
    }

    public int getCrawlRotate180Animation() {
        return this.crawlRotate180Animation;
    }

    public int getCrawlRotateLeftAnimation() {
        return this.crawlRotateLeftAnimation;
    }

    public int getCrawlRotateRightAnimation() {
        return this.crawlRotateRightAnimation;
    }

    public boolean isLargeHpBar() {
        return this.largeHpBar;
    }

    public int getWidthScale() {
        return this.widthScale;
    }

    public int getHeightScale() {
        return this.heightScale;
    }

    public boolean isLowPriorityFollowerOps() {
        return this.lowPriorityFollowerOps;
    }

    public int getTransformVarp() {
        return this.transformVarp;
    }

    public boolean isInteractable() {
        return this.isInteractable;
    }

    public boolean isRotationFlag() {
        return this.rotationFlag;
    }

    public int getCategory() {
        return this.category;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStats(int[] stats) {
        this.stats = stats;
    }

    public void setDefinition(NpcDefinition definition) {
        this.definition = definition;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setModels(int[] models) {
        this.models = models;
    }

    public void setChatheadModels(int[] chatheadModels) {
        this.chatheadModels = chatheadModels;
    }

    public void setStandingAnimation(int standingAnimation) {
        this.standingAnimation = standingAnimation;
    }

    public void setIdleRotateLeftAnimation(int idleRotateLeftAnimation) {
        this.idleRotateLeftAnimation = idleRotateLeftAnimation;
    }

    public void setIdleRotateRightAnimation(int idleRotateRightAnimation) {
        this.idleRotateRightAnimation = idleRotateRightAnimation;
    }

    public void setWalkForwardAnimation(int walkForwardAnimation) {
        this.walkForwardAnimation = walkForwardAnimation;
    }

    public void setWalkBackAnimation(int walkBackAnimation) {
        this.walkBackAnimation = walkBackAnimation;
    }

    public void setWalkRightAnimation(int walkRightAnimation) {
        this.walkRightAnimation = walkRightAnimation;
    }

    public void setWalkLeftAnimation(int walkLeftAnimation) {
        this.walkLeftAnimation = walkLeftAnimation;
    }

    public void setHeadIconPrayer(int headIconPrayer) {
        this.headIconPrayer = headIconPrayer;
    }

    public void setInterfaceType(long interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setSmoothWalk(boolean smoothWalk) {
        this.smoothWalk = smoothWalk;
    }

    public void setRunAnimation(int runAnimation) {
        this.runAnimation = runAnimation;
    }

    public void setRunRotate180Animation(int runRotate180Animation) {
        this.runRotate180Animation = runRotate180Animation;
    }

    public void setRunRotateLeftAnimation(int runRotateLeftAnimation) {
        this.runRotateLeftAnimation = runRotateLeftAnimation;
    }

    public void setRev210HeadIcons(boolean rev210HeadIcons) {
        this.rev210HeadIcons = rev210HeadIcons;
    }

    public void setRunRotateRightAnimation(int runRotateRightAnimation) {
        this.runRotateRightAnimation = runRotateRightAnimation;
    }

    public void setCrawlAnimation(int crawlAnimation) {
        this.crawlAnimation = crawlAnimation;
    }

    public void setCrawlRotate180Animation(int crawlRotate180Animation) {
        this.crawlRotate180Animation = crawlRotate180Animation;
    }

    public void setCrawlRotateLeftAnimation(int crawlRotateLeftAnimation) {
        this.crawlRotateLeftAnimation = crawlRotateLeftAnimation;
    }

    public void setCrawlRotateRightAnimation(int crawlRotateRightAnimation) {
        this.crawlRotateRightAnimation = crawlRotateRightAnimation;
    }

    public void setRecolorToFind(short[] recolorToFind) {
        this.recolorToFind = recolorToFind;
    }

    public void setRecolorToReplace(short[] recolorToReplace) {
        this.recolorToReplace = recolorToReplace;
    }

    public void setRetextureToFind(short[] retextureToFind) {
        this.retextureToFind = retextureToFind;
    }

    public void setLargeHpBar(boolean largeHpBar) {
        this.largeHpBar = largeHpBar;
    }

    public void setRetextureToReplace(short[] retextureToReplace) {
        this.retextureToReplace = retextureToReplace;
    }

    public void setActions(String[] actions) {
        this.actions = actions;
    }

    public void setMinimapVisible(boolean minimapVisible) {
        this.isMinimapVisible = minimapVisible;
    }

    public void setCombatLevel(int combatLevel) {
        this.combatLevel = combatLevel;
    }

    public void setWidthScale(int widthScale) {
        this.widthScale = widthScale;
    }

    public void setHeightScale(int heightScale) {
        this.heightScale = heightScale;
    }

    public void setRenderPriority(boolean hasRenderPriority) {
        this.hasRenderPriority = hasRenderPriority;
    }

    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setHeadIconArchiveIds(int[] headIconArchiveIds) {
        this.headIconArchiveIds = headIconArchiveIds;
    }

    public void setHeadIconSpriteIndex(short[] headIconSpriteIndex) {
        this.headIconSpriteIndex = headIconSpriteIndex;
    }

    public void setRotationSpeed(int rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    public void setTransforms(int[] transforms) {
        this.transforms = transforms;
    }

    public void setLowPriorityFollowerOps(boolean lowPriorityFollowerOps) {
        this.lowPriorityFollowerOps = lowPriorityFollowerOps;
    }

    public void setTransformVarbit(int transformVarbit) {
        this.transformVarbit = transformVarbit;
    }

    public void setTransformVarp(int transformVarp) {
        this.transformVarp = transformVarp;
    }

    public void setInteractable(boolean isInteractable) {
        this.isInteractable = isInteractable;
    }

    public void setRotationFlag(boolean rotationFlag) {
        this.rotationFlag = rotationFlag;
    }

    public void setPet(boolean isPet) {
        this.isPet = isPet;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Field-by-field equality: arrays by content, actions with deepEquals, and definition and
     * params through their own equals. No state inherited from Node is compared, since
     * super.equals is not called.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NpcDefinition)) {
            return false;
        } else {
            NpcDefinition other = (NpcDefinition)o;
            // canEqual lets a subclass that overrides it refuse equality, which keeps the check
            // symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getHeight() != other.getHeight()) {
                return false;
            } else if (this.getBaseId() != other.getBaseId()) {
                return false;
            } else if (this.getId() != other.getId()) {
                return false;
            } else if (this.getSize() != other.getSize()) {
                return false;
            } else if (this.getStandingAnimation() != other.getStandingAnimation()) {
                return false;
            } else if (this.getIdleRotateLeftAnimation() != other.getIdleRotateLeftAnimation()) {
                return false;
            } else if (this.getIdleRotateRightAnimation() != other.getIdleRotateRightAnimation()) {
                return false;
            } else if (this.getWalkForwardAnimation() != other.getWalkForwardAnimation()) {
                return false;
            } else if (this.getWalkBackAnimation() != other.getWalkBackAnimation()) {
                return false;
            } else if (this.getWalkRightAnimation() != other.getWalkRightAnimation()) {
                return false;
            } else if (this.getWalkLeftAnimation() != other.getWalkLeftAnimation()) {
                return false;
            } else if (this.getHeadIconPrayer() != other.getHeadIconPrayer()) {
                return false;
            } else if (this.getInterfaceType() != other.getInterfaceType()) {
                return false;
            } else if (this.isSmoothWalk() != other.isSmoothWalk()) {
                return false;
            } else if (this.getRunAnimation() != other.getRunAnimation()) {
                return false;
            } else if (this.getRunRotate180Animation() != other.getRunRotate180Animation()) {
                return false;
            } else if (this.getRunRotateLeftAnimation() != other.getRunRotateLeftAnimation()) {
                return false;
            } else if (this.isRev210HeadIcons() != other.isRev210HeadIcons()) {
                return false;
            } else if (this.getRunRotateRightAnimation() != other.getRunRotateRightAnimation()) {
                return false;
            } else if (this.getCrawlAnimation() != other.getCrawlAnimation()) {
                return false;
            } else if (this.getCrawlRotate180Animation() != other.getCrawlRotate180Animation()) {
                return false;
            } else if (this.getCrawlRotateLeftAnimation() != other.getCrawlRotateLeftAnimation()) {
                return false;
            } else if (this.getCrawlRotateRightAnimation() != other.getCrawlRotateRightAnimation()) {
                return false;
            } else if (this.isLargeHpBar() != other.isLargeHpBar()) {
                return false;
            } else if (this.isMinimapVisible() != other.isMinimapVisible()) {
                return false;
            } else if (this.getCombatLevel() != other.getCombatLevel()) {
                return false;
            } else if (this.getWidthScale() != other.getWidthScale()) {
                return false;
            } else if (this.getHeightScale() != other.getHeightScale()) {
                return false;
            } else if (this.hasRenderPriority() != other.hasRenderPriority()) {
                return false;
            } else if (this.getAmbient() != other.getAmbient()) {
                return false;
            } else if (this.getContrast() != other.getContrast()) {
                return false;
            } else if (this.getRotationSpeed() != other.getRotationSpeed()) {
                return false;
            } else if (this.isLowPriorityFollowerOps() != other.isLowPriorityFollowerOps()) {
                return false;
            } else if (this.getTransformVarbit() != other.getTransformVarbit()) {
                return false;
            } else if (this.getTransformVarp() != other.getTransformVarp()) {
                return false;
            } else if (this.isInteractable() != other.isInteractable()) {
                return false;
            } else if (this.isRotationFlag() != other.isRotationFlag()) {
                return false;
            } else if (this.isPet() != other.isPet()) {
                return false;
            } else if (this.getCategory() != other.getCategory()) {
                return false;
            } else if (!Arrays.equals(this.getStats(), other.getStats())) {
                return false;
            } else {
                Object this$definition = this.getDefinition();
                Object other$definition = other.getDefinition();
                if (this$definition == null) {
                    if (other$definition != null) {
                        return false;
                    }
                } else if (!this$definition.equals(other$definition)) {
                    return false;
                }

                Object this$name = this.getName();
                Object other$name = other.getName();
                if (this$name == null) {
                    if (other$name != null) {
                        return false;
                    }
                } else if (!this$name.equals(other$name)) {
                    return false;
                }

                if (!Arrays.equals(this.getModelIds(), other.getModelIds())) {
                    return false;
                } else if (!Arrays.equals(this.getChatheadModels(), other.getChatheadModels())) {
                    return false;
                } else if (!Arrays.equals(this.getRecolorToFind(), other.getRecolorToFind())) {
                    return false;
                } else if (!Arrays.equals(this.getRecolorToReplace(), other.getRecolorToReplace())) {
                    return false;
                } else if (!Arrays.equals(this.getRetextureToFind(), other.getRetextureToFind())) {
                    return false;
                } else if (!Arrays.equals(this.getRetextureToReplace(), other.getRetextureToReplace())) {
                    return false;
                } else if (!Arrays.deepEquals(this.getActions(), other.getActions())) {
                    return false;
                } else if (!Arrays.equals(this.getHeadIconArchiveIds(), other.getHeadIconArchiveIds())) {
                    return false;
                } else if (!Arrays.equals(this.getHeadIconSpriteIndex(), other.getHeadIconSpriteIndex())) {
                    return false;
                } else if (!Arrays.equals(this.getTransforms(), other.getTransforms())) {
                    return false;
                } else {
                    Object this$params = this.getParams();
                    Object other$params = other.getParams();
                    if (this$params == null) {
                        if (other$params != null) {
                            return false;
                        }
                    } else if (!this$params.equals(other$params)) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof NpcDefinition;
    }

    /**
     * Combines the same fields that equals compares, each step computing result * 59 + part.
     * Booleans add 79 or 97, null references add 43, and arrays add their Arrays hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + this.getHeight();
        result = result * 59 + this.getBaseId();
        result = result * 59 + this.getId();
        result = result * 59 + this.getSize();
        result = result * 59 + this.getStandingAnimation();
        result = result * 59 + this.getIdleRotateLeftAnimation();
        result = result * 59 + this.getIdleRotateRightAnimation();
        result = result * 59 + this.getWalkForwardAnimation();
        result = result * 59 + this.getWalkBackAnimation();
        result = result * 59 + this.getWalkRightAnimation();
        result = result * 59 + this.getWalkLeftAnimation();
        result = result * 59 + this.getHeadIconPrayer();
        long $interfaceType = this.getInterfaceType();
        // Folds the long into an int: 4294967301 (high word 1, low word 5) gives 1 ^ 5 = 4.
        result = result * 59 + (int)($interfaceType >>> 32 ^ $interfaceType);
        result = result * 59 + (this.isSmoothWalk() ? 79 : 97);
        result = result * 59 + this.getRunAnimation();
        result = result * 59 + this.getRunRotate180Animation();
        result = result * 59 + this.getRunRotateLeftAnimation();
        result = result * 59 + (this.isRev210HeadIcons() ? 79 : 97);
        result = result * 59 + this.getRunRotateRightAnimation();
        result = result * 59 + this.getCrawlAnimation();
        result = result * 59 + this.getCrawlRotate180Animation();
        result = result * 59 + this.getCrawlRotateLeftAnimation();
        result = result * 59 + this.getCrawlRotateRightAnimation();
        result = result * 59 + (this.isLargeHpBar() ? 79 : 97);
        result = result * 59 + (this.isMinimapVisible() ? 79 : 97);
        result = result * 59 + this.getCombatLevel();
        result = result * 59 + this.getWidthScale();
        result = result * 59 + this.getHeightScale();
        result = result * 59 + (this.hasRenderPriority() ? 79 : 97);
        result = result * 59 + this.getAmbient();
        result = result * 59 + this.getContrast();
        result = result * 59 + this.getRotationSpeed();
        result = result * 59 + (this.isLowPriorityFollowerOps() ? 79 : 97);
        result = result * 59 + this.getTransformVarbit();
        result = result * 59 + this.getTransformVarp();
        result = result * 59 + (this.isInteractable() ? 79 : 97);
        result = result * 59 + (this.isRotationFlag() ? 79 : 97);
        result = result * 59 + (this.isPet() ? 79 : 97);
        result = result * 59 + this.getCategory();
        result = result * 59 + Arrays.hashCode(this.getStats());
        Object $definition = this.getDefinition();
        result = result * 59 + ($definition == null ? 43 : $definition.hashCode());
        Object $name = this.getName();
        result = result * 59 + ($name == null ? 43 : $name.hashCode());
        result = result * 59 + Arrays.hashCode(this.getModelIds());
        result = result * 59 + Arrays.hashCode(this.getChatheadModels());
        result = result * 59 + Arrays.hashCode(this.getRecolorToFind());
        result = result * 59 + Arrays.hashCode(this.getRecolorToReplace());
        result = result * 59 + Arrays.hashCode(this.getRetextureToFind());
        result = result * 59 + Arrays.hashCode(this.getRetextureToReplace());
        result = result * 59 + Arrays.deepHashCode(this.getActions());
        result = result * 59 + Arrays.hashCode(this.getHeadIconArchiveIds());
        result = result * 59 + Arrays.hashCode(this.getHeadIconSpriteIndex());
        result = result * 59 + Arrays.hashCode(this.getTransforms());
        Object $params = this.getParams();
        result = result * 59 + ($params == null ? 43 : $params.hashCode());
        return result;
    }

    static {
        // The model cache holds 30 entries and the definition cache 64. defaultHeadIconArchiveId
        // starts at -1 until setDefaults changes it.
        cache = new NodeCache(30);
        defaultHeadIconArchiveId = -1;
        definitionCache = new NodeCache(64);
    }
}
