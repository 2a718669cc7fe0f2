package com.fenrobex;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.fenrobex.model.content.StatusBars;
import net.runelite.rs.api.RSParamComposition;
import unnamed.BankButtons;
import unnamed.BattlePassInterface;
import unnamed.ButtonsDialog;
import unnamed.ClientSettings;
import unnamed.ConfigArchives;
import unnamed.ContinueDialog;
import unnamed.CryptoLogsInterface;
import unnamed.CryptoTrackerInterface;
import unnamed.DepositWithdrawPanel;
import unnamed.Draw2D;
import unnamed.EconomyTrackerInterface;
import unnamed.EnablePromptWidget;
import unnamed.ExchangeInterface;
import unnamed.Font;
import unnamed.ForgeInterface;
import unnamed.GamemodesInterface;
import unnamed.InterfaceBuilder;
import unnamed.ItemDefinition;
import unnamed.ListingWidget;
import unnamed.MembershipAltInterface;
import unnamed.MembershipInterface;
import unnamed.MouseInput;
import unnamed.ParamDefinition;
import unnamed.Screen;
import unnamed.SelectInterface;
import unnamed.ShopInterface;
import unnamed.Slot;
import unnamed.SpriteCache;
import unnamed.TargetOverlay;
import unnamed.TextDialog;
import unnamed.TransactionsStaffPanel;
import unnamed.WellOfGoodwillPanel;
import unnamed.Widget;
import unnamed.WidgetRenderer;

/**
 * The client: one window whose canvas shows the pixel buffer that each frame is drawn into.
 */
public class Client {
    public static Client instance;
    public static Component gameComponent;
    public static Font regularFont;
    public static Font boldFont;
    /**
     * The interface drawn each frame; none (-1) draws an empty screen.
     */
    public static int currentInterfaceId = -1;
    /**
     * Frames drawn so far.
     */
    public static int animTick;
    public static int screenMode;
    public static int defaultMode;
    public static boolean originalLayout;
    public static boolean bankNoteMode;
    public static boolean pendingReset;
    public static int clickedButtonId;
    public static int dragX;
    public static int dragY;
    public static int scrollSpeed;

    /**
     * varbitMasks[n] keeps the n + 1 low bits.
     */
    public static final int[] varbitMasks = new int[32];

    static {
        // The shift is done in long because an int 1 << 32 would wrap to 1 << 0. Index 31 gives
        // 0xFFFFFFFF, which is -1 as an int and keeps all 32 bits. Index 7 gives 255.
        for (int i = 0; i < 32; i++) {
            varbitMasks[i] = (int) ((1L << (i + 1)) - 1);
        }
    }

    /**
     * Player variables, as the server would set them.
     */
    public int[] varps = new int[5000];

    // What the renderer reads of the player's state; with no server these keep their defaults.
    public int[] bankAmounts = new int[10];
    public int mouseOverId = -1;
    public int pressedId = -1;
    public int focusId;
    public int clickState;
    public int inputWidgetA;
    public int inputWidgetB;
    public int inputWidgetC;
    public boolean chatDisabled;
    public int tooltipDelay;
    public int sidebarClosed;
    public boolean searchEnabled;
    public boolean searchPending;
    public String searchText = "";
    public boolean waitingForServer;
    public int waitingWidgetId = -1;
    public int secondaryWaitingId = -1;
    /**
     * The widget whose spriteOn is laid over type-21 sprites; 65535 for none.
     */
    public int overlayWidgetId = 65535;
    public int selectActive;
    public int selectSlot;
    public int selectWidgetId;
    public int useActive;
    public int useSlot;
    public int useWidgetId;
    public int dragActive;
    public int dragSlot;
    public int dragWidgetId;
    public int dragStartX;
    public int dragStartY;
    public int dragTicks;
    public DragSettings dragSettings = new DragSettings();
    public DraggedIcon draggedIcon;
    public StatusBars statusBarTracker = new StatusBars();
    public Slot scrollUpSprite;
    public Slot scrollDownSprite;
    public Slot altScrollUpSprite;
    public Slot altScrollDownSprite;
    public int scrollbarThumbColor = 6970435;

