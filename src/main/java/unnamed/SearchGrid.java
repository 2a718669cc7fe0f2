/*
 * Holds per-cell search state indexed [x][y]: a prev value and a distance for each cell, a start
 * point, and a pair of queue arrays whose power-of-two length lets indices wrap with queueMask.
 * reset restores every cell, and the getters hand out the live arrays, so callers share and mutate
 * them.
 */
package unnamed;

public class SearchGrid {
   final int[][] prev;
   final int[][] dist;
   int startX;
   int startY;
   final int[] queueX;
   final int[] queueY;
   final int queueMask;

   SearchGrid(int width, int height) {
      this.prev = new int[width][height];
      this.dist = new int[width][height];
      // The queue holds a quarter of the cells, rounded up; a 100 by 100 grid gives 2500, so the
      // size is 4096 and the mask is 4095.
      int queueSize = nextPowerOfTwo(height * width / 4);
      this.queueX = new int[queueSize];
      this.queueY = new int[queueSize];
      this.queueMask = queueSize - 1;
   }

   public static int nextPowerOfTwo(int value) {
      // Decrementing first keeps exact powers unchanged (64 stays 64), and an input of 0 returns
      // 0.
      --value;
      value |= value >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   void reset() {
      for(int x = 0; x < this.prev.length; ++x) {
         for(int y = 0; y < this.prev[x].length; ++y) {
            this.prev[x][y] = 0;
            // Every distance is reset to the 99999999 sentinel.
            this.dist[x][y] = 99999999;
         }
      }
   }

   void setStart(int startX, int startY) {
      this.startX = startX;
      this.startY = startY;
   }

   int getStartX() {
      return this.startX;
   }

   int getStartY() {
      return this.startY;
   }

   int getWidth() {
      return this.prev.length;
   }

   int getHeight() {
      return this.prev[0].length;
   }

   int[][] getPrev() {
      return this.prev;
   }

   int[][] getDist() {
      return this.dist;
   }

   int[] getQueueX() {
      return this.queueX;
   }

   int[] getQueueY() {
      return this.queueY;
   }

   int getQueueMask() {
      return this.queueMask;
   }
}
