package unnamed;

/**
 * Size of the game screen in pixels.
 */
public class Screen {
    /**
     * Start at 765 x 503; readers always get the current value.
     */
    public static int width = 765;
    public static int height = 503;
}
