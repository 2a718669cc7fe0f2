package unnamed;

/**
 * Holds a large byte array.
 */
public class BufferedBytes {
    byte[] bytes;

    public void setBytes(byte[] bytes) {
        // The array is kept as given, not copied.
        this.bytes = bytes;
    }
}
