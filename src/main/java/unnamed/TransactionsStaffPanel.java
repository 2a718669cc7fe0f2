/*
 * Lays out the staff transactions panel: background, title, close button, a scrolling list of 50
 * text-button rows, four action buttons, username and amount texts, a tracking link, a total line
 * and a wallet footer with a change button. Top-level pieces are positioned after being added,
 * while list rows are attached to the container by slot index.
 */
package unnamed;

public class TransactionsStaffPanel extends InterfaceBuilder {
    public TransactionsStaffPanel() {
        super(InterfaceIds.TRANSACTIONS_PANEL_ID);
    }

    @Override
    public void buildInterface() {
        addSprite(nextChildId(), InterfaceIds.TRANSACTIONS_BACKGROUND);
        // Each setPosition call positions the component added just before it, so every add must
        // be followed by its move before the next add.
        setPosition(15, 15);
        addText(nextChildId(), "Transactions staff panel", fonts, 2, 16746020, false, true);
        setPosition(168, 24);
        addCloseButton(nextChildId(), 24, 25, true);
        setPosition(478, 23);
        // rows
        {
            int rows = 50;
            // Each row fills two slots, a sprite and then a text button, so 50 × 2 = 100 slots
            // with indexes 0 to 99.
            int childCount = rows * 2;
            Widget container = addScrollContainer(nextChildId());
            setPosition(23, 58);
            container.width = 267;
            container.height = 181;
            container.scrollMax = 1150;
            container.setChildCount(childCount);
            int[] sprites = {InterfaceIds.TRANSACTION_ROW_A, InterfaceIds.TRANSACTION_ROW_B};
            // Rows step 23 px: sprites sit at y - 3 (0, 23, 46, ...) and buttons at 5 + y2 (5, 28,
            // ...), so row 49 starts at 1127.
            int y = 3;
            int y2 = 0;
            int id = 0;
            for (int row = 0; row < rows; row++) {
                // row % 2 alternates the two row sprites, so even rows use TRANSACTION_ROW_A and
                // odd rows TRANSACTION_ROW_B.
                addSprite(nextChildId(), sprites[row % sprites.length]);
                container.setChild(id++, currentChildId(), 6, y - 3);
                y += 23;
                // row text
                {
                    addTextButton(nextChildId(), "Name", "View", fonts, 0, 16751360, false, true, 150);
                    container.setChild(id++, currentChildId(), 10, 5 + y2);
                    y2 += 23;
                }
            }
        }
        // The four action buttons share ids 2218 and 2219 and stack 34 px apart at y 132, 166, 200
        // and 234.
        addSpriteButton(nextChildId(), 2218, 2219, "Accept", 1, 16750899, "Accept", false);
        setPosition(316, 132);
        addSpriteButton(nextChildId(), 2218, 2219, "Decline", 1, 16750899, "Decline & Burn Tokens", false);
        setPosition(316, 166);
        addSpriteButton(nextChildId(), 2218, 2219, "Cancel Request", 1, 16750899, "Cancel Request", false);
        setPosition(316, 200);
        addSpriteButton(nextChildId(), 2218, 2219, "Copy Wallet Address", 1, 16750899, "Copy Wallet Address", false);
        setPosition(316, 234);
        addText(nextChildId(), "Username", fonts, 2, 16746020, true, true);
        setPosition(400, 55);
        addTextButton(nextChildId(), "<u>View Tracking", "View Tracking", fonts, 1, 16748608, true, true, 90);
        setPosition(360, 280);
        addText(nextChildId(), "Total: 1234 $SCAPE", fonts, 0, 16748608, false, true);
        setPosition(33, 246);
        // footer
        addText(nextChildId(), "Your wallet address:", fonts, 0, 16748608, true, true);
        setPosition(165, 266);
        addText(nextChildId(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", fonts, 0, 16776960, true, true);
        setPosition(165, 283);
        // The colour and underline for this button come from tags inside the string.
        addTextButton(nextChildId(), "<col=ff9040><u>Click here to change your wallet", "Change Wallet", fonts, 0, 16748608, true, true, 180);
        setPosition(81, 299);
        addText(nextChildId(), "<col=ffffff>1,000</col> SCAPE", fonts, 1, 16746020, true, true);
        setPosition(400, 75);
    }
}
