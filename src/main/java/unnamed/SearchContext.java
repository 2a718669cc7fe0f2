package unnamed;

/**
 * What a search hands its matcher besides the tile.
 */
public class SearchContext {
}
