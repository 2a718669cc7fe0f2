package unnamed;

import java.util.Arrays;

/**
 * Builds one custom interface into Widget.widgets. The root widget takes the id given to the
 * constructor; each nextChildId() hands out the next id after it, an add method makes the widget
 * of that id, and setPosition places the widget just added on the root. Every widget made here
 * has the root as parent and its own id as contentType.
 */
public abstract class InterfaceBuilder {
    /**
     * The four fonts the add methods take by index: small, regular, bold and the dialogue font.
     */
    public static Font[] fonts;

    final int rootId;
    /**
     * The id last handed out. create resets it to rootId, so the first nextChildId gives rootId +
     * 1.
     */
    private int childId;
    private Widget root;

    /**
     * The root's own settings, applied once the interface is built. Nothing in this client draws a
     * background behind interfaces or moves a player, so showBackground and closeOnMove have no
     * reader yet.
     */
    public boolean showBackground = true;
    public boolean closeOnMove;
    public int parentId;
    public int width = 512;
    public int height = 334;

    public InterfaceBuilder(int rootId) {
        this.rootId = rootId;
    }

    /**
     * Adds the interface's widgets.
     */
    public abstract void buildInterface();

    /**
     * Makes the root, builds the interface on it and applies the root's settings.
     */
    public void create() {
        // Reset here, so calling create again hands out the same ids and rebuilds the same
        // widgets.
        childId = rootId;
        // The root must exist with empty child arrays before buildInterface, because setPosition
        // reads root.childIds.length and grows the arrays from there.
        root = add(rootId, 0);
        root.setChildCount(0);
        buildInterface();
        // Applied after buildInterface, so settings that buildInterface changes still take effect.
        root.parentId = parentId;
        root.width = width;
        root.height = height;
    }

    public int nextChildId() {
        return ++childId;
    }

    /**
     * The id last handed out, that of the widget just added.
     */
    public int currentChildId() {
        return childId;
    }

    /**
     * Places the widget just added on the root, at x, y.
     */
    public void setPosition(int x, int y) {
        // All three arrays grow together by one slot, so index is valid in each. Placing n
        // children copies them n times.
        int index = root.childIds.length;
        root.childIds = Arrays.copyOf(root.childIds, index + 1);
        root.childOffsetX = Arrays.copyOf(root.childOffsetX, index + 1);
        root.childOffsetY = Arrays.copyOf(root.childOffsetY, index + 1);
        // Places childId, the id last handed out, not the id given to the add method. Add methods
        // must take their id from nextChildId, or the wrong widget is placed.
        root.setChild(index, childId, x, y);
    }

    private Widget add(int id, int type) {
        // Every widget, the root included, gets rootId as its parent. addItemModel later overrides
        // this for its own widget.
        Widget widget = new Widget(id, rootId, type, 0, 0);
        widget.contentType = id;
        // Replaces any widget already at id; id must be within Widget.widgets.
        Widget.widgets[id] = widget;
        return widget;
    }

    /**
     * A container; the caller sizes it and places its children with setChild.
     */
    public Widget addScrollContainer(int id) {
        return add(id, 0);
    }

    public Widget addText(int id, String text, Font[] fonts, int font, int colour, boolean centred, boolean shadow) {
        Widget widget = add(id, 4);
        widget.text = text;
        // Indexes the array passed in, not the static fonts. font must be in range for it.
        widget.font = fonts[font];
        widget.colour = colour;
        widget.centerText = centred;
        widget.shadowText = shadow;
        return widget;
    }

    /**
     * Text broken to fit a width x height box, placed across it by xAlign and down it by yAlign (0
     * left or top, 1 centre, 2 right or bottom), lineHeight pixels apart (0 for the font's own).
     */
    public void addText(int id, String text, Font[] fonts, int font, int colour, boolean shadow, int width, int height, int xAlign, int yAlign, int lineHeight) {
        // Never centred; xAlign and yAlign set below do the placing.
        Widget widget = addWrappedText(id, text, fonts, font, colour, false, shadow, width);
        widget.height = height;
        widget.wrapped = true;
        widget.xAlign = xAlign;
        widget.yAlign = yAlign;
        widget.lineHeight = lineHeight;
    }

