/*
 * Decodes param definitions from the config archive the first time each is asked for and caches
 * them, 64 at most; the getters then tell whether a param holds strings and give its defaults.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSParamComposition;

/**
 * A param's type and default. Opcode 1 gives the type as a character ('s' for a string), 2 the
 * default int, 5 the default string; 0 ends.
 */
public class ParamDefinition extends Node implements RSParamComposition {
    static NodeCache cache = new NodeCache(64);

    char type;
    int defaultInt;
    String defaultStr;

    public static ParamDefinition get(int id) {
        // The int id widens to the cache's long key; when the archive has no file, a blank param
        // (type 0, default 0, null string) is still cached.
        ParamDefinition param = (ParamDefinition) cache.get(id);
        if (param == null) {
            param = new ParamDefinition();
            byte[] data = ConfigArchives.baseArchive.getFile(Js5ConfigType.PARAM, id);
            if (data != null) {
                Buffer buffer = new Buffer(data);
                for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
                    if (opcode == 1) {
                        param.type = (char) buffer.readUnsignedByte();
                    } else if (opcode == 2) {
                        param.defaultInt = buffer.readInt();
                    } else if (opcode == 5) {
                        param.defaultStr = buffer.readStringCp1252NullTerminated();
                    }
                }
            }
            cache.put(param, id);
        }
        return param;
    }

    @Override
    public boolean isString() {
        // Any type character other than 's', including the unset 0, counts as an int param.
        return type == 's';
    }

    @Override
    public int getDefaultInt() {
        return defaultInt;
    }

    @Override
    public String getDefaultStr() {
        return defaultStr;
    }
}
