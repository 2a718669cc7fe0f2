/*
 * Builds the alternate membership screen: a benefits box, Deposit and Play Now buttons, two
 * headings, a close button, a scrolling list of seven ranks, and a pane of wrapped information
 * text. Its layout matches MembershipInterface except that no transparent header sprite is added
 * first. The rank list is filled in three passes that append to consecutive child slots, so their
 * order fixes each child's index.
 */
package unnamed;

public class MembershipAltInterface extends InterfaceBuilder {

    public MembershipAltInterface() {
        super(MembershipInterfaceIds.membershipAltInterfaceId);
    }

    @Override
    public void buildInterface() {
        addSprite(nextChildId(), MembershipInterfaceIds.benefitsSpriteId); // member benefits box

        setPosition(85, 38);
        addSpriteButton(nextChildId(), MembershipInterfaceIds.selectButtonSpriteB, MembershipInterfaceIds.selectButtonSpriteA, "Deposit", 1, 16750899, "Deposit", false);

        setPosition(96, 225);
        addSpriteButton(nextChildId(), MembershipInterfaceIds.selectButtonSpriteB, MembershipInterfaceIds.selectButtonSpriteA, "Play Now", 1, 16750899, "Play Now", false);

        setPosition(96, 260);
        addText(nextChildId(), "Member Benefits", fonts, 2, 16750899, false, true);

        setPosition(210, 48);
        addText(nextChildId(), "Holder Ranks", fonts, 1, 16761651, false, true);

        setPosition(132, 82);
        addCloseButton(nextChildId(), 24, 25, true);

        setPosition(408, 47);
        int listSlots = 7;
        // 21 = 7 backgrounds + 7 names + 7 Select boxes.
        int childCount = 21;
        Widget rankList = addScrollContainer(nextChildId());

        setPosition(82, 100);
        rankList.width = 152 - 9;
        rankList.height = 120;
        // Seven 25 px rows span 175 px, shown in a 120 px view that scrolls to 180.
        rankList.scrollMax = 180;
        // one child per background slot, name and select button
        rankList.setChildCount(childCount);

        String[] rankNames = {"Ruby", "Sapphire", "Emerald", "Diamond", "Dragonstone", "Onyx", "Zenyte" };
        int[] rankColours = {14749712, 10208491, 10480539, 16777215, 13421823, 4539717, 16746020};
        int[] rankIds = {MembershipInterfaceIds.rankSpriteIdA, MembershipInterfaceIds.rankSpriteIdB};

        int positionOne = 50, positionTwo = 5, positionThree = 25, positionFour = 5, positionFive = 25, positionSix = 16, positionSeven = 0;
        int slot = 0;
        for (int i = 0; i < listSlots; i++) {
            // Backgrounds alternate between the two rank sprites by row parity, at x 16 and y 0,
            // 25, 50 and so on.
            addSprite(nextChildId(), rankIds[i % rankIds.length]);
            rankList.setChild(slot++, currentChildId(), positionSix, positionSeven);
            positionSeven += positionFive;
        }
        for (int i = 0; i < rankNames.length; i++) {
            // Name and colour share index i, so Ruby gets 14749712 and Zenyte gets 16746020. Names
            // sit at x 45, y 7, 32, 57 and so on.
            addText(nextChildId(), rankNames[i % rankNames.length], fonts, 0, rankColours[i % rankColours.length], false, true);
            rankList.setChild(slot++, currentChildId(), positionOne - 5, positionTwo + 2);
            positionTwo += positionFive;
        }
        for (int i = 0; i < rankNames.length; i++) {
            addHoverBox(nextChildId(), "Select", new int[]{1145, 1146});
            // Select boxes sit at x 25, y 5, 30, 55 and so on.
            rankList.setChild(slot++, currentChildId(), positionThree, positionFour);
            positionFour += positionFive;
        }

        rankList = addScrollContainer(nextChildId());
        setPosition(233, 80);
        rankList.width = 265 - 94;
        rankList.height = 208;
        rankList.scrollMax = 1500;
        rankList.setChildCount(1);

        addWrappedText(nextChildId(), "Information here", fonts, 0, 16750899, false, true, 150);
        rankList.setChild(0, currentChildId(), 20, 3);
    }
}
