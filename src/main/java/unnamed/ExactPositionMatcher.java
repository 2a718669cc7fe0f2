/*
 * Matches only when the point equals the inherited target exactly, ignoring size and context.
 */
package unnamed;

public class ExactPositionMatcher extends PositionMatcher {
   @Override
   protected boolean matches(int size, int x, int y, SearchContext context) {
      return x == this.targetX && y == this.targetY;
   }
}
