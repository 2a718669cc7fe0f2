/*
 * Holds a kind, a weight and four float bounds. read overwrites them from a buffer as an int, then
 * five floats in this order: weight, minY, minX, maxX, maxY.
 */
package unnamed;

public class Transform {
   Transform parent;
   float weight;
   float minX = Float.MAX_VALUE;
   float minY = Float.MAX_VALUE;
   float maxX = Float.MAX_VALUE;
   float maxY = Float.MAX_VALUE;
   int kind;

   void read(Buffer buffer, int type) {
      this.kind = buffer.readInt();
      this.weight = buffer.readFloat();
      this.minY = buffer.readFloat();
      this.minX = buffer.readFloat();
      this.maxX = buffer.readFloat();
      this.maxY = buffer.readFloat();
   }
}
