/*
 * Builds the crypto logs interface: header and sub-panel sprites, a title, a close button, a
 * search field and two scroll containers, each filled with 50 placeholder text rows. The left
 * container lists player totals at 15 px steps, and the right one lists wrapped log lines at 25 px
 * steps. Each widget is placed by the setPosition() that follows its add call. Each row is
 * attached to its container by index right after it is created.
 */
package unnamed;

public class CryptoLogsInterface extends InterfaceBuilder{

    public CryptoLogsInterface(){
        super(CryptoInterfaceIds.CRYPTO_LOGS_ID);
    }

    @Override
    public void buildInterface() {
        Widget w;
        addSprite(nextChildId(), CryptoInterfaceIds.LOGS_HEADER_ID);
        setPosition(6, 15);
        
        addSprite(nextChildId(), CryptoInterfaceIds.LOGS_SUB_ID);
        setPosition(17, 25);


        addText(nextChildId(), "Crypto Logs",  fonts, 2, 0xff8624, true, true);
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
                // Called right after addScrollContainer, so it places the container itself, before
                // any row is added.
                setPosition(23, 83);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                // setChildCount uses the same rows value as the loop, so each iteration fills
                // exactly one slot; rows sit at y 5, 20, … up to 5 + 49 × 15 = 740, within the
                // 1150 scroll height.
                w.setChildCount(rows);

                final int col = 4;
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {
                    addText(nextChildId(), "Mockplayer: 69,420",  fonts, 0, 0xff8624, false, true);
                    // currentChildId() returns the id just taken by addText, so setChild must follow the
                    // add directly.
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
                final int gridHeight = 1500;	// height of grid
                final int paddingY = 2;
                final int spacingY = 25;
                setPosition(183, 57);
                w.width = containerWidth;
                w.height = containerHeight;
                w.scrollMax = gridHeight;
                // Rows start at y 5 and step 25, so the last sits at 5 + 49 × 25 = 1230, within
                // the 1500 scroll height.
                w.setChildCount(rows);

                final int col = 4;
                int yo = 3;

                for (int iter = 0; iter < rows; ++iter) {
                    // The wrap width of 290 at x 4 keeps each line inside the 301 px wide
                    // container.
                    addWrappedText(nextChildId(), "03-07-24 | 05:24PM: 69,420 $SCAPE from: Gambling with Tobins penis", fonts, 0, 0xff8624, false, true, 290 );
                    w.setChild(iterator++, currentChildId(), col ,paddingY + yo);
                    yo +=spacingY;
                }
            }
        }
    }
}
