/*
 * Renders the client's built interfaces into Draw2D's buffer and checks pixels against where a
 * walk of the widget tree says each widget lands. start writes a 6 x 6 sprite for each listed id,
 * builds the client and its interfaces, and parks the mouse. draw picks the open interface and
 * draws a frame. place repeats the placement, clip and scroll rules to give each widget's
 * position. Tests cover sprites and texts on every screen, scrolling, a progress bar, a teleport
 * list, lines, an item model and hover states.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.DrawLine;
import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WidgetRendererTest {
    @TempDir
    File dir;

    /**
     * The sprite ids the screens name, and the scrollbar's 29 and 30.
     */
    static final int[][] SPRITE_IDS = {{24, 30}, {105, 130}, {640, 641}, {1145, 1146}, {1451, 1451}, {1800, 1800},
            {1967, 1985}, {2062, 2063}, {2218, 2245}, {2275, 2277}, {2308, 2310}, {2374, 2397}, {2524, 2535}, {2710, 2715}};

    /**
     * A widget as drawn: where, and inside which clip.
     */
    record Placed(Widget widget, int x, int y, Rectangle clip) {
    }

    Client client;

    /**
     * A cache with a 6 x 6 sprite of its own colour for each id the screens name, and the client
     * built on it, as main does.
     */
    void start() {
        TestCache cache = new TestCache(dir);
        for (int[] range : SPRITE_IDS) {
            for (int id = range[0]; id <= range[1]; id++) {
                // Only each sprite's first pixel carries colour(id); the other 35 are the grey
                // that sprite() pads with, so a colour found in the buffer points to one sprite
                // id.
                cache.put("sprites", id, 0, SpriteCacheTest.sprite(6, 6, colour(id)));
            }
        }
        client = new Client();
        Client.instance = client;
        client.buildInterfaces();
        // Keeps the mouse off every widget so nothing is drawn in its hover state.
        MouseInput.mouseX = -1;
    }

    static int colour(int spriteId) {
        // The ids stay under 0x10000, so OR-ing them into 0x800000 gives each id its own non-zero
        // colour; 29 gives 0x80001D.
        return 0x800000 | spriteId;
    }

    static int pixel(int x, int y) {
        return Draw2D.pixels[x + y * Draw2D.width];
    }

    void draw(int interfaceId) {
        Client.currentInterfaceId = interfaceId;
        client.drawFrame();
    }

    /**
     * The widgets drawWidget draws under parent at x, y, in drawing order.
     */
    static List<Placed> place(Widget parent, int x, int y, int scroll, Rectangle clip, List<Placed> placed) {
        // Children are clipped to both the inherited clip and the parent's own box.
        Rectangle inner = clip.intersection(new Rectangle(x, y, parent.width, parent.height));
        for (int i = 0; i < parent.childIds.length; i++) {
            Widget child = Widget.widgets[parent.childIds[i]];
            if (child == null || child.skipDraw) {
                continue;
            }
            int drawX = parent.childOffsetX[i] + x + child.x;
            // Position is the parent's slot offset plus its origin plus the child's own x and y,
            // less the parent's scroll in y: offset 10, 20 at origin 4, 4 with scroll 5 and a
            // child at 0, 0 gives 14, 19.
            int drawY = parent.childOffsetY[i] + y - scroll + child.y;
            placed.add(new Placed(child, drawX, drawY, inner));
            if (child.type == 0) {
                // Type 0 widgets are walked as containers, passing down their own scroll and the
                // narrowed clip.
                place(child, drawX, drawY, child.scrollPosition, inner, placed);
            }
        }
        return placed;
    }

    @Test
    void everyScreenDrawsItsSpritesAndTextsWhereItsWidgetsSayInsideTheirContainers() {
        start();
        for (int[] screen : InterfaceBuilderTest.SCREENS) {
            draw(screen[0]);
            // The root is placed at 4, 4 inside the 765 x 503 frame.
            List<Placed> placed = place(Widget.widgets[screen[0]], 4, 4, 0, new Rectangle(0, 0, 765, 503), new ArrayList<>());
            // Each sprite colour lies only inside a widget showing that sprite, cut to its clip.
            Map<Integer, List<Rectangle>> sprites = new HashMap<>();
            int texts = 0;
            for (Placed p : placed) {
                // Type 5 shows sprite and types 42 and 9 show spriteOn; every other type counts as
                // showing no sprite here.
                Slot shown = p.widget.type == 5 ? p.widget.sprite : p.widget.type == 42 || p.widget.type == 9 ? p.widget.spriteOn : null;
                if (shown != null) {
                    // Keyed by the sprite's unique first-pixel colour; the rectangle is the
                    // sprite's box cut to the clip it was drawn in.
                    sprites.computeIfAbsent(shown.pixels[0], c -> new ArrayList<>())
                            .add(p.clip.intersection(new Rectangle(p.x, p.y, shown.width, shown.height)));
                }
                Widget w = p.widget;
                // A text's colour shows around where it is placed: centred, wrapped or not.
                if ((w.type == 4 || w.type == 44) && !w.text.isEmpty() && w.colour != 0 && p.clip.contains(p.x, p.y + w.font.lineHeight)) {
                    int spread = w.font.getTextWidth(w.text);
                    // For example, a 100 px text in a 50 x 20 widget at 10, 10 is searched from x
                    // -90 to 160 and from y 10 down through 20 plus three line heights, then cut
                    // to the clip.
                    Rectangle area = new Rectangle(p.x - spread, p.y, w.width + 2 * spread + 1, w.height + 3 * w.font.lineHeight);
                    assertTrue(found(w.colour, area.intersection(p.clip)), "text " + w.id + " \"" + w.text + "\"");
                    texts++;
                }
            }
            int spritePixels = 0;
            for (int y = 0; y < 503; y++) {
                for (int x = 0; x < 765; x++) {
                    // Any buffer pixel whose colour matches a placed sprite must lie in one of
                    // that colour's rectangles.
                    List<Rectangle> at = sprites.get(pixel(x, y));
                    if (at != null) {
                        int px = x;
                        int py = y;
                        assertTrue(at.stream().anyMatch(r -> r.contains(px, py)), "screen " + screen[0] + " pixel " + x + "," + y);
                        spritePixels++;
                    }
                }
            }
            // Sprites listed and sprite pixels seen must agree: either both are present or neither
            // is.
            assertEquals(!sprites.isEmpty(), spritePixels > 0, "screen " + screen[0]);
            // Only the select, buttons and bank screens have no text, and the text dialog's is black.
            assertTrue(texts > 0 || screen[0] == 92188 || screen[0] == 95300 || screen[0] == 93065 || screen[0] == 94600, "screen " + screen[0]);
        }
    }

    static boolean found(int colour, Rectangle area) {
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                if (pixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void aContainerTallerInsideDrawsItsScrollbarAndScrolls() {
        start();
        draw(91000);
        // The logs' left pane: 50 rows in a shorter container.
        Placed pane = place(Widget.widgets[91000], 4, 4, 0, new Rectangle(0, 0, 765, 503), new ArrayList<>()).stream()
                .filter(p -> p.widget.type == 0 && p.widget.scrollMax > p.widget.height).findFirst().orElseThrow();
        Widget container = pane.widget;
        // The scrollbar sits in the column just right of the container: sprite 29 on its top row,
        // and sprite 30 starting 16 rows above its bottom.
        int barX = pane.x + container.width;
        assertEquals(colour(29), pixel(barX, pane.y));
        assertEquals(colour(30), pixel(barX, pane.y + container.height - 16));

        Placed first = place(container, pane.x, pane.y, 0, pane.clip, new ArrayList<>()).get(0);
        // Samples the pixel 20 rows into the first child before scrolling; after a scroll of 20,
        // the same colour must show on the child's top row.
        int before = pixel(first.x + 1, first.y + 20);
        container.scrollPosition = 20;
        draw(91000);
        assertEquals(before, pixel(first.x + 1, first.y));
        // An out-of-range scroll is clamped when drawn, to scrollMax - height.
        container.scrollPosition = 1_000_000;
        draw(91000);
        assertEquals(container.scrollMax - container.height, container.scrollPosition);
    }

    @Test
    void aProgressBarFillsItsShare() {
        start();
        draw(92900);
        Placed bar = place(Widget.widgets[92900], 4, 4, 0, new Rectangle(0, 0, 765, 503), new ArrayList<>()).stream()
                .filter(p -> p.widget.type == 287).findFirst().orElseThrow();
        // The filled width is barValue percent of the bar's width: a 200 px bar at 40 fills 80 px,
        // columns 0 to 79.
        int filled = bar.widget.width * bar.widget.barValue / 100;
        // The track is red blended over black at 30; the fill is 0x008000 blended over that track
        // at 200.
        int back = Draw2D.blend(0, 16711680, 30);
        assertEquals(Draw2D.blend(back, 32768, 200), pixel(bar.x + filled - 1, bar.y + 8));
        assertEquals(back, pixel(bar.x + filled + 1, bar.y + 8));
    }

    @Test
    void aTeleportListAndALineDraw() {
        start();
        // A hand-built 200 x 200 root with three children: the teleport list at 0, 0 and two
        // lines.
        Widget root = new Widget(96000, 0, 0, 200, 200);
        Widget.widgets[96000] = root;
        root.setChildCount(3);
        TeleportWidget teleports = new TeleportWidget(96001, 96000, 29, 1, new Slot[0], "");
        teleports.setEntries(List.of(new OptionEntry(1, "Home", "Safe"), new OptionEntry(2, "Wild", "Danger")));
        // Marks the first entry selected before the next frame is drawn.
        teleports.getEntries().iterator().next().setSelected(true);
        Widget.widgets[96001] = teleports;
        root.setChild(0, 96001, 0, 0);
        // A 40 x 1 green line at 50, 10 covers x 54 to 93 at y 14; the 1 x 30 blue line at 100, 10
        // covers x 104, y 14 to 43.
        new DrawLine(96002, 0x00ff00, 40, 1, DrawLine.LineType.HORIZONTAL);
        root.setChild(1, 96002, 50, 10);
        new DrawLine(96003, 0x0000ff, 1, 30, DrawLine.LineType.VERTICAL);
        root.setChild(2, 96003, 100, 10);

        draw(96000);
        // On the first frame the first row, at 6, 6, shows the selected colour; the second row, 42
        // rows down, shows the plain one.
        assertEquals(6904630, pixel(4 + 2, 4 + 2));
        assertEquals(3880489, pixel(4 + 2, 4 + 2 + 42));
        assertEquals(0x00ff00, pixel(4 + 50 + 39, 14));
        assertNotEquals(0x00ff00, pixel(4 + 50 + 40, 14));
        assertEquals(0x0000ff, pixel(104, 14 + 29));
        assertNotEquals(0x0000ff, pixel(104, 14 + 30));
        // An entry shows as selected only on the frame it was chosen for.
        draw(96000);
        assertEquals(3880489, pixel(4 + 2, 4 + 2));
    }

    @Test
    void anItemModelWidgetDrawsItsItemsModel() {
        start();
        // A second TestCache on the same folder clears the item cache before item 4151 is stored.
        TestCache cache = new TestCache(dir);
        // A square facing the viewer, lit white-ish.
        cache.put("models", 40, 0, ModelDataTest.model(new int[][]{{-50, -50, 0, 0}, {50, -50, 0, 0}, {50, 50, 0, 0}, {-50, 50, 0, 0}},
                new int[][]{{0, 2, 1, 127, -1, 0, 255, 0}, {0, 3, 2, 127, -1, 0, 255, 0}}));
        // Item 4151 points at model 40, the square above, and is named Whip.
        cache.config(Js5ConfigType.ITEM, 4151, new TestCache.Bytes().u8(1).u16(40).u8(2).string("Whip").u8(0));

        Widget model = Widget.widgets[76138];
        assertEquals(6, model.type);
        draw(76136);
        Placed placed = place(Widget.widgets[76136], 4, 4, 0, new Rectangle(0, 0, 765, 503), new ArrayList<>()).stream()
                .filter(p -> p.widget == model).findFirst().orElseThrow();
        // The face colour of the lit model must be non-zero and must show at the widget's centre.
        int lit = ItemDefinition.get(4151).getModel(null).faceColors[0];
        assertNotEquals(0, lit);
        assertEquals(lit, pixel(placed.x + model.width / 2, placed.y + model.height / 2));
        assertEquals(0, pixel(placed.x + model.width / 2 + 100, placed.y + model.height / 2));
    }

    @Test
    void hoveringAWidgetDrawsItsHoverState() {
        start();
        Widget button = Widget.widgets[95091];
        Placed placed = place(Widget.widgets[95090], 4, 4, 0, new Rectangle(0, 0, 765, 503), new ArrayList<>()).stream()
                .filter(p -> p.widget == button).findFirst().orElseThrow();
        draw(95090);
        // Unhovered, the button's top-left pixel is the sprite colour, drawn opaque.
        assertEquals(colour(2713), pixel(placed.x, placed.y));
        assertFalse(button.transparent);

        MouseInput.mouseX = placed.x + 1;
        MouseInput.mouseY = placed.y + 1;
        draw(95090);
        draw(95090);
        assertEquals(95091, client.mouseOverId);
        assertTrue(button.transparent);
        // Hovered, the sprite is drawn transparent: colour(2713) blended over black at alpha 110.
        assertEquals(Draw2D.blend(0, colour(2713), 110), pixel(placed.x, placed.y));

        MouseInput.mouseX = 700;
        // With the mouse away, one frame clears the hover id and the opaque look returns.
        draw(95090);
        assertEquals(-1, client.mouseOverId);
        assertEquals(colour(2713), pixel(placed.x, placed.y));
    }

    @Test
    void aBuilderButtonShowsItsHoverLookWhileTheMouseIsOverItAndThroughAnOverlay() {
        start();
        // A battle pass reward under its shade, a captioned button and a shop tab.
        for (int[] button : new int[][]{{92900, 92917}, {87000, 87002}, {94900, 94903}}) {
            Placed placed = place(Widget.widgets[button[0]], 4, 4, 0, new Rectangle(0, 0, 765, 503), new ArrayList<>()).stream()
                    .filter(p -> p.widget.id == button[1]).findFirst().orElseThrow();
            MouseInput.mouseX = -1;
            draw(button[0]);
            // The plain look is taken with the mouse off screen, then compared while hovered and
            // again after the mouse leaves.
            int plain = pixel(placed.x, placed.y);
            MouseInput.mouseX = placed.x + 1;
            MouseInput.mouseY = placed.y + 1;
            draw(button[0]);
            assertNotEquals(plain, pixel(placed.x, placed.y), "button " + button[1]);
            MouseInput.mouseX = -1;
            draw(button[0]);
            assertEquals(plain, pixel(placed.x, placed.y), "button " + button[1]);
        }
    }
}
