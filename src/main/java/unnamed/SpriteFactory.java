package unnamed;

import com.fenrobex.draw.widget.components.Background;

/**
 * Builds frame strips: frame sprite frameId tiled along a width, as tall as the sprite.
 */
public class SpriteFactory {
    public static final SpriteFactory instance = new SpriteFactory();

    public Slot create(int frameId, int width, boolean legacy) {
        // The strip takes the frame sprite's height, so a missing sprite gives a strip 0 tall.
        return Background.instance.create(width, SpriteCache.getHeight(frameId), frameId, legacy);
    }
}
