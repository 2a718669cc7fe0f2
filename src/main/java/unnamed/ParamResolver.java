package unnamed;

public final class ParamResolver {

    private ParamResolver() {
    }

    /**
     * The int param under key, or defaultValue when there is no table or no such param.
     */
    public static int getInt(ParamTable table, int key, int defaultValue) {
        Node node = table == null ? null : table.get(key);
        // key must name an int param: a ParamValueNode there fails the cast.
        return node == null ? defaultValue : ((IntegerNode) node).value;
    }
}
