/*
 * Places a fixed set of item widget ids on a grid widget according to which groups are selected.
 * Each layout method filters ITEMS_ALL through IntArrayFilter with groups A and B, where group C
 * is an empty list. It sizes the grid to the result and then walks it. Plain ids fill rows of four
 * from left to right. Encoded container entries are decoded and placed at x 4, with a height from
 * adjustOffset. startOffsets, rowStep and rowHeight supply the first cell, the column step and the
 * row step.
 */
package unnamed;

public class ItemGridLayout {
    public static final int[] ITEMS_ALL = {
            21741, 12939, 12987, 13035, 12901, 12861, 13045, 12963, 13011, 13053,
            12919, 12881, 13061, 12951, 12999, 13069, 12911, 12871, 13079, 34674,
            12975, 13023, 13087, 12929, 12891, 13095
    };

    public static final int[] ITEMS_GROUP_A = {
            12939, 12987, 12901, 12861, 12963, 13011, 12919, 12881,
            12951, 12999, 12911, 12871, 12975, 13023, 12929, 12891
    };

    public static final int[] ITEMS_GROUP_B = {
            21741, 13035, 13045, 13053, 13061, 13069, 13079, 34674, 13087, 13095
    };

    /**
     * Lays out the filtered items in a grid on widget 938.
     */
    public static void layoutItems(boolean isA, boolean isB, boolean isC, boolean isLastSlotA, boolean isLastSlotB) {
        Widget grid = Widget.widgets[938];

        // isC selects an empty list, so C alone yields no item matches, and combined with A or B
        // it adds nothing.
        int[] items = IntArrayFilter.selectLists(isA, isB, isC, ITEMS_ALL, ITEMS_GROUP_A, ITEMS_GROUP_B, new int[0]);
        // There is one child slot per result entry, containers included, because setChild below
        // uses the entry index i.
        grid.setChildCount(items.length);
        int columns = columnCount();
        int[] offsets = startOffsets(columns, isA, isB, isC);
        int xOffset = offsets[0];
        int yOffset = offsets[1];
        int xPad = rowStep(columns);
        int counter = 0;
        for (int i = 0; i < items.length; i++) {
            int item = items[i];
            if (item > 100000) {
                // Entries above 100000 hold a container id shifted left by 8 bits; as on widget
                // 838, the container goes at x 4 and takes no grid position.
                item = (item >> 8) & 0x7FFFFFFF;
                grid.setChild(i, item, 4, adjustOffset(Widget.widgets[item], 5));
                continue;
            }
            grid.setChild(i, item, xOffset, yOffset);
            counter++;
            // Only grid items advance counter, so containers never break a row; with four columns,
            // items land at x 17, 62, 107 and 152, and the fifth wraps back to x 17 one rowHeight
            // lower.
            if (counter % columns == 0) {
                xOffset = offsets[0]; // reset x offset
                yOffset += rowHeight(isA, isB, isC);
            } else {
                xOffset += xPad; // next x
            }
        }
    }

    private static int columnCount() {
        return 4;
    }

    /**
     * y starts at 12 when A is the only group or when B is set without A, and at 5 otherwise; x
     * depends only on the column count, which is 4 here and gives 17.
     */
    private static int[] startOffsets(int columns, boolean isA, boolean isB, boolean isC) {
        int xOffset;
        int yOffset = 5;
        if (isA && !isB && !isC) {
            yOffset = 12;
        }
        else if(isB && !isA){
            yOffset = 12;
        }

        switch (columns) {
            case 4:
                xOffset = 17;
                break;
            case 5:
                xOffset = 12;
                break;
            case 6:
                xOffset = 9;
                break;
            default:
                xOffset = 9;
                break;
        }
        return new int[]{xOffset, yOffset};
    }

    private static int rowStep(int columns) {
        switch (columns) {
            case 4:
                return 45;
            case 5:
                return 35;
            case 6:
                return 30;
            default:
                return 25;
        }
    }

    /**
     * The row step is 45 for A alone or for B without A, 30 for A with B, and 25 for the rest (A
     * with only C, C alone, or nothing); for example, only A puts the rows at y 12, 57, 102 and
     * 147.
     */
    private static int rowHeight(boolean isA, boolean isB, boolean isC) {
        if (isA && !isB && !isC) {
            return 45;
        }
        else if (isA && isB) {
            return 30;
        } else if(isB){
            return 45;
        }
        else {
            return 25;
        }
    }

    /**
     * Sets the positions of the filtered items on widget 838.
     */
    public static void layoutItemsSpecial(boolean isA, boolean isB, boolean isC) {
        Widget grid = Widget.widgets[838];

        int[] items = IntArrayFilter.selectLists(isA, isB, isC, ITEMS_ALL, ITEMS_GROUP_A, ITEMS_GROUP_B, new int[0]);
        grid.setChildCount(items.length);

        int columns = columnCount();
        int[] offsets = startOffsets(columns, isA, isB, isC);
        int xOffset = offsets[0];
        int yOffset = offsets[1];
        int xPad = rowStep(columns);
        int counter = 0;
        for (int i = 0; i < items.length; i++) {
            int item = items[i];
            if(item > 100000){

                // Entries above 100000 hold a container id shifted left by 8 bits
                item = (item >> 8) & 0x7FFFFFFF;
                Widget child = Widget.widgets[item];
                // xOffset and yOffset are overwritten here, so grid items that follow a container
                // continue from x 4 and this y.
                xOffset = 4;
                yOffset = adjustOffset(child, 5);
                grid.setChild(i, item, xOffset, yOffset);


            }else {
                grid.setChild(i, item, xOffset, yOffset);
                counter++;
                if (counter % columns == 0) {
                    xOffset = offsets[0]; // reset x offset
                    yOffset += rowHeight(isA, isB, isC);
                } else {
                    xOffset += xPad; // next x
                }
            }
        }
    }

    /**
     * For the first id set, it returns 261 - height + 10 (a 200 px child gives 71); for 12999 and
     * 21741 it returns 261 - height (61); any other linked id keeps the given 5.
     */
    private static int adjustOffset(Widget child, int yOffset) {
        switch (child.linkedChildId){
            case 12861:
            case 12871:
            case 12881:
            case 12901:
            case 12911:
            case 12919:
            case 12939:
            case 12951:
            case 12963:
            case 12987:
            case 13011:
            case 13035:
            case 13045:
            case 13053:
            case 13061:
            case 13069:
                yOffset = 261 - child.height + 10;
                break;

            case 12999:
            case 21741:
                yOffset = 261 - child.height;
                break;
        }
        return yOffset;
    }

}
