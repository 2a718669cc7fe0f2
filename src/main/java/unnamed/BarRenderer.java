/*
 * Paints scroll bars, progress bars and a framed panel by layering Draw2D rectangles and one-pixel
 * lines, and offers two AWT image helpers. Both opaque scrollbar styles size the thumb in the same
 * way. Its length is the track interior scaled by the ratio of visible height to total height,
 * with a minimum. Its offset maps scroll from 0..total-length onto 0..interior-thumbLength.
 * Passing progressOnly sends either style to drawProgressTrack instead, which draws a translucent
 * outline. Within each painter, later calls overwrite earlier ones, so the order of fills and
 * lines decides the final pixels.
 */
package unnamed;

import com.fenrobex.Client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Static helpers that paint scrollbars, progress bars and borders through Draw2D, plus AWT
 * image conversions. Scrollbar geometry assumes a 16-pixel-wide track with 16-pixel caps at both
 * ends.
 */
public class BarRenderer {

    /**
     * Draws a translucent track. SpriteCache sprites 29 and 30 go over the top and bottom 16
     * pixels at alpha 120, white lines run down both side columns of the interior, and a faint
     * white thumb sits between them. length is the on-screen height, total is the scrollable
     * content height and scroll is the position in 0..total-length.
     */
    public static void drawProgressTrack(int x, int y, int length, int total, int scroll) {
        SpriteCache.get(29).drawAlpha(x, y, 120);
        SpriteCache.get(30).drawAlpha(x, y + length - 16, 120);
        Draw2D.drawVerticalLineAlpha(x, y + 16, length - 32, 0xFFFFFF, 64);
        Draw2D.drawVerticalLineAlpha(x + 15, y + 16, length - 32, 0xFFFFFF, 64);
        // The thumb is the interior (length-32) times the visible fraction length/total,
        // multiplying before dividing to keep integer precision. Example: length 100 and total 400
        // give 68*100/400 = 17 pixels.
        int thumbLength = (length - 32) * length / total;
        // A floor of 10 keeps the thumb visible for very long content: length 100 and total 2000
        // give 3, which is raised to 10.
        if (thumbLength < 10) {
            thumbLength = 10;
        }
        int thumbOffset = 0;
        // When total equals length the content fits, so the offset stays 0 and the division below
        // is skipped.
        if (total != length) {
            // Maps scroll linearly onto 0..length-32-thumbLength. With length 100, total 400 and a
            // thumb of 17, scroll 150 gives 51*150/300 = 25. The maximum scroll of 300 gives 51,
            // which puts the thumb's bottom exactly at the end of the interior.
            thumbOffset = (length - 32 - thumbLength) * scroll / (total - length);
        }
        Draw2D.fillRectAlpha(x, y + 16 + thumbOffset, 16, thumbLength, 0xFFFFFF, 32);
    }

