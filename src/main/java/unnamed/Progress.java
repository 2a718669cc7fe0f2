/*
 * Counts progress toward a fixed total; advance adds to current with no limit against total.
 */
package unnamed;

public class Progress {

    public int total;

    public int current;

    public Progress(int total) {
        this.total = total;
        this.current = 0;
    }

    public void advance(int amount) {
        this.current += amount;
    }
}