    /**
     * Text the renderer breaks at width.
     */
    public Widget addWrappedText(int id, String text, Font[] fonts, int font, int colour, boolean centred, boolean shadow, int width) {
        Widget widget = addText(id, text, fonts, font, colour, centred, shadow);
        // Replaces the type 4 that addText set.
        widget.type = 44;
        widget.width = width;
        return widget;
    }

    /**
     * Text whose click offers action; centred text is centred on width.
     */
    public void addTextButton(int id, String text, String action, Font[] fonts, int font, int colour, boolean centred, boolean shadow, int width) {
        Widget widget = addText(id, text, fonts, font, colour, centred, shadow);
        widget.tooltip = action;
        widget.width = width;
    }

    public void addActionText(int id, String text, String action, Font[] fonts, int font, int colour, boolean centred, boolean shadow) {
        // Width 0, so centred text is centred on nothing wider than its own position.
        addTextButton(id, text, action, fonts, font, colour, centred, shadow, 0);
    }

    /**
     * A text entry showing its placeholder in colour. Typing is not taken in this client, so the
     * length limit, the two flags and the pattern of allowed characters have no reader.
     */
    public void addInputField(int id, int maxLength, int colour, String placeholder, int width, int height, boolean flagA, boolean flagB, String allowed) {
        // Uses the static fonts at index 1, so fonts must be filled before any input field is
        // added.
        Widget widget = addText(id, placeholder, fonts, 1, colour, false, false);
        widget.width = width;
        widget.height = height;
    }

    /**
     * A sprite from SpriteCache, sized by it.
     */
    public Widget addSprite(int id, int spriteId) {
        Widget widget = add(id, 5);
        widget.sprite = SpriteCache.get(spriteId);
        widget.width = SpriteCache.getWidth(spriteId);
        widget.height = SpriteCache.getHeight(spriteId);
        return widget;
    }

    /**
     * A sprite drawn at alpha (0-255).
     */
    public void addTransparentSprite(int id, int spriteId, int alpha) {
        Widget widget = addSprite(id, spriteId);
        widget.transparent = true;
        widget.alpha = alpha;
    }

    /**
     * A button of width x height showing sprite, and hover while hovered; its click offers tooltip.
     * With both sprites it takes a script variant, which makes it active while the mouse is over
     * it (Client.isWidgetActive): types 5, 9 and 42 draw their other sprite then.
     */
    public Widget addHoverButton(int id, int spriteId, int hoverId, int width, int height, String tooltip) {
        Widget widget = addSprite(id, spriteId);
        widget.spriteOn = SpriteCache.get(hoverId);
        widget.width = width;
        widget.height = height;
        widget.tooltip = tooltip;
        // Without both sprites, variant stays 0 and the button never switches sprite while
        // hovered.
        if (widget.sprite != null && widget.spriteOn != null) {
            widget.variant = 1;
        }
        return widget;
    }

    /**
     * A close button sized by its sprite. The flag has no reader.
     */
    public void addCloseButton(int id, int spriteId, int hoverId, boolean flag) {
        addHoverButton(id, spriteId, hoverId, SpriteCache.getWidth(spriteId), SpriteCache.getHeight(spriteId), "Close");
    }

    /**
     * A button of its first sprite, hovered as the second when there is one.
     */
    public void addHoverBox(int id, String action, int[] spriteIds) {
        // spriteIds needs at least one entry. With only one, -1 stands as the hover id.
        addHoverButton(id, spriteIds[0], spriteIds.length > 1 ? spriteIds[1] : -1, SpriteCache.getWidth(spriteIds[0]), SpriteCache.getHeight(spriteIds[0]), action);
    }

    /**
     * A sprite button sized by its sprite, with caption centred on it in fonts[font]. The flag has
     * no reader. Buttons of types 42 and 9 draw spriteOn plainly and sprite when active.
     */
    public void addSpriteButton(int id, int spriteId, int hoverId, String caption, int font, int colour, String tooltip, boolean flag) {
        // Sprites are passed swapped: types 42 and 9 draw spriteOn when not active, so spriteOn
        // must hold the plain sprite. The size still comes from the plain sprite.
        Widget widget = addHoverButton(id, hoverId, spriteId, SpriteCache.getWidth(spriteId), SpriteCache.getHeight(spriteId), tooltip);
        widget.type = 42;
        widget.text = caption;
        widget.font = fonts[font];
        widget.colour = colour;
        widget.centerText = true;
        // Centred on the sprite. With height 30 and a 12-pixel line height, the text y offset is
        // (30 + 12) / 2 = 21.
        widget.textOffsetX = widget.width / 2;
        widget.textOffsetY = (widget.height + widget.font.lineHeight) / 2;
    }

