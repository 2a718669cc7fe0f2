/*
 * Builds a 512 by 334 dialog with no background under root 94600, like ContinueDialog but without
 * the continue line: wrapped text at (90, 35) and an item model attached to rootId at (40, 45).
 */
package unnamed;

public class TextDialog extends InterfaceBuilder {
    public TextDialog() {
        super(94600);
    }

    @Override
    public void buildInterface() {
        this.showBackground = false;
        this.parentId = 0;
        this.width = 512;
        this.height = 334;

        addWrappedText(nextChildId(), "Text", fonts, 3, 0, true, false, 400);
        setPosition(90, 35);

        addItemModel(rootId, nextChildId(), 4151, 800);
        setPosition(40, 45);
    }

}
