/*
 * Checks the id lookups of the model enums: unknown ids fall back to a default constant, and the
 * shared EnumIds lookup gives null on a miss.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ModelLookupTest {

    @Test
    void slotsByIdFallBackToSlotZero() {
        assertSame(ModelSlot.SLOT_4, ModelSlot.forId(4));
        assertEquals(3, ModelSlot.forId(4).getValue());
        assertSame(ModelSlot.SLOT_0, ModelSlot.forId(99));
        // A negative id reports value -1.
        assertEquals(-1, ModelSlot.forId(-5).getValue());
    }

    @Test
    void shapesByIdFallBackToShapeEight() {
        assertSame(ModelShape.SHAPE_3, ModelShape.byId(3));
        assertSame(ModelShape.SHAPE_8, ModelShape.byId(42));
    }

    @Test
    void lookupMissesGiveNull() {
        RsEnum[] attributes = {ModelAttribute.TYPE_0, ModelAttribute.TYPE_1};
        // Key 1 is not matched against getValue, since the entry it finds reports 9.
        assertEquals(9, ((ModelAttribute) EnumIds.lookup(attributes, 1)).getValue());
        assertNull(EnumIds.lookup(attributes, 2));
    }
}
