/*
 * Builds interface 95200 with closeOnMove set: level texts, sprites, a placeholder, a transparent
 * sprite, a health bar, Refresh and Minimize hover buttons, and target name and level labels, each
 * positioned right after it is added. The final child id is printed to standard output on every
 * build.
 */
package unnamed;

// Overlay showing the current target's name and level
public class TargetOverlay extends InterfaceBuilder {

    public TargetOverlay() {
        super(95200);
        closeOnMove = true;
    }

    @Override
    public void buildInterface() {
        addText(nextChildId(), "Level: --", fonts, 1, 16776960, false, true);
        setPosition(440, 297);
        addSprite(nextChildId(), 2714);
        setPosition(452, 272);
        addText(nextChildId(), "3-126", fonts, 1, 16776960, true, true);
        setPosition(465, 313);
        addPlaceholder(nextChildId());
        setPosition(452, 297);
        addTransparentSprite(nextChildId(), 1984, 99);
        setPosition(315, 15);
        addHealthBar(nextChildId(), false);
        setPosition(318, 15);
        addSprite(nextChildId(), 1985);
        setPosition(355, 26);
        // refresh button
        addHoverButton(nextChildId(), 1972, 1971, SpriteCache.getWidth(1972), SpriteCache.getHeight(1972), "Refresh");
        setPosition(480, 20);
        addHoverButton(nextChildId(), 1968, 1967, SpriteCache.getWidth(1968), SpriteCache.getHeight(1968), "Minimize");
        setPosition(493, 65);

        // dx moves the last four labels left together, so "Target:" lands at 440 - 10 = 430.
        int dx = 10;
        addText(nextChildId(), "---", fonts, 0, 0xFFFF00, true, true);
        setPosition(360 - dx, 50);
        addText(nextChildId(), "Target:", fonts, 0, 0xFFFF00, true, true);
        setPosition(440 - dx, 21);
        addText(nextChildId(), "None", fonts, 0, 0xFFFFFF, true, true);
        setPosition(441 - dx, 34);
        addText(nextChildId(), "Level: -----", fonts, 0, 0xFFFF00, true, true);
        setPosition(441 - dx, 46);
        System.out.println("last 222: " + currentChildId());
    }
}
