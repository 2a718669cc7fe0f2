package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * One archive of the cache folder: a folder of numbered group folders, each holding its files as
 * N.dat containers.
 */
public class Archive {
    final File dir;

    public Archive(File dir) {
        this.dir = dir;
    }

    /**
     * The unpacked file, or null when it is absent.
     */
    public byte[] getFile(int group, int file) {
        // File 7 of group 3 is read from 3/7.dat.
        File path = new File(dir, group + "/" + file + ".dat");
        if (!path.isFile()) {
            return null;
        }
        try {
            return ConfigArchives.unpack(Files.readAllBytes(path.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    public byte[] getFile(Js5ConfigType type, int id) {
        return getFile(type.group, id);
    }

    /**
     * The ids of a group's files in ascending order; none for a missing group.
     */
    public int[] getFileIds(int group) {
        // Only names made of digits and ending in .dat count. list returns null when the group is
        // not a folder.
        String[] names = new File(dir, String.valueOf(group)).list((d, name) -> name.matches("\\d+\\.dat"));
        if (names == null) {
            return new int[0];
        }
        // The last four characters, ".dat", are cut off before parsing.
        return Arrays.stream(names).mapToInt(name -> Integer.parseInt(name.substring(0, name.length() - 4))).sorted().toArray();
    }

    public int getGroupFileCount(int group) {
        // The group folder is listed again on every call.
        return getFileIds(group).length;
    }

    /**
     * Whether this archive is present in the cache folder.
     */
    public boolean isPresent() {
        return dir.isDirectory();
    }
}
