/*
 * Checks that sprites load from a written cache by id and by name, with missing ones null or
 * zero-sized. Also checks that Slot's draw methods write the expected pixels into a small Draw2D
 * target and clip.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpriteCacheTest {
    @TempDir
    File dir;

    /**
     * A sprite in the form Slot reads: its size, then one RGB colour per pixel.
     */
    static TestCache.Bytes sprite(int width, int height, int... pixels) {
        // Width and height come first as 16-bit values, then one 24-bit colour per pixel; any
        // pixel not given is filled with grey 0x808080.
        TestCache.Bytes bytes = new TestCache.Bytes().u16(width, height);
        for (int i = 0; i < width * height; i++) {
            bytes.u24(i < pixels.length ? pixels[i] : 0x808080);
        }
        return bytes;
    }

    @Test
    void spritesLoadByIdAndByNameAndMissingOnesAreNull() {
        TestCache cache = new TestCache(dir);
        cache.put("sprites", 4001, 0, sprite(2, 1, 0xff0000, 0));
        // One name entry: a 16-bit count, the name string, and the sprite id it maps to.
        cache.put("sprite_names", 0, 0, new TestCache.Bytes().u16(1).string("prayeron,30").u16(4001));
        ConfigArchives.open(dir);

        Slot sprite = SpriteCache.get(4001);
        assertArrayEquals(new int[]{0xff0000, 0}, sprite.pixels);
        assertEquals(2, SpriteCache.getWidth(4001));
        assertEquals(1, sprite.originalHeight);
        // The name lookup returns the same Slot object as the id lookup.
        assertSame(sprite, Slot.get(SpriteArchive.instance, "prayeron,30", ""));

        assertNull(SpriteCache.get(4002));
        assertEquals(0, SpriteCache.getHeight(4002));
        assertNull(Slot.get(SpriteArchive.instance, "prayeron,31", ""));
    }

    @Test
    void spritesDrawInsideTheClipAndSkipTransparentPixels() {
        int[] pixels = new int[4 * 3];
        Draw2D.setTarget(pixels, 4, 3);
        // The clip covers x 1 to 3 and y 0 to 1.
        Draw2D.setClipBounds(1, 0, 4, 2);
        Slot sprite = new Slot(2, 2, new int[]{0xff0000, 0, 0x00ff00, 0x0000ff});

        // Only the blue pixel at (1, 1), index 5, is drawn: red and green fall left of the clip,
        // and the 0 pixel is skipped as transparent.
        sprite.drawSprite(0, 0);
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0xff, 0, 0, 0, 0, 0, 0}, pixels);
        // Red at alpha 128 over black gives 255 * 128 / 255 = 128 in the red channel, 0x800000;
        // the 0 pixel leaves index 3 alone.
        sprite.drawAlpha(2, 0, 128);
        assertEquals(0x800000, pixels[2]);
        assertEquals(0, pixels[3]);
        sprite.drawFaded(0, 1, 255, true);
        assertEquals(0xff0000, pixels[4]);
        assertEquals(0x00ff00, pixels[8]);

        Draw2D.setClipBounds(0, 0, 4, 3);
        Arrays.fill(pixels, 0);
        // The blue pixel at (1, 1) keeps its colour, its four edge neighbours at indices 1, 4, 6
        // and 9 turn white, and the corners stay 0.
        new Slot(1, 1, new int[]{0x0000ff}).drawOutlined(1, 1, 0xffffff);
        assertArrayEquals(new int[]{0, 0xffffff, 0, 0, 0xffffff, 0xff, 0xffffff, 0, 0, 0xffffff, 0, 0}, pixels);
        // Scaling to 4 x 1 keeps the top row, with each source pixel doubled across.
        assertArrayEquals(new int[]{0xff0000, 0xff0000, 0, 0}, sprite.scale(4, 1).pixels);
    }
}
