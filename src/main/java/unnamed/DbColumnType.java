/*
 * A fixed set of three column key types. Each pairs a numeric id with a Java class and a
 * ValueCodec that reads its values from a Buffer. DbRowIndex resolves each column's type byte
 * against values() and reads keys through decode; forJavaType maps a class back to its type.
 */
package unnamed;

public class DbColumnType implements RsEnum {

    /**
     * For every constant, typeId and ordinalValue are equal, and rsOrdinal exposes ordinalValue.
     */
    public static final DbColumnType INTEGER = new DbColumnType(0, 0, Integer.class, new IntegerCodec());
    public static final DbColumnType LONG = new DbColumnType(1, 1, Long.class, new LongCodec());
    public static final DbColumnType STRING = new DbColumnType(2, 2, String.class, new StringCodec());

    public final int typeId;
    public final int ordinalValue;
    public final Class javaType;
    public final ValueCodec codec;

    DbColumnType(int typeId, int ordinalValue, Class javaType, ValueCodec codec) {
        this.typeId = typeId;
        this.ordinalValue = ordinalValue;
        this.javaType = javaType;
        this.codec = codec;
    }

    @Override
    public int rsOrdinal() {
        return ordinalValue;
    }

    public Object decode(Buffer buf) {
        return codec.read(buf);
    }

    /**
     * Builds a new array, in id order, on each call.
     */
    public static DbColumnType[] values() {
        return new DbColumnType[]{INTEGER, LONG, STRING};
    }

    /**
     * Matches by class identity, so a subclass or a primitive class such as int.class finds
     * nothing and gives null.
     */
    public static DbColumnType forJavaType(Class javaType) {
        DbColumnType[] values = values();

        for (int index = 0; index < values.length; ++index) {
            DbColumnType type = values[index];
            if (type.javaType == javaType) {

                return type;
            }
        }

        return null;
    }
}
