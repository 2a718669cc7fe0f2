/*
 * Checks that Coord packs plane, x and y into one int and back, that equality and hashing cover
 * all three parts, and that it prints region and offset.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class CoordTest {

    @Test
    void packsAndUnpacks() {
        Coord coord = new Coord(1, 3200, 3200);
        // The expected value is 1 << 28 plus 3200 << 14 plus 3200, that is 268435456 + 52428800 +
        // 3200.
        assertEquals(320867456, coord.packed());
        Coord back = new Coord(coord.packed());
        assertEquals(coord, back);
        assertEquals(coord.hashCode(), back.hashCode());
        assertEquals(-1, new Coord(-1).plane);
    }

    @Test
    void comparesAllThreeParts() {
        Coord coord = new Coord(0, 10, 20);
        assertEquals(coord, new Coord(coord));
        assertNotEquals(coord, new Coord(1, 10, 20));
        assertNotEquals(coord, new Coord(0, 11, 20));
        assertNotEquals(coord, new Coord(0, 10, 21));
        // An object of another type is never equal, even a string that matches the printed form.
        assertNotEquals(coord, "0,0,0,10,20");
    }

    @Test
    void writesRegionAndOffset() {
        // 3200 is 50 * 64 + 0 and 3269 is 51 * 64 + 5, giving regions 50 and 51 with offsets 0 and
        // 5.
        assertEquals("1,50,51,0,5", new Coord(1, 3200, 3269).toString());
        assertEquals("1_50_51_0_5", new Coord(1, 3200, 3269).toDelimitedString("_"));
    }
}
