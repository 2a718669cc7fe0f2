package unnamed;

public final class DbCodecs {

    private DbCodecs() {
    }

    /**
     * Value types are stored by their DbColumnType id.
     */
    public static DbColumnType forId(int valueTypeId) {
        // The result is null when no DbColumnType has this id.
        return (DbColumnType) EnumIds.lookup(DbColumnType.values(), valueTypeId);
    }
}
