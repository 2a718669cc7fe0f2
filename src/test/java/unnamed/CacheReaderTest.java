/*
 * Checks CacheReader's record loop and its byte-array wrapping.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CacheReaderTest {

    @Test
    void opcodeTwoSetsTheFlagUntilZero() {
        CacheReader reader = new CacheReader();
        // 5 is read as an opcode with no operand, 2 sets the flag and 0 stops, leaving offset 3
        // and the last byte unread.
        Buffer buffer = new Buffer(new byte[]{5, 2, 0, 2});
        reader.readRecords(buffer);
        assertTrue(reader.flagSeen);
        assertEquals(3, buffer.offset);

        CacheReader other = new CacheReader();
        other.readRecords(new Buffer(new byte[]{1, 3, 0}));
        assertFalse(other.flagSeen);
    }

    @Test
    void wrapsOnlyLargeArrays() {
        byte[] small = new byte[136];
        byte[] large = new byte[137];
        // 136 bytes with false come back as is, 137 with true come back wrapped around the same
        // array, and null stays null.
        assertSame(small, CacheReader.wrapBytes(small, false));
        assertSame(large, ((BufferedBytes) CacheReader.wrapBytes(large, true)).bytes);
        assertNull(CacheReader.wrapBytes(null, false));
    }
}
