package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * A base animation set: an NPC's standing, walk and idle animations. Opcodes 1 to 7 give, two
 * bytes each, the standing, walk forward, walk back, walk right, walk left, alt walk right and alt
 * walk left animations; 8 gives a count (a byte), then per idle animation its id (two bytes) and
 * weight (a byte); 0 ends. An animation not given is -1.
 */
public class ObjectDefinition extends Node {
    /**
     * Keeps the 64 most recently used sets; any other is decoded again on lookup.
     */
    static NodeCache cache = new NodeCache(64);

    public int standingAnimation = -1;
    public int walkForwardAnimation = -1;
    public int walkBackAnimation = -1;
    public int walkRightAnimation = -1;
    public int walkLeftAnimation = -1;
    public int altWalkRightAnimation = -1;
    public int altWalkLeftAnimation = -1;
    public int[] idleAnimations;
    public int[] idleAnimationWeights;

    public static ObjectDefinition lookup(int id) {
        ObjectDefinition set = (ObjectDefinition) cache.get(id);
        if (set == null) {
            set = new ObjectDefinition();
            // A missing file still gives a set, with every animation -1 and null idle arrays.
            byte[] data = ConfigArchives.baseArchive.getFile(Js5ConfigType.ANIMATION_SET, id);
            if (data != null) {
                Buffer buffer = new Buffer(data);
                // Only opcodes 1 to 8 read operands; any other reads nothing before the next
                // opcode.
                for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
                    if (opcode == 1) {
                        set.standingAnimation = buffer.readUnsignedShort();
                    } else if (opcode == 2) {
                        set.walkForwardAnimation = buffer.readUnsignedShort();
                    } else if (opcode == 3) {
                        set.walkBackAnimation = buffer.readUnsignedShort();
                    } else if (opcode == 4) {
                        set.walkRightAnimation = buffer.readUnsignedShort();
                    } else if (opcode == 5) {
                        set.walkLeftAnimation = buffer.readUnsignedShort();
                    } else if (opcode == 6) {
                        set.altWalkRightAnimation = buffer.readUnsignedShort();
                    } else if (opcode == 7) {
                        set.altWalkLeftAnimation = buffer.readUnsignedShort();
                    } else if (opcode == 8) {
                        // A count of 0 gives empty arrays rather than null. A second opcode 8
                        // replaces the first's arrays.
                        int count = buffer.readUnsignedByte();
                        set.idleAnimations = new int[count];
                        set.idleAnimationWeights = new int[count];
                        for (int i = 0; i < count; i++) {
                            set.idleAnimations[i] = buffer.readUnsignedShort();
                            set.idleAnimationWeights[i] = buffer.readUnsignedByte();
                        }
                    }
                }
            }
            // Cached even when the file was missing, so the cache is not asked for it again.
            cache.put(set, id);
        }
        return set;
    }
}
