package unnamed;

/**
 * A dropdown list (widget types 13 and 15): a titled box that opens onto its options.
 */
public class DropdownMenu {
    private final String title;
    private final String[] options;
    private final int width;
    /**
     * Whether the list is open.
     */
    public boolean open;

    public DropdownMenu(String title, String[] options, int width) {
        this.title = title;
        this.options = options;
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public String[] getOptions() {
        return options;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The open list's height: 14 pixels an option.
     */
    public int getHeight() {
        // Five options give 70 pixels.
        return options.length * 14;
    }

    public boolean isOpen() {
        return open;
    }
}
