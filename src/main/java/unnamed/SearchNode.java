package unnamed;

/**
 * A tile reached by a search, with the cost of reaching it.
 */
public class SearchNode {
    /**
     * Final: a cheaper way to the tile needs a new node.
     */
    final int cost;

    public SearchNode(int cost) {
        this.cost = cost;
    }

    public int getCost() {
        return cost;
    }
}