    /**
     * Draws the opaque scrollbar using the client's up and down sprites for the ends. Its
     * parameter order (length, scroll, y, x, total) differs from drawProgressTrack's (x, y,
     * length, total, scroll), and this method reorders them when delegating.
     */
    public static void drawScrollbar(Client client, int length, int scroll, int y, int x, int total, boolean progressOnly) {
        if(progressOnly) {
            drawProgressTrack(x, y, length, total, scroll);
        } else {
            client.scrollUpSprite.drawSprite(x, y);
            client.scrollDownSprite.drawSprite(x, y + length - 16);
            // Every fill starts at x and is narrower than the one before, so each overwrites only
            // the left part of the earlier ones and leaves vertical stripes. Drawing the widest
            // first is what keeps every stripe visible; reversing the order would let one wide
            // fill cover them all.
            Draw2D.fillRect(x, y + 16, 16, length - 32, 7627329);
            Draw2D.fillRect(x, y + 16, 15, length - 32, 7823422);
            Draw2D.fillRect(x, y + 16, 14, length - 32, 7823422);
            Draw2D.fillRect(x, y + 16, 13, length - 32, 9795658);
            Draw2D.fillRect(x, y + 16, 12, length - 32, 10058834);
            Draw2D.fillRect(x, y + 16, 11, length - 32, 10387797);
            Draw2D.fillRect(x, y + 16, 10, length - 32, 10782040);
            Draw2D.fillRect(x, y + 16, 8, length - 32, 11176796);
            Draw2D.fillRect(x, y + 16, 6, length - 32, 11571296);
            Draw2D.fillRect(x, y + 16, 3, length - 32, 8809540);
            Draw2D.fillRect(x, y + 16, 1, length - 32, 8153413);
            // Same size rule as drawProgressTrack but with a floor of 8. For example, length 100
            // and total 400 give 17.
            int thumbLength = (length - 32) * length / total;
            if (thumbLength < 8) {
                thumbLength = 8;
            }
            // There is no total == length branch here, so this division needs total to differ from
            // length.
            int thumbOffset = (length - 32 - thumbLength) * scroll / (total - length);
            // Thumb outline: vertical edges at columns 1 and 14, and horizontal edges on the
            // thumb's first row (y+16+offset) and last row (y+15+offset+thumbLength).
            Draw2D.drawVerticalLine(x + 1, y + 16 + thumbOffset, thumbLength, 6048045);
            Draw2D.drawVerticalLine(x + 14, y + 16 + thumbOffset, thumbLength, 6048045);
            Draw2D.drawHorizontalLine(x + 1, y + 16 + thumbOffset, 14, 6048045);
            Draw2D.drawHorizontalLine(x + 1, y + 15 + thumbOffset + thumbLength, 14, 6048045);
            // Detail lines are placed relative to the thumb's top and bottom rows, so they move
            // with it. The vertical ones are 4 or 6 pixels shorter than the thumb so they stay
            // between the top and bottom details.
            Draw2D.drawHorizontalLine(x + 4, y + 18 + thumbOffset, 8, 6704939);
            Draw2D.drawHorizontalLine(x + 4, y + 13 + thumbOffset + thumbLength, 8, 6704939);
            Draw2D.drawHorizontalLine(x + 3, y + 19 + thumbOffset, 2, 6704939);
            Draw2D.drawHorizontalLine(x + 11, y + 19 + thumbOffset, 2, 6704939);
            Draw2D.drawHorizontalLine(x + 3, y + 12 + thumbOffset + thumbLength, 2, 6704939);
            Draw2D.drawHorizontalLine(x + 11, y + 12 + thumbOffset + thumbLength, 2, 6704939);
            Draw2D.drawHorizontalLine(x + 3, y + 14 + thumbOffset + thumbLength, 11, 8809540);
            Draw2D.drawHorizontalLine(x + 3, y + 17 + thumbOffset, 11, 8809540);
            Draw2D.drawVerticalLine(x + 13, y + 18 + thumbOffset, thumbLength - 4, 8809540);
            Draw2D.drawVerticalLine(x + 3, y + 19 + thumbOffset, thumbLength - 6, 6704939);
            Draw2D.drawVerticalLine(x + 12, y + 19 + thumbOffset, thumbLength - 6, 6704939);
            Draw2D.drawHorizontalLine(x + 2, y + 18 + thumbOffset, 2, 8809540);
            Draw2D.drawHorizontalLine(x + 2, y + 13 + thumbOffset + thumbLength, 2, 8809540);
            Draw2D.drawHorizontalLine(x + 12, y + 18 + thumbOffset, 1, 8809540);
            Draw2D.drawHorizontalLine(x + 12, y + 13 + thumbOffset + thumbLength, 1, 8809540);
        }
    }

