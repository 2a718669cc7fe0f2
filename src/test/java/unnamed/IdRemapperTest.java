/*
 * Checks that item, NPC and object ids are shifted up by 100000 and varp ids by 30000, while -1
 * passes through all four unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IdRemapperTest {

    @Test
    void shiftsIdsButNotNone() {
        assertEquals(100005, IdRemapper.toItemId(5));
        assertEquals(100005, IdRemapper.toNpcId(5));
        assertEquals(100005, IdRemapper.toObjectId(5));
        assertEquals(30012, IdRemapper.toVarpId(12));
        assertEquals(-1, IdRemapper.toItemId(-1));
        assertEquals(-1, IdRemapper.toNpcId(-1));
        assertEquals(-1, IdRemapper.toObjectId(-1));
        assertEquals(-1, IdRemapper.toVarpId(-1));
    }
}
