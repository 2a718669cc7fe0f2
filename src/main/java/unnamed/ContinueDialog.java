/*
 * Builds a 512 by 334 dialog with no background under root 76136: wrapped text at (85, 15), an
 * item model attached to rootId at (30, 35) and a clickable "Click here to continue" line whose
 * action is "Ok".
 */
package unnamed;

public class ContinueDialog extends InterfaceBuilder {
    public ContinueDialog() {
        super(76136);
    }

    @Override
    public void buildInterface() {
        this.showBackground = false;
        this.parentId = 0;
        this.width = 512;
        this.height = 334;

        addWrappedText(nextChildId(), "Text", fonts, 3, 0, true, false, 390);
        setPosition(85, 15);

        addItemModel(rootId, nextChildId(), 4151, 800);
        setPosition(30, 35);

        addActionText(nextChildId(), "Click here to continue", "Ok", fonts, 3, 128, true, false);
        setPosition(200, 80);
    }
}
