package unnamed;

/**
 * A colour change for one item slot's icon: faces of colour from are drawn in colour to.
 */
public class ColorOverride {
    public final short from;
    public final short to;

    /**
     * Both values are kept exactly as given, with no check.
     */
    public ColorOverride(short from, short to) {
        this.from = from;
        this.to = to;
    }
}
