/*
 * Decodes a value as the buffer's next int, boxed as an Integer.
 */
package unnamed;

public class IntegerCodec implements ValueCodec {
    @Override
    public Object read(Buffer buffer) {
        return buffer.readInt();
    }
}
