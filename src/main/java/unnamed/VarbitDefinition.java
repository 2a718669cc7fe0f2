/*
 * Looks varbits up by id, decoding each from the base config archive's VARBIT files on first
 * request and keeping it in a NodeCache afterwards.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * Bits startBit..endBit of varp baseVar. Opcode 1 gives the varp (two bytes) and the two bits (a
 * byte each); 0 ends.
 */
public class VarbitDefinition extends Node {
    static NodeCache cache = new NodeCache(64);

    public int baseVar;
    public int startBit;
    public int endBit;

    public static VarbitDefinition lookup(int id) {
        VarbitDefinition varbit = (VarbitDefinition) cache.get(id);
        if (varbit == null) {
            varbit = new VarbitDefinition();
            byte[] data = ConfigArchives.baseArchive.getFile(Js5ConfigType.VARBIT, id);
            if (data != null) {
                Buffer buffer = new Buffer(data);
                // Opcodes other than 1 consume no bytes here, so the byte after one is read as the
                // next opcode.
                for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
                    if (opcode == 1) {
                        varbit.baseVar = buffer.readUnsignedShort();
                        varbit.startBit = buffer.readUnsignedByte();
                        varbit.endBit = buffer.readUnsignedByte();
                    }
                }
            }
            // Cached even when the file is missing, so such an id gives a definition of all zeros
            // and is not reread.
            cache.put(varbit, id);
        }
        return varbit;
    }
}