    /**
     * The containers drawn in the last frame, which alone take the mouse.
     */
    private final Set<Integer> drawnContainers = new HashSet<>();

    /**
     * The frame image; Draw2D draws straight into its pixels.
     */
    final BufferedImage image;

    public Client() {
        // TYPE_INT_RGB makes the raster's buffer a DataBufferInt, which the cast on the next line
        // depends on.
        image = new BufferedImage(Screen.width, Screen.height, BufferedImage.TYPE_INT_RGB);
        // Draw2D writes into the image's own int array, so showFrame only has to blit the image
        // and no copy is made.
        Draw2D.setTarget(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Screen.width, Screen.height);
        Canvas canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(Screen.width, Screen.height));
        MouseInput mouse = new MouseInput();
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        // main adds this canvas to the window, so it must be set before main builds the frame.
        gameComponent = canvas;
    }

    public static void main(String[] args) throws InterruptedException {
        instance = new Client();
        // The cache folder is the first argument, or ClientSettings.cacheDirName under the user's
        // home when there is none.
        ConfigArchives.open(args.length > 0 ? new File(args[0]) : new File(System.getProperty("user.home"), ClientSettings.cacheDirName));
        // A second argument that is not a number throws NumberFormatException before any window
        // opens.
        currentInterfaceId = args.length > 1 ? Integer.parseInt(args[1]) : -1;
        instance.buildInterfaces();
        Frame frame = new Frame(ClientSettings.clientTitle);
        frame.add(gameComponent);
        frame.setResizable(false);
        // pack sizes the frame to the canvas's preferred Screen.width x Screen.height.
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // An AWT Frame does not close itself, so closing the window has to end the process
                // here.
                System.exit(0);
            }
        });
        frame.setVisible(true);
        try {
            // Each frame draws, blits and then sleeps 20 ms, which gives at most about 50 frames a
            // second.
            while (true) {
                instance.drawFrame();
                instance.showFrame();
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            // The window's threads would keep a launcher such as exec:java waiting on a frozen
            // window, so a frame that throws ends the client here.
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Loads the fonts and the scrollbar sprites (29 and 30, the arrows at either end), and builds
     * every custom interface into Widget.widgets.
     */
    public void buildInterfaces() {
        InterfaceBuilder.fonts = Font.loadFonts();
        // Font slot 1 is the regular face and slot 2 is the bold one.
        regularFont = InterfaceBuilder.fonts[1];
        boldFont = InterfaceBuilder.fonts[2];
        // The alternative scroll arrows start out as the same sprites as the default ones.
        scrollUpSprite = altScrollUpSprite = SpriteCache.get(29);
        scrollDownSprite = altScrollDownSprite = SpriteCache.get(30);
        for (InterfaceBuilder screen : List.of(new BankButtons(), new BattlePassInterface(), new ButtonsDialog(),
                new ContinueDialog(), new CryptoLogsInterface(), new CryptoTrackerInterface(), new DepositWithdrawPanel(),
                new EconomyTrackerInterface(), new EnablePromptWidget(), new ExchangeInterface(), new ForgeInterface(),
                new GamemodesInterface(), new ListingWidget(), new MembershipAltInterface(), new MembershipInterface(),
                new SelectInterface(), new ShopInterface(), new TargetOverlay(), new TextDialog(),
                new TransactionsStaffPanel(), new WellOfGoodwillPanel())) {
            // Each screen's create puts its widgets into Widget.widgets, and drawFrame reads them
            // from there.
            screen.create();
        }
    }

    /**
     * Draws one frame into the pixel buffer: the open interface at (4, 4), with mouseOverId the
     * widget under the mouse, then runs the pending actions.
     */
    public void drawFrame() {
        Draw2D.clear();
        Draw2D.setClipBounds(0, 0, Screen.width, Screen.height);
        animTick++;
        // A negative id gives a null root, so nothing is hit-tested or drawn.
        Widget root = currentInterfaceId < 0 ? null : Widget.widgets[currentInterfaceId];
        // The hit test reads drawnContainers as the previous frame left it, so it must run before
        // the clear. On the first frame the set is empty and mouseOverId is -1.
        mouseOverId = widgetAt(root, 4, 4, 0);
        // The set is cleared here so that only containers passed to beginWidget during this draw
        // count for the next frame's hit test.
        drawnContainers.clear();
        WidgetRenderer.drawWidget(this, root, 4, 4, 0);
        WidgetRenderer.runPendingActions();
    }

    /**
     * The innermost widget drawn under the mouse in container parent, drawn at x, y and scrolled
     * by scroll; later children lie over earlier ones. A widget that takes no clicks (neither a
     * container nor one with a tooltip or actions) lets the mouse through to what lies under it.
     * -1 when there is none.
     */
    int widgetAt(Widget parent, int x, int y, int scroll) {
        // A container that has no children, was not drawn last frame, or does not have the mouse
        // inside its own box cannot yield a hit.
        if (parent == null || parent.childIds == null || !drawnContainers.contains(parent.id)
                || !isInside(getMouseX(), getMouseY(), x, y, parent.width, parent.height)) {
            return -1;
        }
        int found = -1;
        for (int i = 0; i < parent.childIds.length; i++) {
            Widget child = Widget.widgets[parent.childIds[i]];
            // && binds tighter than ||, so this skips null children and any non-container that has
            // neither a tooltip nor actions.
            if (child == null || child.type != 0 && child.tooltip == null && child.actions == null) {
                continue;
            }
            int childX = parent.childOffsetX[i] + x + child.x;
            // Only y is shifted by the parent's scroll; there is no horizontal scrolling.
            int childY = parent.childOffsetY[i] + y - scroll + child.y;
            if (isInside(getMouseX(), getMouseY(), childX, childY, child.width, child.height)) {
                // A container that has nothing hit inside it counts as the hit itself.
                int inner = child.type == 0 ? widgetAt(child, childX, childY, child.scrollPosition) : -1;
                // found is overwritten by each later hit, so the last-listed child under the mouse
                // wins.
                found = inner != -1 ? inner : child.id;
            }
        }
        return found;
    }

    /**
     * Marks a container as drawn this frame.
     */
    public void beginWidget(Widget widget) {
        drawnContainers.add(widget.id);
    }

    /**
     * Widgets with a script variant have their active state worked out before they are drawn.
     */
    public void applyScript(Widget widget) {
        widget.active = isWidgetActive(widget);
    }

    /**
     * Whether every one of the widget's values equals its required value. A widget without
     * conditions is active while the mouse is over it when it has a script variant, as the
     * builder's hover buttons do, and never otherwise.
     */
    public boolean isWidgetActive(Widget widget) {
        if (widget.valueConditions == null) {
            // A hover-only widget with variant 0 is never active.
            return widget.variant > 0 && widget.id == mouseOverId;
        }
        for (int i = 0; i < widget.valueConditions.length; i++) {
            // Every condition must match. A non-null but empty valueConditions array is always
            // active.
            if (getTextValue(widget, i) != widget.requiredValues[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The widget's value index: the varp its valueConditions names there, or -1 without one.
     */
    public int getTextValue(Widget widget, int index) {
        int[] conditions = widget.valueConditions;
        // The varp index must lie in 0..4999, or this throws. An index past the conditions gives
        // -1.
        return conditions == null || index >= conditions.length ? -1 : varps[conditions[index]];
    }

    /**
     * The text with %1 to %5 replaced by the widget's values.
     */
    public String resolveText(String text, Widget widget) {
        for (int i = 1; i <= 5; i++) {
            // %1 is value index 0. A missing value prints as "-1". For example, "%1 coins" with
            // 1234 becomes "1,234 coins".
            text = text.replace("%" + i, formatTextValue(getTextValue(widget, i - 1)));
        }
        return text;
    }

    public String formatValue(int value) {
        return String.valueOf(value);
    }

    /**
     * A value with its thousands grouped, as 1,234,567.
     */
    public String formatTextValue(int value) {
        return formatAmount(value);
    }

    public static String formatAmount(int amount) {
        // The grouping separator follows the default locale.
        return String.format("%,d", amount);
    }

    /**
     * A stack's label: the amount up to 99,999, then thousands (100K) up to 9,999,999, then
     * millions (10M).
     */
    public static String formatStack(int amount) {
        // Negative amounts are always below the limit, so they print in full.
        if (amount < 100000) {
            return String.valueOf(amount);
        }
        // Division truncates: 150,000 becomes "150K", 9,999,999 becomes "9999K" and 12,345,678
        // becomes "12M".
        return amount < 10000000 ? amount / 1000 + "K" : amount / 1000000 + "M";
    }

    /**
     * A bar's colour, from red when empty to green when full.
     */
    public static int getHealthColour(int parentId, int childId, int percent) {
        // The percent is clamped to 0..100 first. For example, 50 gives red 127 and green 127,
        // which is 0x7F7F00.
        int share = Math.max(0, Math.min(100, percent));
        return (100 - share) * 255 / 100 << 16 | share * 255 / 100 << 8;
    }

    public static boolean isInside(int px, int py, int x, int y, int width, int height) {
        // The left and top edges are inside the box; the right and bottom edges are not.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public static void logError(String message) {
        System.err.println(message);
    }

    public Widget getActiveWidget() {
        return Widget.widgets[focusId];
    }

    public int getMouseX() {
        return MouseInput.mouseX;
    }

    public int getMouseY() {
        return MouseInput.mouseY;
    }

    /**
     * Hidden widgets stay hidden unless hovered or pressed.
     */
    public boolean isLocked() {
        return true;
    }

    /**
     * Whether the screen is in a resizable mode; the window here keeps the fixed 765 x 503.
     */
    public boolean isResized() {
        // The mode counts as resized whenever screenMode differs from defaultMode.
        return screenMode != defaultMode;
    }

    /**
     * Draws a scrollable text component: the widget's text broken to width, scrolled by its
     * scrollPosition, inside the box at x, y.
     */
    public void drawScrollable(Widget widget, int parentX, int parentY, int x, int y, int width, int height) {
        // The current clip is saved so that it can be restored after this text; the new clip is
        // the intersection of the old one and the box.
        int[] clip = {Draw2D.clipLeft, Draw2D.clipTop, Draw2D.clipRight, Draw2D.clipBottom};
        Draw2D.setClipBounds(Math.max(x, clip[0]), Math.max(y, clip[1]), Math.min(x + width, clip[2]), Math.min(y + height, clip[3]));
        Font font = widget.font == null ? regularFont : widget.font;
        // The first line sits one line height below the box top, moved up by the scroll.
        int lineY = y + font.lineHeight - widget.scrollPosition;
        for (String line : font.breakLines(widget.text, width)) {
            font.draw(line, x, lineY, widget.colour, -1);
            lineY += font.lineHeight;
        }
        // The caller's clip is restored so that the narrowed box does not clip any later widgets.
        Draw2D.setClipBounds(clip[0], clip[1], clip[2], clip[3]);
    }

    public RSParamComposition getRSParamComposition(int paramId) {
        return ParamDefinition.get(paramId);
    }

    void showFrame() {
        // getGraphics returns null until the canvas is displayable, so frames drawn before that
        // are not shown.
        Graphics g = gameComponent.getGraphics();
        if (g != null) {
            g.drawImage(image, 0, 0, null);
            // Each getGraphics call hands out a new context, which is disposed here.
            g.dispose();
        }
    }

    /**
     * How long an item must be dragged, in ticks, before its icon follows the mouse.
     */
    public static class DragSettings {
        public int threshold = 5;
    }

    /**
     * The icon being dragged: the widget it was taken from.
     */
    public static class DraggedIcon {
        public int widgetId;
    }

    /**
     * A rune, which some interfaces keep lit among faded items.
     */
    public static final class RuneType {
        public final int itemId;

        /**
         * RuneType instances are made only by forId.
         */
        private RuneType(int itemId) {
            this.itemId = itemId;
        }

        /**
         * The rune an item is, or null: runes are the items whose name ends in " rune".
         */
        public static RuneType forId(int itemId) {
            ItemDefinition item = ItemDefinition.get(itemId);
            // A name such as "Fire rune" matches, but "Rune scimitar" does not, because the match
            // is on the ending " rune". Each call makes a new object.
            return item != null && item.name != null && item.name.endsWith(" rune") ? new RuneType(itemId) : null;
        }
    }
}
