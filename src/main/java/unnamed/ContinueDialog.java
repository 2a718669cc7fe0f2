package unnamed;

public class ContinueDialog extends InterfaceBuilder {
    public ContinueDialog() {
        super(76136);
    }

    @Override
    public void build() {
        this.showBackground = false;
        this.parentId = 0;
        this.width = 512;
        this.height = 334;

        addWrappedText(nextId(), "Text", fonts, 3, 0, true, false, 390);
        place(85, 15);

        // This root id must match super(76136); with a different value the model would attach
        // elsewhere.
        addItemModel(76136, nextId(), 4151, 800);
        place(30, 35);

        // Clickable line with "Ok" as its action, placed below the wrapped text.
        addActionText(nextId(), "Click here to continue", "Ok", fonts, 3, 128, true, false);
        place(200, 80);
    }
}
