package unnamed;

public final class EnumIds {

    private EnumIds() {
    }

    /**
     * The entry whose ordinal is id, or null when none has it.
     */
    public static RsEnum lookup(RsEnum[] values, int id) {
        // With duplicate ordinals, the first one listed wins.
        for (RsEnum value : values) {
            if (value.rsOrdinal() == id) {
                return value;
            }
        }
        return null;
    }
}
