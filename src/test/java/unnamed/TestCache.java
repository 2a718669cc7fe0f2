/*
 * Writes files into a temporary cache folder so tests can build the configs, sprites and models
 * that the code under test reads. put wraps the bytes in a container header, optionally
 * compressed, and writes archive/group/file.dat. config files each entry under its type's group,
 * with the id as the file. Bytes builds payloads big-endian, and each writer returns itself for
 * chaining.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * Writes a cache folder for tests, in the layout ConfigArchives reads; sprites and items cached
 * from an earlier folder are dropped.
 */
class TestCache {
    final File dir;

    TestCache(File dir) {
        this.dir = dir;
        ConfigArchives.open(dir);
        SpriteCache.cache.clear();
        ItemDefinition.cache.clear();
    }

    /**
     * Stores data as archive/group/file.dat, compressed as asked (0 none, 1 bzip2, 2 gzip).
     */
    void put(String archive, int group, int file, byte[] data, int compression) {
        try {
            byte[] packed = data;
            if (compression == 1) {
                packed = Bzip2DecoderTest.bzip2(data);
            } else if (compression == 2) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                    gzip.write(data);
                }
                packed = out.toByteArray();
            }
            // The header is the compression byte and the stored length, plus the uncompressed
            // length only when compressed: gzip writes 2, the packed length, then the original
            // length.
            Bytes container = new Bytes().u8(compression).i32(packed.length);
            if (compression != 0) {
                container.i32(data.length);
            }
            container.write(packed);
            File path = new File(dir, archive + "/" + group + "/" + file + ".dat");
            // Creates the archive and group folders on first use.
            path.getParentFile().mkdirs();
            Files.write(path.toPath(), container.toByteArray());
        } catch (IOException e) {
            // IOException is rethrown unchecked so test helpers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    void put(String archive, int group, int file, Bytes data) {
        put(archive, group, file, data.toByteArray(), 0);
    }

    void config(Js5ConfigType type, int id, Bytes data) {
        put("config", type.group, id, data);
    }

    /**
     * Big-endian bytes in the forms Buffer reads.
     */
    static class Bytes extends ByteArrayOutputStream {
        Bytes u8(int... values) {
            for (int value : values) {
                write(value);
            }
            return this;
        }

        Bytes u16(int... values) {
            for (int value : values) {
                // write keeps only the low 8 bits, so the high byte goes first, then the low byte:
                // 211 gives 0x00, 0xD3.
                u8(value >> 8, value);
            }
            return this;
        }

        Bytes u24(int value) {
            // 70000 is 0x011170, written as 0x01, 0x11, 0x70.
            return u8(value >> 16).u16(value);
        }

        Bytes i32(int... values) {
            for (int value : values) {
                // Two 16-bit halves, high first: -9 becomes FF FF FF F7.
                u16(value >> 16, value);
            }
            return this;
        }

        Bytes smart(int value) {
            // Values under 128 take one byte; larger ones take two with the top bit set: 200
            // becomes 0x80C8.
            return value < 128 ? u8(value) : u16(value + 32768);
        }

        Bytes string(String value) {
            // One byte per character, then a 0 terminator.
            writeBytes(value.getBytes(StandardCharsets.ISO_8859_1));
            return u8(0);
        }
    }
}
