/*
 * Decodes a skeleton file into count entries, each with a transform type and a list of integer
 * indices. The large layout also reads a flag per entry and skips other fields. The small layout
 * may end with an optional section that is decoded into a ModelSkeleton. The getters hand out the
 * internal arrays themselves.
 */
package unnamed;

import net.runelite.rs.api.RSSkeleton;

public final class Skeleton extends BaseSkeleton implements RSSkeleton {
    /**
     * Set only by the small layout, and only when its trailing count is above zero. It stays null
     * otherwise.
     */
    private ModelSkeleton extraData;
    int id;
    public int count;
    public int[] types;
    public int[][] lists;
    public boolean[] flags;

    /**
     * The layout depends on both flags. When skeletonFormat is 943, list lengths and entries are smarts
     * instead of bytes. Only the large format fills flags, so getFlags returns null for the small
     * one.
     */
    public Skeleton(int id, byte[] data, boolean isLarge) {
        this.id = id;
        Buffer buffer = new Buffer(data);
        if (ClientSettings.skeletonFormat == 943) { // this format stores the count as a short
            this.count = buffer.readUnsignedShort();
        } else {
            this.count = buffer.readUnsignedByte();
        }
        if (isLarge) {
            types = new int[this.count];
            lists = new int[this.count][];
            flags = new boolean[this.count];

            for (int i = 0; i < this.count; ++i) {
                types[i] = buffer.readUnsignedByte();
                // In the large layout a stored type 6 becomes 2, so types never holds 6 there.
                if (types[i] == 6) {
                    types[i] = 2;
                }
            }

            for (int i = 0; i < this.count; ++i) {
                flags[i] = buffer.readUnsignedByte() == 1;
            }

            for (int i = 0; i < this.count; ++i) {
                // One unsigned short per entry is read only to move the buffer on to the list
                // lengths.
                buffer.readUnsignedShort();
            }


            // All lengths come before any entries, so every list must be allocated in this pass
            // before the next loop fills it. A length of 0 gives an empty list.
            for (int i = 0; i < this.count; ++i) {
                int value;
                if (ClientSettings.skeletonFormat == 943) {
                    value = buffer.readUnsignedSmart();
                } else {
                    value = buffer.readUnsignedByte();
                }
                lists[i] = new int[value];
            }

            for (int i = 0; i < this.count; ++i) {
                for (int j = 0; j < lists[i].length; ++j) {
                    int value;
                    if (ClientSettings.skeletonFormat == 943) {
                        value = buffer.readUnsignedSmart();
                    } else {
                        value = buffer.readUnsignedByte();
                    }
                    lists[i][j] = value;
                }
            }

            if (ClientSettings.skeletonFormat == 943) { // trailing values are read and discarded
                buffer.readShort();
                buffer.readUnsignedByte();
                int extra = buffer.readVarInt();

                // Each extra value is a varint and is thrown away, so the count only says how many
                // to skip.
                for (int i = 0; i < extra; i++) {
                    buffer.readVarInt();
                }
            }
        } else {
            types = new int[this.count];
            lists = new int[this.count][];

            for (int i = 0; i < this.count; ++i) {
                types[i] = buffer.readUnsignedByte();
            }

            for (int i = 0; i < this.count; ++i) {
                lists[i] = new int[buffer.readUnsignedByte()];
            }

            for (int i = 0; i < this.count; ++i) {
                for (int j = 0; j < lists[i].length; ++j) {
                    lists[i][j] = buffer.readUnsignedByte();
                }
            }

            // The trailing section is read only when bytes remain after the lists, so a file that
            // ends here leaves extraData null.
            if (buffer.offset < buffer.array.length) {
                int extraCount = buffer.readUnsignedShort();
                if (extraCount > 0) {
                    this.extraData = new ModelSkeleton(extraCount, buffer, false);
                }
            }
        }
    }

    /**
     * Same value as getCount.
     */
    public int getSize() {
        return this.count;
    }

    @Override
    public int getCount(){
        return this.count;
    }

    @Override
    public int[] getTypes(){
        return this.types;
    }

    @Override
    public int[][] getList(){
        return this.lists;
    }
    public ModelSkeleton getExtraData() {
        return this.extraData;
    }

    @Override
    public int getId() {
        return this.id;
    }

    /**
     * Returns the same array as getTypes.
     */
    public int[] getTransformTypes() {
        return this.types;
    }
    public int[][] getLists(){
        return lists;
    }

    public boolean[] getFlags(){
        return this.flags;
    }
}
