/*
 * Stores a plane and an x, y position, and converts them to and from one int: plane in bits 28-29,
 * x in bits 14-27 and y in bits 0-13. packed() doubles as hashCode, and equals compares all three
 * fields, so equal coordinates always hash alike. toString splits x and y into 64-unit blocks and
 * the offsets within them.
 */
package unnamed;

import net.runelite.mapping.Export;
import net.runelite.mapping.Implements;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("ns")
@Implements("Coord")
public class Coord {
   @ObfuscatedName("aq")
   @Export("plane")
   public int plane;
   @ObfuscatedName("aw")
   @Export("x")
   public int x;
   @ObfuscatedName("al")
   @Export("y")
   public int y;

   @ObfuscatedSignature(
      descriptor = "(Lns;)V"
   )
   public Coord(Coord other) {
      this.plane = other.plane;
      this.x = other.x;
      this.y = other.y;
   }

   public Coord(int plane, int x, int y) {
      this.plane = plane;
      this.x = x;
      this.y = y;
   }

   /**
    * Unpacks with the layout above. The value -1 sets only plane to -1 and leaves x and y at 0.
    */
   public Coord(int packed) {
      if (packed == -1) {
         this.plane = -1;
      } else {
         this.plane = packed >> 28 & 3;
         this.x = packed >> 14 & 16383;
         this.y = packed & 16383;
      }

   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      descriptor = "(B)I",
      garbageValue = "-22"
   )
   @Export("packed")
   public int packed() {
      // Round-trips only when plane is in 0..3 and x and y are in 0..16383. Example: plane 1, x
      // 3200, y 3210 packs to 268435456 + 52428800 + 3210 = 320867466.
      return this.plane << 28 | this.x << 14 | this.y;
   }

   @ObfuscatedName("aw")
   @ObfuscatedSignature(
      descriptor = "(Lns;I)Z",
      garbageValue = "1894188010"
   )
   @Export("equalsCoord")
   boolean equalsCoord(Coord other) {
      if (this.plane != other.plane) {
         return false;
      } else if (this.x != other.x) {
         return false;
      } else {
         return this.y == other.y;
      }
   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      descriptor = "(Ljava/lang/String;B)Ljava/lang/String;",
      garbageValue = "-16"
   )
   @Export("toString")
   String toDelimitedString(String separator) {
      // Each coordinate is split by >>6 and &63, so plane 1, x 3200, y 3210 gives "1,50,50,0,10".
      return this.plane + separator + (this.x >> 6) + separator + (this.y >> 6) + separator + (this.x & 63) + separator + (this.y & 63);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof Coord) ? false : this.equalsCoord((Coord)other);
      }
   }

   @Override
   public int hashCode() {
      return this.packed();
   }

   @Override
   public String toString() {
      return this.toDelimitedString(",");
   }
}
