/*
 * Decodes a lookup index for database rows: for each column, a map from a decoded key to a list of
 * integers. getCachedById reads file 0 of a whole group, getBySubKey reads a sub-file of a group,
 * and both read from the DB archive. lookup answers queries against the decoded maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbRowIndex extends Node {

    /**
     * Holds the instances made by getBySubKey, keyed by the combined id.
     */
    static NodeCache cacheByKey = new NodeCache(64);
    /**
     * Read by getCachedById; on a miss, that method decodes from the archive.
     */
    static NodeCache cacheByIndex = new NodeCache(64);

    DbColumnType[] keyTypes;
    List valueMaps;

    public static DbRowIndex getCachedById(int id) {
        DbRowIndex table = (DbRowIndex) cacheByIndex.get(id);
        if (table == null) {
            table = new DbRowIndex(ConfigArchives.DB_ARCHIVE, id);
        }

        return table;
    }

    public static DbRowIndex getBySubKey(int id) {
        DbRowIndex index = (DbRowIndex) cacheByKey.get(id);
        if (index == null) {
            // DbIds splits the combined id into a group and a sub index.
            index = new DbRowIndex(ConfigArchives.DB_ARCHIVE, DbIds.groupOf(id), DbIds.subIndexOf(id));
            cacheByKey.put(index, id);
        }

        return index;
    }

    public DbRowIndex(Archive arch, int id) {
        byte[] data = arch.getFile(id, 0);
        Buffer buf = new Buffer(data);
        decodeMaps(buf);
    }

    public DbRowIndex(Archive arch, int group, int sub) {
        // Reads file sub + 1 of the group, so sub index 0 reads file 1; file 0 is the one the
        // single-id constructor reads.
        byte[] data = arch.getFile(group, sub + 1);
        Buffer buf = new Buffer(data);
        decodeMaps(buf);
    }

    /**
     * Layout: a smart column count, then for each column a type byte and a smart entry count. Each
     * entry is a key in that type's encoding, followed by a smart value count and that many smart
     * integers.
     */
    void decodeMaps(Buffer in) {
        int len = in.readUnsignedSmart();
        keyTypes = new DbColumnType[len];
        valueMaps = new ArrayList(len);

        for (int index = 0; index < len; ++index) {
            keyTypes[index] = (DbColumnType) EnumIds.lookup(DbColumnType.values(), in.readUnsignedByte());
            int entryCount = in.readUnsignedSmart();
            HashMap map = new HashMap(entryCount);

            while (entryCount-- > 0) {
                Object key = keyTypes[index].decode(in);
                int valueCount = in.readUnsignedSmart();
                ArrayList values = new ArrayList();

                while (valueCount-- > 0) {
                    values.add(Integer.valueOf(in.readUnsignedSmart()));
                }

                // A repeated key replaces the earlier list.
                map.put(key, values);
            }

            valueMaps.add(index, map);
        }

    }

    /**
     * A negative column index is treated as 0. A key that is not in the map gives null, not an
     * empty list.
     */
    public List lookup(Object key, int index) {
        if (index < 0) {
            index = 0;
        }

        return (List) ((Map) valueMaps.get(index)).get(key);
    }
}
