/*
 * Rewrites the face texture ids of a ModelData in place, using a fixed table keyed by a group
 * number and an old id. The static block fills the table once when the class loads. remapIds then
 * replaces every id that has an entry for the given group and leaves the others as they are.
 */
package unnamed;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

public class RemapTable {
    /**
     * The key is the group shifted left 16 bits OR'd with the old id, so old ids must stay below
     * 65536 to keep groups apart. A later addMapping with the same group and id overwrites an
     * earlier one.
     */
    private static final Int2IntMap remapTable = new Int2IntOpenHashMap();
    static {
        // Family 9
        addMapping(9, 194, 22);
        addMapping(9, 67, 19);
        addMapping(9, 195, 28);
        addMapping(9, 68, 22);
        addMapping(9, 196, 27);
        addMapping(9, 198, 22);
        addMapping(9, 203, 19);
        addMapping(9, 204, 22);
        addMapping(9, 207, 19);
        addMapping(9, 209, 19);
        // Entries that map an id to itself leave it unchanged, just as an id with no entry is left
        // unchanged.
        addMapping(9, 19, 19);
        addMapping(9, 22, 22);
        addMapping(9, 27, 27);
        addMapping(9, 28, 28);
        // Family 4
        addMapping(4, 192, 21);
        addMapping(4, 212, 25);
        addMapping(4, 58, 26);
        addMapping(4, 93, 20);
        addMapping(4, 253, 8);
        addMapping(4, 175, 1);
        addMapping(4, 10, 2);
        addMapping(4, 11, 2);
        addMapping(4, 41, 8);
        addMapping(4, 22, 28);
        addMapping(4, 19, 27);
        addMapping(4, 169, 42);
        addMapping(4, 147, 40);
        addMapping(4, 143, 42);
        addMapping(4, 230, 40);
        addMapping(4, 60, 21);
        addMapping(4, 255, 4);
        addMapping(4, 86, 29);
        addMapping(4, 241, 8);
        addMapping(4, 216, 8);
        // Family 10
        addMapping(10, 0, 0);
        addMapping(10, 32, 32);
        addMapping(10, 38, 38);
        addMapping(10, 232, 45);
        addMapping(10, 234, 45);
        addMapping(10, 236, 46);
        addMapping(10, 45, 45);
        addMapping(10, 237, 46);
        addMapping(10, 46, 46);
        addMapping(10, 47, 47);
        addMapping(10, 48, 48);
        addMapping(10, 245, 0);
        // Family 1
        addMapping(1, 255, 9);
        // Family 0
        addMapping(0, 255, 3);
        addMapping(0, 49, 2);
        addMapping(0, 186, 3);
        addMapping(0, 179, 3);
        addMapping(0, 191, 3);
        // Family 7
        addMapping(7, 74, 5);
        addMapping(7, 8, 4);
        addMapping(7, 41, 29);
        addMapping(7, 86, 30);
        addMapping(7, 255, 41);
        addMapping(7, 21, 34);
        addMapping(7, 25, 35);
        addMapping(7, 166, 5);
        addMapping(7, 167, 41);
        addMapping(7, 168, 29);
        addMapping(7, 83, 5);
        addMapping(7, 43, 35);
        addMapping(7, 44, 34);
        addMapping(7, 79, 39);
        addMapping(7, 77, 48);
        addMapping(7, 76, 47);
        addMapping(7, 39, 41);
        addMapping(7, 205, 41);
    }

    public static void remapIds(final ModelData modelData, final int group) {
        // Edits the ModelData's own array in place. A null array returns with nothing changed.
        final int[] ids = modelData.faceTextureIds;
        if(ids == null)
            return;

        for(int index = 0; index < ids.length; index++) {
            int id = ids[index];
            // -1 entries are skipped before a key is built, because OR-ing -1 into the key would
            // set every bit of it.
            if (id == -1)
                continue;

            // Example: group 9 and id 194 give key 9*65536+194 = 590018, which maps to 22.
            int key = (group << 16) | id;
            // containsKey is checked first because fastutil's get returns the default return value
            // (0 unless changed) for a missing key, which would overwrite unmatched ids with 0.
            if(remapTable.containsKey(key))
                ids[index] = remapTable.get(key);

        }
    }

    private static void addMapping(int group, int fromId, int toId) {
        remapTable.put((group << 16) | fromId, toId);
    }
}
