package unnamed;

// Overlay showing the current target's name and level
public class TargetOverlay extends InterfaceBuilder {

    public TargetOverlay() {
        super(95200);
        // This is set before the content is built. Going by its name, it makes the overlay close
        // when the player moves.
        closeOnMove = true;
    }

    @Override
    public void buildContent() {
        addText(rootInterface(), "Level: --", defaultFont, 1, 16776960, false, true);
        moveComponent(440, 297);
        addIcon(rootInterface(), 2714);
        moveComponent(452, 272);
        addText(rootInterface(), "3-126", defaultFont, 1, 16776960, true, true);
        moveComponent(465, 313);
        addPlaceholder(rootInterface());
        moveComponent(452, 297);
        addTransparentSprite(rootInterface(), 1984, 99);
        moveComponent(315, 15);
        addHealthBar(rootInterface(), false);
        moveComponent(318, 15);
        addSprite(rootInterface(), 1985);
        moveComponent(355, 26);
        // refresh button
        addHoverButton(rootInterface(), 1972, 1971, SpriteCache.getWidth(1972), SpriteCache.getHeight(1972), "Refresh");
        moveComponent(480, 20);
        addHoverButton(rootInterface(), 1968, 1967, SpriteCache.getWidth(1968), SpriteCache.getHeight(1968), "Minimize");
        moveComponent(493, 65);

        // This shifts the target text block left by 10 pixels as a whole. Changing it moves all
        // four labels together.
        int dx = 10;
        addText(rootInterface(), "---", defaultFont, 0, 0xFFFF00, true, true);
        moveComponent(360 - dx, 50);
        addText(rootInterface(), "Target:", defaultFont, 0, 0xFFFF00, true, true);
        moveComponent(440 - dx, 21);
        addText(rootInterface(), "None", defaultFont, 0, 0xFFFFFF, true, true);
        moveComponent(441 - dx, 34);
        addText(rootInterface(), "Level: -----", defaultFont, 0, 0xFFFF00, true, true);
        moveComponent(441 - dx, 46);
        // Prints the last component added while building, which is the "Level: -----" text.
        System.out.println("last 222: " + lastSpawnedComponent());
    }
}
