/*
 * Checks the path-search helpers: SearchGrid's wrapping queue and reset distances, the cost order
 * of NodeComparator, and the tile test of ExactPositionMatcher.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.PriorityQueue;

import org.junit.jupiter.api.Test;

class SearchGridTest {

    @Test
    void queueWrapsAtItsPowerOfTwoSize() {
        SearchGrid grid = new SearchGrid(104, 104);
        // The queue mask is one less than the array length, so indices wrap by and-ing: 4096
        // slots, mask 4095.
        assertEquals(4095, grid.getQueueMask());
        assertEquals(4096, grid.getQueueX().length);
        // An exact power of two is returned unchanged; 65 rounds up to 128.
        assertEquals(64, SearchGrid.nextPowerOfTwo(64));
        assertEquals(128, SearchGrid.nextPowerOfTwo(65));
        grid.reset();
        // reset sets distances to 99999999, seen here at the far corner.
        assertEquals(99999999, grid.getDist()[103][103]);
        assertEquals(104, grid.getHeight());
    }

    @Test
    void cheapestNodeComesFirst() {
        PriorityQueue<SearchNode> open = new PriorityQueue<>(new NodeComparator());
        open.add(new SearchNode(7));
        open.add(new SearchNode(2));
        open.add(new SearchNode(5));
        assertEquals(2, open.poll().getCost());
        assertEquals(5, open.poll().getCost());
    }

    @Test
    void exactMatcherWantsTheTargetTile() {
        ExactPositionMatcher matcher = new ExactPositionMatcher();
        matcher.targetX = 12;
        matcher.targetY = 30;
        SearchContext context = new SearchContext();
        // Each false case below moves one coordinate off the target tile.
        assertTrue(matcher.matches(1, 12, 30, context));
        assertFalse(matcher.matches(2, 13, 30, context));
        assertFalse(matcher.matches(1, 12, 31, context));
    }
}
