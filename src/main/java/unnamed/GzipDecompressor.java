/*
 * Inflates a gzip member held in a Buffer into a caller-supplied array, reusing one lazily created
 * Inflater and resetting it after each call.
 */
package unnamed;

import java.util.zip.Inflater;

public class GzipDecompressor {
  public Inflater inflater;

  public GzipDecompressor() {
    this(-1, 1000000, 1000000);
  }

  public GzipDecompressor(int level, int inputSize, int outputSize) {
  }

  public void decompress(Buffer buffer, byte[] output) {
    // gzip magic 0x1f 0x8b; skips the 10-byte header and 8-byte trailer
    if(buffer.array[buffer.offset] == 31 && buffer.array[1 + buffer.offset] == -117) {
      if(this.inflater == null) {
        // True selects raw deflate data with no zlib wrapper, which is why the gzip header is
        // stepped over by hand.
        this.inflater = new Inflater(true);
      }

      try {
        this.inflater.setInput(buffer.array, 10 + buffer.offset, buffer.array.length - (10 + buffer.offset + 8));
        this.inflater.inflate(output);
      } catch (Exception e) {
        this.inflater.reset();
        throw new RuntimeException("");
      }
    } else {
      throw new RuntimeException("");
    }

    this.inflater.reset();
  }
}
