/*
 * Lays out the deposit and withdraw panel: background, Deposit and Withdraw sprite buttons, title,
 * close button, four column headers, a scrolling list of 50 sample rows and a wallet footer. Each
 * piece takes a new id from nextChildId. Top-level pieces are then placed with setPosition, while
 * list entries are attached to the container by slot index with their own coordinates.
 */
package unnamed;

public class DepositWithdrawPanel extends InterfaceBuilder {
    public DepositWithdrawPanel() {
        super(InterfaceIds.DEPOSIT_PANEL_ID);
    }

    @Override
    public void buildInterface() {
        addSprite(nextChildId(), InterfaceIds.USER_BACKGROUND);
        setPosition(15, 15);
        addSpriteButton(nextChildId(), 2227, 2228, "Deposit", 0, 16750899, "Deposit", false);
        setPosition(23, 22);
        addSpriteButton(nextChildId(), 2227, 2228, "Withdraw", 0, 16750899, "Withdraw", false);
        setPosition(97, 22);
        addText(nextChildId(), "User Panel", fonts, 2, 16746020, true, true);
        setPosition(251, 24);
        addCloseButton(nextChildId(), 24, 25, true);
        setPosition(478, 23);
        // top bar
        addText(nextChildId(), "Type", fonts, 0, 16748608, true, true);
        // Header x values 85, 200, 315 and 430 are the container x of 23 plus the row text x
        // values 62, 177, 292 and 407, which lines each header up with its column.
        setPosition(85, 61);
        addText(nextChildId(), "Amount", fonts, 0, 16748608, true, true);
        setPosition(200, 61);
        addText(nextChildId(), "Wallet", fonts, 0, 16748608, true, true);
        setPosition(315, 61);
        addText(nextChildId(), "Status", fonts, 0, 16748608, true, true);
        setPosition(430, 61);
        int rows = 50;
        // Each row has one sprite and four texts, so 50 × 5 = 250 slots, matching the indexes 0 to
        // 249 that id runs through below.
        int childCount = rows * 5;
        Widget container = addScrollContainer(nextChildId());
        setPosition(23, 78);
        container.width = 450;
        container.height = 184;
        container.scrollMax = 1051;
        container.setChildCount(childCount);
        int[] sprites = {InterfaceIds.DEPOSIT_ROW_A, InterfaceIds.DEPOSIT_ROW_B};
        // Rows step 21 px: sprites sit at y - 3 (0, 21, 42, ...) and texts at 5 + y2 (5, 26, ...),
        // so row 49 starts at 1029.
        int y = 3;
        int y2 = 0;
        int id = 0;
        for (int row = 0; row < rows; row++) {
            addSprite(nextChildId(), sprites[row % sprites.length]);
            container.setChild(id++, currentChildId(), 6, y - 3);
            y += 21;
            // row text
            {
                addText(nextChildId(), "Name", fonts, 0, 16761651, true, true);
                container.setChild(id++, currentChildId(), 62, 5 + y2);
                addText(nextChildId(), "5000 SCAPE", fonts, 0, 3650836, true, true);
                container.setChild(id++, currentChildId(), 177, 5 + y2);
                addText(nextChildId(), "Wallet", fonts, 0, 11119017, true, true);
                container.setChild(id++, currentChildId(), 292, 5 + y2);
                addText(nextChildId(), "APPROVED", fonts, 0, 3650836, true, true);
                container.setChild(id++, currentChildId(), 407, 5 + y2);
                y2 += 21;
            }
        }
        addText(nextChildId(), "Your wallet address:", fonts, 0, 16748608, true, true);
        setPosition(251, 266);
        addText(nextChildId(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", fonts, 0, 16776960, true, true);
        setPosition(251, 283);
        addTextButton(nextChildId(), "Click here to change your wallet", "Change Wallet", fonts, 0, 16777215, true, true, 180);
        setPosition(164, 299);
    }
}
