/*
 * Stand-in for the client's 3D renderer (not rebuilt): the sine and cosine tables, the projection
 * centre and translucent flag, and a plain flat fill of the faces a Model hands it, drawn into
 * Draw2D's pixels.
 */
package unnamed;

public class Draw3D {
    /**
     * sin and cos of i 2048ths of a turn, in 16.16 fixed point.
     */
    public static final int[] sine = new int[2048];
    public static final int[] cosine = new int[2048];
    public static final Draw3D instance = new Draw3D();

    public static int centerX;
    public static int centerY;
    static boolean translucent;

    static {
        for (int i = 0; i < 2048; i++) {
            sine[i] = (int) (65536 * Math.sin(i * Math.PI / 1024));
            cosine[i] = (int) (65536 * Math.cos(i * Math.PI / 1024));
        }
    }

    /**
     * Centres projection on the clip rectangle, with translucent drawing off.
     */
    public static void reset() {
        instance.restoreCenter();
        translucent = false;
    }

    public static void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void restoreCenter() {
        setCenter((Draw2D.clipLeft + Draw2D.clipRight) / 2, (Draw2D.clipTop + Draw2D.clipBottom) / 2);
    }

    public static void setTranslucentMode(boolean on) {
        translucent = on;
    }

    /**
     * Fills the triangle in colour, blended at alpha when translucent drawing is on.
     */
    public static void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int colour, int alpha) {
        int area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
        if (area == 0) {
            return;
        }
        int left = Math.max(Math.min(x1, Math.min(x2, x3)), Draw2D.clipLeft);
        int right = Math.min(Math.max(x1, Math.max(x2, x3)), Draw2D.clipRight - 1);
        int top = Math.max(Math.min(y1, Math.min(y2, y3)), Draw2D.clipTop);
        int bottom = Math.min(Math.max(y1, Math.max(y2, y3)), Draw2D.clipBottom - 1);
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                long a = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
                long b = (long) (x3 - x2) * (y - y2) - (long) (y3 - y2) * (x - x2);
                long c = (long) (x1 - x3) * (y - y3) - (long) (y1 - y3) * (x - x3);
                if (area > 0 ? a >= 0 && b >= 0 && c >= 0 : a <= 0 && b <= 0 && c <= 0) {
                    Draw2D.blendPixel(x, y, colour, translucent ? alpha : 255);
                }
            }
        }
    }
}
