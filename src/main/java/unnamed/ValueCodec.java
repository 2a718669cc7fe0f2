/*
 * Decodes one value of some kind from a Buffer's current position.
 */
package unnamed;

public interface ValueCodec {
    Object read(Buffer buffer);
}
