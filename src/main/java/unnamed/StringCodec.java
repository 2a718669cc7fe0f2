/*
 * Reads a value from a Buffer as a CP1252 null-terminated string.
 */
package unnamed;

public class StringCodec implements ValueCodec {
    @Override
    public Object read(Buffer buffer) {
        return buffer.readStringCp1252NullTerminated();
    }
}
