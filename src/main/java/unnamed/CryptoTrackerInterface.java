/*
 * Builds the crypto tracker interface: header and sub-panel sprites, a title, a close button, a
 * search field, three headings and four scroll containers of 50 placeholder text rows each. The
 * tall left container holds a player list. The three smaller containers sit under the "Tax
 * Statistics", "Statistics" and "Expenditure" headings. Every container is positioned right after
 * its addScrollContainer call. It is then filled by adding a text widget and attaching it at the
 * next index with currentChildId().
 */
package unnamed;

public class CryptoTrackerInterface extends InterfaceBuilder{

    public CryptoTrackerInterface(){
        super(CryptoInterfaceIds.CRYPTO_TRACKER_ID);
    }

    @Override
    public void buildInterface() {
        Widget w;
        addSprite(nextChildId(), CryptoInterfaceIds.TRACKER_HEADER_ID);
        setPosition(6, 15);
        
        addSprite(nextChildId(), CryptoInterfaceIds.TRACKER_SUB_ID);
        setPosition(18, 23);


        addText(nextChildId(), "Crypto Tracker",  fonts, 2, 0xff8624, true, true);
        setPosition(251, 24);

        addCloseButton(nextChildId(), 24, 25, false);
        setPosition(488, 24);

        // The setPosition() after this call positions the input field, not the block of headings below
        // it.
        addInputField(nextChildId(), 16, 0xeeeeee, "Search player", 125, 15 ,false, true, "[A-Za-z0-9 ]");

        setPosition(35, 57);
        {
            // Each heading sits 16 px above the container it labels: y 60 over the containers at y
            // 76, and y 190 over the one at y 206; x 253 falls over the containers at x 185 (130
            // wide), and x 418 over the one at x 344 (140 wide).
            addText(nextChildId(), "Tax Statistics", fonts, 0, 0xff8624, true, true);
            setPosition(253, 60);

            addText(nextChildId(), "Statistics", fonts, 0, 0xff8624, true, true);

            setPosition(418, 60);

            addText(nextChildId(), "Expenditure", fonts, 0, 0xff8624, true, true);
            setPosition(253,190);
        }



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
                // Uses the same position and size as the player list in CryptoLogsInterface.
                setPosition(23, 83);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                // Rows are attached at y 5, 20, … 740 and at x 5, one pixel further right than in
                // CryptoLogsInterface.
                w.setChildCount(rows);

                final int col = 5;
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {
                    addText(nextChildId(), "Mockplayer: 69,420",  fonts, 0, 0xff8624, false, true);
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
                final int containerWidth = 130;	// grid view width (before scrolling)
                // At 102 px tall, this container shows about six of its 15 px rows at once; the
                // remaining rows, down to y 740, are reached by scrolling.
                final int containerHeight = 102;	// grid view height (before scrolling)
                final int gridHeight = 1150;	// height of grid
                final int paddingY = 2;
                final int spacingY = 15;

                setPosition(185, 76);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                w.setChildCount(rows);

                final int col = 5;
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {
                    addText(nextChildId(), "Mockplayer: 69,420", fonts, 0, 0xff8624, false, true );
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
                final int containerWidth = 140;	// grid view width (before scrolling)
                // This container spans y 76 to 308, the full height of the two stacked middle
                // containers (76 to 178 and 206 to 308).
                final int containerHeight = 232;	// grid view height (before scrolling)
                final int gridHeight = 1150;	// height of grid
                final int paddingY = 2;
                final int spacingY = 15;

                setPosition(344, 76);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                w.setChildCount(rows);

                final int col = 5;
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {
                    addText(nextChildId(), "Mockplayer: 69,420", fonts, 0, 0xff8624, false, true );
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
                final int containerWidth = 130;	// grid view width (before scrolling)
                final int containerHeight = 102;	// grid view height (before scrolling)
                final int gridHeight = 1150;	// height of grid
                final int paddingY = 2;
                final int spacingY = 15;
                // Placed 130 px below the container at (185, 76): its 102 px height plus the 28 px
                // gap that holds the Expenditure heading.
                setPosition(185, 206);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                w.setChildCount(rows);

                final int col = 5;
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {

                    addText(nextChildId(), "Mockplayer: 69,420", fonts, 0, 0xff8624, false, true );
                    // setChild always uses currentChildId() from the add just above; putting another add
                    // call between them would attach the wrong widget.
                    w.setChild(iterator++, currentChildId(), col, paddingY + yo);
                    yo +=spacingY;
                }
            }

        }


    }
}
