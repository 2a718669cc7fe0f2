package unnamed;

public class BankButtons extends InterfaceBuilder {
    public BankButtons() {
        super(93065);
    }


    /**
     * None of these three arrays are read in build(); the containers below pass their own option
     * arrays.
     */
    public static final String[] POTION_NAMES = {"saradomin brew", "super restore", "potion", "flask"};
    public static final String[] DEPOSIT_OPTIONS = new String[]{"Deposit-1", "Deposit-10", "Deposit-100", "Deposit-All", "Deposit-X"};
    public static final String[] NULL_OPTIONS = new String[]{null, null, null, null, null};

    @Override
    public void build() {

        addSprite(nextId(), 2397);
        place(80, 30);


        // Deposit
        addActionItemContainer(nextId(), 7, 10, 15, 3, false, true, true, new String[]{"Deposit-1", "Deposit-10", "Deposit-100", "Deposit-All", "Deposit-X"});
        place(101, 160);

        // Withdraw
        addActionItemContainer(nextId(), 7, 4, 14, 0, false, true, true, new String[]{"Withdraw-1", "Withdraw-10", "Withdraw-100", "Withdraw-All", "Withdraw-X"});
        place(150, 90);

        // Sprite ids 107 and 108 are the close button's normal and hover images, as in the
        // exchange exit button.
        addCloseButton(nextId(), 107, 108, false);
        place(404, 37);
    }
}
