package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemDefinitionTest {
    @TempDir
    File dir;

    @Test
    void aPitchedItemsIconShowsItsLitModelAboutTheCentre() {
        TestCache cache = new TestCache(dir);
        // A cube 60 across, vertex i at (x, y, z) = 30 * (bit 0, bit 1, bit 2 of i as -1 or 1), its
        // faces wound to face out.
        int[][] vertices = new int[8][];
        for (int i = 0; i < 8; i++) {
            // Bit 0 sets x, bit 1 y and bit 2 z: vertex 5 (binary 101) is at (30, -30, 30).
            vertices[i] = new int[]{(i & 1) * 60 - 30, (i >> 1 & 1) * 60 - 30, (i >> 2 & 1) * 60 - 30, 0};
        }
        int[][] triangles = {{0, 2, 3}, {0, 3, 1}, {4, 7, 6}, {4, 5, 7}, {0, 4, 6}, {0, 6, 2}, {1, 7, 5}, {1, 3, 7},
                {0, 1, 5}, {0, 5, 4}, {2, 7, 3}, {2, 6, 7}};
        int[][] faces = new int[12][];
        for (int i = 0; i < 12; i++) {
            // Every face is colour 64, untextured (-1), priority 0, alpha 255, group 0.
            faces[i] = new int[]{triangles[i][0], triangles[i][1], triangles[i][2], 64, -1, 0, 255, 0};
        }
        cache.put("models", 6, 0, ModelDataTest.model(vertices, faces));
        cache.config(Js5ConfigType.ITEM, 2, new TestCache.Bytes().u8(1).u16(6).u8(4).u16(1200).u8(5).u16(256).u8(6).u16(512).u8(0));

        // The sprite is 32 by 32, so pixel (x, y) is at x + y * 32 and the 7 by 7 block checked
        // surrounds the centre at 16.
        Slot icon = ItemDefinition.getItemSprite(2, 1, 0, null);
        // Seen from 45 degrees above, the cube's lit top and its side turned from the light meet at
        // the centre; the corners stay empty.
        for (int y = 13; y <= 19; y++) {
            for (int x = 13; x <= 19; x++) {
                assertNotEquals(0, icon.pixels[x + y * 32], x + "," + y);
            }
        }
        // Indexes 0 and 32 * 32 - 1 are the top-left and bottom-right corners.
        assertEquals(0, icon.pixels[0]);
        assertEquals(0, icon.pixels[32 * 32 - 1]);
    }
}
