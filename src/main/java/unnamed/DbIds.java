package unnamed;

/**
 * A packed DB id: the group in the high 16 bits, the sub-index in the low 16.
 */
public final class DbIds {

    private DbIds() {
    }

    public static int groupOf(int id) {
        // The mask drops the sign bits that >> copies in. 0x00030007 gives group 3 and sub-index
        // 7.
        return id >> 16 & 65535;
    }

    public static int subIndexOf(int id) {
        return id & 65535;
    }
}
