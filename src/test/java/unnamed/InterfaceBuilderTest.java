package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import com.fenrobex.Client;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterfaceBuilderTest {
    @TempDir
    File dir;

    /**
     * Root and last child id of each of the 21 screens.
     */
    static final int[][] SCREENS = {{93065, 93069}, {92900, 92965}, {95300, 95305}, {76136, 76139}, {91000, 91107},
            {90000, 90212}, {87000, 87263}, {92000, 92107}, {95380, 95381}, {92177, 92187}, {89000, 89058},
            {83000, 83043}, {95090, 95093}, {76070, 76100}, {84000, 84031}, {92188, 92189}, {94900, 95072},
            {95200, 95213}, {94600, 94602}, {85000, 85115}, {94500, 94523}};

    static Widget widget(int id) {
        return Widget.widgets[id];
    }

    @Test
    void theClientBuildsEveryScreensTree() {
        TestCache cache = new TestCache(dir);
        // Layout reads these sprites' sizes while building, so they must be in the cache before
        // buildInterfaces runs.
        cache.put("sprites", 2385, 0, SpriteCacheTest.sprite(60, 40));
        cache.put("sprites", 1968, 0, SpriteCacheTest.sprite(9, 9));
        // Builds into the static Widget.widgets table that every check below reads.
        new Client().buildInterfaces();

        // Each screen's ids follow its root, and each widget is placed once: on the root or in one
        // of the screen's containers.
        for (int[] screen : SCREENS) {
            Widget root = widget(screen[0]);
            assertEquals(0, root.type);
            List<Integer> placed = new ArrayList<>();
            // Only one level of containers is opened; a widget nested deeper would count as
            // missing.
            for (int child : root.childIds) {
                placed.add(child);
                if (widget(child).type == 0) {
                    IntStream.of(widget(child).childIds).forEach(placed::add);
                }
            }
            // Sorted, the placed ids must be exactly root + 1 to the last id, so a gap, an extra
            // id or a repeat fails.
            assertEquals(IntStream.rangeClosed(screen[0] + 1, screen[1]).boxed().toList(), placed.stream().sorted().toList());
            for (int id : placed) {
                assertEquals(screen[0], widget(id).parentId);
                // Every placed widget carries its own id as its content type.
                assertEquals(id, widget(id).contentType);
            }
            // The id after the range is empty or belongs elsewhere, so no screen runs past its
            // last child.
            assertTrue(widget(screen[1] + 1) == null || widget(screen[1] + 1).parentId != screen[0]);
        }

        // ContinueDialog: the root's own size and the text the renderer re-centres.
        assertEquals(512, widget(76136).width);
        assertEquals(334, widget(76136).height);
        assertArrayEquals(new int[]{85, 30, 200}, widget(76136).childOffsetX);
        assertEquals(44, widget(76137).type);
        assertEquals(390, widget(76137).width);
        // The widget holds the shared font 3 itself.
        assertSame(InterfaceBuilder.fonts[3], widget(76137).font);
        assertEquals(4151, widget(76138).itemId);
        assertEquals(800, widget(76138).modelZoom);
        assertEquals("Ok", widget(76139).tooltip);

        // BattlePass steps its rewards by the width of sprite 2385.
        assertEquals(92921, widget(92900).childIds[20]);
        // 61 is one more than sprite 2385's width of 60.
        assertEquals(180 + 61, widget(92900).childOffsetX[20]);
        assertEquals(60, widget(92921).width);
        assertEquals(287, widget(92914).type);
        assertEquals(85, widget(92914).barValue);

        // The renderer's fixed ids.
        assertEquals("Close", widget(95091).tooltip);
        Widget deposit = widget(93067);
        assertEquals(2, deposit.type);
        assertEquals(70, deposit.itemIds.length);
        assertEquals("Deposit-X", deposit.actions[4]);
        // The eight shop tabs take id pairs from 94903: the odd id is type 9, the even one type 5
        // holding that tab's item.
        for (int tab = 0; tab < 8; tab++) {
            assertEquals(5, widget(94904 + tab * 2).type);
            assertEquals(ShopInterface.shopItemIds[tab], widget(94904 + tab * 2).itemId);
            assertEquals(9, widget(94903 + tab * 2).type);
        }
        Widget minimize = widget(95209);
        // The button holds the cached sprite itself and takes its 9 px width.
        assertSame(SpriteCache.get(1968), minimize.sprite);
        assertEquals(9, minimize.width);
        assertEquals("Minimize", minimize.tooltip);
        assertEquals(31, widget(95206).type);

        // The shop's inventory is switched off but still drawn; the container scrolls over it.
        Widget prices = widget(widget(94900).childIds[20]);
        assertEquals(800, prices.scrollMax);
        Widget inventory = widget(prices.childIds[0]);
        assertFalse(inventory.enabled || inventory.hidden);

        // Forge's box text is centred both ways in its box; the membership info text sits in its
        // container.
        Widget title = widget(89002);
        assertTrue(title.wrapped);
        // Align 1 on both axes centres the wrapped text in its 363 by 23 box.
        assertArrayEquals(new int[]{363, 23, 1, 1}, new int[]{title.width, title.height, title.xAlign, title.yAlign});
        assertArrayEquals(new int[]{84031, 20, 3}, new int[]{widget(84030).childIds[0], widget(84030).childOffsetX[0], widget(84030).childOffsetY[0]});
    }
}
