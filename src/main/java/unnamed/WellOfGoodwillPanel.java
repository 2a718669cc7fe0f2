/*
 * Lays out the Well of Goodwill panel: background, close button, title, six bonus slots in a grid
 * of three per row, then a Donate button and label below the grid. Each slot is a hover button, an
 * icon sprite nudged by a per-index x offset, and a text box, with labels and sprites paired by
 * array index.
 */
package unnamed;

public class WellOfGoodwillPanel extends InterfaceBuilder {

    public static final int WELL_OF_GOODWILL_ID = 94500;

    public WellOfGoodwillPanel() {
        super(WELL_OF_GOODWILL_ID);
    }

    @Override
    public void buildInterface() {

        /* background + close button */
        addSprite(nextChildId(), 2530);
        setPosition(30, 50);
        addCloseButton(nextChildId(), 2062, 2063, false);

        /* title */
        setPosition(463, 59);
        addText(nextChildId(), "Well of Goodwill", fonts, 2, 16750623, false, true);
        setPosition(205, 59);

        String[] labels = new String[] {
                "2x Experience",
                "2x Votes",
                "2x Slayer Points",
                "2x Drops",
                "2x Blood Money",
                "2x Drop Rate",
        };

        int[] sprites = new int[] {
                2524,
                2525,
                2526,
                2527,
                2528,
                2529,
        };

        int offsetX = 41;
        int offsetY = 90;
        int slotWidth = SpriteCache.getWidth(2532);
        int slotHeight = SpriteCache.getHeight(2532);
        int padding = 5;
        int textHeightOffset = 45;
        int textWidthOffset = 6;
        int imgYOffset = 10;

        for (int i = 0; i < labels.length; i++) {
            addHoverButton(nextChildId(), 2532, 2531, 142, 72, labels[i]);
            // move and create sprite
            setPosition(offsetX, offsetY);
            addSprite(nextChildId(), sprites[i]);

            // edit move to position on sprite.
            int offsetImgX = 15;

            //adds X Offset Specific
            if (i == 0) offsetImgX = offsetImgX * 2 + 4;
            else if (i == 2) offsetImgX = offsetImgX * 2 + 6;
            else if (i == 3) offsetImgX = 14;
            else if (i == 4) offsetImgX = offsetImgX * 2 + 4;
            else if (i == 5) offsetImgX = offsetImgX * 2 - 2;

            // offsetImgX is 34, 15, 36, 14, 34 and 28 for i = 0 to 5, so the first icon lands at
            // (41 + 34, 90 + 10) = (75, 100).
            int spriteX = offsetX + offsetImgX;
            int spriteY = offsetY + imgYOffset;
            setPosition(spriteX, spriteY);
            addTextBox(nextChildId(), slotWidth - 13, 20, 85, 0, 0);
            // offset text below icon in center.
            setPosition(offsetX + textWidthOffset, offsetY + textHeightOffset);

            // After i = 2 and i = 5 the cursor returns to x 41 and drops by slotHeight + 5, which
            // gives two rows of three.
            offsetX += slotWidth + padding;
            if ((i + 1) % 3 == 0) {
                offsetX = 41;
                offsetY += slotHeight + padding;
            }
        }

        // After the loop offsetX is 41 and offsetY is 90 + 2 × (slotHeight + 5), which places
        // Donate at the left edge below the grid.
        addHoverButton(nextChildId(), 2535, 2534, 436, 29, "Donate");
        setPosition(offsetX, offsetY);
        addText(nextChildId(), "Donate", fonts, 2, 16750623, false, true);
        setPosition(235, offsetY + 7);
    }
}
