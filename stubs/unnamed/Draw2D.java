/*
 * Stand-in for the client's 2D renderer (not rebuilt): one pixel buffer with a clip rectangle,
 * whose primitives fill pixels plainly.
 */
package unnamed;

import java.util.Arrays;

public class Draw2D {
    public static int[] pixels;
    public static int width;
    public static int height;
    public static int clipLeft;
    public static int clipTop;
    public static int clipRight;
    public static int clipBottom;

    public static void setTarget(int[] pixels, int width, int height) {
        Draw2D.pixels = pixels;
        Draw2D.width = width;
        Draw2D.height = height;
        setClipBounds(0, 0, width, height);
    }

    /**
     * Clips to left..right-1 and top..bottom-1, kept inside the buffer.
     */
    public static void setClipBounds(int left, int top, int right, int bottom) {
        clipLeft = Math.max(left, 0);
        clipTop = Math.max(top, 0);
        clipRight = Math.min(right, width);
        clipBottom = Math.min(bottom, height);
    }

    public static void clear() {
        Arrays.fill(pixels, 0);
    }
}
