/*
 * Builds the shop screen: a backdrop and title, a row of eight shop tabs each showing an item
 * model, a Search button, and a close button. It also adds a scroll pane holding an item container
 * plus 150 price labels laid out on the container's grid. The static arrays shops, shopItemIds,
 * shopLocked and shopNames each hold eight entries indexed by tab 0 to 7, matching the tab loop.
 */
package unnamed;

public class ShopInterface extends InterfaceBuilder {

    public static Slot[] shops = new Slot[8];
    public static final int[] shopItemIds = { 27690, 24285, 621, 60114, 4151, 21902, 25490, 123531 };

    public static boolean[] shopLocked = new boolean[8];
    final static String[] shopNames = {"Blood Money Shop", "Bounty Hunter Shop", "Vote Shop", "Donator Shop", "Melee Shop", "Range Shop", "Magic Shop", "Food & Potion Shop"};

    public ShopInterface() {
        super(94900);
    }

    @Override
    public void buildInterface() {

        addSprite(nextChildId(), 1451);
        setPosition(15, 20);
        addText(nextChildId(),  "Shop Name", fonts, 2, 16748608, true, true);

        setPosition(255, 29);
        int x = 25;
        int y = 280;
        int space = 3;
        for (int slot = 0; slot < 8; slot++) {
            // Each tab takes two ids, the button and its item model inset 4 px. shopNames and
            // shopItemIds are read by the same slot index.
            addSpriteButton(nextChildId(), 2710, 117, 126, SpriteCache.getWidth(125), SpriteCache.getHeight(125), shopNames[slot]);
            setPosition(x, y);
            addItemModel(nextChildId(),  shopItemIds[slot]);
            setPosition(x+4,  y+4);
            // wider gap after the fourth tab
            if (slot == 3) {
                // 3 × 54 leaves a 162 px gap after tab 3 instead of the usual 3 px.
                x += SpriteCache.getWidth(125) + space * 54;
            } else {
                x += SpriteCache.getWidth(125) + space;
            }
        }

        addHoverButton(nextChildId(), 2712, 2711, SpriteCache.getWidth(2711), SpriteCache.getHeight(2711), "Search");
        setPosition(184, y);


        int width = SpriteCache.getWidth(1451);
        addCloseButton(nextChildId(), 107, 108, false);
        setPosition(width - 13, 27);
        Widget currency = addScrollContainer(nextChildId());

        setPosition(25, 60);
        currency.width = width - 35;
        currency.height = 215;
        currency.scrollMax = 800;
        // 151 = the item container in slot 0 plus 150 price labels in slots 1 to 150.
        currency.setChildCount(151);
        int items = 150;
        int index = 0;
        addActionItemContainer(nextChildId(),  10, 20, 14, 20, false,  false, true, new String[] {"Value", "Buy-1", "Buy-5", "Buy-10", "Buy-X"});
        currency.setChild(index, currentChildId(), 0, 8);
        Widget.widgets[currentChildId()].enabled = false;
        int perRow = 10;
        int size = 32;
        int height = 37;
        int xPadding = 14;
        int yPadding = 14;
        int primaryX = 18;
        int primaryY = 38;
        int adjustY = 9;
        for (int itemIndex = 0; itemIndex < items; itemIndex++) {
            addText(nextChildId(), "FREE", fonts, 0, 16776960, true, true);
            int directionX = (primaryX + ((index % perRow) * (size + xPadding)));
            // Label k takes its position from index k before the increment but goes into slot k +
            // 1. Columns step 46 px and rows 51 px, so k = 0 lands at (16, 47) and k = 10 at (16,
            // 98).
            int directionY = (primaryY + ((index / perRow) * (height + yPadding)) + adjustY);
            index++;
            currency.setChild(index, currentChildId(), directionX-2, directionY);
        }
    }



}
