package com.fenrobex.draw.widget.components;

import unnamed.Slot;
import unnamed.SpriteCache;

/**
 * Builds interface backgrounds: a sprite tiled over the area, in the legacy style framed by a dark
 * outline.
 */
public class Background {
    public static final Background instance = new Background();

    public enum ForceType {
        /**
         * Built once and kept.
         */
        NONE,
        /**
         * Built anew each frame in the legacy style.
         */
        LEGACY,
        /**
         * Built anew each frame in the new style.
         */
        NEW
    }

    /**
     * A width x height background tiled with sprite backgroundId (empty when the cache lacks it).
     */
    public Slot create(int width, int height, int backgroundId, boolean legacy) {
        // When the sprite is null, the non-edge pixels stay 0.
        Slot tile = SpriteCache.get(backgroundId);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // In the legacy style the outermost row and column on every side form the outline.
                boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
                if (legacy && edge) {
                    pixels[x + y * width] = 0x010101;
                } else if (tile != null) {
                    // The tile repeats from the top left. With a 32-wide tile, x = 40 reads column
                    // 8.
                    pixels[x + y * width] = tile.pixels[x % tile.width + y % tile.height * tile.width];
                }
            }
        }
        return new Slot(width, height, pixels);
    }
}
