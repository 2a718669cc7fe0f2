package unnamed;

public class ListingWidget extends InterfaceBuilder {
    public ListingWidget() {
        super(95090);
    }

    @Override
    public void buildInterface() {

        // A sprite button with one frame; its "Close" text is the button action.
        addHoverBox(nextChildId(), "Close", new int[]{2713});
        setPosition(343, 195);

        // Item name label, wrapped at 100 px.
        addWrappedText( nextChildId(), "Abyssal Whip", fonts, 1, 0xff9933, true, true, 100);
        setPosition(390, 211);
        // The item display is placed at (25, 60) by the setPosition() after it.
        addItemDisplay(nextChildId(), false);
        setPosition(25, 60);

    }


}