    /**
     * Second opaque style, using the client's alternate end sprites and its scrollbarThumbColor.
     * The parameter order is the same as drawScrollbar's.
     */
    public static void drawScrollbarAlt(Client client, int length, int scroll, int y, int x, int total, boolean progressOnly) {
        if (progressOnly) {
            drawProgressTrack(x, y, length, total, scroll);
        } else {
            client.altScrollUpSprite.drawSprite(x, y);
            client.altScrollDownSprite.drawSprite(x, y + length - 16);
            // Stripes are drawn widest first, as in drawScrollbar. The final one-pixel fill at
            // column 0 gives the leftmost column the same value as the first, widest fill.
            Draw2D.fillRect(x, y + 16, 16, length - 32, 1);
            Draw2D.fillRect(x, y + 16, 15, length - 32, 4011046);
            Draw2D.fillRect(x, y + 16, 13, length - 32, 3419425);
            Draw2D.fillRect(x, y + 16, 11, length - 32, 3024925);
            Draw2D.fillRect(x, y + 16, 10, length - 32, 2696219);
            Draw2D.fillRect(x, y + 16, 9, length - 32, 2433049);
            Draw2D.fillRect(x, y + 16, 1, length - 32, 1);
            // A zero total would divide by zero in the thumb length computed below; replacing it
            // with 1 avoids that.
            if (total == 0) {
                total = 1;
            }
            // Same size rule and floor of 8 as drawScrollbar. The offset on the next line again
            // needs total to differ from length.
            int thumbLength = (length - 32) * length / total;
            if (thumbLength < 8) {
                thumbLength = 8;
            }
            int thumbOffset = (length - 32 - thumbLength) * scroll / (total - length);
            // After the body fill, one vertical line per column from x to x+14 gives each column
            // its own value over the full thumb length. Column x+15 follows after the top rows.
            Draw2D.fillRect(x, y + 16 + thumbOffset, 16, thumbLength, client.scrollbarThumbColor);
            Draw2D.drawVerticalLine(x, y + 16 + thumbOffset, thumbLength, 1);
            Draw2D.drawVerticalLine(x + 1, y + 16 + thumbOffset, thumbLength, 8482897);
            Draw2D.drawVerticalLine(x + 2, y + 16 + thumbOffset, thumbLength, 7562570);
            Draw2D.drawVerticalLine(x + 3, y + 16 + thumbOffset, thumbLength, 6970435);
            Draw2D.drawVerticalLine(x + 4, y + 16 + thumbOffset, thumbLength, 6970435);
            Draw2D.drawVerticalLine(x + 5, y + 16 + thumbOffset, thumbLength, 6641729);
            Draw2D.drawVerticalLine(x + 6, y + 16 + thumbOffset, thumbLength, 6641729);
            Draw2D.drawVerticalLine(x + 7, y + 16 + thumbOffset, thumbLength, 6378814);
            Draw2D.drawVerticalLine(x + 8, y + 16 + thumbOffset, thumbLength, 6378814);
            Draw2D.drawVerticalLine(x + 9, y + 16 + thumbOffset, thumbLength, 6115644);
            Draw2D.drawVerticalLine(x + 10, y + 16 + thumbOffset, thumbLength, 6115644);
            Draw2D.drawVerticalLine(x + 11, y + 16 + thumbOffset, thumbLength, 5852730);
            Draw2D.drawVerticalLine(x + 12, y + 16 + thumbOffset, thumbLength, 5852730);
            Draw2D.drawVerticalLine(x + 13, y + 16 + thumbOffset, thumbLength, 5326389);
            Draw2D.drawVerticalLine(x + 14, y + 16 + thumbOffset, thumbLength, 4931889);
            // Top rows 0 to 4 of the thumb (y+16 to y+20 plus offset). In each row the widest line
            // comes first and narrower lines from x overwrite its left part, down to a width of 1
            // or 2. This widest-first order must be kept or the narrow segments are hidden.
            Draw2D.drawHorizontalLine(x, y + 16 + thumbOffset, 15, 1);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 15, 1);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 14, 6641729);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 13, 6970435);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 11, 7167816);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 10, 7562570);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 7, 7759947);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 5, 8088141);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 4, 8285776);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 3, 8482897);
            Draw2D.drawHorizontalLine(x, y + 17 + thumbOffset, 2, 1);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 16, 1);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 15, 5655352);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 14, 6115644);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 11, 6444608);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 10, 6641729);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 7, 6970435);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 5, 7233606);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 4, 7430727);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 3, 8088141);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 2, 8482897);
            Draw2D.drawHorizontalLine(x, y + 18 + thumbOffset, 1, 1);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 16, 1);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 15, 5326389);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 14, 5655352);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 11, 6115644);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 9, 6378814);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 7, 6641729);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 5, 6970435);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 4, 7233606);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 3, 7562570);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 2, 8482897);
            Draw2D.drawHorizontalLine(x, y + 19 + thumbOffset, 1, 1);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 16, 1);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 15, 4931889);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 14, 5523766);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 13, 5852730);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 10, 6115644);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 8, 6378814);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 6, 6641729);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 4, 6970435);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 3, 7562570);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 2, 8482897);
            Draw2D.drawHorizontalLine(x, y + 20 + thumbOffset, 1, 1);
            // Drawn after the top rows, so it overwrites column 15 wherever their 16-wide lines
            // reached.
            Draw2D.drawVerticalLine(x + 15, y + 16 + thumbOffset, thumbLength, 1);
            // Bottom rows, from the thumb's last row (y+15+offset+thumbLength) up to
            // y+11+offset+thumbLength, use the same widest-first layering. They are rows
            // thumbLength-5 to thumbLength-1, so a thumb of 8 uses rows 3..7. These overlap the
            // top rows 0..4 at rows 3 and 4, and the bottom rows win because they are drawn later.
            Draw2D.drawHorizontalLine(x, y + 15 + thumbOffset + thumbLength, 16, 1);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 15, 1);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 14, 4142890);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 10, 4471853);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 9, 4734511);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 7, 4866095);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 4, 4931889);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 3, 5655352);
            Draw2D.drawHorizontalLine(x, y + 14 + thumbOffset + thumbLength, 2, 1);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 16, 1);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 15, 4471853);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 11, 4931889);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 9, 5326389);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 7, 5523766);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 6, 5655352);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 4, 5852730);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 3, 6444608);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 2, 6970435);
            Draw2D.drawHorizontalLine(x, y + 13 + thumbOffset + thumbLength, 1, 1);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 16, 1);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 15, 4471853);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 14, 4931889);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 12, 5523766);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 11, 5655352);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 10, 5852730);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 7, 6115644);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 4, 6378814);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 3, 7233606);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 2, 8088141);
            Draw2D.drawHorizontalLine(x, y + 12 + thumbOffset + thumbLength, 1, 1);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 16, 1);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 15, 4931889);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 14, 5326389);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 13, 5655352);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 11, 5852730);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 9, 6115644);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 7, 6378814);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 5, 6641729);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 4, 6970435);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 3, 7562570);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 2, 8088141);
            Draw2D.drawHorizontalLine(x, y + 11 + thumbOffset + thumbLength, 1, 1);
        }
    }

    /**
     * A faint background at alpha 30 covers the whole width, then a stronger fill at alpha 200
     * covers width*percent/100, truncated. For example, width 200 at 37 gives 74 pixels. percent
     * is used as given, so 0 draws no fill and 100 fills the whole width. The border call receives
     * x moved left by borderSize, the width grown by borderSize, color 0, and borderSize as its
     * last argument.
     */
    public static void drawProgressBar(int x, int y, int width, int height, int percent, int backColor, int fillColor, int borderSize) {
        Draw2D.fillRectAlpha(x, y, width, height, backColor, 30);
        Draw2D.fillRectAlpha(x, y, (int) (width * (percent / 100.0F)), height, fillColor, 200);
        Draw2D.drawRectangleBorder(x - borderSize, y, width + borderSize, height, 0, borderSize);
    }

    /**
     * Draws a 174 by 68 panel at (x, y): a two-line frame in two colors, then a black fill at
     * alpha 220 over the interior. Unlike the other painters it is an instance method, yet it
     * reads no instance state.
     */
    public void drawBorder(int x, int y) {
        // The first color sits outermost on the left (x-2) and top (y-2), but directly against the
        // interior on the right (x+174) and bottom (y+68). The second color takes the remaining
        // ring at x-1, y-1, x+175 and y+69, so the two colors swap sides between the top-left and
        // bottom-right edges.
        Draw2D.fillRect(x - 2, y - 1, 1, 71, 7496785);
        Draw2D.fillRect(x + 174, y, 1, 69, 7496785);
        Draw2D.fillRect(x - 2, y - 2, 178, 1, 7496785);
        Draw2D.fillRect(x, y + 68, 174, 1, 7496785);
        Draw2D.fillRect(x - 1, y - 1, 1, 71, 3025699);
        Draw2D.fillRect(x + 175, y - 1, 1, 71, 3025699);
        Draw2D.fillRect(x, y - 1, 175, 1, 3025699);
        Draw2D.fillRect(x, y + 69, 175, 1, 3025699);
        // The fill covers exactly x..x+173 and y..y+67, so it leaves every frame line untouched.
        Draw2D.fillRectAlpha(x, y, 174, 68, 0, 220);
    }

    /**
     * Copies any AWT Image into a new ARGB BufferedImage by drawing it at the origin, which keeps
     * per-pixel alpha. The image's size must already be known: getWidth(null) and getHeight(null)
     * return -1 for an image still loading, and BufferedImage rejects sizes that are not positive.
     */
    public static BufferedImage toBufferedImage(Image image) {
        BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = result.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        // Releases the Graphics2D's resources; the returned BufferedImage stays usable.
        graphics.dispose();
        return result;
    }

    /**
     * Returns a filtered image in which each pixel whose RGB matches color gets alpha 0 and every
     * other pixel is passed through unchanged. The image is created through Client.gameComponent's
     * Toolkit, so that component must be set before this is called.
     */
    public static Image makeColorTransparent(final BufferedImage image, final Color color) {
        RGBImageFilter filter = new RGBImageFilter() {
            // Setting the alpha byte to 0xFF on both sides makes the match ignore alpha. Red
            // 0xFF0000 becomes the target 0xFFFF0000, and a pixel 0x80FF0000 also ORs to
            // 0xFFFF0000, so it matches.
            public final int targetRgb = color.getRGB() | 0xFF000000;

            @Override
            public int filterRGB(int x, int y, int rgb) {
                if ((rgb | 0xFF000000) == targetRgb) {
                    // Clears only the alpha byte: 0x80FF0000 becomes 0x00FF0000, and the RGB is
                    // kept.
                    return 0x00FFFFFF & rgb;
                }
                return rgb;
            }
        };
        FilteredImageSource source = new FilteredImageSource(image.getSource(), filter);
        return Client.gameComponent.getToolkit().createImage(source);
    }
}
