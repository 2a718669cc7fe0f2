/*
 * Mutable x, y, z and magnitude holder; the copy constructor copies all four fields.
 */
package unnamed;

public final class Vertex {
   public int x;
   public int y;
   public int z;
   public int magnitude;

   public Vertex() {
   }

   public Vertex(Vertex other) {
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
      this.magnitude = other.magnitude;
   }
}
