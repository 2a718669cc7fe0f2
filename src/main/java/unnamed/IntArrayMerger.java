package unnamed;

import com.google.common.primitives.Ints;

/**
 * Joins int arrays.
 */
public class IntArrayMerger {
    /**
     * first followed by each of rest in turn.
     */
    public static int[] merge(int[] first, int[][] rest) {
        // The result is a new array. [1, 2] with [[3], [4, 5]] gives [1, 2, 3, 4, 5].
        return Ints.concat(first, Ints.concat(rest));
    }
}
