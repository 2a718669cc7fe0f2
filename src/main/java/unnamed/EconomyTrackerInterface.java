/*
 * Builds the economy tracker interface with the same frame as the crypto logs screen: header and
 * sub-panel sprites at the same spots, a title, a close button, a search field and two scroll
 * containers of 50 placeholder rows. Rows on the left are text buttons with a "View" action. Rows
 * on the right are text boxes spaced 34 px apart. Each row is attached to its container at the
 * next index right after it is added, using currentChildId().
 */
package unnamed;

public class EconomyTrackerInterface extends InterfaceBuilder{

    public EconomyTrackerInterface(){
        super(EconomyInterfaceIds.ECONOMY_ID);
    }

    @Override
    public void buildInterface() {
        Widget w;
        addSprite(nextChildId(), EconomyInterfaceIds.ECONOMY_HEADER_ID);
        setPosition(6, 15);
        
        addSprite(nextChildId(), EconomyInterfaceIds.ECONOMY_SUB_ID);
        setPosition(17, 25);


        addText(nextChildId(), "Economy Tracker",  fonts, 2, 0xff8624, true, true);
        setPosition(251, 24);

        addCloseButton(nextChildId(), 24, 25, false);
        setPosition(488, 24);

        addInputField(nextChildId(), 16, 0xeeeeee, "Search player", 125, 15 ,false, true, "[A-Za-z0-9 ]");
        setPosition(33, 57);


        {
            int rows = 50;
            int iterator = 0;
            w = addScrollContainer(nextChildId());
            {

                // grid widget properties
                final int containerWidth = 133;	// grid view width (before scrolling)
                final int containerHeight = 225;	// grid view height (before scrolling)
                final int gridHeight = 1150;	// height of grid
                final int paddingY = 2;
                final int spacingY = 15;



                // Positioned before the loop, so setPosition() applies to the container rather
                // than to a row.
                setPosition(23, 83);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                w.setChildCount(rows);

                final int col = 4;
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {
                    // Each button sits at x 4 and y 5 + 15 × row, so the last of the 50 rows is at
                    // y 740, within the 1150 scroll height.
                    addTextButton(nextChildId(), "Mockplayer: 69,420", "View", fonts, 0, 0xff8624, false,true,  130 );
                    w.setChild(iterator++, currentChildId(), col ,paddingY + yo);
                    yo +=spacingY;
                }
            }
        }

        {
            int rows = 50;
            int iterator = 0;
            w = addScrollContainer(nextChildId());
            {
                // grid widget properties
                final int containerWidth = 301;	// grid view width (before scrolling)
                final int containerHeight = 251;	// grid view height (before scrolling)
                // 50 rows at 34 px from y=5: the last 32 px box ends at 1703, just inside 1705; a
                // larger spacing or more rows would overflow it.
                final int gridHeight = 1705;	// height of grid
                final int paddingY = 2;
                final int spacingY = 34;
                setPosition(183, 57);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                w.setChildCount(rows);

                final int col = 4;
                // yo starts at 3 and paddingY adds 2, so the first text box is at y 5 and row n is
                // at 5 + 34n.
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {
                   
                    addText(nextChildId(), "03-07-24 | 05:24PM: 69,420 $SCAPE from: Gambling with Tobins penis", fonts, 0, 0xff8624, true, 303, 32, 0, 0, 16);
                    w.setChild(iterator++, currentChildId(), col ,paddingY + yo);
                    yo +=spacingY;
                }
            }
        }
    }
}
