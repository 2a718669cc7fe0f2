/*
 * Interface ids for the deposit and transactions panels, plus the sprite ids for their backgrounds
 * and the two alternating list-row sprites of each.
 */
package unnamed;

public class InterfaceIds {

    public static final int TRANSACTIONS_PANEL_ID = 85000;
    public static final int DEPOSIT_PANEL_ID = 87000;

    public static final int TRANSACTIONS_BACKGROUND = 2220;
    public static final int USER_BACKGROUND = 2224;

    public static final int TRANSACTION_ROW_A = 2223;
    public static final int TRANSACTION_ROW_B = 2221;

    public static final int DEPOSIT_ROW_A = 2225;
    public static final int DEPOSIT_ROW_B = 2226;
}
