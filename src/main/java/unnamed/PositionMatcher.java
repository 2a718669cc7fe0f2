package unnamed;

/**
 * Decides whether a search has reached its target.
 */
public abstract class PositionMatcher {
    protected int targetX;
    protected int targetY;

    /**
     * Called for each tile reached; true ends the search there.
     */
    protected abstract boolean matches(int size, int x, int y, SearchContext context);
}
