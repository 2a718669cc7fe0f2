package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of sprites: file 0 of group 0 of the cache folder's sprite_names archive, a u16
 * count, then for each a null-terminated name ("name,index") and the u16 id of its sprite in
 * SpriteCache.
 */
public class SpriteArchive {
    /**
     * The names of the cache folder last opened.
     */
    public static SpriteArchive instance;

    final Map<String, Integer> ids = new HashMap<>();

    SpriteArchive(Archive archive) {
        byte[] data = archive.getFile(0, 0);
        // A missing file leaves the map empty, so every lookup by name misses.
        if (data != null) {
            Buffer buffer = new Buffer(data);
            // A count of 0 reads no names; each entry is a name string followed by a u16 id.
            for (int count = buffer.readUnsignedShort(); count > 0; count--) {
                String name = buffer.readStringCp1252NullTerminated();
                // A repeated name keeps the id of its last entry.
                ids.put(name, buffer.readUnsignedShort());
            }
        }
    }
}
