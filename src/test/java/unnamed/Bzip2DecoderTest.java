/*
 * Round-trips data through the Commons Compress bzip2 writer and Bzip2Decoder, checking both the
 * byte count returned and the bytes written, for one block and for several.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class Bzip2DecoderTest {

    static byte[] bzip2(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Block size 1 means blocks of 100000 bytes, so the 250000-byte input in
        // decodesSeveralBlocks spans three blocks.
        try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out, 1)) {
            bz.write(data);
        }
        return out.toByteArray();
    }

    static void roundTrip(byte[] data) throws IOException {
        byte[] out = new byte[data.length];
        assertEquals(data.length, Bzip2Decoder.decompress(out, out.length, bzip2(data), 0, 4));
        assertArrayEquals(data, out);
    }

    @Test
    void decodesOneBlock() throws IOException {
        roundTrip("aaaaaaaaaabbbbbbbbbbcdcdcdcdcd hello, hello, hello".getBytes());
    }

    @Test
    void decodesSeveralBlocks() throws IOException {
        byte[] data = new byte[250_000];
        Random random = new Random(7);
        for (int i = 0; i < data.length; i++) {
            // Seed 7 fixes the data; adding i / 1000 shifts each thousand-byte run, with the byte
            // cast wrapping values past 127.
            data[i] = (byte) (random.nextInt(16) + (i / 1000));
        }
        roundTrip(data);
    }
}
