/*
 * Decodes a long from two successive buffer ints, high half first.
 */
package unnamed;

public class LongCodec implements ValueCodec {
    @Override
    public Object read(Buffer buffer) {
        // Masking the low int stops its sign bit from filling the high 32 bits.
        return (long) buffer.readInt() << 32 | buffer.readInt() & 0xFFFFFFFFL;
    }
}
