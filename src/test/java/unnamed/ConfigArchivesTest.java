/*
 * Checks that config files read back whatever compression they were stored with, and that a
 * missing cache folder gives empty archives that models stored later make ready.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigArchivesTest {
    @TempDir
    File dir;

    @Test
    void filesComeBackWhateverTheirCompression() {
        TestCache cache = new TestCache(dir);
        byte[] data = "a file that is stored three times over, three times over".getBytes();
        // The same bytes go in with compression types 0, 1 and 2; group 9 is the group
        // Js5ConfigType.NPC resolves to, as the first read shows.
        cache.put("config", 9, 1, data, 0);
        cache.put("config", 9, 2, data, 1);
        cache.put("config", 9, 7, data, 2);
        assertArrayEquals(data, ConfigArchives.baseArchive.getFile(Js5ConfigType.NPC, 1));
        assertArrayEquals(data, ConfigArchives.baseArchive.getFile(9, 2));
        assertArrayEquals(data, ConfigArchives.baseArchive.getFile(9, 7));
        assertArrayEquals(new int[]{1, 2, 7}, ConfigArchives.baseArchive.getFileIds(9));
        // The count is the highest file id plus one, 7 + 1 = 8, not the three files stored.
        assertEquals(8, ConfigArchives.getConfigCount(Js5ConfigType.NPC));
    }

    @Test
    void missingFilesAndFoldersAreEmpty() {
        // Opening a folder that does not exist leaves the lookups below empty rather than failing.
        ConfigArchives.open(new File(dir, "none"));
        assertNull(ConfigArchives.baseArchive.getFile(Js5ConfigType.NPC, 1));
        assertEquals(0, ConfigArchives.baseArchive.getGroupFileCount(9));
        assertFalse(ConfigArchives.MODEL_OVERRIDE_ARCHIVE.isPresent());
        assertFalse(ConfigArchives.isModelReady(5, 0));

        new TestCache(dir).put("models", 5, 0, new byte[1], 0);
        assertTrue(ConfigArchives.isModelReady(5, 0));
        assertTrue(ConfigArchives.models.isPresent());
    }
}
