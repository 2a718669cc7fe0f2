package unnamed;

import java.io.File;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * The archives of the cache folder. Each file is a container: a byte for its compression (0
 * none, 1 bzip2, 2 gzip), four bytes for the length of the data that follows, and for 1 and 2
 * four bytes for the length once decompressed, then the data.
 */
public class ConfigArchives {
    public static Archive baseArchive;
    /**
     * Ids that the decoders move past 100000 (30000 for sequences and spot animations).
     */
    public static Archive extendedArchive;
    public static Archive models;
    public static Archive frameIndex;
    public static Archive largeFrameIndex;
    public static Archive skeletonIndex;
    public static Archive largeSkeletonIndex;
    public static Archive MODEL_ARCHIVE;
    public static Archive MODEL_OVERRIDE_ARCHIVE;
    public static Archive FRAME_ARCHIVE;
    public static Archive sprites;
    public static Archive DB_ARCHIVE;

    /**
     * Opens the cache folder; one that is missing or empty has no files.
     */
    public static void open(File dir) {
        baseArchive = new Archive(new File(dir, "config"));
        extendedArchive = new Archive(new File(dir, "config_extended"));
        models = new Archive(new File(dir, "models"));
        frameIndex = new Archive(new File(dir, "frames"));
        largeFrameIndex = new Archive(new File(dir, "frames_large"));
        skeletonIndex = new Archive(new File(dir, "skeletons"));
        largeSkeletonIndex = new Archive(new File(dir, "skeletons_large"));
        MODEL_ARCHIVE = new Archive(new File(dir, "keyframes"));
        MODEL_OVERRIDE_ARCHIVE = new Archive(new File(dir, "keyframes_override"));
        // FRAME_ARCHIVE is the same object as skeletonIndex.
        FRAME_ARCHIVE = skeletonIndex;
        sprites = new Archive(new File(dir, "sprites"));
        SpriteArchive.instance = new SpriteArchive(new Archive(new File(dir, "sprite_names")));
        DB_ARCHIVE = new Archive(new File(dir, "db"));
    }

    static byte[] unpack(byte[] container) {
        Buffer buffer = new Buffer(container);
        int compression = buffer.readUnsignedByte();
        int length = buffer.readInt();
        if (compression == 0) {
            byte[] data = new byte[length];
            // The data starts after the 5-byte header. A length larger than the file throws.
            System.arraycopy(container, 5, data, 0, length);
            return data;
        }
        byte[] data = new byte[buffer.readInt()];
        if (compression == 1) {
            // The stream's "BZh1" header is skipped.
            Bzip2Decoder.decompress(data, data.length, container, length, 9 + 4);
        } else {
            // Every compression value other than 0 and 1 takes this path. The buffer is already
            // past the 9-byte header.
            new GzipDecompressor().decompress(buffer, data);
        }
        return data;
    }

    /**
     * Whether model id is in the cache; flags is always 0.
     */
    public static boolean isModelReady(int id, int flags) {
        // A model counts as present when its group folder holds at least one file.
        return models.getGroupFileCount(id) > 0;
    }

    /**
     * How many ids a config type spans: its highest id + 1, as its ids may leave gaps.
     */
    public static int getConfigCount(Js5ConfigType type) {
        int[] ids = baseArchive.getFileIds(type.group);
        // This depends on the ids being sorted. Ids 0, 1 and 5 give 6.
        return ids.length == 0 ? 0 : ids[ids.length - 1] + 1;
    }
}
