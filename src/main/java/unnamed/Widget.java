package unnamed;

import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Rasterizer;

/**
 * One interface component: its type says how WidgetRenderer draws it (0 a container of children,
 * 1 nothing, 2 an item grid, 4 text, 5 a sprite, 6 a model, 9 a three-sprite button, 26 a
 * translucent box, 31 a bar read from its text, 42 a captioned sprite button, 44 wrapped text, 287
 * a percentage bar, among others), and the fields below hold what each type reads.
 */
public class Widget {
    /**
     * The widget table, by id. Ids stay below 100000: IntArrayFilter marks container entries in
     * item lists by going above it.
     */
    public static Widget[] widgets = new Widget[100000];

    /**
     * Index into widgets, so below 100000.
     */
    public int id;
    public int parentId;
    public int type;
    /**
     * Behaviour code the renderer keys on; InterfaceBuilder gives each widget it makes its own id.
     */
    public int contentType;
    public int variant;
    public int x;
    public int y;
    /**
     * Size in pixels; columns and rows for item grids (types 2 and 7).
     */
    public int width;
    public int height;
    /**
     * Drawn only while hovered, pressed or focused.
     */
    public boolean hidden;
    public boolean parentHidden;
    public boolean skipDraw;
    /**
     * Switched off on the shop's inventory, which still stays drawn under its price labels, so not
     * the same as hidden; nothing reads it yet.
     */
    public boolean enabled = true;
    public boolean active;
    public boolean expanded;
    public String tooltip;
    public String[] actions;
    public String[] labels;
    public String spriteString;
    public int waitType;
    public int linkedChildId;
    /**
     * The varps whose values are the widget's values, with the value each must have for the
     * widget to be active in requiredValues by the same index; ValueRequirement indexes them.
     */
    public int[] valueConditions;
    public int[] requiredValues;

    // Containers (type 0).
    public int[] childIds;
    public int[] childOffsetX;
    public int[] childOffsetY;
    /**
     * Height of the scrollable content; a container scrolls when it is taller than height.
     */
    public int scrollMax;
    public int scrollPosition;
    public boolean fixedScroll;

    // Text (types 4, 7, 44 and the captioned buttons).
    public String text;
    public String selectedText = "";
    public Font font;
    public int colour;
    public int hoverColour;
    public int activeColour;
    public int activeHoverColour;
    public boolean centerText;
    public boolean rightAlign;
    public boolean shadowText;
    /**
     * Type-44 text already broken to its width: drawn as one block, placed across its box by
     * xAlign (0 left, 1 centre, 2 right) and down it by yAlign (0 top, 1 middle, 2 bottom),
     * lineHeight pixels apart (0 for the font's own line height).
     */
    public boolean wrapped;
    public int xAlign;
    public int yAlign;
    public int lineHeight;
    public int textOffsetX;
    public int textOffsetY;
    public boolean showLineIcon;
    public Slot lineIcon;
    public int iconOffsetX;
    public int iconOffsetY;
    public int tooltipOffsetX;
    public int tooltipOffsetY;
    public boolean isChatBox;

    // Sprites: sprite is the plain image, spriteOn the hovered or active one.
    public Slot sprite;
    public Slot spriteOn;
    public Slot expandedSprite;
    public Slot collapsedSprite;
    public Slot buttonIcon;
    public int buttonIconX;
    public int buttonIconY;
    /**
     * Ids to load sprite and spriteOn from on first draw; -1 for none.
     */
    public int spriteOffId = -1;
    public int spriteOnId = -1;
    public int[] spriteIds;
    public int columns;
    public boolean transparent;
    public boolean plainDraw;
    public int alpha;
    public int spriteAlpha;
    public int drawOffsetX;
    public int drawOffsetY;

    // Item grids (type 2) and lists (type 7).
    /**
     * Item id + 1 per slot, 0 for an empty one.
     */
    public int[] itemIds;
    public int[] itemAmounts;
    /**
     * Pixel offsets of the first 20 slots.
     */
    public int[] itemOffsetX;
    public int[] itemOffsetY;
    public int spacingX;
    public int spacingY;
    public Slot[] emptySlotSprites;
    public boolean showStackCount;
    public boolean highlightStack;
    public int hasAction;

    // Models (type 6).
    /**
     * The item whose model or icon the widget shows.
     */
    public int itemId = -1;
    public int modelZoom;
    public int modelRotationX;
    public int modelRotationY;
    public int modelRotationZ;
    /**
     * Animations while inactive and active; -1 for none.
     */
    public int animationId = -1;
    public int activeAnimationId = -1;
    public int animationFrame;
    /**
     * Per-slot colour changes of an item grid's icons.
     */
    public ColorOverride[] colorOverrides;

    // Bars, boxes, lines and dropdowns.
    public int barValue;
    public int barColor;
    public int barFillColor;
    public boolean showProgressText;
    public int progressColour;
    public int progressAlpha;
    public int fillColour;
    public boolean filled;
    /**
     * 0 is opaque for type 3, which draws at 255 - transparency.
     */
    public int transparency;
    public int opacity;
    public int borderColour;
    public int[] borderColours;
    public int strokeColour;
    public int innerColour;
    public int cornerRadius;
    public int base1;
    public int base2;
    public int base3;
    public int highlight1;
    public int highlight2;
    public int highlight3;
    /**
     * Thickness of a type-27 line.
     */
    public int lineWidth = 1;
    public int backgroundId;
    public int frameId;
    public boolean dropUp;
    public boolean opensUpward;
    public int selectedIndex;
    public DropdownMenu dropdown;
    public ScrollBar scrollBar;
    public Rasterizer.RasterizerType rasterType;
    public Background.ForceType forceType;

    public Widget() {
    }

    /**
     * Every other field keeps its default, and there are no child arrays yet; a container needs
     * setChildCount before setChild.
     */
    public Widget(int id, int parent, int type, int width, int height) {
        this.id = id;
        this.parentId = parent;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * Replaces all three child arrays, so any children set before are dropped; each new slot holds
     * id 0 at 0, 0.
     */
    public void setChildCount(int count) {
        childIds = new int[count];
        childOffsetX = new int[count];
        childOffsetY = new int[count];
    }

    /**
     * Puts widget id in child slot index, at x, y inside this one.
     */
    public void setChild(int index, int id, int x, int y) {
        // index must be below the count last given to setChildCount, or this throws.
        childIds[index] = id;
        childOffsetX[index] = x;
        childOffsetY[index] = y;
    }

    /**
     * Breaks text with <br> so that no line is wider than width in font.
     */
    public static String wrapText(Font font, String text, int width) {
        // The lines are joined with no <br> after the last one; a single line comes back with no
        // <br> at all.
        return String.join("<br>", font.breakLines(text, width));
    }

    /**
     * The lit model of the widget's item, posed at frame of sequence when there is one, or null.
     * The item alone decides the model: active and override have no reader here.
     */
    public Model getModel(Animator sequence, int frame, boolean active, ModelOverride override) {
        ItemDefinition item = ItemDefinition.get(itemId);
        Model model = item == null ? null : item.getModel(null);
        // With no sequence the model comes back unposed and frame is ignored; with no item the
        // result is null.
        if (model == null || sequence == null) {
            return model;
        }
        return sequence.applyFrameRev(model, frame);
    }
}
