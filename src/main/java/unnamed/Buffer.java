package unnamed;

import java.nio.charset.Charset;

import net.runelite.rs.api.RSBuffer;

/**
 * Reads big-endian values from a byte array, moving offset past each one.
 */
public class Buffer implements RSBuffer {
    private static final Charset CP1252 = Charset.forName("windows-1252");

    public byte[] array;
    public int offset;

    public Buffer(byte[] array) {
        this.array = array;
    }

    public int readUnsignedByte() {
        return array[offset++] & 0xFF;
    }

    public byte readByte() {
        return array[offset++];
    }

    public int readUnsignedShort() {
        offset += 2;
        // The bytes are big-endian: 0x12 0x34 reads as 0x1234.
        return (array[offset - 2] & 0xFF) << 8 | array[offset - 1] & 0xFF;
    }

    public int readShort() {
        // The cast sign-extends, so 0xFFFF reads as -1.
        return (short) readUnsignedShort();
    }

    public int readMediumValue() {
        return readUnsignedByte() << 16 | readUnsignedShort();
    }

    public int readInt() {
        // 00 01 00 02 reads as 65538.
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /**
     * One byte for 0..127, else two bytes less 32768, for 128..32767.
     */
    public int readUnsignedSmart() {
        // The first byte is only peeked, not consumed. 0x80 0x05 reads as 0x8005 - 32768 = 5.
        return (array[offset] & 0xFF) < 128 ? readUnsignedByte() : readUnsignedShort() - 32768;
    }

    /**
     * One byte less 64 for -64..63, else two bytes less 49152, for -16384..16383.
     */
    public int readSignedSmart() {
        // The single byte 0x40 reads as 0.
        return (array[offset] & 0xFF) < 128 ? readUnsignedByte() - 64 : readUnsignedShort() - 49152;
    }

    /**
     * An id: two bytes for 0..32766, with 32767 meaning none (-1), else four bytes with the top bit
     * cleared.
     */
    public int readNullableSmart() {
        // A negative byte has its top bit set, which marks the four-byte form. 80 00 01 00 reads
        // as 256.
        if (array[offset] < 0) {
            return readInt() & Integer.MAX_VALUE;
        }
        int value = readUnsignedShort();
        return value == 32767 ? -1 : value;
    }

    /**
     * Seven bits a byte, most significant first; a set top bit means more bytes follow.
     */
    public int readVarInt() {
        int value = 0;
        int b;
        do {
            b = readUnsignedByte();
            // 0x81 0x00 reads as 128. More than five bytes overflow the int.
            value = value << 7 | b & 0x7F;
        } while (b > 127);
        return value;
    }

    public String readStringCp1252NullTerminated() {
        int start = offset;
        // An array with no 0 byte left runs off the end and throws.
        while (array[offset++] != 0) {
        }
        // The length leaves out the terminator.
        return new String(array, start, offset - start - 1, CP1252);
    }

    /**
     * Reads a count, then per param a flag (1 for a string), a three-byte key and the value, into
     * table, which is made when null.
     */
    public static ParamTable readParams(Buffer buffer, ParamTable table) {
        int count = buffer.readUnsignedByte();
        if (table == null) {
            table = new ParamTable();
        }
        for (int i = 0; i < count; i++) {
            // Any flag other than 1 is read as an int.
            boolean string = buffer.readUnsignedByte() == 1;
            int key = buffer.readMediumValue();
            table.put(string ? new ParamValueNode(buffer.readStringCp1252NullTerminated()) : new IntegerNode(buffer.readInt()), key);
        }
        return table;
    }
}
