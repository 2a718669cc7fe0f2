/*
 * Writes DB table, row and index entries into a temporary cache and reads them back through the
 * decoders. It checks column types, defaults, row values and value-to-row lookups, and that tables
 * and indexes are cached per id. Each test builds a fresh TestCache in the JUnit temp folder
 * first, because the loaders read from it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.List;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbTest {
    @TempDir
    File dir;

    @Test
    void tableAndRowsDecodeFromTheCache() {
        TestCache cache = new TestCache(dir);
        // Table 4: two columns; column 1 (flag 0x80) has a default row of (int, string).
        cache.config(Js5ConfigType.DBTABLE, 4, new TestCache.Bytes().u8(1, 2)
                .u8(0, 1).smart(64)
                .u8(0x81, 2).smart(64).smart(66).smart(65).i32(7).string("seven")
                .u8(255, 0));
        // Row 12 of table 4: column 0 holds two rows of one long.
        cache.config(Js5ConfigType.DBROW, 12, new TestCache.Bytes().u8(3, 1)
                .u8(0, 1).smart(65).smart(66).i32(0, 5, 1, 0)
                .u8(255).u8(4).smart(4).u8(0));

        DbTableType table = DbTableType.getDbTable(4);
        assertArrayEquals(new int[]{0}, table.columns[0]);
        assertArrayEquals(new int[]{0, 2}, table.columns[1]);
        assertArrayEquals(new Object[]{7, "seven"}, table.columnValues[1]);
        // Column 0 lacks the 0x80 flag, so it has no default values.
        assertNull(table.columnValues[0]);
        assertSame(table, DbTableType.getDbTable(4));

        DbRowType row = DbRowType.getDbRow(12);
        // Each long is written as two ints, high word first: (0, 5) gives 5 and (1, 0) gives 1L <<
        // 32.
        assertArrayEquals(new Object[]{5L, 1L << 32}, row.getRow(0));
        assertEquals(4, row.rowCount);
        // A row id with no entry still loads as an object, but it has no values.
        assertNull(DbRowType.getDbRow(13).getRow(0));
    }

    @Test
    void indexFindsRowsByColumnValue() {
        TestCache cache = new TestCache(dir);
        // One string-keyed map and one int-keyed map.
        TestCache.Bytes index = new TestCache.Bytes().smart(2)
                .u8(2).smart(2).string("red").smart(2).smart(3).smart(200).string("blue").smart(1).smart(9)
                .u8(0).smart(1).i32(-4).smart(1).smart(5);
        // The same index bytes are stored twice, so both loaders below find identical maps.
        cache.put("db", 3, 0, index);
        cache.put("db", 3, 2, index);

        DbRowIndex byId = DbRowIndex.getCachedById(3);
        assertEquals(List.of(3, 200), byId.lookup("red", 0));
        assertEquals(List.of(9), byId.lookup("blue", -1));
        assertEquals(List.of(5), byId.lookup(-4, 1));
        // A key found in neither map gives null, not an empty list.
        assertNull(byId.lookup("green", 0));

        DbRowIndex bySub = DbRowIndex.getBySubKey(3 << 16 | 1);
        assertEquals(List.of(5), bySub.lookup(-4, 1));
        assertSame(bySub, DbRowIndex.getBySubKey(3 << 16 | 1));
    }
}
