/*
 * Stand-in for the client's font renderer (not rebuilt): text measured with the JDK's own font
 * rasteriser. Tags such as <col=ff0000> take no width; <br> breaks a line.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class BaseFont {
    final java.awt.Font font;
    final FontMetrics metrics;

    BaseFont(java.awt.Font font) {
        this.font = font;
        this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
    }

    /**
     * Width in pixels of text, less its tags.
     */
    public int getTextWidth(String text) {
        return metrics.stringWidth(text.replaceAll("<[^>]*>", ""));
    }

    /**
     * The lines text takes when broken at <br> and between words so that none is wider than width.
     */
    public List<String> breakLines(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("<br>", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && getTextWidth(line + " " + word) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = line.isEmpty() ? word : line + " " + word;
                }
            }
            lines.add(line);
        }
        return lines;
    }

    public int countLines(String text, int width) {
        return breakLines(text, width).size();
    }
}
