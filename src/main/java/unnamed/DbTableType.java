/*
 * Decodes and caches database table definitions. Each column has a list of value type ids and,
 * optionally, a flattened array of stored values. getDbTable reads the DBTABLE file from the base
 * config archive, runs the opcode loop in readBlocks and caches the result.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

public class DbTableType extends Node {

    public static NodeCache cache = new NodeCache(64);
    /**
     * Indexed by column; each entry lists the signed-smart type ids that make up that column's
     * tuple.
     */
    public int[][] columns;
    /**
     * Null unless some column carried values. It is then sized to columns.length and laid out
     * row-major, as in DbRowType.
     */
    public Object[][] columnValues;

    DbTableType() {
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

    void decodeOpcode(Buffer in, int opcode) {
        if (opcode == 1) {
            int columnCount = in.readUnsignedByte();
            // Only the first opcode 1 block sizes the array.
            if (columns == null) {
                columns = new int[columnCount][];
            }

            for (int columnIndex = in.readUnsignedByte(); columnIndex != 255; columnIndex = in.readUnsignedByte()) {
                // The top bit of the index byte flags that values follow the types, and the low
                // seven bits give the column; for example, 0x83 is column 3 with values.
                boolean hasValues = (columnIndex & 128) != 0;
                columnIndex &= 127;
                int[] types = new int[in.readUnsignedByte()];

                for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
                    types[typeIndex] = in.readSignedSmart();
                }

                columns[columnIndex] = types;
                if (hasValues) {
                    if (columnValues == null) {
                        columnValues = new Object[columns.length][];
                    }

                    int rowcount = in.readSignedSmart();
                    // Tuple count times type count; type t of row r lands at index t +
                    // types.length × r.
                    Object[] values = new Object[types.length * rowcount];

                    for (int rowIndex = 0; rowIndex < rowcount; ++rowIndex) {
                        for (int codecIndex = 0; codecIndex < types.length; ++codecIndex) {
                            values[codecIndex + types.length * rowIndex] = DbCodecs.forId(types[codecIndex]).decode(in);
                        }
                    }

                    columnValues[columnIndex] = values;
                }
            }
        }
    }

    void postDecode() {
    }

    public static DbTableType getDbTable(int id) {
        DbTableType table = (DbTableType)cache.get(id);
        if(table != null) {
            return table;
        } else {
            // As in DbRowType, a missing file yields an empty, cached definition whose arrays are
            // null.
            byte[] data = ConfigArchives.baseArchive.getFile(Js5ConfigType.DBTABLE, id);
            table = new DbTableType();
            if(data != null) {
                table.readBlocks(new Buffer(data));
            }

            table.postDecode();
            cache.put(table, id);
            return table;
        }
    }

}
