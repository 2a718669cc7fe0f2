/*
 * Lays out a battle pass screen under interface id 92900: a backdrop, a Purchase button, level
 * labels, time-left and claimed text, a close button, an experience progress bar with captions,
 * and three groups of reward slots. Each add call takes a fresh id from nextChildId and is
 * followed by the setPosition call for that child. Keep these pairs together and in order when
 * inserting or moving elements.
 */
package unnamed;

public class BattlePassInterface extends InterfaceBuilder{

    public BattlePassInterface() {
        super(92900);
    }

    @Override
    public void buildInterface() {


        addSprite(nextChildId(),  2375);
        setPosition(15, 30);
        addHoverButton(nextChildId(), 2380, 2379, 152, 26, "Purchase");
        setPosition(230, 77);
        addText(nextChildId(),  "Purchase Premium Pass",  fonts,  1, 16777215, false,  true);
        setPosition(239, 82);
        int startX1 = 30, startY1 = 75, padding1 = 74;
        // Three level labels run down the left at x 30, 74 px apart, at y 75, 149, then 223.
        for (int index = 0; index < 3; index++) {
            addText(nextChildId(),  "Lvl. 10",  fonts,  0, 16777215, false, true);
            setPosition(startX1, startY1);
            startY1 += padding1;
        }
        addText(nextChildId(), "Time Left",  fonts,  2,  16746020, false, true);
        setPosition(110, 75);
        addText(nextChildId(), "06:23:43", fonts,  0, 15517048, false,  true);
        setPosition(110, 90);
        addSprite(nextChildId(),  2374);
        setPosition(172, 75);

        addText(nextChildId(), "Claimed",  fonts,  2, 16746020, false,  true);
        setPosition(437, 75);


        addText(nextChildId(),"3/58",  fonts,  0, 15517048, true, true);
        setPosition(475, 90);

        addText(nextChildId(),   "Battlepass",  fonts,  2,  16746020, false,  true);
        setPosition(230, 40);

        addCloseButton(nextChildId(), 107, 108, false);
        setPosition(473, 37);
        addProgressBar(nextChildId(),  312, 16, 85, 0, 0);
        setPosition(175, 273);
        addText(nextChildId(), "350/500 Exp left until next level.",  fonts,  1,16777215, true,  true);

        setPosition(330, 274);
        addText(nextChildId(), "Level 8",  fonts,  1, 0, true, true);

        setPosition(140, 273);

        int startX = 180, startY = 121;

        // First reward row at y 121. Each slot adds four children: a hover button, an item slot
        // inset 9 right and 7 down, overlay 2386, and sprite 2376 inset 14, 12. Five slots use 20
        // ids, and x steps by the width of sprite 2385 plus 1.
        for (int index = 0; index < 5; index++) {
            addHoverButton(nextChildId(), 2385, 2378, SpriteCache.getWidth(2385), SpriteCache.getHeight(2385), "Claim Reward");
            setPosition(startX, startY);
            addItemSlot(nextChildId());
            setPosition(startX + 9, startY + 7);
            addTransparentSprite(nextChildId(), 2386, 90);
            setPosition(startX, startY);
            addSprite(nextChildId(),  2376);
            setPosition(startX + 14, startY + 12);
            startX += SpriteCache.getWidth(2385) + 1;
        }

        int firstStartX = 180, firstStartY = 186;

        // Second row at y 186. It starts at the same x 180 and steps by the same width of sprite
        // 2385, so its columns line up with the first row even though its buttons use sprites 2384
        // and 2383.
        for (int slot = 0; slot < 5; slot++) {
            addHoverButton(nextChildId(),  2384, 2383,  SpriteCache.getWidth(2384),  SpriteCache.getHeight(2384), "Claim Reward");
            setPosition( firstStartX, firstStartY);
            addItemSlot(nextChildId());
            setPosition(firstStartX + 9, firstStartY + 14 - 7);
            addTransparentSprite(nextChildId(),  2386,90);
            setPosition( firstStartX, firstStartY);
            addSprite(nextChildId(), 2376);
            setPosition(firstStartX + 14, firstStartY + 12);
            firstStartX += SpriteCache.getWidth(2385) + 1;
        }

        int secStartX = 40, secStartY = 90;

        // Left column of three slots starting at (40, 90), stepping down by the height of sprite
        // 2385 plus 26. These slots have no item slot, so each uses three ids.
        for (int slot = 0; slot < 3; slot++) {
            addHoverButton( nextChildId(), 2384, 2383,  SpriteCache.getWidth(2384),  SpriteCache.getHeight(2384), "Claim Reward");
            setPosition(secStartX, secStartY);
            addTransparentSprite( nextChildId(), 2386, 90);
            setPosition(secStartX, secStartY);
            addSprite(nextChildId(), 2376);
            setPosition(secStartX + 14, secStartY + 12);
            secStartY += SpriteCache.getHeight(2385) + 26;
        }
    }
}
