/*
 * Holds the root id and sprite ids for the economy tracker; the sprite ids equal the crypto logs
 * ones.
 */
package unnamed;

public class EconomyInterfaceIds {
    public static final int ECONOMY_ID = 92000;
    public static final int ECONOMY_SUB_ID = 2234;
    public static final int ECONOMY_HEADER_ID = 2233;

}
