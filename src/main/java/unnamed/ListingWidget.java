package unnamed;

public class ListingWidget extends InterfaceBuilder {
    public ListingWidget() {
        super(95090);
    }

    @Override
    public void build() {

        // A sprite button with one frame; its "Close" text is the button action.
        addSpriteButton(nextId(), "Close", new int[]{2713});
        place(343, 195);

        // Item name label, wrapped at 100 px.
        addWrappedText( nextId(), "Abyssal Whip", fonts, 1, 0xff9933, true, true, 100);
        place(390, 211);
        // The item display is placed at (25, 60) by the place() after it.
        addItemDisplay(nextId(), false);
        place(25, 60);

    }


}
