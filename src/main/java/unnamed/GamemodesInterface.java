/*
 * Builds the game-mode selection screen: a header, a Play Now button, an account-creation heading,
 * drop-rate and rank-loss labels, a scrolling list of modes, and a second pane holding wrapped
 * information text. The mode list is filled by three passes that append children in order: 15
 * alternating background sprites, one name per mode, and one Select hover box per mode. Each child
 * in a pass sits 24 px below the one before.
 */
package unnamed;

public class GamemodesInterface extends InterfaceBuilder {

    public GamemodesInterface() {
        super(GamemodesInterfaceIds.gamemodesInterfaceId);
    }

    @Override
    public void buildInterface() {

        addSprite(nextChildId(), GamemodesInterfaceIds.headerSpriteId);
        setPosition(17, 17);
        addSpriteButton(nextChildId(), GamemodesInterfaceIds.playNowSpriteId, GamemodesInterfaceIds.playNowHoverSpriteId, "Play Now", 1, 16750899, "Play Now", false);

        setPosition(180, 282);
        addText(nextChildId(), "Account Creation", fonts, 2, 16746020, false, true);

        setPosition(210, 27);
        int labelOffsetX = 6;
        addText(nextChildId(), "Drop Rate: %", fonts, 0, 16750899, false, true);
        // Every label and value x in this block adds labelOffsetX, which moves the whole block
        // right by 6 px.
        setPosition(357 + labelOffsetX, 281);
        addText(nextChildId(), "15", fonts, 0, 13421823, false, true);
        setPosition(425 + labelOffsetX, 281);
        addText(nextChildId(), "Rank Lost On Death: ", fonts, 0, 16750899, false, true);
        setPosition(357 + labelOffsetX, 298);
        addText(nextChildId(), "Yes/No", fonts, 0, 14749712, false, true);


        setPosition(460 + labelOffsetX, 298);
        addText(nextChildId(), "Gamemodes", fonts, 1, 16761651, true, true);
        setPosition(100, 60);
        addSprite(nextChildId(), 1800);

        setPosition(360, 160);
        int listSlots = 15;
        // There are 31 children: 15 backgrounds, then 8 names and 8 Select boxes, one of each per
        // mode. Slot indexes 0 to 30 fill this count exactly.
        int childCount = 31;
        Widget gamemodesList = addScrollContainer(nextChildId());

        setPosition(0, 79);
        gamemodesList.width = 151 + 6;
        gamemodesList.height = 231;
        gamemodesList.scrollMax = 240;
        // one child per background slot, name and select button
        gamemodesList.setChildCount(childCount);

        String[] gamemodeNames = { "Pker", "Trained", "Ironman", "Ultimate Ironman", "Hardcore Ironman", "Group Ironman", "Realism", "Hardcore Realism"};
        int[] gamemodeSpriteIds = { GamemodesInterfaceIds.ironmanSpriteId, GamemodesInterfaceIds.ironmanAltSpriteId };

        int positionOne = 30, positionTwo = 0, positionThree = 60, positionFour = 5, positionFive = 24;
        int slot = 0;

        for (int i = 0; i < listSlots; i++) {
            // i % 2 alternates the two ironman sprites, so even rows get 2239 and odd rows get
            // 2238. Rows sit 24 px apart, starting from y 0.
            addSprite(nextChildId(), gamemodeSpriteIds[i % gamemodeSpriteIds.length]);
            gamemodesList.setChild(slot++, currentChildId(), positionOne, positionTwo);
            positionTwo += positionFive;
        }
        for (int i = 0; i < gamemodeNames.length; i++) {
            // The loop bound equals the array length, so the modulo never wraps. Names start at x
            // 60, y 7 and step down 24 px.
            addText(nextChildId(), gamemodeNames[i % gamemodeNames.length], fonts, 0,  16777215, false, true);
            gamemodesList.setChild(slot++, currentChildId(), positionThree, positionFour + 2);
            positionFour += positionFive;
        }
        int positionSix = 37, positionSeven = 5;
        for (int i = 0; i < gamemodeNames.length; i++) {
            addHoverBox(nextChildId(), "Select", new int[]{1145, 1146});
            // Select boxes sit at x 37, y 5, 29, 53 and so on, one per mode name.
            gamemodesList.setChild(slot++, currentChildId(), positionSix, positionSeven);
            positionSeven += positionFive;
        }

        // Reuses the variable for a second pane with scrollMax 0. slot is reset because child
        // indexes restart at 0 for each container.
        gamemodesList = addScrollContainer(nextChildId());
        setPosition(165, 59);
        gamemodesList.width = 186 - 16;
        gamemodesList.height = 217;
        gamemodesList.scrollMax = 0;
        gamemodesList.setChildCount(1);
        slot = 0;

        addWrappedText(nextChildId(), "Information Text", fonts, 1, 15517048, false, true, 148);
        gamemodesList.setChild(slot++, currentChildId(), 23, 5);


    }
}
