/*
 * Fixed set of seventeen slot constants, each with an index and an ordinal equal to its number,
 * plus a separate value. forId maps an id to a constant through EnumIds.lookup and never returns
 * null.
 */
package unnamed;

public class ModelSlot implements RsEnum {
    public static final ModelSlot SLOT_4;
    public static final ModelSlot SLOT_7;
    public static final ModelSlot SLOT_2;
    public static final ModelSlot SLOT_12;
    public static final ModelSlot SLOT_5;
    public static final ModelSlot SLOT_6;
    public static final ModelSlot SLOT_0;
    public static final ModelSlot SLOT_8;
    public static final ModelSlot SLOT_10;
    public static final ModelSlot SLOT_11;
    public static final ModelSlot SLOT_9;
    public static final ModelSlot SLOT_3;
    public static final ModelSlot SLOT_14;
    public static final ModelSlot SLOT_16;
    public static final ModelSlot SLOT_13;
    public static final ModelSlot SLOT_1;
    public static final ModelSlot SLOT_15;
    private final int index;
    private final int value;
    private final int ordinal;

    static {
        SLOT_4 = new ModelSlot(4, 4, 3);
        SLOT_7 = new ModelSlot(7, 7, 6);
        SLOT_2 = new ModelSlot(2, 2, 1);
        SLOT_12 = new ModelSlot(12, 12, 2);
        SLOT_5 = new ModelSlot(5, 5, 4);
        SLOT_6 = new ModelSlot(6, 6, 5);
        // SLOT_0 is the fallback for forId and the only constant whose value is -1.
        SLOT_0 = new ModelSlot(0, 0, -1);
        SLOT_8 = new ModelSlot(8, 8, 7);
        SLOT_10 = new ModelSlot(10, 10, 0);
        SLOT_11 = new ModelSlot(11, 11, 1);
        SLOT_9 = new ModelSlot(9, 9, 8);
        SLOT_3 = new ModelSlot(3, 3, 2);
        SLOT_14 = new ModelSlot(14, 14, 4);
        SLOT_16 = new ModelSlot(16, 16, 0);
        SLOT_13 = new ModelSlot(13, 13, 3);
        SLOT_1 = new ModelSlot(1, 1, 0);
        SLOT_15 = new ModelSlot(15, 15, 5);
    }

    /**
     * Builds a new array on each call, ordered SLOT_0 to SLOT_16 so that each position matches the
     * constant's ordinal.
     */
    private static ModelSlot[] values() {
        return new ModelSlot[]{SLOT_0, SLOT_1, SLOT_2, SLOT_3, SLOT_4, SLOT_5, SLOT_6, SLOT_7, SLOT_8, SLOT_9, SLOT_10, SLOT_11, SLOT_12, SLOT_13, SLOT_14, SLOT_15, SLOT_16};
    }

    ModelSlot(int index, int ordinal, int value) {
        this.index = index;
        this.ordinal = ordinal;
        this.value = value;
    }

    /**
     * Any id for which EnumIds.lookup yields null falls back to SLOT_0.
     */
    public static ModelSlot forId(int id) {
        ModelSlot slot = (ModelSlot) EnumIds.lookup(values(), id);
        if(slot == null)
            slot = SLOT_0;

        return slot;
    }

    @Override
    public int rsOrdinal() {
        return this.ordinal;
    }

    /**
     * Values repeat across constants (SLOT_1, SLOT_10 and SLOT_16 all hold 0), so a value cannot
     * be mapped back to a single slot.
     */
    public int getValue() {
        return this.value;
    }
}
