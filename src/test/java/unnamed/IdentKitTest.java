/*
 * Stores two models and two identity kits in a temporary cache. It then checks that a kit reports
 * its body part, tells whether its models are loaded, and builds recoloured and retextured body
 * and chathead models.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.TestCache.Bytes;

class IdentKitTest {
    @TempDir
    File dir;

    @Test
    void identityKitBuildsItsBodyAndChatheadModels() {
        TestCache cache = new TestCache(dir);
        // Kits are cached statically, so the map is emptied before kits 3 and 4 are read from this
        // cache.
        IdentKit.cache.clear();
        NpcDefinitionTest.storeModel(cache, 1, -10304, 19);
        NpcDefinitionTest.storeModel(cache, 2, 64, -1);
        // Body part 4 of models 1 and 2; colours 5 to 6 (the first pair, always replaced by -10304
        // to 6798) and 64 to 127; texture 19 to 7; chathead slots 0 and 2 hold models 2 and 1.
        cache.config(Js5ConfigType.IDENTKIT, 3, new Bytes().u8(1, 4).u8(2, 2).u16(1, 2).u8(40, 2).u16(5, 6, 64, 127)
                .u8(41, 1).u16(19, 7).u8(60).u16(2).u8(62).u16(1).u8(0));
        cache.config(Js5ConfigType.IDENTKIT, 4, new Bytes().u8(2, 1).u16(8).u8(61).u16(8).u8(0));

        IdentKit kit = IdentKit.getIdentKit(3);
        assertEquals(4, kit.bodyPartId);
        assertTrue(kit.ready());
        ModelData body = kit.getModel();
        // Model 1's face comes first: its -10304 becomes 6798, and model 2's 64 becomes 127.
        assertArrayEquals(new short[]{6798, 127}, body.faceColors);
        assertArrayEquals(new int[]{7, -1}, body.faceTextureIds);
        assertTrue(kit.isChatheadReady());
        ModelData chathead = kit.getChatheadModel();
        // The chathead takes model 2 before model 1, so the faces come out in the reverse order.
        assertArrayEquals(new short[]{127, 6798}, chathead.faceColors);
        assertArrayEquals(new int[]{-1, 7}, chathead.faceTextureIds);

        IdentKit missing = IdentKit.getIdentKit(4);
        // Kit 4 names model 8, which is never stored, so neither readiness check passes.
        assertFalse(missing.ready());
        assertFalse(missing.isChatheadReady());
    }
}
