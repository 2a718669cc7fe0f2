/*
 * Builds the forge panel in one pass: a backdrop sprite, title, close button, description, four
 * single-slot item containers, a three-column stat grid and a forge button with its label. Each
 * add call is followed by the setPosition that places that child, so every add and its setPosition
 * must stay paired and in that order.
 */
package unnamed;

public class ForgeInterface extends InterfaceBuilder {
    private static final int panelWidth = 375;
    private static final int panelHeight = 306;

    public ForgeInterface() {
        super(89000);
    }

    @Override
    public void buildInterface() {
        int baseX = 69;
        int baseY = 14;

        // The sprite is placed at the base corner by the setPosition below it.
        addSprite(nextChildId(), 2275);

        setPosition(baseX, baseY);
        addText(nextChildId(), "Forge", fonts, 2, 16746020, true, 363, 23, 1, 1, 0);

        setPosition(baseX + 6, baseY + 6);
        addCloseButton(nextChildId(), 24, 25, false);

        setPosition(baseX + 349, baseY + 10);
        addText(nextChildId(), """
                <col=BED5FF>Combine materials</col> to create powerful gear. <col=A7FFAD>Experiment</col> with different combinations for <col=FFE1A7>unique bonuses</col>. Higher quality materials yield better stats. Keep an eye out for <col=C979F3>rare components</col>.""", fonts, 1, 13158600, true, 363, 61, 1, 1, 0);

        setPosition(baseX + 6, baseY + 35);
        // These nudge the four slots 1 right and 2 up from the +2 inset, so the first slot lands
        // at 69+75+2+1 = 147, 14+96+2-2 = 110.
        final int xOffset = 1;
        final int yOffset = 2;
        addItemContainer(nextChildId(), 1, 1, 0, 0);
        setPosition(baseX + 75 + 2 + xOffset, baseY + 96 + 2 - yOffset);
        addItemContainer(nextChildId(), 1, 1, 0, 0);
        setPosition(baseX + 130 + 2 + xOffset, baseY + 96 + 2 - yOffset);
        addItemContainer(nextChildId(), 1, 1, 0, 0);
        setPosition(baseX + 184 + 2 + xOffset, baseY + 96 + 2 - yOffset);
        addItemContainer(nextChildId(), 1, 1, 0, 0);
        setPosition(baseX + 266 + 2 + xOffset, baseY + 96 + 2 - yOffset);

        String[] headers = {"Attack", "Defence", "Other"};
        // Integer division gives 111 pixels per column, so columnX is 7, 118 and 229.
        int columnWidth = 335 / headers.length;

        for (int col = 0; col < headers.length; col++) {
            String label = headers[col];
            int columnX = 7 + col * columnWidth;

            addText(nextChildId(), label, fonts, 2, 16754944, true, columnWidth, 14, 0, 1, 0);
            setPosition(baseX + 13 + columnX, baseY + 7 + 147);
        }

        // The row loops are fixed at 5 and must match rowLabels' length.
        String[] rowLabels = {"Stab:", "Slash:", "Crush:", "Magic:", "Range:"};
        for (int col = 0; col < headers.length; col++) {
            int columnX = 7 + col * columnWidth;
            for (int row = 0; row < 5; row++) {
                addText(nextChildId(), rowLabels[row], fonts, 1, 15517048, true, columnWidth, 14, 0, 1, 0);
                setPosition(baseX + 13 + columnX, baseY + 22 + 147 + row * 14);
            }
        }

        // Values start as "0.0", 42 pixels right of their labels; rows step 14 pixels, so row 4
        // sits at 14+169+56 = 239.
        for (int col = 0; col < headers.length; col++) {
            int columnX = 7 + col * columnWidth;
            for (int row = 0; row < 5; row++) {
                addText(nextChildId(), "0.0", fonts, 1, 16777215, true, columnWidth, 14, 0, 1, 0);
                setPosition(baseX + 55 + columnX, baseY + 22 + 147 + row * 14);
            }
        }

        // Bonus cells start as "+2", 23 pixels right of the values.
        for (int col = 0; col < headers.length; col++) {
            int columnX = 7 + col * columnWidth;
            for (int row = 0; row < 5; row++) {
                addText(nextChildId(), "+2", fonts, 1, 7989889, true, columnWidth, 14, 0, 1, 0);
                setPosition(baseX + 78 + columnX, baseY + 22 + 147 + row * 14);
            }
        }

        addHoverButton(nextChildId(), 2277, 2276, 172, 29, "Forge");
        setPosition(baseX + 101, baseY + 257);
        // The label shares the button's position and 172 by 29 size, so its centred text sits over
        // the button.
        addText(nextChildId(), "Forge", fonts, 2, 16750623, true, 172, 29, 1, 1, 0);
        setPosition(baseX + 101, baseY + 257);
    }
}
