/*
 * Builds param and varbit configs in a temporary cache, then checks three things.
 * Buffer.readParams must decode a param table. ParamResolver must fall back to its default on a
 * missing key or a null table. The client and VarbitDefinition must read the stored configs back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;
import net.runelite.rs.api.RSParamComposition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParamsTest {
    @TempDir
    File dir;

    @Test
    void paramsReadBackWithTheirDefaults() {
        TestCache cache = new TestCache(dir);
        // Param 451 is stored as type 's' with default "none", and 452 as type 'i' with default
        // -9; the client reads both back below.
        cache.config(Js5ConfigType.PARAM, 451, new TestCache.Bytes().u8(1, 's').u8(5).string("none").u8(0));
        cache.config(Js5ConfigType.PARAM, 452, new TestCache.Bytes().u8(1, 'i').u8(2).i32(-9).u8(0));

        // The layout is a count of 2, then for each entry a flag byte (0 int, 1 string), a 24-bit
        // key and the value: 70000 maps to 123 and 451 to "Fire".
        Buffer buffer = new Buffer(new TestCache.Bytes().u8(2).u8(0).u24(70000).i32(123).u8(1).u24(451).string("Fire").toByteArray());
        ParamTable table = Buffer.readParams(buffer, null);
        assertEquals(123, ParamResolver.getInt(table, 70000, -1));
        // A key absent from the table, and below a null table, both give back the default passed
        // in.
        assertEquals(-1, ParamResolver.getInt(table, 3, -1));
        assertEquals(-1, ParamResolver.getInt(null, 70000, -1));
        assertEquals("Fire", ((ParamValueNode) table.get(451)).value);

        // Reading into the existing table adds key 5 and keeps 70000.
        Buffer more = new Buffer(new TestCache.Bytes().u8(1).u8(0).u24(5).i32(8).toByteArray());
        assertEquals(8, ParamResolver.getInt(Buffer.readParams(more, table), 5, -1));
        assertEquals(123, ParamResolver.getInt(table, 70000, -1));

        Client client = new Client();
        RSParamComposition string = client.getRSParamComposition(451);
        assertTrue(string.isString());
        assertEquals("none", string.getDefaultStr());
        RSParamComposition number = client.getRSParamComposition(452);
        assertEquals(-9, number.getDefaultInt());
        assertNull(number.getDefaultStr());
    }

    @Test
    void varbitDecodesItsVarpAndBits() {
        new TestCache(dir).config(Js5ConfigType.VARBIT, 4, new TestCache.Bytes().u8(1).u16(211).u8(4, 6).u8(0));
        VarbitDefinition varbit = VarbitDefinition.lookup(4);
        assertEquals(211, varbit.baseVar);
        assertEquals(4, varbit.startBit);
        assertEquals(6, varbit.endBit);
        // The mask index is endBit - startBit, 6 - 4 = 2, which gives three set bits, 7; index 31
        // gives all 32 bits, -1.
        assertEquals(7, Client.varbitMasks[varbit.endBit - varbit.startBit]);
        assertEquals(-1, Client.varbitMasks[31]);
    }
}
