/*
 * Fixed set of six model attribute constants, each holding a width, an ordinal exposed through
 * rsOrdinal for RsEnum, and a value from getValue. In every constant the width equals the ordinal.
 * TYPE_2 and TYPE_5 share value 3, so the value alone does not identify a constant.
 */
package unnamed;

public class ModelAttribute implements RsEnum {

   public static final ModelAttribute TYPE_4;
   public static final ModelAttribute TYPE_2;
   public static final ModelAttribute TYPE_3;
   public static final ModelAttribute TYPE_1;
   public static final ModelAttribute TYPE_5;
   public static final ModelAttribute TYPE_0;
   final int width;
   final int ordinal;
   final int value;

   ModelAttribute(int width, int ordinal, int value) {
      this.width = width;
      this.ordinal = ordinal;
      this.value = value;
   }

   static {
      TYPE_4 = new ModelAttribute(4, 4, 1);
      TYPE_2 = new ModelAttribute(2, 2, 3);
      TYPE_3 = new ModelAttribute(3, 3, 6);
      TYPE_1 = new ModelAttribute(1, 1, 9);
      TYPE_5 = new ModelAttribute(5, 5, 3);
      TYPE_0 = new ModelAttribute(0, 0, 0);
   }

   public int getValue() {
      return this.value;
   }

   @Override
   public int rsOrdinal() {
      return this.ordinal;
   }
}
