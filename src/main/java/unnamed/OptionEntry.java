/*
 * Identifier, label and description are fixed at construction; only the selected flag can change
 * afterwards.
 */
package unnamed;

/**
 * A selectable option with an identifier, label and description.
 */
public class OptionEntry {
    private final int identifier;
    private final String label;
    private final String description;
    /**
     * Starts false because the constructor never sets it; setSelected is the only way to change
     * it.
     */
    private boolean selected;

    public OptionEntry(int identifier, String label, String description) {
        this.identifier = identifier;
        this.label = label;
        this.description = description;
    }

    public int getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
