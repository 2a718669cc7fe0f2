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

    /**
     * colour laid over under at alpha, 0 (under alone) to 255 (colour alone).
     */
    public static int blend(int under, int colour, int alpha) {
        int blended = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            blended |= ((colour >> shift & 0xFF) * alpha + (under >> shift & 0xFF) * (255 - alpha)) / 255 << shift;
        }
        return blended;
    }

    /**
     * Blends colour over the pixel at x, y with alpha 0 (unchanged) to 255 (opaque), inside the
     * clip.
     */
    public static void blendPixel(int x, int y, int colour, int alpha) {
        if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom && alpha > 0) {
            pixels[x + y * width] = blend(pixels[x + y * width], colour, Math.min(alpha, 255));
        }
    }

    public static void fillRectAlpha(int x, int y, int w, int h, int colour, int alpha) {
        int right = Math.min(x + w, clipRight);
        int bottom = Math.min(y + h, clipBottom);
        for (int py = Math.max(y, clipTop); py < bottom; py++) {
            for (int px = Math.max(x, clipLeft); px < right; px++) {
                blendPixel(px, py, colour, alpha);
            }
        }
    }

    public static void fillRect(int x, int y, int w, int h, int colour) {
        fillRectAlpha(x, y, w, h, colour, 255);
    }

    /**
     * fillRect with its arguments in the order (h, y, x, colour, w).
     */
    public static void fillPanel(int h, int y, int x, int colour, int w) {
        fillRect(x, y, w, h, colour);
    }

    public static void drawHorizontalLine(int x, int y, int length, int colour) {
        fillRect(x, y, length, 1, colour);
    }

    public static void drawHorizontalLine(int x, int y, int length, int colour, int thickness) {
        fillRect(x, y, length, Math.max(thickness, 1), colour);
    }

    public static void drawVerticalLine(int x, int y, int length, int colour) {
        fillRect(x, y, 1, length, colour);
    }

    public static void drawVerticalLine(int x, int y, int length, int colour, int thickness) {
        fillRect(x, y, Math.max(thickness, 1), length, colour);
    }

    public static void drawVerticalLineAlpha(int x, int y, int length, int colour, int alpha) {
        fillRectAlpha(x, y, 1, length, colour, alpha);
    }

    public static void drawRectBorderAlpha(int x, int y, int w, int h, int colour, int alpha) {
        fillRectAlpha(x, y, w, 1, colour, alpha);
        fillRectAlpha(x, y + h - 1, w, 1, colour, alpha);
        fillRectAlpha(x, y + 1, 1, h - 2, colour, alpha);
        fillRectAlpha(x + w - 1, y + 1, 1, h - 2, colour, alpha);
    }

    public static void drawRectBorder(int x, int y, int w, int h, int colour) {
        drawRectBorderAlpha(x, y, w, h, colour, 255);
    }

    public static void drawRectangleBorder(int x, int y, int w, int h, int colour, int thickness) {
        for (int i = 0; i < thickness; i++) {
            drawRectBorder(x + i, y + i, w - 2 * i, h - 2 * i, colour);
        }
    }

    /**
     * Turns the rectangle grey: each pixel becomes the mean of its channels times factor / 256.
     */
    public static void drawGrayscaleRect(int x, int y, int w, int h, double factor) {
        int right = Math.min(x + w, clipRight);
        int bottom = Math.min(y + h, clipBottom);
        for (int py = Math.max(y, clipTop); py < bottom; py++) {
            for (int px = Math.max(x, clipLeft); px < right; px++) {
                int rgb = pixels[px + py * width];
                int grey = ((rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF)) / 3;
                grey = (int) (grey * factor / 256);
                pixels[px + py * width] = grey << 16 | grey << 8 | grey;
            }
        }
    }

    /**
     * A rectangle with corners cut by radius, outlined in stroke and filled with fill at alpha.
     */
    public static void drawRoundRect(int x, int y, int w, int h, int radius, int stroke, int fill, int alpha) {
        for (int py = 0; py < h; py++) {
            int inset = 0;
            if (py < radius) {
                inset = radius - (int) Math.sqrt(radius * radius - (radius - py) * (radius - py));
            } else if (py >= h - radius) {
                int dy = py - (h - radius - 1);
                inset = radius - (int) Math.sqrt(radius * radius - dy * dy);
            }
            boolean edge = py == 0 || py == h - 1;
            for (int px = inset; px < w - inset; px++) {
                boolean border = edge || px == inset || px == w - inset - 1;
                blendPixel(x + px, y + py, border ? stroke : fill, border ? 255 : alpha);
            }
        }
    }

    /**
     * Shades the rectangle from transparent at the top to colour at the bottom; arguments in the
     * order (x, w, h, colour, y).
     */
    public static void drawVerticalGradient(int x, int w, int h, int colour, int y) {
        for (int row = 0; row < h; row++) {
            fillRectAlpha(x, y + row, w, 1, colour, row * 128 / Math.max(h, 1));
        }
    }

    /**
     * No depth buffer is kept: Draw3D draws a model's faces back to front.
     */
    public static void resetDepth() {
    }
}
