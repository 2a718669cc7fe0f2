package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ItemGridLayoutTest {

    /**
     * Widgets for the items of both layouts, each in a container of its own 40000 higher, and the
     * grids 838 and 938.
     */
    static void items() {
        for (int id : ItemGridLayout.ITEMS_ALL) {
            // Each item's container id is the item id plus 40000; the grids later list these
            // containers after the items.
            Widget.widgets[id] = new Widget(id, id + 40000, 5, 32, 32);
            Widget.widgets[id + 40000] = new Widget(id + 40000, 0, 0, 100, 100);
        }
        for (int id : ItemGridLayoutAlt.ALL_IDS) {
            Widget.widgets[id] = new Widget(id, id + 40000, 5, 32, 32);
            Widget.widgets[id + 40000] = new Widget(id + 40000, 0, 0, 100, 100);
        }
        Widget.widgets[838] = new Widget(838, 0, 0, 200, 261);
        Widget.widgets[938] = new Widget(938, 0, 0, 200, 261);
    }

    @Test
    void theGridsPlaceTheFilteredItemsThenTheirContainers() {
        // The widgets must exist before any layout call, as the layouts read and write the static
        // table.
        items();
        // Group B alone: 15 items in 4 columns 45 px apart, rows 45 px apart, then a container per
        // item at x 4 and the height its item picks.
        ItemGridLayoutAlt.layoutItemsAlt(false, true, false);
        Widget grid = Widget.widgets[938];
        assertArrayEquals(new int[]{19210, 1164, 1167, 1170, 19208}, Arrays.copyOf(grid.childIds, 5));
        // Columns step by 45 from 17: 17, 62, 107, 152; the fifth item wraps back to x 17.
        assertArrayEquals(new int[]{17, 62, 107, 152, 17}, Arrays.copyOf(grid.childOffsetX, 5));
        // Rows step by 45 as well: 5, then 50.
        assertArrayEquals(new int[]{5, 5, 5, 5, 50}, Arrays.copyOf(grid.childOffsetY, 5));
        // Containers follow all 15 items in the same order, so index 15 is item 19210's container
        // 59210 and index 29 the last.
        assertArrayEquals(new int[]{59210, 41164, 52455}, new int[]{grid.childIds[15], grid.childIds[16], grid.childIds[29]});
        assertArrayEquals(new int[]{4, 176, 161, 5}, new int[]{grid.childOffsetX[15], grid.childOffsetY[15], grid.childOffsetY[16], grid.childOffsetY[29]});

        // Group A alone on both grids of ItemGridLayout: 16 items from y 12, then their containers
        // at x 4, decoded from their entries.
        ItemGridLayout.layoutItems(true, false, false, false, false);
        ItemGridLayout.layoutItemsSpecial(true, false, false);
        // Both calls must leave the same arrangement on 938 and 838.
        for (int id : new int[]{938, 838}) {
            grid = Widget.widgets[id];
            assertArrayEquals(new int[]{12939, 12987, 12901, 12861, 12963}, Arrays.copyOf(grid.childIds, 5));
            // Group A's rows start at 12 and step 45 to 57.
            assertArrayEquals(new int[]{12, 12, 12, 12, 57}, Arrays.copyOf(grid.childOffsetY, 5));
            // 16 items plus 16 containers make 32 children; index 16 is the first item's
            // container, 12939 + 40000.
            assertArrayEquals(new int[]{32, 52939, 52891}, new int[]{grid.childIds.length, grid.childIds[16], grid.childIds[31]});
            assertArrayEquals(new int[]{4, 171, 5}, new int[]{grid.childOffsetX[16], grid.childOffsetY[16], grid.childOffsetY[31]});
        }
    }
}
