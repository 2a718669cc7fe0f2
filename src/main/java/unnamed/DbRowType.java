/*
 * Decodes and caches database row definitions read from the base config archive. readBlocks runs
 * an opcode loop that ends at 0: opcode 3 supplies per-column value tuples with their type ids,
 * and opcode 4 supplies a row count. Values are stored flattened per column, and getRow returns
 * one column's flat array.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

public class DbRowType extends Node {

    static NodeCache cache = new NodeCache(64);
    Object[][] tableValues;
    int[][] columnTypes;
    /**
     * Stays -1 until an opcode 4 block is read.
     */
    public int rowCount = -1;

    DbRowType() {
    }

    void readBlocks(Buffer in) {
        while (true) {
            int opcode = in.readUnsignedByte();
            if (opcode == 0) {
                return;
            }

            decodeOpcode(in, opcode);
        }
    }

    /**
     * Null if no opcode 3 block was read, and null for any column that block skipped. The array is
     * row-major: with two types and three rows, its six entries are type 0 then type 1 for row 0,
     * then the same for rows 1 and 2.
     */
    public Object[] getRow(int columnId) {
        return tableValues == null ? null : tableValues[columnId];
    }


    void decodeOpcode(Buffer in, int opcode) {
        if (opcode == 3) {
            int columnCount = in.readUnsignedByte();
            // Only the first opcode 3 block allocates the arrays; a later block reuses them and
            // ignores its own count byte.
            if (tableValues == null) {
                tableValues = new Object[columnCount][];
                columnTypes = new int[columnCount][];
            }

            // Column entries repeat until an index byte of 255, so 255 itself can never be a
            // column index.
            for (int columnIndex = in.readUnsignedByte(); columnIndex != 255; columnIndex = in.readUnsignedByte()) {
                int typeCount = in.readUnsignedByte();
                int[] types = new int[typeCount];
                for (int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
                    types[typeIndex] = in.readSignedSmart();
                }

                int rowcount = in.readSignedSmart();
                // Flattened as values[type + types.length × row]; for example, with three types,
                // type 1 of row 2 is at index 7.
                Object[] values = new Object[types.length * rowcount];

                for (int rowIndex = 0; rowIndex < rowcount; ++rowIndex) {
                    for (int codecIndex = 0; codecIndex < types.length; ++codecIndex) {
                        // Each value is decoded by the codec for its type id, in order, so the
                        // stream must hold rowcount tuples with one value per type.
                        values[codecIndex + types.length * rowIndex] = DbCodecs.forId(types[codecIndex]).decode(in);
                    }
                }

                tableValues[columnIndex] = values;
                columnTypes[columnIndex] = types;
            }

        } else if (opcode == 4) {
            rowCount = in.readUnsignedSmart();
        }
    }

    public static DbRowType getDbRow(int id) {
        DbRowType table = (DbRowType) cache.get(id);
        if (table != null) {
            return table;
        } else {
            // Missing data still yields an empty definition, which is cached like a decoded one,
            // so later calls return it without reading the archive again.
            byte[] data = ConfigArchives.baseArchive.getFile(Js5ConfigType.DBROW, id);
            table = new DbRowType();
            if (data != null) {
                Buffer buffer = new Buffer(data);
                table.readBlocks(buffer);
            }

            table.postDecode();
            cache.put(table, id);
            return table;
        }
    }

    void postDecode() {
    }
}
