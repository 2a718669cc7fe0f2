package unnamed;

import java.util.function.IntBinaryOperator;

/**
 * A sprite image, drawn into Draw2D's pixels within its clip rectangle. It is read from the cache
 * as a u16 width, a u16 height, then width x height pixels, row by row, each a u24 RGB colour, 0
 * being transparent.
 */
public class Slot extends Node {
    public int width;
    public int height;
    /**
     * The size before trimming; sprites here are never trimmed, so the same as width and height.
     */
    public int originalWidth;
    /**
     * Always equal to height; see originalWidth.
     */
    public int originalHeight;
    public int[] pixels;

    public Slot(int width, int height, int[] pixels) {
        this.width = originalWidth = width;
        this.height = originalHeight = height;
        this.pixels = pixels;
    }

    static Slot decode(byte[] data) {
        Buffer buffer = new Buffer(data);
        int width = buffer.readUnsignedShort();
        int height = buffer.readUnsignedShort();
        // A width or height of 0 gives an empty sprite that draws nothing.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // A u24 with no alpha byte, so only 0 marks transparency.
            pixels[i] = buffer.readMediumValue();
        }
        return new Slot(width, height, pixels);
    }

    /**
     * The sprite named "name,index" in archive, or null; file is always empty.
     */
    public static Slot get(SpriteArchive archive, String name, String file) {
        Integer id = archive.ids.get(name);
        // Looked up by name alone.
        return id == null ? null : SpriteCache.get(id);
    }

    /**
     * Draws the pixels at x, y through op(destination, source), inside the clip rectangle, or the
     * whole buffer.
     */
    private void draw(int x, int y, boolean whole, IntBinaryOperator op) {
        // With whole, only the buffer's edges limit drawing, not the clip.
        int left = whole ? 0 : Draw2D.clipLeft;
        int top = whole ? 0 : Draw2D.clipTop;
        int right = whole ? Draw2D.width : Draw2D.clipRight;
        int bottom = whole ? Draw2D.height : Draw2D.clipBottom;
        // Starts at the first row inside the clip: at y -3 with top 0, row 3 is the first drawn.
        for (int row = Math.max(0, top - y); row < height && y + row < bottom; row++) {
            for (int column = Math.max(0, left - x); column < width && x + column < right; column++) {
                // Rows are Draw2D.width apart in the destination.
                int index = (y + row) * Draw2D.width + x + column;
                Draw2D.pixels[index] = op.applyAsInt(Draw2D.pixels[index], pixels[row * width + column]);
            }
        }
    }

    /**
     * Combines a and b channel by channel.
     */
    private static int mix(int a, int b, IntBinaryOperator channel) {
        int result = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            // Each channel result must stay below 256, or it spills into the next channel.
            result |= channel.applyAsInt(a >> shift & 0xff, b >> shift & 0xff) << shift;
        }
        return result;
    }

    /**
     * Draws the opaque pixels.
     */
    public void drawSprite(int x, int y) {
        // 0 is transparent, so the destination shows through.
        draw(x, y, false, (d, s) -> s == 0 ? d : s);
    }

    /**
     * Draws every pixel, transparent ones black.
     */
    public void drawImage(int x, int y) {
        // A transparent pixel writes 0, which is black.
        draw(x, y, false, (d, s) -> s);
    }

    /**
     * Draws the opaque pixels at alpha (0-255).
     */
    public void drawAlpha(int x, int y, int alpha) {
        drawFaded(x, y, alpha, false);
    }

    /**
     * As drawAlpha, over the whole buffer when whole is set: the bank's tab icons and a dragged bank
     * item are drawn outside the item grid's clip.
     */
    public void drawFaded(int x, int y, int alpha, boolean whole) {
        draw(x, y, whole, (d, s) -> s == 0 ? d : Draw2D.blend(d, s, alpha));
    }

    /**
     * Draws the opaque pixels, each colour channel scaled by colour's.
     */
    public void drawTinted(int x, int y, int colour) {
        // 0x808080 tinted by 0xff0000 becomes 0x800000.
        draw(x, y, false, (d, s) -> s == 0 ? d : mix(s, colour, (a, b) -> a * b / 255));
    }

    /**
     * Draws the sprite with a one-pixel edge of colour around its opaque pixels.
     */
    public void drawOutlined(int x, int y, int colour) {
        // One pixel larger on each side: edge pixel (column, row) lies over sprite pixel (column -
        // 1, row - 1).
        Slot edge = new Slot(width + 2, height + 2, new int[(width + 2) * (height + 2)]);
        for (int row = 0; row < edge.height; row++) {
            for (int column = 0; column < edge.width; column++) {
                // A transparent pixel whose left, right, upper or lower neighbour is opaque.
                // Diagonal neighbours do not count.
                if (!opaque(column - 1, row - 1) && (opaque(column - 2, row - 1) || opaque(column, row - 1)
                        || opaque(column - 1, row - 2) || opaque(column - 1, row))) {
                    // Any non-zero value marks the edge, which is drawn in colour.
                    edge.pixels[row * edge.width + column] = 1;
                }
            }
        }
        // The edge goes down first so the sprite covers it.
        edge.draw(x - 1, y - 1, false, (d, s) -> s == 0 ? d : colour);
        drawSprite(x, y);
    }

    private boolean opaque(int column, int row) {
        return column >= 0 && row >= 0 && column < width && row < height && pixels[row * width + column] != 0;
    }

    /**
     * Draws the opaque pixels halfway to colour, edged in colour when outline is set.
     */
    public void drawHighlighted(int x, int y, int colour, boolean outline) {
        if (outline) {
            drawOutlined(x, y, colour);
        }
        // Drawn after the outline, so the outline stays only around the sprite.
        draw(x, y, false, (d, s) -> s == 0 ? d : Draw2D.blend(s, colour, 128));
    }

    /**
     * The look of an item chosen to be used: edged in white.
     */
    public void drawSelected(int x, int y) {
        drawOutlined(x, y, 0xffffff);
    }

    /**
     * A copy scaled to width x height.
     */
    public Slot scale(int width, int height) {
        int[] scaled = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // Nearest neighbour, truncating: scaling 4 wide to 8 wide, column 5 samples column
                // 5 * 4 / 8 = 2.
                scaled[row * width + column] = pixels[row * this.height / height * this.width + column * this.width / width];
            }
        }
        return new Slot(width, height, scaled);
    }
}
