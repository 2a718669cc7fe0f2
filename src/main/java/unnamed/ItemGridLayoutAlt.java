/*
 * Lays out a second fixed set of item widget ids on widget 938, using three groups A, B and C.
 * layoutItemsAlt filters ALL_IDS through IntArrayFilter by the selected groups, sizes the grid to
 * the result and walks it. Plain ids fill rows whose column count, first cell and row height
 * depend on the flags. Encoded container entries are decoded and placed at x 4, with a y from
 * heightFor. Unlike ItemGridLayout, the start y is always 5, and the column count ranges from 4 to
 * 7.
 */
package unnamed;

public class ItemGridLayoutAlt {
    public static final int[] ALL_IDS = {
            19210, 1152, 1153, 19207, 1154, 1155, 1156, 1157, 1158, 1159,
            1160, 1161, 1572, 1162, 1163, 1164, 1165, 1166, 1167, 1168,
            1169, 1170, 1171, 19208, 1172, 1173, 1174, 1175, 1176, 1539,
            1582, 31674, 12037, 1540, 1177, 1178, 1179, 1180, 1541, 1181,
            1182, 15877, 1190, 1191, 1192, 7455, 1183, 1184, 18470, 1185,
            1186, 1542, 1187, 1188, 1543, 12425, 1189, 1592, 1562, 1193,
            22708, 12435, 22658, 12445, 13674, 6003, 12455, 22628, 22674, 22608
    };
    public static final int[] GROUP_A = {
            1152, 1153, 1154, 22658, 1539, 1156, 1157, 12037, 1158, 1542, 1543,
            1160, 1161, 1163, 1166, 22608, 1169, 1171, 1172, 1175, 1177, 1562,
            1181, 12445, 1183, 1185, 1572, 1188, 22628, 1189, 1190, 1191, 1192,
            1193, 1582, 22708, 1592
    };
    public static final int[] GROUP_B = {
            19210, 1164, 1167, 1170, 19208, 1174, 31674, 1540, 1541, 7455, 18470,
            12425, 12435, 13674, 12455
    };
    public static final int[] GROUP_C = {
            19207, 1155, 1159, 1162, 1165, 1168, 1173, 1176, 1178, 1179, 1180,
            1182, 15877, 1184, 1186, 1187, 6003, 22674
    };

    public static void layoutItemsAlt(boolean isA, boolean isB, boolean isC) {
        Widget grid = Widget.widgets[938];

        // With no flag set, selectLists returns an empty array, which leaves the grid with zero
        // children.
        int[] items = IntArrayFilter.selectLists(isA, isB, isC, ALL_IDS, GROUP_A, GROUP_B, GROUP_C);
        grid.setChildCount(items.length);

        // With all three groups set, this gives 7 columns, with x running 9, 34, … 159 in steps of
        // 25 from rowStep.
        int columns = columnCountAlt(isA, isB, isC);
        int[] offsets = startOffsetsAlt(columns);
        int xOffset = offsets[0];
        int yOffset = offsets[1];
        int xPad = rowStep(columns);
        int counter = 0;
        for (int i = 0; i < items.length; i++) {
            int item = items[i];
            if (item > 100000) {

                // Entries above 100000 hold a container id shifted left by 8 bits
                item = (item >> 8) & 0x7FFFFFFF;
                Widget child = Widget.widgets[item];
                xOffset = 4;
                // Overwriting xOffset and yOffset means that grid items after a container continue
                // from x 4 and this y.
                yOffset = heightFor(child);
                grid.setChild(i, item, xOffset, yOffset);
            } else {
                grid.setChild(i, item, xOffset, yOffset);
                counter++;
                if (counter % columns == 0) {
                    xOffset = offsets[0]; // reset x offset
                    yOffset += rowHeightAlt(columns, isA, isB, isC);
                } else {
                    xOffset += xPad; // next x
                }
            }
        }
    }

    /**
     * Starts from 261 - height and adjusts it by linked child id: +15 for the first three ids, a
     * fixed 5 for the second set, +75 and +250 for the last cases; a 100 px child gives 176, 5,
     * 236 or 411, and any unlisted id keeps 161.
     */
    private static int heightFor(Widget child) {
        int offset = 261 - child.height;
        switch (child.linkedChildId) {
            case 1152:
            case 1155:
            case 19210:
                offset += 15;
                break;
            case 1188:
            case 1189:
            case 1193:
            case 1542:
            case 1543:
            case 1562:
            case 1592:
            case 6003:
            case 12425:
            case 12435:
            case 12445:
            case 12455:
            case 22608:
            case 22628:
            case 22674:
                offset = 5;
                break;
            case 13674:
            case 22658:
            case 22708:
                offset += 75;
                break;
            case 31674:
                offset += 250;
                break;
        }
        return offset;
    }

    /**
     * Without A, it returns 4 columns if B or C is set; A with exactly one of B and C gives 6; all
     * three give 7; A alone or nothing selected gives 5.
     */
    private static int columnCountAlt(boolean isA, boolean isB, boolean isC) {
        if (!isA && (isB && isC)) {
            return 4;
        } else if (!isA && (isB || isC)) {
            return 4;
        } else if (isA && ((isB && !isC) || (isC && !isB))) {
            return 6;
        } else if (isA && isB && isC) {
            return 7;
        } else {
            return 5;
        }
    }


    /**
     * The 7-column case falls to default and starts at x 9, like 6 columns; y always starts at 5.
     */
    private static int[] startOffsetsAlt(int columns) {
        int xOffset;
        int yOffset = 5;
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

    /**
     * This is identical to ItemGridLayout.rowStep, and 7 columns take the default 25.
     */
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
     * For 4 or 5 columns it returns 45 for B alone, 28 for B with C and 30 otherwise; for 6
     * columns, 24 for A with C and 26 for A with B; for 7 columns, 23.
     */
    private static int rowHeightAlt(int columns, boolean isA, boolean isB, boolean isC) {
        switch (columns) {
            case 4:
            case 5:
                if (isB && !isC && !isA) {
                    return 45;
                } else if (!isA && isB) {
                    return 28;
                } else {
                    return 30;
                }
            case 6:
                if (isA && isC && !isB) {
                    return 24;
                } else {
                    return 26;
                }
            default:
                return 23;
        }
    }
}
