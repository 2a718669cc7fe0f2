/*
 * Nine shape constants whose id and ordinal both equal their position. byId resolves an id through
 * EnumIds.lookup over values() and falls back to SHAPE_8 for any id the lookup does not resolve.
 */
package unnamed;

public class ModelShape implements RsEnum {

    public static final ModelShape SHAPE_0 = new ModelShape(0, 0);
    public static final ModelShape SHAPE_1 = new ModelShape(1, 1);
    public static final ModelShape SHAPE_2 = new ModelShape(2, 2);
    public static final ModelShape SHAPE_3 = new ModelShape(3, 3);
    public static final ModelShape SHAPE_4 = new ModelShape(4, 4);
    public static final ModelShape SHAPE_5 = new ModelShape(5, 5);
    public static final ModelShape SHAPE_6 = new ModelShape(6, 6);
    public static final ModelShape SHAPE_7 = new ModelShape(7, 7);
    public static final ModelShape SHAPE_8 = new ModelShape(8, 8);

    public final int shapeId;
    public final int ordinalIndex;

    /**
     * Builds a new array, in id order, on each call.
     */
    public static ModelShape[] values() {
        return new ModelShape[]{SHAPE_0, SHAPE_1, SHAPE_2, SHAPE_3, SHAPE_4, SHAPE_5, SHAPE_6, SHAPE_7, SHAPE_8};
    }

    public ModelShape(int shapeId, int ordinalIndex) {
        this.shapeId = shapeId;
        this.ordinalIndex = ordinalIndex;
    }

    @Override
    public int rsOrdinal() {
        return ordinalIndex;
    }

    public static ModelShape byId(int id) {
        ModelShape shape = (ModelShape) EnumIds.lookup(values(), id);
        if (shape == null) {
            shape = SHAPE_8;
        }
        return shape;
    }
}
