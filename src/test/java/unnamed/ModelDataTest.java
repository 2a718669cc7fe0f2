package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelDataTest {
    @TempDir
    File dir;

    /**
     * A model file: vertices as {x, y, z, group}, faces as {a, b, c, colour, texture, priority, alpha,
     * group}.
     */
    static TestCache.Bytes model(int[][] vertices, int[][] faces) {
        // Counts come first, then each vertex as three 16-bit coordinates and a group byte, then
        // each face as five 16-bit values and three bytes.
        TestCache.Bytes bytes = new TestCache.Bytes().u16(vertices.length, faces.length);
        for (int[] vertex : vertices) {
            // Negative values such as -100 and -10304 are written in 16 bits and come back as
            // signed shorts.
            bytes.u16(vertex[0], vertex[1], vertex[2]).u8(vertex[3]);
        }
        for (int[] face : faces) {
            bytes.u16(face[0], face[1], face[2], face[3], face[4]).u8(face[5], face[6], face[7]);
        }
        return bytes;
    }

    /**
     * A grey face lying flat, facing up, and a red one standing on edge.
     */
    ModelData storeModel(TestCache cache) {
        cache.put("models", 5, 0, model(new int[][]{{0, 0, 0, 0}, {100, 0, 0, 0}, {0, 0, 100, 0}, {0, -100, 0, 1}},
                new int[][]{{0, 1, 2, 64, 19, 3, 255, 0}, {0, 1, 3, -10304, -1, 0, 255, 0}}));
        return ModelData.load(5);
    }

    @Test
    void storedModelLoadsMergesRecoloursRetexturesAndLights() {
        TestCache cache = new TestCache(dir);
        ModelData first = storeModel(cache);
        // Group 4 remaps texture 22 to 28 as it loads.
        cache.put("models", 4, 0, model(new int[][]{{0, 0, 0, 0}, {1, 0, 0, 0}, {0, 0, 1, 0}},
                new int[][]{{0, 1, 2, -10304, 22, 1, 255, 0}}));
        // No model 6 is stored, so load gives null.
        assertNull(ModelData.load(6));
        ModelData second = ModelData.load(4);
        assertArrayEquals(new int[]{28}, second.faceTextureIds);

        // The null entry is skipped: 4 + 3 = 7 vertices, and the second model's vertex 0 becomes
        // index 4.
        ModelData merged = new ModelData(new ModelData[]{first, null, second}, 3);
        assertEquals(7, merged.vertexCount);
        assertArrayEquals(new int[]{0, 0, 4}, merged.faceA);
        // Each face keeps its own priority: 3 and 0 from the first model, 1 from the second.
        assertArrayEquals(new byte[]{3, 0, 1}, merged.facePriorities);
        merged.recolor((short) -10304, (short) 6798);
        merged.retexture((short) 19, (short) 7);
        // Both -10304 faces change, one from each model.
        assertArrayEquals(new short[]{64, 6798, 6798}, merged.faceColors);
        assertArrayEquals(new int[]{7, -1, 28}, merged.faceTextureIds);
        // The merged model recolours its own array; the first model keeps -10304.
        assertEquals(-10304, first.faceColors[1]);

        // Lit from straight above: lightness 64 becomes 64 * (64 + 768) / 512 = 104 facing the light,
        // and 64 * 64 / 512 = 8 side on.
        Model lit = merged.light(64, 768, 0, -1, 0);
        assertEquals(0xCFCFCF, lit.faceColors[0]);
        merged.recolor((short) 6798, (short) 64);
        assertEquals(0x101010, merged.light(64, 768, 0, -1, 0).faceColors[1]);
        // minY comes from vertex 3 at y -100.
        assertEquals(-100, lit.minY);
    }

    @Test
    void placingWorksOnACopyAndFitsTheGround() {
        ModelData model = storeModel(new TestCache(dir));
        // The copy is transformed; the source's vertices and faces stay as loaded.
        ModelData placed = new ModelData(model, false, true, true, true);
        placed.mirror();
        placed.rotate90();
        // 128 leaves an axis as it is and 256 doubles it, so only x doubles.
        placed.scale(256, 128, 128);
        placed.translate(1, 2, 3);
        // Vertex 2 at (0, 0, 100) is carried to x -100, doubled to -200, then moved 1 to -199.
        assertArrayEquals(new int[]{1, 1, -199, 1}, placed.vertexX);
        assertArrayEquals(new int[]{3, -97, 3, 3}, placed.vertexZ);
        // Faces now have b and c swapped: faceB 1, 1 becomes 2, 3.
        assertArrayEquals(new int[]{2, 3}, placed.faceB);
        assertArrayEquals(new int[]{0, 100, 0, 0}, model.vertexX);
        assertArrayEquals(new int[]{1, 1}, model.faceB);

        // Standing at (256, 256) on ground of height 10, the vertices up to 50 above the base take
        // their tile's height less 10; the one 100 up stays.
        int[][] heights = {{20, 20, 20}, {30, 30, 30}, {40, 40, 40}};
        // Vertices at y 2 rise by 10 or 30 (ground 20 or 40 less the base 10); vertex 3 at -98 is
        // more than 50 above and is left.
        ModelData fitted = placed.contourGround(heights, 256, 10, 256, true, 50);
        assertArrayEquals(new int[]{32, 32, 12, -98}, fitted.vertexY);
        // The fitted model is a copy; placed keeps y 2.
        assertArrayEquals(new int[]{2, 2, 2, -98}, placed.vertexY);
    }
}
