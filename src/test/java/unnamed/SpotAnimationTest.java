/*
 * Stores a model, a sequence and a spot animation that uses both, then checks three vertex sets:
 * the base model, the model posed at frame 0, and the model with no frame (-1).
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.TestCache.Bytes;

class SpotAnimationTest {
    @TempDir
    File dir;

    @Test
    void spotAnimationBuildsItsAnimatedModel() {
        TestCache cache = new TestCache(dir);
        // Both caches are static, so they are cleared to keep entries from earlier tests out.
        SpotAnimation.clear();
        Animator.clear();
        NpcDefinitionTest.storeModel(cache, 1, 64, -1);
        NpcDefinitionTest.storeSequence(cache, 1, 1);
        // Model 1, sequence 1, twice as wide, turned 90.
        cache.config(Js5ConfigType.SPOTANIM, 5, new Bytes().u8(1).u16(1).u8(2).u16(1).u8(4).u16(256).u8(6).u16(90).u8(0));

        SpotAnimation spot = SpotAnimation.get(5);
        Model posed = spot.getTransformedModel(0);
        assertArrayEquals(new int[]{0, 0, 100}, posed.vertexX);
        assertArrayEquals(new int[]{-20, -220, -40}, posed.vertexZ);
        // Frame -1 leaves the middle vertex at -200, where frame 0 moves it to -220.
        assertArrayEquals(new int[]{-20, -200, -40}, spot.getTransformedModel(-1).vertexZ);
        assertArrayEquals(new int[]{10, 100, 20}, spot.buildBaseModel().vertexX);
    }
}
