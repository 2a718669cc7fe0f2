package unnamed;

/**
 * Base of the skeletons that frames are read against.
 */
public class BaseSkeleton {
}
