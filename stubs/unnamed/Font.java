/*
 * Stand-in for the client's font renderer (not rebuilt): text drawn with the JDK's own font
 * rasteriser into Draw2D's pixels, inside its clip rectangle. y is the baseline; <col=rrggbb>
 * colours the text up to </col>; other tags are not drawn. A shadow colour of -1 draws no shadow.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

public class Font extends BaseFont {
    /**
     * Pixels from the top of a line to its baseline, and from one line to the next.
     */
    public int lineHeight;

    Font(java.awt.Font font) {
        super(font);
        lineHeight = metrics.getAscent();
    }

    /**
     * The four fonts interfaces name by index: small, regular, bold and the dialogue font.
     */
    public static Font[] loadFonts() {
        return new Font[]{
                new Font(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 11)),
                new Font(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12)),
                new Font(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.BOLD, 12)),
                new Font(new java.awt.Font(java.awt.Font.SERIF, java.awt.Font.PLAIN, 16))};
    }

    public void draw(String text, int x, int y, int colour, int shadow) {
        drawTextAlpha(text, x, y, colour, shadow, 255);
    }

    public void drawTextCentered(String text, int x, int y, int colour, int shadow) {
        draw(text, x - getTextWidth(text) / 2, y, colour, shadow);
    }

    public void drawShadow(String text, int x, int y, int colour, boolean shadow) {
        draw(text, x, y, colour, shadow ? 0 : -1);
    }

    public void drawCenteredShadow(String text, int x, int y, int colour, boolean shadow) {
        drawTextCentered(text, x, y, colour, shadow ? 0 : -1);
    }

    /**
     * Draws text at alpha (0-255), its shadow one pixel down and right.
     */
    public void drawTextAlpha(String text, int x, int y, int colour, int shadow, int alpha) {
        if (shadow != -1) {
            paint(text.replaceAll("<[^>]*>", ""), x + 1, y + 1, shadow, alpha);
        }
        paint(text, x, y, colour, alpha);
    }

    /**
     * Draws text broken to width in a width x height box, placed across it by xAlign and down it by
     * yAlign (0 left or top, 1 centre, 2 right or bottom), lineHeight pixels apart (0 for this
     * font's own).
     */
    public void drawTextBlock(String text, int x, int y, int width, int height, int colour, int shadow, int xAlign, int yAlign, int lineHeight) {
        int step = lineHeight == 0 ? this.lineHeight : lineHeight;
        List<String> lines = breakLines(text, width);
        int top = y + (height - lines.size() * step) * yAlign / 2;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            draw(line, x + (width - getTextWidth(line)) * xAlign / 2, top + this.lineHeight + i * step, colour, shadow);
        }
    }

    private void paint(String text, int x, int y, int colour, int alpha) {
        int width = getTextWidth(text);
        int height = metrics.getAscent() + metrics.getDescent();
        if (width == 0) {
            return;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setFont(font);
        int penX = 0;
        int current = colour;
        for (String part : text.split("(?=<)|(?<=>)")) {
            if (part.startsWith("<col=") && part.endsWith(">")) {
                current = Integer.parseInt(part.substring(5, part.length() - 1), 16);
            } else if (part.equals("</col>")) {
                current = colour;
            } else if (!part.startsWith("<")) {
                g.setColor(new Color(current));
                g.drawString(part, penX, metrics.getAscent());
                penX += metrics.stringWidth(part);
            }
        }
        g.dispose();
        int top = y - metrics.getAscent();
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int argb = image.getRGB(column, row);
                Draw2D.blendPixel(x + column, top + row, argb & 0xFFFFFF, (argb >>> 24) * alpha / 255);
            }
        }
    }
}
