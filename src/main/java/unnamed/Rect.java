/*
 * Holds four integer bounds x1, y1, x2, y2; the no-argument constructor leaves them at zero.
 */
package unnamed;

public class Rect {
   int x1;
   int y1;
   int x2;
   int y2;

   Rect() {
   }

   public Rect(int x1, int y1, int x2, int y2) {
      this.x1 = x1;
      this.y1 = y1;
      this.x2 = x2;
      this.y2 = y2;
   }
}
