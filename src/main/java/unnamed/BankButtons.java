/*
 * Builds the bank button interface under root id 93065 from four widgets: a background sprite, a
 * deposit item container with five Deposit options, a withdraw item container with five Withdraw
 * options and a close button. Each add call is followed by setPosition() for the widget just
 * added, so the child ids from nextChildId() follow this order. The deposit container passes an
 * inline array with the same labels as DEPOSIT_OPTIONS.
 */
package unnamed;

public class BankButtons extends InterfaceBuilder {
    public BankButtons() {
        super(93065);
    }


    /**
     * None of these three arrays are read in buildInterface(); the containers below pass their own option
     * arrays.
     */
    public static final String[] POTION_NAMES = {"saradomin brew", "super restore", "potion", "flask"};
    public static final String[] DEPOSIT_OPTIONS = new String[]{"Deposit-1", "Deposit-10", "Deposit-100", "Deposit-All", "Deposit-X"};
    public static final String[] NULL_OPTIONS = new String[]{null, null, null, null, null};

    @Override
    public void buildInterface() {

        addSprite(nextChildId(), 2397);
        setPosition(80, 30);


        // Deposit
        addActionItemContainer(nextChildId(), 7, 10, 15, 3, false, true, true, new String[]{"Deposit-1", "Deposit-10", "Deposit-100", "Deposit-All", "Deposit-X"});
        setPosition(101, 160);

        // Withdraw
        addActionItemContainer(nextChildId(), 7, 4, 14, 0, false, true, true, new String[]{"Withdraw-1", "Withdraw-10", "Withdraw-100", "Withdraw-All", "Withdraw-X"});
        setPosition(150, 90);

        addCloseButton(nextChildId(), 107, 108, false);
        setPosition(404, 37);
    }
}