    /**
     * A button of three sprites: plain, hovered and selected.
     */
    public void addSpriteButton(int id, int spriteId, int hoverId, int selectedId, int width, int height, String tooltip) {
        // Swapped for the same reason as the captioned button: spriteOn holds the plain sprite.
        Widget widget = addHoverButton(id, hoverId, spriteId, width, height, tooltip);
        widget.type = 9;
        widget.expandedSprite = SpriteCache.get(selectedId);
        widget.spriteAlpha = 255;
    }

    /**
     * A grid of columns x rows item slots, spacingX and spacingY apart.
     */
    public Widget addItemContainer(int id, int columns, int rows, int spacingX, int spacingY) {
        Widget widget = add(id, 2);
        // In a type 2 grid, width and height count slots, not pixels. The item arrays below hold
        // columns * rows slots.
        widget.width = columns;
        widget.height = rows;
        widget.spacingX = spacingX;
        widget.spacingY = spacingY;
        widget.itemIds = new int[columns * rows];
        widget.itemAmounts = new int[columns * rows];
        widget.itemOffsetX = new int[20];
        widget.itemOffsetY = new int[20];
        return widget;
    }

    /**
     * An item grid whose items offer actions; the second flag shows stack counts, the other two
     * have no reader.
     */
    public void addActionItemContainer(int id, int columns, int rows, int spacingX, int spacingY, boolean flagA, boolean showStacks, boolean flagC, String[] actions) {
        Widget widget = addItemContainer(id, columns, rows, spacingX, spacingY);
        widget.showStackCount = showStacks;
        widget.actions = actions;
    }

    /**
     * addActionItemContainer with two values before and after the grid's own, which have no reader.
     */
    public void addItemGrid(int id, int first, int columns, int rows, int spacingX, int spacingY, int last, boolean flagA, boolean showStacks, boolean flagC, String[] actions) {
        // first and last are dropped here.
        addActionItemContainer(id, columns, rows, spacingX, spacingY, flagA, showStacks, flagC, actions);
    }

    public void addItemSlot(int id) {
        addItemContainer(id, 1, 1, 0, 0);
    }

    /**
     * One item slot, with its stack count shown or not.
     */
    public void addItemDisplay(int id, boolean showStack) {
        addItemContainer(id, 1, 1, 0, 0).showStackCount = showStack;
    }

    /**
     * The model of item, at zoom, with parent as its parent.
     */
    public void addItemModel(int parent, int id, int item, int zoom) {
        Widget widget = add(id, 6);
        // Overrides the rootId parent that add set.
        widget.parentId = parent;
        widget.itemId = item;
        widget.modelZoom = zoom;
    }

    /**
     * A sprite of item, which the renderer sets.
     */
    public void addItemModel(int id, int item) {
        add(id, 5).itemId = item;
    }

    /**
     * A bar of width x height filled to value percent; colours of 0 leave the renderer's own.
     */
    public void addProgressBar(int id, int width, int height, int value, int colour, int fillColour) {
        // Types 287 and 31 below are widget types read by the renderer; no other code here uses
        // them.
        Widget widget = add(id, 287);
        widget.width = width;
        widget.height = height;
        widget.barValue = value;
        widget.barColor = colour;
        widget.barFillColor = fillColour;
    }

    /**
     * A bar that reads "current/max" from its text, empty until set.
     */
    public void addHealthBar(int id, boolean showText) {
        Widget widget = add(id, 31);
        widget.text = "";
        widget.showProgressText = showText;
    }

    public void addPlaceholder(int id) {
        add(id, 1);
    }

    /**
     * A box of width x height filled with colour at alpha. The last value has no reader.
     */
    public void addTextBox(int id, int width, int height, int alpha, int colour, int last) {
        Widget widget = add(id, 26);
        widget.width = width;
        widget.height = height;
        widget.alpha = alpha;
        widget.fillColour = colour;
    }
}
