/*
 * Stores a model, a sequence and an object with variants. It checks that the object's model is
 * rotated, scaled, posed and cached per request, and that its impostor follows a varp. The static
 * client and animation cache are reset first, since both are read through statics.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.TestCache.Bytes;

class ObjectDefinition2Test {
    @TempDir
    File dir;

    @Test
    void objectBuildsItsModelAndResolvesItsImpostor() {
        TestCache cache = new TestCache(dir);
        Client.instance = new Client();
        Animator.clear();
        NpcDefinitionTest.storeModel(cache, 1, 64, -1);
        NpcDefinitionTest.storeSequence(cache, 1, 1);
        // Object 172: model 1 as type 10, twice as wide; varp 302 picks 173 or 174.
        cache.config(Js5ConfigType.OBJECT, 172, new Bytes().u8(1, 1).u16(1).u8(10).u8(2).string("Chest")
                .u8(65).u16(256).u8(77).u16(0xFFFF, 302).u8(1).u16(173, 174).u8(0));

        ObjectDefinition2 chest = ObjectDefinition2.load(172);
        // The stored name is Chest, but the loaded definition reports Crystal Chest.
        assertEquals("Crystal Chest", chest.name);
        // A quarter turn carries x onto -z; then x is doubled.
        Model model = chest.getModel(10, 1, null, 0, 0, 0, null, 0);
        // x {10, 100, 20} becomes z {-10, -100, -20}, and z {0, 0, 50} becomes x, doubled to {0,
        // 0, 100}.
        assertArrayEquals(new int[]{0, 0, 100}, model.vertexX);
        assertArrayEquals(new int[]{-10, -100, -20}, model.vertexZ);
        // The frame's move along x is turned with the object.
        Model posed = chest.getModel(10, 1, null, 0, 0, 0, Animator.loadSequence(1), 0);
        assertArrayEquals(new int[]{-10, -110, -20}, posed.vertexZ);
        // The same arguments return the cached model instance.
        assertSame(model, chest.getModel(10, 1, null, 0, 0, 0, null, 0));
        // Type 22 is not among the object's model types, so no model is built.
        assertNull(chest.getModel(22, 0, null, 0, 0, 0, null, 0));

        assertEquals(173, ((ObjectDefinition2) chest.getImpostor()).id);
        Client.instance.varps[302] = 1;
        assertEquals(174, ((ObjectDefinition2) chest.getImpostor()).id);
        Client.instance.varps[302] = 7;
        // Varp value 7 is past the listed variants, so there is no impostor.
        assertNull(chest.getImpostor());
        assertNull(ObjectDefinition2.load(175).getImpostor());
    }
}
