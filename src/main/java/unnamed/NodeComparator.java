/*
 * Orders SearchNode objects by ascending getCost, returning the plain cost difference.
 */
package unnamed;

import java.util.Comparator;

public class NodeComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      return this.compareNodes((SearchNode)first, (SearchNode)second);
   }

   int compareNodes(SearchNode first, SearchNode second) {
      return first.getCost() - second.getCost();
   }
}
