package unnamed;

/**
 * A fixed set of constants whose ids are their ordinals.
 */
public interface RsEnum {
    /**
     * The id used in the cache data, which is the constant's ordinal.
     */
    int rsOrdinal();
}
