/*
 * Draws a tree of interface widgets by recursion, starting from one container and walking down
 * through its children, choosing what to draw from each child's numeric type: rectangles, sprites,
 * text, item grids, 3D models, tooltips, dropdowns and bars. drawWidget narrows the Draw2D clip to
 * the container, positions each child from the container's offsets and scroll, recurses into type
 * 0 children with their clamped scroll position, and restores the caller's clip at the end. Before
 * a child is drawn, helper methods chosen by the parent's contentType may rewrite it in place: the
 * sidebar layout, the prayer widgets, the shop icons and one text offset. State shared across
 * frames lives in static fields: the pending action queue, the prayer icon flags, and the expanded
 * and resizeFlags values read by updateSidebarLayout.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.DrawLine;
import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Rasterizer;
import com.fenrobex.model.content.StatusBars;

import java.util.ArrayList;

/**
 * Draws interface widget trees.
 */
public class WidgetRenderer {

    /**
     * Queue drained by runPendingActions in insertion order. An action must not add to this list
     * while the queue is running, because the ArrayList iterator would then throw
     * ConcurrentModificationException.
     */
    public static ArrayList<PendingAction> pendingActions = new ArrayList<>();

    /**
     * There is one flag per sprite assigned from the archive. Indices 0 and 1 are used by
     * updateMysticPrayer, and 2 and 3 by updateDeadeyePrayer.
     */
    static boolean[] prayerIconLoaded = new boolean[5];
    static boolean enabled            = true;

    // Prayer sprites looked up when the class loads.
    static Slot prayerOn30  = Slot.get(SpriteArchive.instance, "prayeron,30", "");
    static Slot prayerOff30 = Slot.get(SpriteArchive.instance, "prayerOff,30", "");
    static Slot prayerOn31  = Slot.get(SpriteArchive.instance, "prayeron,31", "");
    static Slot prayerOff31 = Slot.get(SpriteArchive.instance, "prayerOff,31", "");

    /**
     * Read only as the inverse of the minimize flag in updateSidebarLayout; false means widgets
     * 95205 to 95214 are hidden and the toggle button offers "Expand".
     */
    public static boolean expanded = false;
    /**
     * Two flags that updateSidebarLayout sets on the toggle widget in original layout and clears
     * at the start of its next call, which then uses the -80 and -25 offsets; both flags are
     * always set or cleared together.
     */
    public static boolean[] resizeFlags = new boolean[2];

    /**
     * Runs the queued actions and clears the queue.
     */
    public static void runPendingActions() {
        if (pendingActions.isEmpty()) return;

        for (PendingAction pendingAction : pendingActions) {
            pendingAction.execute();
        }

        // The list is cleared only after every action has run. If an execute call throws, the
        // exception leaves this method before the clear, so all queued actions, including ones
        // that already ran, stay queued and run again on the next call.
        pendingActions.clear();
    }

    /**
     * Draws one interface subtree using the client widget table.
     */
    public static void drawWidget(Client client, Widget parent, int x, int y, int scrollOffset) {

        // x and y are the parent's top-left on screen, and scrollOffset is subtracted from every
        // child's y. A null parent draws nothing and leaves the clip untouched.
        if (parent == null) return;

        // Only containers (type 0) with a child list are drawn. Any other widget returns here
        // before the clip is saved or changed.
        if (parent.type != 0 || parent.childIds == null) return;
        // Because && binds tighter than ||, a hidden container is still drawn while it is the
        // mouse-over, pressed or focus target, but parentHidden returns whatever the mouse state
        // is.
        if (parent.hidden && client.mouseOverId != parent.id && client.pressedId != parent.id && client.focusId != parent.id || parent.parentHidden) return;

        client.beginWidget(parent);

        // contentType 193 forces a fixed 765 by 503 size at 455,285, replacing the caller's
        // position. The new width and height are written to the widget itself, so they remain
        // after this call.
        if (parent.contentType == 193) {
            parent.width  = 765;
            parent.height = 503;
            x             = 455;
            y             = 285;
        }

        // The caller's clip is saved so it can be restored after all children are drawn. Each
        // nested call saves and restores its own, so a child container's clip does not leak back
        // into this loop.
        int clipLeft = Draw2D.clipLeft;
        int clipTop = Draw2D.clipTop;
        int clipRight = Draw2D.clipRight;
        int clipBottom = Draw2D.clipBottom;

        // Children are clipped to the parent rectangle. The right and bottom bounds are x plus
        // width and y plus height, so a 100-wide parent at x 50 clips at 150.
        Draw2D.setClipBounds(x, y, x + parent.width, y + parent.height);

        Draw3D.reset();

        // childIds, childOffsetX and childOffsetY are parallel arrays indexed by i, so both offset
        // arrays must be at least as long as childIds.
        int count = parent.childIds.length;

        for (int i = 0; i < count; i++) {
            // Children are looked up by id in the global widget table. Example: childOffsetY 40, y
            // 100 and scrollOffset 25 give childY 115.
            Widget child  = Widget.widgets[parent.childIds[i]];
            int childX = parent.childOffsetX[i] + x;
            int childY = (parent.childOffsetY[i] + y) - scrollOffset;

            if (child == null) continue;
            if (child.parentHidden) continue;
            // While the client is locked, hidden children are skipped unless they are the
            // mouse-over or pressed target. Focus does not keep them, unlike the parent check
            // above.
            if (client.isLocked() && child.hidden && client.mouseOverId != child.id && client.pressedId != child.id) continue;

            // Each child of a 95200 container goes through updateSidebarLayout first, which can
            // move it, change its sprites, narrow the clip, or set skipDraw to leave it out this
            // frame.
            if (parent.contentType == 95200) {
                child = updateSidebarLayout(client, child);
                if (child.skipDraw) continue;
            }

            // For parent 10000 the screen position of each child is published to Client.dragX and
            // dragY. After the loop they hold the values of the last child that reached this
            // point.
            if (parent.id == 10000) {
                Client.dragX = childX;
                Client.dragY = childY;
            }

            // The child's own x and y are added after the parent offsets. Because
            // updateSidebarLayout and the prayer helpers run before this line, their changes to x
            // and y take effect in the same frame.
            int drawX = childX + child.x;
            int drawY = childY + child.y;

            // Children with a positive variant are passed to applyScript before any drawing
            // decision is made.
            if (child.variant > 0) client.applyScript(child);

            // The type 287 bar is drawn here, apart from the type chain below, which has no 287
            // branch. A zero barColor or barFillColor falls back to a fixed default.
            if (child.type == 287 && !child.hidden) {
                BarRenderer.drawProgressBar(drawX, drawY, child.width, child.height, child.barValue,
                        child.barColor != 0 ? child.barColor : 16711680,
                        child.barFillColor != 0 ? child.barFillColor : 32768,
                        1);
            }

            // updateDeadeyePrayer runs first, and its result goes to updateMysticPrayer. Each one
            // changes only its own widget ids.
            if (parent.contentType == 5608) {
                child = updateMysticPrayer(client, updateDeadeyePrayer(client, child));
            }

            // Shop icons: children 94904 to 94918, in steps of two, map to shop indices 0 to 7, so
            // index is (id - 94904) / 2; for example 94910 uses index 3. Each icon is scaled to 28
            // by 28 only once, because shopLocked is set as soon as it succeeds.
            if (parent.contentType == 94900) {
                if (child.id == 94904) {
                    // A null sprite leaves the slot unlocked, so the lookup is tried again on the
                    // next frame. Once locked, this code no longer assigns child.sprite, which
                    // keeps the last value it was given.
                    Slot topSprite = ItemDefinition.getSprite(ShopInterface.shopItemIds[0], 1, 0);
                    if (topSprite != null && !ShopInterface.shopLocked[0]) {
                        ShopInterface.shops[0] = topSprite.scale(28, 28);
                        child.sprite = ShopInterface.shops[0];
                        ShopInterface.shopLocked[0] = true;
                    }
                } else if (child.id == 94906) {
                    Slot topSprite1 = ItemDefinition.getSprite(ShopInterface.shopItemIds[1], 1, 0);
                    if (topSprite1 != null && !ShopInterface.shopLocked[1]) {
                        ShopInterface.shops[1] = topSprite1.scale(28, 28);
                        child.sprite = ShopInterface.shops[1];
                        ShopInterface.shopLocked[1] = true;
                    }
                } else if (child.id == 94908) {
                    Slot topSprite1 = ItemDefinition.getSprite(ShopInterface.shopItemIds[2], 1, 0);
                    if (topSprite1 != null && !ShopInterface.shopLocked[2]) {
                        ShopInterface.shops[2] = topSprite1.scale(28, 28);
                        child.sprite = ShopInterface.shops[2];
                        ShopInterface.shopLocked[2] = true;
                    }
                } else if (child.id == 94910) {
                    Slot topSprite1 = ItemDefinition.getSprite(ShopInterface.shopItemIds[3], 1, 0);
                    if (topSprite1 != null && !ShopInterface.shopLocked[3]) {
                        ShopInterface.shops[3] = topSprite1.scale(28, 28);
                        child.sprite = ShopInterface.shops[3];
                        ShopInterface.shopLocked[3] = true;
                    }
                } else if (child.id == 94912) {
                    Slot topSprite1 = ItemDefinition.getSprite(ShopInterface.shopItemIds[4], 1, 0);
                    if (topSprite1 != null && !ShopInterface.shopLocked[4]) {
                        ShopInterface.shops[4] = topSprite1.scale(28, 28);
                        child.sprite = ShopInterface.shops[4];
                        ShopInterface.shopLocked[4] = true;
                    }
                } else if (child.id == 94914) {
                    Slot topSprite1 = ItemDefinition.getSprite(ShopInterface.shopItemIds[5], 1, 0);
                    if (topSprite1 != null && !ShopInterface.shopLocked[5]) {
                        ShopInterface.shops[5] = topSprite1.scale(28, 28);
                        child.sprite = ShopInterface.shops[5];
                        ShopInterface.shopLocked[5] = true;
                    }
                } else if (child.id == 94916) {
                    Slot topSprite1 = ItemDefinition.getSprite(ShopInterface.shopItemIds[6], 1, 0);
                    if (topSprite1 != null && !ShopInterface.shopLocked[6]) {
                        ShopInterface.shops[6] = topSprite1.scale(28, 28);
                        child.sprite = ShopInterface.shops[6];
                        ShopInterface.shopLocked[6] = true;
                    }
                } else if (child.id == 94918) {
                    Slot topSprite1 = ItemDefinition.getSprite(ShopInterface.shopItemIds[7], 1, 0);
                    if (topSprite1 != null && !ShopInterface.shopLocked[7]) {
                        ShopInterface.shops[7] = topSprite1.scale(28, 28);
                        child.sprite = ShopInterface.shops[7];
                        ShopInterface.shopLocked[7] = true;
                    }
                }
            }

            // Scroll is clamped to the range 0 to scrollMax - height. The upper clamp runs first,
            // so when content is shorter than the view the lower clamp turns the result into 0.
            // Example: scrollMax 300, height 200 and position 150 give 100.
            if (child.type == 0) {
                int scrollHeight = child.scrollMax;

                if (child.scrollPosition > scrollHeight - child.height) {
                    child.scrollPosition = scrollHeight - child.height;
                }

                if (child.scrollPosition < 0) {
                    child.scrollPosition = 0;
                }

                // The recursive call sets its own clip and restores this one before returning. The
                // scrollbar is drawn after the child's contents, at its right edge, and only when
                // content is taller than the view.
                drawWidget(client, child, drawX, drawY, child.scrollPosition);
                if (scrollHeight > child.height) {
                    // Widget 36350 and any widget with fixedScroll use the alternate scrollbar
                    // drawing; the scrollbar arguments are otherwise identical.
                    if (child.id == 36350 || child.fixedScroll) {
                        BarRenderer.drawScrollbarAlt(client, child.height, child.scrollPosition, drawY, drawX + child.width,
                                child.scrollMax, false);
                    } else {
                        BarRenderer.drawScrollbar(client, child.height, child.scrollPosition, drawY, drawX + child.width,
                                child.scrollMax, false);
                    }
                }
            } else if (child.type == 1) {
                // Type 1 widgets have nothing to draw here.
            } else if (child.type == 2) {
                // Item grid. noteMode is 0 when bankNoteMode is on and 1 otherwise. A non-zero
                // noteMode places tab icons from the fixed base 59,41 instead of the
                // screen-relative x2,y2.
                int noteMode = Client.bankNoteMode ? 0 : 1;
                int slot = 0;
                int tabStart = 0;
                int itemTotal = 0;
                int currentTab = -1;
                int tabOffsetY = 2;
                // searchIndex counts the slots that pass the search filters. It starts at -1 so
                // the first match becomes 0 after its increment and lands in the first grid cell.
                int searchIndex = -1;

                // bank search function
                Widget searchHandler = client.getActiveWidget();
                // A client-wide search applies to every grid except widget 5064, and only while a
                // search is pending and its text is not empty.
                boolean searchItems = client.searchPending && !client.searchText.isEmpty() && child.id != 5064;
                // bank item search
                boolean bankSearch = false;
                if (searchHandler != null && client.searchEnabled) {
                    // The second search reads its text from the active widget and excludes widget
                    // 3823. It stays false when there is no active widget or searching is
                    // disabled.
                    bankSearch = client.searchEnabled && !searchHandler.text.isEmpty() && child.id != 3823;
                }

                // variant 206 marks the bank layout. A first pass walks the tabs to draw separator
                // lines and tab icons, and a second pass works out the scroll height before the
                // grid is drawn.
                if (child.variant == 206) {
                    // tabRows totals the grid rows used by the tabs counted so far, which gives
                    // the y of the separator under each tab.
                    int tabRows = 0;

                    // currentTab is the last tab whose items have been counted, and itemTotal is
                    // the sum of their counts. Only tabs with a positive count add rows and
                    // separators.
                    for (int m = 0; m < client.bankAmounts.length; m++) {
                        // Each pass of the loop advances at most one tab, and only when the next
                        // tab is non-empty. Once an empty tab is reached, currentTab stops
                        // advancing, so tabs after a gap are not counted here.
                        if (currentTab + 1 < client.bankAmounts.length && client.bankAmounts[currentTab + 1] > 0) {
                            itemTotal += client.bankAmounts[++currentTab];
                            // A tab's rows are its count divided by the grid width, rounded up, so
                            // child.width must not be zero. Example: 20 items in a width 8 grid
                            // give 2 + 1 = 3 rows.
                            tabRows   += client.bankAmounts[currentTab] / child.width + (client.bankAmounts[currentTab] % child.width == 0 ? 0 : 1);
                            // A separator is drawn only when another non-empty tab follows, all
                            // tabs are shown (varps 211 is 0) and neither search is active. Two
                            // adjacent one-pixel lines form a two-pixel rule; with tabRows 3,
                            // spacingY 4 and tabOffsetY 2 they fall at drawY + 109 and drawY +
                            // 110.
                            if (currentTab + 1 < client.bankAmounts.length && client.bankAmounts[currentTab + 1] > 0
                                    && client.varps[211] == 0 && !searchItems && !bankSearch) {
                                Draw2D.drawHorizontalLine(drawX, drawY + tabRows * (32 + child.spacingY) + tabOffsetY - 1, (32 + child.spacingX) * child.width - 10, 4142376);
                                Draw2D.drawHorizontalLine(drawX, drawY + tabRows * (32 + child.spacingY) + tabOffsetY, (32 + child.spacingX) * child.width - 10, 4142376);
                            }
                            // Every counted tab adds an 8 pixel gap, matching the tabOffsetY step
                            // used by the grid pass.
                            tabOffsetY += 8;
                        }

                        // Tab icons are handled from tab 1 upward; tab 0 gets no icon from this
                        // loop.
                        if (m > 0) {
                            // firstSlot is the slot of the tab's first item, found by removing this
                            // tab's count from the running total.
                            int firstSlot = itemTotal - client.bankAmounts[m];

                            // Example: tab counts 10, 5 and 7 give, at m = 2, itemTotal 22 and
                            // firstSlot 15, the first slot of tab 2. A firstSlot of exactly 816 is
                            // moved to 815, so 816 itself never reaches the range check.
                            if (firstSlot == 816) {
                                firstSlot--;
                            }

                            // Screen-relative base for the tab icons, used only when noteMode is
                            // 0. Example: screen width 765 and widget 26000 width 488 give x3 = 20
                            // and x2 = 97; screen height 503 gives y3 = 36 and y2 = 61.
                            int x3 = (Screen.width - 237 - Widget.widgets[26000].width) / 2;
                            int y3 = 36 + (Screen.height - 503) / 2;
                            int x2 = x3 + 77;
                            int y2 = y3 + 25;

                            try {
                                // A firstSlot outside 0..816 returns from drawWidget entirely. The rest
                                // of this subtree is not drawn, and the clip saved at the start is
                                // not restored.
                                if (firstSlot <= 816 && firstSlot >= 0) {
                                    // The tab's first item is read from widget 5382's item list.
                                    // Stored ids are one higher than the definition id, and 0
                                    // means an empty slot, which is why the sprite lookup passes
                                    // tabItem - 1.
                                    int tabItem = Widget.widgets[5382].itemIds[firstSlot];

                                    // A non-empty tab with a first item draws an icon chosen by
                                    // varps 750, 751 and 752; the first one equal to 1 wins. If
                                    // none is 1, no icon is drawn but the tab widgets are still
                                    // shown.
                                    if (client.bankAmounts[m] > 0 && tabItem > 0) {
                                        Slot sprite = null;
                                        int firstAmount = child.itemAmounts[firstSlot];
                                        ColorOverride inventoryOverride = child.colorOverrides[firstSlot];

                                        if (client.varps[750] == 1) {
                                            sprite = ItemDefinition.getItemSprite(tabItem - 1, firstAmount, 0, inventoryOverride);
                                        } else if (client.varps[751] == 1) {
                                            // The 751 and 752 modes pick a per-tab sprite by
                                            // adding the tab number to a base id, so tab 3 uses
                                            // 222 or 213.
                                            sprite = SpriteCache.get(219 + m);
                                        } else if (client.varps[752] == 1) {
                                            sprite = SpriteCache.get(210 + m);
                                        }

                                        if (sprite != null) {
                                            // A first item with an amount of 0 is drawn at alpha
                                            // 110 instead of 255, in item sprite mode only.
                                            if (client.varps[750] == 1 && firstAmount == 0) {
                                                // With noteMode 1 the icon goes to 59 + 40m, 41, so
                                                // tab 2 is at 139,41. With noteMode 0 it is at x2 +
                                                // 3 + 40m, y2 + 2.
                                                sprite.drawFaded((noteMode != 0 ? 59 : x2 + 3) + 40 * m, noteMode != 0 ? 41 : y2 + 2, 110, true);
                                            } else {
                                                sprite.drawFaded((noteMode != 0 ? 59 : x2 + 3) + 40 * m, noteMode != 0 ? 41 : y2 + 2, 255, true);
                                            }
                                        }

                                        // Each tab owns the widget pair 26031 + 4m and 26032 + 4m
                                        // (for example 26043 and 26044 for tab 3). A y of 0 shows
                                        // a widget, and -500 moves it out of view.
                                        Widget.widgets[26031 + m * 4].y = 0;
                                        Widget.widgets[26032 + m * 4].y = 0;
                                        Widget.widgets[26032 + m * 4].tooltip = "View tab <col=ff7000>" + m;
                                        Widget.widgets[26032 + m * 4].sprite = SpriteCache.get(110);
                                        continue;
                                    }

                                    // An empty tab after another empty tab hides its first widget,
                                    // and from tab 2 its second too. Tab 1 instead draws sprite
                                    // 210 directly as a new tab icon.
                                    if (client.bankAmounts[m - 1] <= 0) {
                                        Widget.widgets[26031 + m * 4].y = -500;
                                        if (m > 1) {
                                            Widget.widgets[26032 + m * 4].y = -500;
                                        } else {
                                            SpriteCache.get(210).drawFaded((noteMode != 0 ? 59 : x2) + 40 * m, noteMode != 0 ? 41 : y2, 255, true);
                                        }

                                        Widget.widgets[26032 + m * 4].tooltip = "New tab";
                                        continue;
                                    }

                                    // An empty tab right after a non-empty one keeps only its
                                    // second widget visible, as the "New tab" button with sprite
                                    // 110, and draws sprite 210 at the icon position.
                                    Widget.widgets[26031 + m * 4].y = -500;
                                    Widget.widgets[26032 + m * 4].y = 0;
                                    Widget.widgets[26032 + m * 4].tooltip = "New tab";
                                    Widget.widgets[26032 + m * 4].sprite = SpriteCache.get(110);
                                    SpriteCache.get(210).drawFaded((noteMode != 0 ? 59 : x2) + 40 * m, noteMode != 0 ? 41 : y2, 255, true);
                                    continue;
                                }
                                return;
                            } catch (Exception e) {
                                Client.logError("Bank tab icon error: tab [" + m + "], amount [" + itemTotal + "], tabAmount [" + client.bankAmounts[m] + "], itemSlot [" + firstSlot + "]");
                                e.printStackTrace();
                                Client.logError(e.getMessage());
                            }
                        }
                    }

                    // The clip is extended 3 pixels downward for the grid pass. Nothing here
                    // undoes it, so it holds for later siblings until drawWidget restores the
                    // saved clip at its end.
                    Draw2D.clipBottom += 3;

                    // The counters are reset for the grid pass: currentTab starts at tab 0, and
                    // itemTotal at tab 0's count.
                    itemTotal    = client.bankAmounts[0];
                    currentTab   = 0;
                    tabOffsetY   = 0;
                    tabStart     = 0;
                    int rowCount = 0;

                    // With one tab selected, tabStart becomes the slot where that tab starts, and
                    // the scroll height covers only its rows at 45 pixels each.
                    if (client.varps[211] != 0) {
                        for (int t = 0; t < client.bankAmounts.length; t++) {
                            if (t == client.varps[211]) {
                                // Rows here use a fixed 9 items per row, whatever child.width is,
                                // and 45 pixels per row. Example: a selected tab of 20 items gives
                                // 3 rows and a scrollMax of 135.
                                rowCount = (int) Math.ceil(client.bankAmounts[t] / 9.0);
                                break;
                            }

                            // tabStart totals the counts of the tabs before the selected one. If
                            // varps 211 is not a valid tab index, the loop ends without a match,
                            // rowCount stays 0 and tabStart holds the whole bank total.
                            tabStart += client.bankAmounts[t];
                        }

                        slot = tabStart;
                        // The bank scroll widget 5385 gets its scrollMax here, and type 0 clamping
                        // uses it when that container is drawn.
                        Widget.widgets[5385].scrollMax = rowCount * 45;
                    } else {
                        // With all tabs shown, each non-empty tab adds its rows at 45 pixels, plus
                        // 10 pixels for each index up to the last non-empty tab. Example: counts
                        // 20, 5, 0 and 9 give 3 + 1 + 1 = 5 rows and lastTab 3, so 225 + 30 = 255.
                        int lastTab = 0;

                        for (int t = 0; t < client.bankAmounts.length; t++) {
                            if (client.bankAmounts[t] > 0) {
                                lastTab = t;
                                rowCount += (int) Math.ceil(client.bankAmounts[t] / 9.0);
                            }
                        }

                        Widget.widgets[5385].scrollMax = rowCount * 45 + lastTab * 10;
                    }
                }

                // The dragged item is not drawn inside the grid. Its sprite and position are kept
                // here and drawn after the grid, so it appears above every other cell.
                int draggedX = 0;
                int draggedY = 0;
                Slot draggedSprite = null;

                int row = 0;
                // The item grid walks row and column while slot moves through child.itemIds
                // separately. In a bank tab layout, slots can be skipped or row stepped back, so
                // the slot index is not simply row times width plus column.
                rows:
                while (row < child.height) {
                    int column = 0;
                    // Besides break nextRow, this loop is left by the unlabeled break in the
                    // selected-tab check, which then reaches the break after the loop and ends the
                    // whole grid.
                    while (true) {
                        // Leaving nextRow (by break or by running out of columns) ends the current
                        // row: row is incremented and the next one starts at column 0.
                        nextRow:
                        {
                            // While columns remain, a cell is handled and column advances. When
                            // the row is full, control falls out of the nextRow block and the next
                            // row starts.
                            if (column < child.width) {
                                // Tab boundaries only apply to the bank layout when no client-wide
                                // search is active, because a search places items by searchIndex
                                // instead.
                                if (child.variant == 206 && !searchItems) {
                                    if (client.varps[211] == 0) {
                                        // When slot reaches the end of the current tab, the next
                                        // tab's count is added, an 8 pixel gap is added, and the
                                        // next tab starts on a new row.
                                        if (slot == itemTotal) {
                                            if (currentTab + 1 < client.bankAmounts.length) {
                                                // An empty tab leaves itemTotal unchanged, so the
                                                // next row hits this branch again and moves on to
                                                // the following tab. When no tabs remain, every
                                                // later row ends here straight away.
                                                itemTotal += client.bankAmounts[++currentTab];

                                                // If the previous tab exactly filled its last row,
                                                // the early break above would leave an empty row.
                                                // Stepping row back by one cancels that row; the
                                                // break then adds it back.
                                                if (currentTab > 0 && client.bankAmounts[currentTab - 1] % child.width == 0) {
                                                    // Example: width 8 and a tab of 16 items fill rows 0
                                                    // and 1; slot 16 is met at row 2, column 0, so row
                                                    // drops to 1 and the break raises it back to 2,
                                                    // where the next tab starts.
                                                    row--;
                                                }

                                                tabOffsetY += 8;
                                            }
                                            break nextRow;
                                        }
                                    } else if (client.varps[211] <= 9 && slot >= client.bankAmounts[client.varps[211]] + tabStart) {
                                        break;
                                    }
                                }
                                nextSlot:
                                {
                                    // Once slot reaches the end of itemIds, cells are still
                                    // visited but draw nothing, because slot no longer
                                    // advances.
                                    if (slot < child.itemIds.length) {
                                        // Bank search filter: a slot whose item name does not
                                        // contain the search text is skipped without using a grid
                                        // cell. Both slot and column still move on.
                                        if (searchHandler != null && client.searchEnabled) {
                                            // Names are compared by case-insensitive substring
                                            // against the active widget's text. An empty slot (id
                                            // 0) is not filtered and still counts toward
                                            // searchIndex.
                                            if (bankSearch && child.itemIds[slot] > 0) {
                                                ItemDefinition itemdef = ItemDefinition.get(child.itemIds[slot] - 1);
                                                if (itemdef == null
                                                        || itemdef.name == null
                                                        || !itemdef.name.toLowerCase().contains(searchHandler.text.toLowerCase())) {
                                                    slot++;
                                                    break nextSlot;
                                                }
                                            }
                                            // This increment runs for every slot that survives the
                                            // filter while the handler search is on, even when
                                            // bankSearch itself is false.
                                            searchIndex++;
                                        }
                                        // This counter is separate from the one above, so when
                                        // both searches are on, a slot that passes both advances
                                        // searchIndex by two.
                                        if (searchItems && child.itemIds[slot] > 0) {
                                            ItemDefinition itemdef = ItemDefinition.get(child.itemIds[slot] - 1);
                                            if (itemdef == null
                                                    || itemdef.name == null
                                                    || !itemdef.name.toLowerCase().contains(client.searchText.toLowerCase())) {
                                                slot++;
                                                break nextSlot;
                                            }
                                            searchIndex++;
                                        }

                                        // In normal mode the cell is (column, row). In search mode it
                                        // is (searchIndex % width, searchIndex / width). Example:
                                        // width 8, searchIndex 10 gives column 2, row 1.
                                        int itemX = drawX + (!searchItems && !bankSearch ? column : searchIndex % child.width) * (32 + child.spacingX);
                                        int itemY = drawY + (!searchItems && !bankSearch ? row : searchIndex / child.width) * (32 + child.spacingY) + tabOffsetY;
                                        // Per-slot pixel offsets only apply to the first 20 slots,
                                        // so itemOffsetX and itemOffsetY must have that many
                                        // entries whenever the grid has that many items.
                                        if (slot < 20) {
                                            itemX += child.itemOffsetX[slot];
                                            itemY += child.itemOffsetY[slot];
                                        }

                                        if (slot < child.itemIds.length && child.itemIds[slot] > 0) {
                                            int dragOffsetX = 0;
                                            int dragOffsetY = 0;
                                            // Stored ids are one higher than the definition id; 0
                                            // marks an empty slot, which draws the empty slot
                                            // sprite instead.
                                            int itemId = child.itemIds[slot] - 1;
                                            if (child.colorOverrides != null) {
                                                // When colour overrides exist, slot is clamped
                                                // into their range. This changes the slot index used
                                                // for the drawing and counting below as well as for
                                                // the override lookup.
                                                slot = Math.min(Math.max(slot, 0), child.colorOverrides.length - 1);
                                            }

                                            ColorOverride itemOverride = child.colorOverrides != null ? child.colorOverrides[slot] : null;

                                            // A cell is drawn only when it overlaps the clip, with
                                            // a 32 pixel margin for the sprite size, or when it is
                                            // the slot being dragged, so a dragged item still
                                            // follows the mouse after its cell scrolls out of
                                            // view.
                                            if (itemX > Draw2D.clipLeft - 32 && itemX < Draw2D.clipRight && itemY > Draw2D.clipTop - 32
                                                    && itemY < Draw2D.clipBottom || client.dragActive != 0 && client.dragSlot == slot) {
                                                int outlineColour = 0;
                                                // The selected item of this widget is rendered with
                                                // a non-zero outline colour; all other items use 0.
                                                if (client.selectActive == 1 && client.selectSlot == slot && client.selectWidgetId == child.id) {
                                                    outlineColour = 16777215;
                                                }

                                                Slot inventoryImage = ItemDefinition.getItemSprite(itemId, child.itemAmounts[slot], outlineColour, itemOverride);
                                                // Widget 15100 replaces the normal item sprite with
                                                // a 24 by 24 resized one.
                                                if (child.id == 15100) {
                                                    inventoryImage = ItemDefinition.getResizedSprite(itemId, child.itemAmounts[slot], outlineColour, 24, 24, false);
                                                }

                                                if (inventoryImage != null) {
                                                    // The dragged item is only remembered here. Its
                                                    // offset is the mouse movement since the drag
                                                    // started, and it is drawn after the grid.
                                                    if (client.dragActive != 0 && client.dragSlot == slot && client.dragWidgetId == child.id) {
                                                        draggedSprite = inventoryImage;
                                                        dragOffsetX = MouseInput.mouseX - client.dragStartX;
                                                        dragOffsetY = MouseInput.mouseY - client.dragStartY;
                                                        // Movement under 5 pixels on an axis counts as 0,
                                                        // and both offsets stay 0 until dragTicks reaches
                                                        // the threshold. Example: a move of 3 right and 7
                                                        // down gives an offset of 0,7.
                                                        if (dragOffsetX < 5 && dragOffsetX > -5) {
                                                            dragOffsetX = 0;
                                                        }

                                                        if (dragOffsetY < 5 && dragOffsetY > -5) {
                                                            dragOffsetY = 0;
                                                        }

                                                        if (client.dragTicks < client.dragSettings.threshold) {
                                                            dragOffsetX = 0;
                                                            dragOffsetY = 0;
                                                        }

                                                        // The dragged x is kept inside the clip. Example:
                                                        // clipLeft 100, itemX 110 and offset -20 give 90,
                                                        // which is too far left; it becomes 120, and since
                                                        // -20 is below clipLeft it is then set to 100. The
                                                        // right side stops at clipRight - 32.
                                                        draggedX = itemX + dragOffsetX;
                                                        if (draggedX < Draw2D.clipLeft) {
                                                            draggedX = Draw2D.clipLeft - dragOffsetX;
                                                            if (dragOffsetX < Draw2D.clipLeft) {
                                                                draggedX = Draw2D.clipLeft;
                                                            }
                                                        }
                                                        if (draggedX > Draw2D.clipRight - 32) {
                                                            draggedX = Draw2D.clipRight - 32;
                                                        }
                                                        draggedY = itemY + dragOffsetY;
                                                        // Only a parent that cannot scroll (scrollMax 0)
                                                        // clamps the top edge. A scrollable parent is
                                                        // scrolled instead by the step below.
                                                        if (draggedY < Draw2D.clipTop && parent.scrollMax == 0) {
                                                            draggedY = Draw2D.clipTop - dragOffsetY;
                                                            if (dragOffsetY < Draw2D.clipTop) {
                                                                draggedY = Draw2D.clipTop;
                                                            }
                                                        }

                                                        if (draggedY > Draw2D.clipBottom - 32) {
                                                            draggedY = Draw2D.clipBottom - 32;
                                                        }

                                                        // Dragging above the clip scrolls the parent up by
                                                        // scrollSpeed times the overshoot divided by 3,
                                                        // capped at 10 times scrollSpeed and at the current
                                                        // scroll. Example: speed 3 and overshoot 12 give 12;
                                                        // with scrollPosition 5 the step is 5.
                                                        if (itemY + dragOffsetY < Draw2D.clipTop && parent.scrollPosition > 0) {
                                                            int scrollStep = (Client.scrollSpeed * (Draw2D.clipTop - itemY - dragOffsetY)) / 3;
                                                            if (scrollStep > Client.scrollSpeed * 10) {
                                                                scrollStep = Client.scrollSpeed * 10;
                                                            }

                                                            if (scrollStep > parent.scrollPosition) {
                                                                scrollStep = parent.scrollPosition;
                                                            }

                                                            // dragStartY moves by the same step so the item
                                                            // stays under the mouse relative to the content. The
                                                            // new scroll position is used the next time the
                                                            // parent is drawn.
                                                            parent.scrollPosition -= scrollStep;
                                                            client.dragStartY += scrollStep;
                                                        }

                                                        // Dragging below the clip scrolls down by the same
                                                        // formula, limited to the room left before scrollMax
                                                        // - height.
                                                        if (itemY + dragOffsetY + 32 > Draw2D.clipBottom && parent.scrollPosition < parent.scrollMax - parent.height) {
                                                            int scrollStep = (Client.scrollSpeed * (itemY + dragOffsetY + 32 - Draw2D.clipBottom)) / 3;
                                                            if (scrollStep > Client.scrollSpeed * 10) {
                                                                scrollStep = Client.scrollSpeed * 10;
                                                            }

                                                            if (scrollStep > parent.scrollMax - parent.height - parent.scrollPosition) {
                                                                scrollStep = parent.scrollMax - parent.height - parent.scrollPosition;
                                                            }

                                                            parent.scrollPosition += scrollStep;
                                                            client.dragStartY -= scrollStep;
                                                        }
                                                    } else if (client.useActive != 0 && client.useSlot == slot && client.useWidgetId == child.id) {
                                                        inventoryImage.drawSelected(itemX, itemY);
                                                    } else if (child.hasAction > 0) {
                                                        if (child.id == 61026) {
                                                            if (child.itemAmounts[slot] != 0) {
                                                                inventoryImage.drawSprite(itemX, itemY);
                                                            } else {
                                                                inventoryImage.drawAlpha(itemX, itemY, 90);
                                                            }
                                                        } else if (child.id == 73318) {
                                                            if (child.itemAmounts[slot] != 0) {
                                                                inventoryImage.drawSprite(itemX, itemY);
                                                            } else {
                                                                inventoryImage.drawAlpha(itemX, itemY, 90);
                                                            }
                                                        } else {
                                                            inventoryImage.drawAlpha(itemX, itemY, 180);
                                                        }
                                                    } else {
                                                        // runeType is only used by the 48700 and 76130
                                                        // checks below, where items that are not a RuneType
                                                        // id are faded.
                                                        Client.RuneType runeType = Client.RuneType.forId(itemId);
                                                        int amountInSlot = child.itemAmounts[slot];
                                                        // The first matching case wins. Faded items use
                                                        // alpha 110, except item 24565 on widget 95206,
                                                        // which uses 130.
                                                        if (Client.currentInterfaceId == 34400 && child.contentType == 5063 && child.id == 5064) {
                                                            inventoryImage.drawAlpha(itemX, itemY, 110);
                                                        } else if (child.contentType == 5382 && amountInSlot == 0) {
                                                            inventoryImage.drawAlpha(itemX, itemY, 110);
                                                        } else if (child.contentType == 3824 && amountInSlot == 0) {
                                                            inventoryImage.drawAlpha(itemX, itemY, 110);
                                                        } else if (child.contentType == 93067) {
                                                            ItemDefinition defs = ItemDefinition.get(itemId);
                                                            if (defs != null) {
                                                                // Items whose param 468 is 0 or one of the listed
                                                                // values are faded. Otherwise an item is faded when
                                                                // param 403 is non-zero, param 181 is positive or
                                                                // param 59 equals 1, checked in that order, and all
                                                                // other items draw at full opacity. A missing
                                                                // definition draws nothing at all.
                                                                final int attackStyle = defs.getParam(468, 0);
                                                                boolean fullOpacity = true;
                                                                if (attackStyle != 44 && attackStyle != 49 && attackStyle != 51
                                                                        && attackStyle != 54 && attackStyle != 55 && attackStyle != 56
                                                                        && attackStyle != 57 && attackStyle != 58 && attackStyle != 59
                                                                        && attackStyle != 0) {
                                                                    if (defs.getParam(403, 0) != 0) {
                                                                        fullOpacity = false;
                                                                    } else if (defs.getParam(181, 0) > 0) {
                                                                        fullOpacity = false;
                                                                    } else if (defs.getParam(59, 0) == 1) {
                                                                        fullOpacity = false;
                                                                    } else if (defs.name != null && defs.name.toLowerCase().contains("flask")) {
                                                                        fullOpacity = true;
                                                                    } else if (defs.name != null && defs.name.toLowerCase().contains("overload")) {
                                                                        fullOpacity = true;
                                                                    }
                                                                } else {
                                                                    fullOpacity = false;
                                                                }

                                                                if (!fullOpacity) {
                                                                    inventoryImage.drawAlpha(itemX, itemY, 110);
                                                                } else {
                                                                    inventoryImage.drawSprite(itemX, itemY);
                                                                }
                                                            }
                                                        } else if (Client.currentInterfaceId == 48700 && runeType == null) {
                                                            inventoryImage.drawAlpha(itemX, itemY, 110);
                                                        } else if (Client.currentInterfaceId == 76130 && runeType == null) {
                                                            inventoryImage.drawAlpha(itemX, itemY, 110);
                                                        } else if (child.contentType == 26806 && (itemId == 11941 || itemId == 22586)) {
                                                            inventoryImage.drawAlpha(itemX, itemY, 110);
                                                        } else if (child.id == 95206 && child.itemIds[slot] - 1 == 24565) {
                                                            inventoryImage.drawAlpha(itemX, itemY, 130);
                                                        } else {
                                                            inventoryImage.drawSprite(itemX, itemY);
                                                        }
                                                    }

                                                    // Stack text uses the amount of the possibly clamped
                                                    // slot, and its position follows the drag offset.
                                                    int stackAmount = child.itemAmounts[slot];

                                                    // Stack text is shown only when the amount is not 1
                                                    // or the sprite is exactly 33 wide, and only for
                                                    // widgets with showStackCount.
                                                    if (inventoryImage.width == 33 || stackAmount != 1) {
                                                        if (child.showStackCount) {
                                                            // In bank content 5382 an empty slot shows "0".
                                                            // contentType 82004 shows no stack text at all.
                                                            if (child.contentType == 5382 && stackAmount == 0) {
                                                                Client.regularFont.draw("0", itemX + 1 + dragOffsetX, itemY + 10 + dragOffsetY, 16769280, -1);
                                                            } else if (child.showStackCount && child.contentType != 82004) {
                                                                // Since && binds tighter than ||, sprite 105
                                                                // replaces the text when highlightStack is set and
                                                                // either the amount is at least 1,500,000,000 or the
                                                                // content is 73190.
                                                                if (stackAmount >= 1500000000 && child.highlightStack || child.contentType == 73190 && child.highlightStack) {
                                                                    SpriteCache.get(105).drawSprite(itemX, itemY);
                                                                } else {
                                                                    // Text colour follows the amount range: -1 to 0
                                                                    // (unless contentType 54301), 1 to 99,999, 100,000
                                                                    // to 9,999,999, and 10,000,000 or more. Example:
                                                                    // 250,000 falls in the third range. Amounts below -1
                                                                    // draw no text.
                                                                    if (stackAmount >= -1 && stackAmount < 1 && child.contentType != 54301) {
                                                                        Client.regularFont.drawTextAlpha(Client.formatStack(stackAmount), itemX + dragOffsetX, itemY + 9 + dragOffsetY, 11117591, 2104343, 255);
                                                                    }

                                                                    if (stackAmount >= 1 && stackAmount < 100000) {
                                                                        Client.regularFont.drawTextAlpha(Client.formatStack(stackAmount), itemX + dragOffsetX, itemY + 9 + dragOffsetY, 16776960, 0, 255);
                                                                    }

                                                                    if (stackAmount >= 100000 && stackAmount < 10000000) {
                                                                        Client.regularFont.drawTextAlpha(Client.formatStack(stackAmount), itemX + dragOffsetX, itemY + 9 + dragOffsetY, 16777215, 0, 255);
                                                                    }

                                                                    if (stackAmount >= 10000000) {
                                                                        Client.regularFont.drawTextAlpha(Client.formatStack(stackAmount), itemX + dragOffsetX, itemY + 9 + dragOffsetY, 65408, 0, 255);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (child.emptySlotSprites != null && slot < 20) {
                                            // An empty slot among the first 20 draws its
                                            // placeholder sprite when one is set.
                                            Slot emptySprite = child.emptySlotSprites[slot];
                                            if (emptySprite != null) {
                                                emptySprite.drawSprite(itemX, itemY);
                                            }
                                        }

                                        // slot advances once per visited cell while items remain;
                                        // when it was clamped above, the count continues from the
                                        // clamped value.
                                        slot++;
                                    }
                                }
                                // Reached both after a drawn cell and after a skipped search slot,
                                // so a filtered slot also uses up its column in normal mode.
                                column++;
                                continue;
                            }
                        }
                        row++;
                        continue rows;
                    }
                    // Reached only through the unlabeled break in the selected-tab check, ending
                    // the item grid.
                    break;
                }

                if (draggedSprite != null) {
                    // The dragged item pulses in alpha between 150 and 250 as sin(animTick / 10)
                    // swings, for example 200 at tick 0. The last argument is true only for the
                    // bank layout.
                    draggedSprite.drawFaded(draggedX, draggedY, 200 + (int) (50.0 * Math.sin(Client.animTick / 10.0)), child.variant == 206);
                }
            } else if (child.type == 53) {
                // Sprites for type 53 are looked up from their ids once and then kept; an id of -1
                // means no sprite. The on sprite is used only while the widget is active.
                if (child.spriteOn == null && child.spriteOnId != -1) {
                    child.spriteOn = SpriteCache.get(child.spriteOnId);
                }

                if (child.sprite == null && child.spriteOffId != -1) {
                    child.sprite = SpriteCache.get(child.spriteOffId);
                }

                Slot sprite;
                if (child.active && child.spriteOn != null) {
                    sprite = child.spriteOn;
                } else {
                    sprite = child.sprite;
                }

                if (sprite != null) {
                    sprite.drawImage(drawX, drawY);
                }
            } else if (child.type == 900) {
                // With ForceType NONE, backgrounds are built once and then kept. LEGACY and NEW
                // rebuild both sprites on every frame.
                if (child.forceType == Background.ForceType.NONE) {
                    if (child.spriteOn == null) {
                        child.spriteOn = Background.instance.create(child.width, child.height, child.backgroundId, false);
                        // In NONE mode the widget gets one sprite built with false and one with
                        // true, but only the true one (sprite) is drawn here.
                        child.sprite = Background.instance.create(child.width, child.height, child.backgroundId, true);
                    }
                } else if (child.forceType == Background.ForceType.LEGACY) {
                    child.spriteOn = Background.instance.create(child.width, child.height, child.backgroundId, true);
                    child.sprite = Background.instance.create(child.width, child.height, child.backgroundId, true);
                } else if (child.forceType == Background.ForceType.NEW) {
                    child.spriteOn = Background.instance.create(child.width, child.height, child.backgroundId, false);
                    child.sprite = Background.instance.create(child.width, child.height, child.backgroundId, false);
                }

                if (child.sprite != null) {
                    child.sprite.drawImage(drawX, drawY);
                }
            } else if (child.type == 901) {
                // The type 901 frame sprite is built once from frameId and width; NONE and LEGACY
                // both pass true, NEW passes false.
                if (child.sprite == null) {
                    if (child.forceType == Background.ForceType.NONE) {
                        child.sprite = SpriteFactory.instance.create(child.frameId, child.width, true);
                    } else if (child.forceType == Background.ForceType.LEGACY) {
                        child.sprite = SpriteFactory.instance.create(child.frameId, child.width, true);
                    } else if (child.forceType == Background.ForceType.NEW) {
                        child.sprite = SpriteFactory.instance.create(child.frameId, child.width, false);
                    }
                }

                child.sprite.drawImage(drawX, drawY);
            } else if (child.type == 14) {
                // Three rectangles, each inset one pixel from the last, make a bevel. Each layer
                // uses its highlight colour when the widget is active and that colour is non-zero,
                // otherwise its base colour.
                boolean highlight1 = child.active && child.highlight1 != 0;
                boolean highlight2 = child.active && child.highlight2 != 0;
                boolean highlight3 = child.active && child.highlight3 != 0;

                if (child.rasterType == Rasterizer.RasterizerType.NORMAL) {
                    Draw2D.fillRect(drawX, drawY, child.width, child.height, highlight1 ? child.highlight1 : child.base1);
                    Draw2D.fillRect(drawX + 1, drawY + 1, child.width - 2, child.height - 2, highlight2 ? child.highlight2 : child.base2);
                    Draw2D.fillRect(drawX + 2, drawY + 2, child.width - 4, child.height - 4, highlight3 ? child.highlight3 : child.base3);
                } else if (child.rasterType == Rasterizer.RasterizerType.OUTLINE) {
                    Draw2D.drawRectBorder(drawX, drawY, child.width, child.height, highlight1 ? child.highlight1 : child.base1);
                    Draw2D.drawRectBorder(drawX + 1, drawY + 1, child.width - 2, child.height - 2, highlight2 ? child.highlight2 : child.base2);
                    // The outline variant draws the two outer layers as borders and fills the
                    // inner area at alpha 170.
                    Draw2D.fillRectAlpha(drawX + 2, drawY + 2, child.width - 4, child.height - 4, highlight3 ? child.highlight3 : child.base3, 170);
                } else if (child.rasterType == Rasterizer.RasterizerType.GRAY_SCALE) {
                    // The grayscale variant uses a fixed strength and ignores the widget's
                    // colours.
                    Draw2D.drawGrayscaleRect(drawX, drawY, child.width, child.height, 200.0D);
                } else if (child.rasterType == Rasterizer.RasterizerType.BOX) {
                    Draw2D.fillRectAlpha(drawX, drawY, child.width, child.height, highlight1 ? child.highlight1 : child.base1, child.transparency);
                }
            } else if (child.type == 3) {
                // The colour comes from the active state first. Hover, press or focus then
                // switches to the matching hover colour, but only when that colour is non-zero.
                boolean hovered = client.focusId == child.id || client.pressedId == child.id || client.mouseOverId == child.id;
                int colour;

                if (client.isWidgetActive(child)) {
                    colour = child.activeColour;
                    if (hovered && child.activeHoverColour != 0) {
                        colour = child.activeHoverColour;
                    }
                } else {
                    colour = child.colour;
                    if (hovered && child.hoverColour != 0) {
                        colour = child.hoverColour;
                    }
                }

                if (child.transparency == 0) {
                    if (child.filled) {
                        Draw2D.fillRect(drawX, drawY, child.width, child.height, colour);
                    } else {
                        Draw2D.drawRectBorder(drawX, drawY, child.width, child.height, colour);
                    }
                } else {
                    if (child.filled) {
                        // The low byte of transparency is inverted into alpha, so transparency 64
                        // draws at alpha 191. A transparency of 0 takes the opaque path.
                        Draw2D.fillRectAlpha(drawX, drawY, child.width, child.height, colour, 255 - (child.transparency & 0xFF));
                    } else {
                        Draw2D.drawRectBorderAlpha(drawX, drawY, child.width, child.height, colour, 255 - (child.transparency & 0xFF));
                    }
                }
            } else if (child.type == 4 || child.type == 44) {
                Font font = child.font;
                // An unwrapped type 44 is wrapped here to the widget width. A wrapped type 44
                // later goes to drawTextBlock, and type 4 uses the raw text.
                String s = child.type == 44 && !child.wrapped ? Widget.wrapText(child.font, child.text, child.width) : child.text;
                // A null text skips the rest of this child, including the id 95091 handling after
                // the type chain.
                if (s == null) {
                    continue;
                }

                // Shift Blasphemy Text
                if (child.id == 76137) {
                    // The y set by adjustTextOffset is read when drawY is computed, so the change
                    // shows from the next frame.
                    child = adjustTextOffset(child, font, s);
                }

                if (child.showLineIcon && child.lineIcon != null) {
                    // The line icon is tinted and drawn up and to the left of the text by the icon
                    // offsets.
                    child.lineIcon.drawTinted(drawX - child.iconOffsetX, drawY - child.iconOffsetY, 16777215);
                }
                boolean hovered = client.focusId == child.id || client.pressedId == child.id
                        || client.mouseOverId == child.id;
                int colour;

                if (client.isWidgetActive(child)) {
                    colour = child.activeColour;
                    if (hovered && child.activeHoverColour != 0) {
                        colour = child.activeHoverColour;
                    }
                    // An active widget with non-empty selectedText shows it instead, without the
                    // type 44 pre-wrapping.
                    if (!child.selectedText.isEmpty()) {
                        s = child.selectedText;
                    }
                } else {
                    colour = child.colour;
                    if (hovered && child.hoverColour != 0) {
                        colour = child.hoverColour;
                    }
                }

                // While waiting for the server, waitType 6 text shows a fixed message in the base
                // colour, dropping any hover or active colour. Widget 6209 also clears
                // waitingWidgetId and sets pendingReset, only while an id is still set.
                if (child.waitType == 6 && client.waitingForServer) {
                    s = "Please wait...";
                    // Shift Blasphemy Text
                    if (child.id == 76137) {
                        child = adjustTextOffset(child, font, s);
                    }

                    if (child.id == 6209 && client.waitingWidgetId != -1) {
                        client.waitingWidgetId = -1;
                        Client.pendingReset = true;
                    }
                    colour = child.colour;
                }

                // When the parent is one of the waiting widgets and a waiting id is set or the
                // text has the continue phrase, two specific colours are swapped for others.
                if ((client.waitingWidgetId != -1 || client.secondaryWaitingId != -1 || child.text.contains(
                        "Click here to continue")) && (parent.id == client.waitingWidgetId || parent.id == client.secondaryWaitingId)) {
                    if (colour == 16776960) {
                        colour = 255;
                    }

                    if (colour == 49152) {
                        colour = 16777215;
                    }
                }

                // Three content types remap two specific colours; any other colour is left as it
                // is.
                if (child.contentType == 1151 || child.contentType == 12855 || child.contentType == 24794) {
                    switch (colour) {
                        case 7040819 -> colour = 11495962;
                        case 16773120 -> colour = 16685087;
                    }
                }

                int iconSpriteId = -1;

                if (child.type == 44 && child.wrapped) {
                    font.drawTextBlock(s, drawX, drawY, child.width, child.height, colour, child.shadowText ? 0 : -1, child.xAlign, child.yAlign, child.lineHeight);
                } else {
                    // The first baseline is one line height below the widget top, and each line
                    // moves down one more line height.
                    int lineY = drawY + font.lineHeight;

                    while (!s.isEmpty()) {
                        if (iconSpriteId != -1) {
                            if (child.contentType == 37128) {
                                SpriteCache.get(iconSpriteId).drawImage(drawX, lineY - SpriteCache.get(iconSpriteId).originalHeight - 1);
                                drawX += SpriteCache.get(iconSpriteId).originalWidth + 3;
                            } else {
                                SpriteCache.get(iconSpriteId).drawImage(drawX, lineY - SpriteCache.get(iconSpriteId).originalHeight + 3);
                                drawX += SpriteCache.get(iconSpriteId).originalWidth + 4;
                            }
                        }

                        // Placeholders %1 to %5 are replaced, every occurrence, with text values 0
                        // to 4. For %1, ids 4000 to 5000 and the four listed ids use
                        // formatTextValue, all others formatValue.
                        if (s.contains("%")) {
                            int index;

                            while ((index = s.indexOf("%1")) != -1) {
                                if (child.id >= 4000 && (child.id <= 5000 || child.id == 13921 || child.id == 13922 || child.id == 12171 || child.id == 12172)) {
                                    s = s.substring(0, index) + client
                                            .formatTextValue(client.getTextValue(child, 0))
                                            + s.substring(index + 2);
                                    continue;
                                }

                                s = s.substring(0, index) + client
                                        .formatValue(client.getTextValue(child, 0))
                                        + s.substring(index + 2);
                            }

                            while ((index = s.indexOf("%2")) != -1) {
                                s = s.substring(0, index) + client
                                        .formatTextValue(client.getTextValue(child, 1))
                                        + s.substring(index + 2);
                            }

                            while ((index = s.indexOf("%3")) != -1) {
                                s = s.substring(0, index) + client
                                        .formatTextValue(client.getTextValue(child, 2))
                                        + s.substring(index + 2);
                            }

                            while ((index = s.indexOf("%4")) != -1) {
                                s = s.substring(0, index) + client
                                        .formatTextValue(client.getTextValue(child, 3))
                                        + s.substring(index + 2);
                            }

                            while ((index = s.indexOf("%5")) != -1) {
                                s = s.substring(0, index) + client
                                        .formatTextValue(client.getTextValue(child, 4))
                                        + s.substring(index + 2);
                            }
                        }

                        // The split is on the two characters backslash and n, or on "<br>". When
                        // both appear, "<br>" is used even if the backslash pair comes first:
                        // "a\nb<br>c" yields "a\nb", then "c".
                        int newline = s.indexOf("\\n");
                        int lineBreak = s.indexOf("<br>");

                        String line;
                        if (newline == -1 && lineBreak == -1) {
                            line = s;
                            s    = "";
                        } else {
                            line = s.substring(0, lineBreak != -1 ? lineBreak : newline);
                            s    = s.substring((lineBreak != -1 ? lineBreak + 4 : newline + 2));
                        }

                        if (child.centerText) {
                            // Centred text sits at the widget's middle, one pixel further right
                            // for lines containing "(Off". The "Block" line of widget 439 reads
                            // "Smash" while weaponId is 13263.
                            font.drawTextCentered(line.equals("Block") && child.id == 439 && Equipment.weaponId == 13263 ? "Smash" : line,
                                    drawX + child.width / 2 + (line.contains("(Off") ? 1 : 0), lineY, colour,
                                    child.shadowText ? 0 : -1);
                        } else if (child.rightAlign) {
                            // Right-aligned text ends at drawX rather than starting there.
                            font.draw(line, drawX - font.getTextWidth(line), lineY, colour, child.shadowText ? 0 : -1);
                        } else {
                            font.draw(line, drawX, lineY, colour, child.shadowText ? 0 : -1);
                        }

                        lineY += font.lineHeight;
                    }
                }
            } else if (child.type == 25) {
                // When active, type 25 draws sprite with an outlined icon and uses hoverColour for
                // its text. Otherwise it draws spriteOn with a plain icon and colour.
                boolean hovered = false;
                if (child.active) {
                    child.sprite.drawSprite(drawX, drawY);
                    child.buttonIcon.drawOutlined(drawX + child.buttonIconX, drawY + child.buttonIconY, 16777215);
                    hovered = true;
                } else {
                    child.spriteOn.drawSprite(drawX, drawY);
                    child.buttonIcon.drawSprite(drawX + child.buttonIconX, drawY + child.buttonIconY);
                }

                if (child.text == null) {
                    continue;
                }

                if (child.centerText) {
                    child.font.drawTextCentered(child.text, drawX + child.textOffsetX, drawY + child.textOffsetY, hovered ? child.hoverColour : child.colour, 0);
                } else {
                    child.font.draw(child.text, drawX + 5, drawY + child.textOffsetY, hovered ? child.hoverColour : child.colour, 0);
                }
            } else if (child.type == 5) {
                // A type 5 widget whose icon is being dragged is not drawn in its place.
                if (client.draggedIcon != null && client.draggedIcon.widgetId == child.id) {
                    continue;
                }

                // Draw offsets shift only this child's drawing position; the widget's x and y are
                // unchanged.
                if (child.drawOffsetX != 0) {
                    drawX += child.drawOffsetX;
                }

                if (child.drawOffsetY != 0) {
                    drawY += child.drawOffsetY;
                }

                Slot sprite;
                if (client.isWidgetActive(child)) {
                    sprite = child.spriteOn;
                } else {
                    sprite = child.sprite;
                }

                // For contentType 1764, widgets 1773 to 1775 take fixed sprites when the weapon
                // name contains "ross" or "'bow".
                if (child.contentType == 1764) {
                    ItemDefinition weapon = ItemDefinition.get(Equipment.weaponId);
                    if (weapon.name.contains("ross") || weapon.name.contains("'bow")) {
                        if (child.id == 1773) {
                            sprite = SpriteCache.get(825);
                        }
                        if (child.id == 1774) {
                            sprite = SpriteCache.get(823);
                        }
                        if (child.id == 1775) {
                            sprite = SpriteCache.get(824);
                        }
                    }
                }

                // The clicked-button highlight takes priority over the transparent and plain
                // drawing modes.
                if (client.clickState == 1 && child.id == Client.clickedButtonId && Client.clickedButtonId != 0 && sprite != null) {
                    sprite.drawHighlighted(drawX, drawY, 16777215, true);
                } else if (sprite != null) {
                    // plainDraw selects drawImage over drawSprite for sprites that are not
                    // transparent.
                    boolean transparent = child.transparent;
                    boolean plain = child.plainDraw;
                    // A sprite not marked transparent can take the alpha mode from the widget whose id
                    // equals its contentType.
                    if (!transparent && child.contentType > 0 && Widget.widgets[child.contentType] != null) {
                        transparent = Widget.widgets[child.contentType].transparent;
                    }

                    if (transparent) {
                        sprite.drawAlpha(drawX, drawY, child.alpha);
                    } else if (!plain) {
                        sprite.drawSprite(drawX, drawY);
                    } else {
                        sprite.drawImage(drawX, drawY);
                    }
                }
            } else if (child.type == 279) {
                // Sprites are laid out row by row with columns per row, so columns must be
                // positive. spacingX and spacingY are strides from one sprite to the next; with 3
                // columns, index 3 returns to startX one spacingY lower.
                int startX = drawX;
                int startY = drawY;
                int spacingX = child.spacingX;
                int spacingY = child.spacingY;
                int[] spriteIds = child.spriteIds;
                int columns = child.columns;

                for (int index = 0; index < spriteIds.length; index++) {
                    Slot sprite = SpriteCache.get(spriteIds[index]);
                    if (index % columns == 0 && index != 0) {
                        drawX = startX;
                        drawY += spacingY;
                    } else if (index != 0) {
                        drawX += spacingX;
                    }
                    sprite.drawSprite(drawX, drawY);
                }
            } else if (child.type == 21) {
                // Type 21 works like type 5, but the clicked state draws an outline. When it is
                // not transparent and overlayWidgetId is neither 65535 nor 1, that widget's
                // spriteOn is drawn 2 pixels in instead of this sprite.
                if (child.drawOffsetX != 0) {
                    drawX += child.drawOffsetX;
                }

                if (child.drawOffsetY != 0) {
                    drawY += child.drawOffsetY;
                }

                Slot sprite;
                if (client.isWidgetActive(child)) {
                    sprite = child.spriteOn;
                } else {
                    sprite = child.sprite;
                }

                if (client.clickState == 1 && child.id == Client.clickedButtonId && Client.clickedButtonId != 0 && sprite != null) {
                    sprite.drawOutlined(drawX, drawY, 16777215);
                } else if (sprite != null) {
                    boolean transparent = child.transparent;
                    if (!transparent && child.contentType > 0 && Widget.widgets[child.contentType] != null) {
                        transparent = Widget.widgets[child.contentType].transparent;
                    }

                    if (transparent) {
                        sprite.drawAlpha(drawX, drawY, child.alpha);
                    } else if (client.overlayWidgetId != 65535 && client.overlayWidgetId != 1) {
                        Slot overlay = Widget.widgets[client.overlayWidgetId].spriteOn;
                        if (overlay != null) {
                            overlay.drawSprite(drawX + 2, drawY + 2);
                        }
                    } else {
                        sprite.drawSprite(drawX, drawY);
                    }
                }
            } else if (child.type == 6) {
                // The 3D centre is set to the middle of the widget. Sine and cosine are table
                // values at rotationX multiplied by zoom and shifted right 16; a table value of
                // 16384 with zoom 512 gives 128.
                Draw3D.setCenter(child.width / 2 + drawX, child.height / 2 + drawY);
                int sine = Draw3D.sine[child.modelRotationX] * child.modelZoom >> 16;
                int cosine = Draw3D.cosine[child.modelRotationX] * child.modelZoom >> 16;
                boolean active = client.isWidgetActive(child);
                int animationId;
                if (active) {
                    animationId = child.activeAnimationId;
                } else {
                    animationId = child.animationId;
                }

                try {
                    ModelOverride override = null;
                    Model model;
                    // An animation id of -1 draws the model unanimated. The active state picks
                    // between the two animation ids and is also passed to getModel.
                    if (animationId == -1) {
                        model = child.getModel(null, -1, active, override);
                    } else {
                        model = child.getModel(Animator.loadSequence(animationId), child.animationFrame, active, override);
                    }

                    if (model != null) {
                        // Culling is off only for this render. If render throws, the catch skips
                        // the re-enable, leaving culling off on that model. Translucent models
                        // clear depth and switch translucent mode on for their render.
                        model.calculateBoundsCylinder();
                        model.cullingEnabled = false;
                        if (model.translucent) {
                            Draw2D.resetDepth();
                            Draw3D.setTranslucentMode(true);
                            model.render(child.modelRotationY, child.modelRotationZ, child.modelRotationX, 0, sine, cosine);
                            Draw3D.setTranslucentMode(false);
                        } else {
                            model.render(child.modelRotationY, child.modelRotationZ, child.modelRotationX, 0, sine, cosine);
                        }
                        model.cullingEnabled = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The centre is restored after the try block, so it also runs when model loading
                // or rendering threw.
                Draw3D.instance.restoreCenter();
            } else if (child.type == 7) {
                Font font = child.font;
                int slot = 0;

                // Text grid cells are 115 + spacingX wide and 12 + spacingY tall. slot advances
                // once per cell, so itemIds and itemAmounts need width times height entries. The
                // status bar tracker is updated for each item on every frame.
                for (int row = 0; row < child.height; row++) {
                    for (int column = 0; column < child.width; column++) {
                        if (child.itemIds[slot] > 0) {
                            ItemDefinition definition = ItemDefinition.get(child.itemIds[slot] - 1);
                            client.statusBarTracker.update(StatusBars.Restore.get(definition.id));
                            String s = definition.name;
                            if (definition.stackable || child.itemAmounts[slot] != 1) {
                                s = s + " x" + Client.formatAmount(child.itemAmounts[slot]);
                            }

                            int textX = drawX + column * (115 + child.spacingX);
                            int textY = drawY + row * (12 + child.spacingY);
                            if (child.centerText) {
                                font.drawCenteredShadow(s, textX + child.width / 2, textY, child.colour, child.shadowText);
                            } else {
                                font.drawShadow(s, textX, textY, child.colour, child.shadowText);
                            }
                        }

                        slot++;
                    }
                }
            } else if (child.type == 8
                    && (client.inputWidgetA == child.id || client.inputWidgetB == child.id || client.inputWidgetC == child.id)
                    && Client.screenMode == Client.defaultMode && !client.chatDisabled && client.draggedIcon == null) {
                // Tooltips are drawn only for the three input widgets, in the default screen mode,
                // with chat enabled and no icon being dragged.
                Font font = Client.boldFont;
                int tooltipWidth = 0;
                int tooltipHeight = 0;
                if (child.contentType == 3917) {
                    // contentType 3917 returns from drawWidget altogether, so later children are
                    // not drawn and the saved clip is not restored.
                    return;
                }

                if (child.tooltipOffsetX != 0)
                    drawX += child.tooltipOffsetX;
                if (child.tooltipOffsetY != 0)
                    drawY += child.tooltipOffsetY;

                String remaining = client.resolveText(child.text, child);
                while (remaining.length() > 0) {
                    int newline = remaining.indexOf("\\n");
                    int lineBreak = remaining.indexOf("<br>");
                    String line;
                    if (newline == -1 && lineBreak == -1) {
                        line = remaining;
                        remaining = "";
                    } else {
                        line = remaining.substring(0, lineBreak != -1 ? lineBreak : newline);
                        remaining = remaining.substring(lineBreak != -1 ? lineBreak + 4 : newline + 2);
                    }

                    int textWidth = font.getTextWidth(line);

                    if (textWidth > tooltipWidth) {
                        tooltipWidth = textWidth;
                    }

                    tooltipHeight = tooltipHeight + font.lineHeight + 1;
                }

                tooltipWidth += 6;
                tooltipHeight += 7;
                // The box starts below the widget, right-aligned 5 pixels inside its right edge.
                // It is pushed right to at least drawX + 5, pulled left to fit the parent's right
                // edge, and moved above the widget when it would pass the parent's bottom.
                int x1 = (drawX + child.width) - 5 - tooltipWidth;
                int y1 = drawY + child.height + 5;

                if (x1 < drawX + 5) {
                    x1 = drawX + 5;
                }

                if (x1 + tooltipWidth > x + parent.width) {
                    x1 = (x + parent.width) - tooltipWidth;
                }

                if (y1 + tooltipHeight > y + parent.height) {
                    y1 = drawY - tooltipHeight;
                }
                // Chat box tooltips for contentTypes 14918 to 14941 are also kept 26 pixels from
                // the screen's right edge and moved up when they fall near the screen bottom, by
                // an amount that depends on the tooltip height.
                if (child.contentType >= 14918 && child.contentType <= 14941 && child.isChatBox) {
                    if (x1 + tooltipWidth > Screen.width - 26) {
                        x1 = (Screen.width - tooltipWidth) - 26;
                    }
                    if (y1 + tooltipHeight > Screen.height - 38 && y1 + tooltipHeight < Screen.height - 18) {
                        y1 = (Screen.height - tooltipHeight) - 108;
                    } else if (y1 + tooltipHeight >= Screen.height - 18) {
                        y1 = (Screen.height - tooltipHeight) - (tooltipHeight == 46 ? 76 : 75);
                    }
                    if (x1 == Screen.width - 146) {
                        x1 = Screen.width - 147;
                    }
                }
                // Ids 80608 to 80708 draw no box; their text is passed to ChatInterface.update
                // instead.
                if (child.id >= 80608 && child.id <= 80708) {
                    ChatInterface.update(child.id, child.text);
                } else {
                    Draw2D.fillRect(x1, y1, tooltipWidth, tooltipHeight, 16777120);
                    Draw2D.drawRectBorder(x1, y1, tooltipWidth, tooltipHeight, 0);
                    // The text is resolved again for drawing. Lines start 3 pixels in, with the
                    // first baseline lineHeight + 2 below the box top.
                    int lineY = y1 + font.lineHeight + 2;
                    String rest = client.resolveText(child.text, child);
                    while (!rest.isEmpty()) {
                        int newline = rest.indexOf("\\n");
                        int lineBreak = rest.indexOf("<br>");
                        String line;
                        if (newline == -1 && lineBreak == -1) {
                            line = rest;
                            rest = "";
                        } else {
                            line = rest.substring(0, lineBreak != -1 ? lineBreak : newline);
                            rest = rest.substring(lineBreak != -1 ? lineBreak + 4 : newline + 2);
                        }

                        font.draw(line, x1 + 3, lineY, 0, -1);
                        lineY = lineY + font.lineHeight + 1;
                    }
                }
            } else if (child.type == 42) {
                // Type 42 draws sprite when active and spriteOn otherwise, and its text always
                // uses the base colour.
                if (child.active) {
                    child.sprite.drawImage(drawX, drawY);
                } else {
                    child.spriteOn.drawImage(drawX, drawY);
                }

                if (child.centerText) {
                    child.font.drawTextCentered(child.text, drawX + child.textOffsetX, drawY + child.textOffsetY, child.colour, 0);
                } else {
                    child.font.draw(child.text, drawX + 5 + child.textOffsetX, drawY + child.textOffsetY, child.colour, 0);
                }
            } else if (child.type == 9 || child.type == 11) {
                // Type 9 and 11 use the expanded sprite first, then sprite if active, then
                // spriteOn. highlighted switches the text to hoverColour; an active widget with a
                // null sprite draws no sprite and no highlight.
                boolean highlighted = false;

                if (child.expanded) {
                    child.expandedSprite.drawAlpha(drawX, drawY, child.spriteAlpha);
                    highlighted = true;
                } else if (child.active) {
                    if (child.sprite != null) {
                        child.sprite.drawAlpha(drawX, drawY, child.spriteAlpha);
                        highlighted = true;
                    }
                } else if (child.transparent && !child.active) {
                    child.spriteOn.drawAlpha(drawX, drawY, child.spriteAlpha);
                } else {
                    child.spriteOn.drawAlpha(drawX, drawY, child.spriteAlpha);
                }

                if (child.text == null) {
                    continue;
                }

                if (child.centerText) {
                    if (child.font != null && child.text != null) {
                        child.font.drawTextCentered(child.text, drawX + child.textOffsetX, drawY + child.textOffsetY, highlighted ? child.hoverColour : child.colour, 0);
                    }
                } else if (child.font != null && child.text != null) {
                    child.font.draw(child.text, drawX + 5, drawY + child.textOffsetY, highlighted ? child.hoverColour : child.colour, 0);
                }
            } else if (child.type == 1000) {
                // In parents 86000 and 86005, sprite is always used. Elsewhere, an active widget
                // with a spriteOn uses spriteOn.
                Slot sprite = child.sprite;
                if (parent.contentType != 86000 && parent.contentType != 86005) {
                    if (child.active && child.spriteOn != null) {
                        sprite = child.spriteOn;
                    } else {
                        sprite = child.sprite;
                    }
                }
                sprite.drawAlpha(drawX, drawY, child.spriteAlpha);
            } else if (child.type == 10) {
                (child.expanded ? child.spriteOn : child.sprite).drawSprite(drawX, drawY);
            } else if (child.type == 12) {
                ScrollBar scrollBar = child.scrollBar;
                if (scrollBar != null) {
                    scrollBar.draw(drawX, drawY);
                }
            } else if (child.type == 13) {
                // The header is three nested panels; fillPanel takes height, y, x, colour and
                // width in that order here. While open or dropUp, the arrow sprite, title colour
                // and shadow change. borderColours needs at least five entries.
                DropdownMenu dropdown = child.dropdown;
                int x1 = drawX;
                int y1 = drawY;
                int shadow = child.borderColours[2];

                int titleColor = 16684830;
                int id = 609;
                if (child.dropUp || dropdown.isOpen()) {
                    id = 610;
                    titleColor = 16758847;
                    shadow = child.borderColours[3];
                }

                Draw2D.fillPanel(20, y1, x1, child.borderColours[0], dropdown.getWidth());
                Draw2D.fillPanel(18, y1 + 1, x1 + 1, child.borderColours[1], dropdown.getWidth() - 2);
                Draw2D.fillPanel(16, y1 + 2, x1 + 2, shadow, dropdown.getWidth() - 4);
                // pad moves the centre point left: the text centre is at (width - pad) / 2, so a
                // 120-wide menu centres at 58 or 52.
                int pad = child.centerText ? 3 : 16;

                // Dropdowns in parent 41900 use the bold font for title and options; all others
                // use the regular font.
                if (parent.id == 41900) {
                    Client.boldFont.drawTextCentered(dropdown.getTitle(), x1 + ((dropdown.getWidth() - pad) / 2), y1 + 14, titleColor, 0);
                } else {
                    Client.regularFont.drawTextCentered(dropdown.getTitle(), x1 + ((dropdown.getWidth() - pad) / 2), y1 + 14, titleColor, 0);
                }

                if (dropdown.isOpen()) {
                    SpriteCache.get(608).drawSprite(x1 + dropdown.getWidth() - 18, y1 + 2);

                    // The open list starts 19 pixels below the header, and options step down 14
                    // pixels. Example: option 2 has offset 30, a panel at y1 + 49 and text at y1 +
                    // 59. The selected option uses borderColours[4] as background.
                    Draw2D.fillPanel(dropdown.getHeight(), y1 + 19, x1, child.borderColours[0], dropdown.getWidth());
                    Draw2D.fillPanel(dropdown.getHeight() - 2, y1 + 20, x1 + 1, child.borderColours[1], dropdown.getWidth() - 2);
                    Draw2D.fillPanel(dropdown.getHeight() - 4, y1 + 21, x1 + 2, child.borderColours[3], dropdown.getWidth() - 4);

                    int optionOffset = 2;

                    for (int option = 0; option < dropdown.getOptions().length; option++) {
                        if (child.selectedIndex == option) {
                            Draw2D.fillPanel(13, y1 + 19 + optionOffset, x1 + 2, child.borderColours[4], dropdown.getWidth() - 4);

                            if (parent.id == 41900) {
                                Client.boldFont.drawTextCentered(dropdown.getOptions()[option], x1 + ((dropdown.getWidth() - pad) / 2), y1 + 29 + optionOffset, 16758847, 0);
                            } else {
                                Client.regularFont.drawTextCentered(dropdown.getOptions()[option], x1 + ((dropdown.getWidth() - pad) / 2), y1 + 29 + optionOffset, 16758847, 0);
                            }
                        } else {
                            Draw2D.fillPanel(13, y1 + 19 + optionOffset, x1 + 2, child.borderColours[3], dropdown.getWidth() - 4);

                            if (parent.id == 41900) {
                                Client.boldFont.drawTextCentered(dropdown.getOptions()[option], x1 + ((dropdown.getWidth() - pad) / 2), y1 + 29 + optionOffset, 16684830, 0);
                            } else {
                                Client.regularFont.drawTextCentered(dropdown.getOptions()[option], x1 + ((dropdown.getWidth() - pad) / 2), y1 + 29 + optionOffset, 16684830, 0);
                            }
                        }

                        optionOffset += 14;
                    }

                    BarRenderer.drawScrollbar(client, dropdown.getHeight() - 4, child.scrollPosition, y1 + 21, x1 + dropdown.getWidth() - 18, dropdown.getHeight() - 5, false);
                } else {
                    SpriteCache.get(id).drawSprite(x1 + dropdown.getWidth() - 18, y1 + 2);
                }
            } else if (child.type == 15) {
                // While tooltipDelay is positive, each frame counts it down and skips this widget.
                // Opening the menu upward sets it to 2.
                DropdownMenu dropdown = child.dropdown;
                if (client.tooltipDelay > 0) {
                    client.tooltipDelay--;
                    continue;
                }
                Draw2D.fillPanel(18, drawY + 1, drawX + 1, 5523508, dropdown.getWidth() - 2);
                Draw2D.fillPanel(16, drawY + 2, drawX + 2, 3024925, dropdown.getWidth() - 4);
                Client.boldFont.draw(dropdown.getTitle(), drawX + 7, drawY + 15, 16747039, 0);
                SpriteCache.get(449).drawSprite(drawX + dropdown.getWidth() - 18, drawY + 2);
                if (dropdown.isOpen()) {
                    // The widget one id lower mirrors the open state of this dropdown through its
                    // expanded flag.
                    Widget.widgets[child.id - 1].expanded = true;
                    int menuY = drawY + 18;
                    // An upward menu is placed its own height plus 10 pixels above the widget.
                    if (child.opensUpward) {
                        menuY = drawY - dropdown.getHeight() - 10;
                        client.tooltipDelay = 2;
                    }
                    Draw2D.fillPanel(dropdown.getHeight() + 17, menuY, drawX + 1, 5523508, dropdown.getWidth() - 2);
                    Draw2D.fillPanel(dropdown.getHeight() + 15, menuY + 1, drawX + 2, 3024925, dropdown.getWidth() - 4);
                    int optionOffset = 2;
                    int col = 0;

                    // Options alternate between two columns: even indices on the left, odd ones at
                    // half the width, and the y offset grows by 15 after each pair. Example:
                    // option 3 is in the right column at menuY + 31.
                    int hoverOptionSplitWidth = dropdown.getWidth() / 2;

                    for (int option = 0; option < dropdown.getOptions().length; option++) {
                        int optionColor = 16750623;
                        if (child.selectedIndex == option) {
                            optionColor = 16777215;
                        }

                        if (col == 0) {
                            Client.boldFont.draw(dropdown.getOptions()[option], drawX + 5, menuY + 14 + optionOffset, optionColor, 3024925);
                            col = 1;
                        } else {
                            Client.boldFont.draw(dropdown.getOptions()[option], drawX + 5 + hoverOptionSplitWidth, menuY + 14 + optionOffset, optionColor, 3024925);
                            col = 0;
                            optionOffset += 15;
                        }
                    }
                } else {
                    Widget.widgets[child.id - 1].expanded = false;
                }
            } else if (child.type == 17) {
                // The spriteOn icon is centred over the background. Example: width 40 and icon
                // width 20 place it 10 pixels in. When active, the icon is drawn with spriteAlpha.
                int widgetWidth = child.width;
                int iconWidth = child.spriteOn.originalWidth;
                int widgetHeight = child.height;
                int iconHeight = child.spriteOn.originalHeight;
                Slot sprite = child.expanded ? child.expandedSprite : child.collapsedSprite;
                if (child.active) {
                    sprite.drawSprite(drawX, drawY);
                    child.spriteOn.drawAlpha(drawX + widgetWidth / 2 - iconWidth / 2, drawY + widgetHeight / 2 - iconHeight / 2, child.spriteAlpha);
                } else {
                    sprite.drawSprite(drawX, drawY);
                    child.spriteOn.drawSprite(drawX + widgetWidth / 2 - iconWidth / 2, drawY + widgetHeight / 2 - iconHeight / 2);
                }
            } else if (child.type == 18) {
                // Two fixed-colour frames 2 and 1 pixels outside the widget, then a fill in
                // activeHoverColour or hoverColour depending on the active state.
                Draw2D.fillRect(drawX - 2, drawY - 2, child.width + 4, child.height + 4, 921100);
                Draw2D.fillRect(drawX - 1, drawY - 1, child.width + 2, child.height + 2, 4671301);

                if (child.active) {
                    Draw2D.fillRect(drawX, drawY, child.width, child.height, child.activeHoverColour);
                } else {
                    Draw2D.fillRect(drawX, drawY, child.width, child.height, child.hoverColour);
                }
            } else if (child.type == 20) {
                // The sprite is drawn only when the widget has more than one label.
                if (child.labels.length > 1 && child.sprite != null) {
                    child.sprite.drawImage(drawX, drawY);
                }
            } else if (child.type == 16) {
                // drawScrollable gets the parent origin as well as the child's own position and
                // size.
                client.drawScrollable(child, x, y, drawX, drawY, child.width, child.height);
            } else if (child.type == 22) {
                // Except for widget 66010, the fill may cover the whole screen. Afterwards the
                // clip becomes the parent origin with the child's width and the parent's height,
                // and later siblings keep that clip until drawWidget restores the saved one.
                if (child.id != 66010) {
                    Draw2D.setClipBounds(0, 0, Screen.width, Screen.height);
                }
                Draw2D.fillRectAlpha(drawX, drawY, child.width, child.height, child.borderColour, child.transparency);
                Draw2D.setClipBounds(x, y, x + child.width, y + parent.height);
            } else if (child.type == 23) {
                // contentTypes 34006 and 34025 use a different frame colour; the fill is the same
                // for all.
                int frameColour = child.contentType != 34006 && child.contentType != 34025 ? 3682339 : 4800564;

                Draw2D.drawRectBorder(drawX - 1, drawY - 1, child.width + 2, child.height + 2, frameColour);
                Draw2D.fillRectAlpha(drawX, drawY, child.width, child.height, child.fillColour, child.alpha);
            } else if (child.type == 24) {
                Draw2D.drawHorizontalLine(drawX, drawY, child.width, child.fillColour);
            } else if (child.type == 26) {
                Draw2D.fillRectAlpha(drawX, drawY, child.width, child.height, child.fillColour, child.alpha);
            } else if (child.type == 27) {
                // A type 27 widget draws only when it is a DrawLine; its line type picks a
                // horizontal or vertical line.
                if (child instanceof DrawLine) {
                    DrawLine drawLine = (DrawLine) child;
                    if (drawLine.getLineType() == DrawLine.LineType.HORIZONTAL) {
                        Draw2D.drawHorizontalLine(drawX, drawY, child.width, child.colour, child.lineWidth);
                    } else if (drawLine.getLineType() == DrawLine.LineType.VERTICAL) {
                        Draw2D.drawVerticalLine(drawX, drawY, child.height, child.colour, child.lineWidth);
                    }
                }
            } else if (child.type == 43) {
                Draw2D.fillRectAlpha(drawX, drawY, child.width, child.height, child.borderColour, child.transparency);
                Draw2D.drawRectBorder(drawX, drawY, child.width, child.height, child.strokeColour);
            } else if (child.type == 29 && child instanceof TeleportWidget) {
                // Each entry is a 40 pixel panel with a 2 pixel gap, showing a label and a
                // description. Widgets 72156 and 72206 add one or three right-aligned sprites.
                // Null entries take no space.
                TeleportWidget teleportWidget  = (TeleportWidget) child;
                int              teleportHeight = 40;
                if (!teleportWidget.getEntries().isEmpty()) {
                    int teleportX     = drawX + 2;
                    int teleportY     = drawY + 2;
                    int teleportWidth = teleportWidget.width - 4;

                    for (OptionEntry key : teleportWidget.getEntries()) {
                        if (key == null) continue;
                        Draw2D.fillPanel(teleportHeight, teleportY, teleportX, key.isSelected() ? 6904630 : 3880489, teleportWidth);
                        Draw2D.drawVerticalGradient(teleportX, teleportWidth, teleportHeight, 0, teleportY);

                        Client.boldFont.draw(key.getLabel(), teleportX + 5, teleportY + 17, 16750623, -1);
                        Client.regularFont.draw(key.getDescription(), teleportX + 5, teleportY + 33, 16755013, -1);

                        if (teleportWidget.id == 72156) {
                            teleportWidget.getSlots()[0].drawSprite(teleportX + teleportWidth - teleportWidget.getSlots()[0].originalWidth - 4, teleportY + 3);
                        } else if (teleportWidget.id == 72206) {
                            teleportWidget.getSlots()[0].drawSprite(teleportX + teleportWidth - teleportWidget.getSlots()[0].originalWidth - 4, teleportY + 3);
                            teleportWidget.getSlots()[1].drawSprite(teleportX + teleportWidth - teleportWidget.getSlots()[1].originalWidth - 6, teleportY + 17);
                            teleportWidget.getSlots()[2].drawSprite(teleportX + teleportWidth - teleportWidget.getSlots()[2].originalWidth - 6, teleportY + 28);
                        }
                        // Selection is cleared after drawing, so an entry is highlighted only on
                        // frames where something marked it selected before this widget was drawn.
                        key.setSelected(false);
                        teleportY += teleportHeight + 2;
                    }
                }

                // The text is centred over the whole widget, shifted 5 pixels right.
                if (teleportWidget.text.length() > 0) {
                    Client.boldFont.drawTextCentered(teleportWidget.text, 5 + drawX + teleportWidget.width / 2, drawY + teleportWidget.height / 2, 16750623, -1);
                }
            } else if (child.type == 30) {
                // The outline is drawn first; the optional fill is inset by the corner radius on
                // each side.
                Draw2D.drawRoundRect(drawX, drawY, child.width, child.height, child.cornerRadius, child.strokeColour, child.activeColour, child.alpha);
                if (child.filled) {
                    Draw2D.fillRectAlpha(drawX + child.cornerRadius, drawY + child.cornerRadius, child.width - (child.cornerRadius * 2) + 1, child.height - (child.cornerRadius * 2) - 1, child.innerColour, child.alpha);
                }
            } else if (child.type == 31) {
                try {
                    // The bar reads "current/max" from the widget's own text. Text without a slash
                    // skips the child, and text that does not parse is caught and printed.
                    String text = Widget.widgets[child.id].text;
                    if (!text.contains("/")) continue;

                    int curr = Integer.parseInt(text.substring(0, text.indexOf("/")));
                    int max  = Integer.parseInt(text.substring(text.indexOf("/") + 1));

                    // current is capped at max before the percentage. Example: "45/60" gives 75
                    // percent for getHealthColour and, with width 100, a fill of 45 / 60 * 100 - 7
                    // = 68 pixels.
                    if (curr > max) curr = max;
                    int w = child.width;
                    int h = child.height;
                    int colour = Client.getHealthColour(parent.id, child.id, (int) ((double) curr / max * 100.0));

                    Draw2D.fillRectAlpha(drawX - 1, drawY - 1, child.width - 5, child.height + 2, 0, 250);
                    Draw2D.fillRectAlpha(drawX, drawY, w - 7, h, child.progressColour, child.progressAlpha);
                    Draw2D.fillRectAlpha(drawX, drawY, (int) ((double) curr / max * w - 7.0), h, colour, 200);

                    if (child.showProgressText) {
                        Font font = child.font == null ? Client.regularFont : child.font;
                        font.drawTextCentered(curr + " / " + max, drawX + ((w - 8) / 2), drawY + (h / 2) + 5, 16777215, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This runs after the type chain for any child that was not skipped by continue,
            // whatever its type.
            if (child.id == 95091 && child.sprite != null) {
                // Widget 95091 is drawn faded while the mouse is over it, and transparent follows
                // the hover state.
                if (Client.isInside(Client.instance.getMouseX(), Client.instance.getMouseY(), drawX, drawY, child.sprite.originalWidth, child.sprite.originalHeight)) {
                    child.transparent = true;
                    child.sprite.drawAlpha(drawX, drawY, 110);
                } else {
                    child.transparent = false;
                    child.sprite.drawImage(drawX, drawY);
                }
            }
        }

        // Restores the clip saved on entry; the early returns inside the loop do not reach this
        // line.
        Draw2D.setClipBounds(clipLeft, clipTop, clipRight, clipBottom);
    }

    /**
     * Rewrites the tooltip, text and sprites of widgets 19823, 21135 and 19824 from varbit 6575,
     * and returns the same widget, changed in place. Any other widget is returned unchanged.
     */
    private static Widget updateMysticPrayer(Client client, Widget widget) {

        if (ObjectDefinition2.getVarbitValue(6575) != 0) {
            if (widget.id == 19823) {
                widget.tooltip = "Activate <col=ffb000>Mystic Vigour";
            }
            if (widget.id == 21135) {
                widget.font = Client.regularFont;
                // The lines are split later on the literal backslash-n pair, and the description
                // is wrapped to 150 pixels.
                widget.text = "Level 45\\nMystic Vigour\\n" + Widget.wrapText(widget.font, "Increases your magical attack and defence by 18%, your magic strength by 3% and your defence by 5%.", 150);
            }
            if (widget.id == 19824) {
                // Archive sprites are assigned once each while the varbit stays set, tracked by
                // prayerIconLoaded, which the other branch clears. If they were never loaded, the
                // width and height below come from whatever sprite the widget already had.
                if (Slot.get(SpriteArchive.instance, "prayerOff,31", "") != null && !prayerIconLoaded[0]) {
                    widget.sprite = Slot.get(SpriteArchive.instance, "prayerOff,31", "");
                    prayerIconLoaded[0] = true;
                }
                if (Slot.get(SpriteArchive.instance, "prayeron,31", "") != null && !prayerIconLoaded[1]) {
                    widget.spriteOn = Slot.get(SpriteArchive.instance, "prayeron,31", "");
                    prayerIconLoaded[1] = true;
                }
                widget.height = widget.sprite.height;
                widget.width = widget.sprite.width;
                widget.y = -2;
                widget.x = -1;
            }
        } else {
            if (widget.id == 19823) {
                widget.tooltip = "Activate <col=ffb000>Mystic Might";
            }
            if (widget.id == 21135) {
                widget.font = Client.regularFont;
                widget.text = "Level 45\\nMystic might\\n" + Widget.wrapText(widget.font, "Increases your Magic by 15%.", 140);
            }
            if (widget.id == 19824) {
                // The default branch sets cache sprites on every call and clears both flags, so if
                // the varbit is set again the archive sprites are assigned once more.
                widget.sprite = SpriteCache.get(2706);
                widget.spriteOn = SpriteCache.get(2707);
                prayerIconLoaded[0] = prayerIconLoaded[1] = false;
                widget.y = -2;
                widget.x = -1;
            }
        }
        return widget;
    }

    /**
     * Called for each child of a 95200 container on every frame. It moves widgets, swaps the
     * toggle button's sprites and tooltip, sets skipDraw, and may call setClipBounds; that clip
     * holds for later siblings until drawWidget restores its saved clip.
     */
    private static Widget updateSidebarLayout(Client client, Widget widget) {

        // minimize is true while the sidebar is not expanded: skipDraw then hides widgets 95205 to
        // 95214 and the button offers "Expand".
        boolean minimize = !expanded;
        int offsetX = 0;
        int offsetY = 0;
        // Flags left set by an earlier call give this call offsets of -80 and -25 and are cleared
        // here. The toggle widget sets them again in original layout, so the next child processed
        // sees them.
        if (resizeFlags[0] || resizeFlags[1]) {
            resizeFlags[0] = false;
            resizeFlags[1] = false;
            offsetX = -80;
            offsetY = -25;
        }

        if (widget.id >= 95205 && widget.id <= 95214) {
            // The toggle button 95209 is never hidden by the minimize state; it only changes its
            // sprites and tooltip.
            if (widget.id != 95209) {
                widget.skipDraw = minimize;
            }
            if (widget.id == 95209) {
                widget.sprite = minimize ? SpriteCache.get(1970) : SpriteCache.get(1968);
                widget.spriteOn = minimize ? SpriteCache.get(1969) : SpriteCache.get(1967);
                widget.tooltip = minimize ? "Expand" : "Minimize";
                if (Client.originalLayout) {
                    resizeFlags[0] = true;
                    resizeFlags[1] = true;
                    widget.x += minimize ? offsetX : -offsetX;
                    widget.y = -30 + offsetY;
                } else {
                    widget.x -= offsetX;
                    widget.y = -55 + offsetY;
                }
                // Minimized positions depend on the layout and on whether the client is resized,
                // and replace the x and y set just above.
                if (Client.originalLayout && minimize) {
                    widget.x = client.isResized() ? -29 : 8;
                    widget.y = client.isResized() ? -22 : -28;
                } else if (!Client.originalLayout && minimize) {
                    widget.x = client.isResized() ? -25 : 8;
                    widget.y = -55 + offsetY;
                }
            }
            // In a resized client, expanded widgets go to fixed positions, and the clip becomes
            // the screen reduced by the widget's x and y: an x of -20 on a 765 wide screen clips
            // at 745.
            if (client.isResized()) {
                if (!minimize) {
                    widget.y = -4;
                    widget.x = Client.originalLayout ? -160 : -20;
                }
                Draw2D.setClipBounds(0, 0, Screen.width + widget.x, Screen.height + widget.y);
            } else if (!minimize) {
                widget.x = Client.originalLayout ? -115 : 8;
                widget.y = -8;
            }
        }
        // 95204 is hidden while sidebarClosed is 0, and placed at 182,-10 when resized or -10,-10
        // when not.
        if (widget.id == 95204) {
            widget.skipDraw = client.sidebarClosed == 0;
            if (Client.instance.isResized()) {
                widget.x = 173 + 9;
                widget.y = -10;
            } else {
                widget.x = -10;
                widget.y = -10;
            }
        }
        if (widget.id == 95201 || widget.id == 95202 || widget.id == 95203) {
            if (Client.instance.isResized()) {
                widget.x = 171 + 9;
                widget.y = -40;
                Draw2D.setClipBounds(0, 0, Screen.width, Screen.height);
            } else {
                // Without resizing, these three widgets sit at y -40, or -15 while sidebarClosed
                // is 0. When resized, the clip is opened to the full screen.
                int offsetTop = -40;
                if (Client.instance.sidebarClosed == 0) {
                    offsetTop = -15;
                }
                widget.x = -10;
                widget.y = offsetTop;
            }
        }
        return widget;
    }

    /**
     * Sets y of widget 76137 from the number of lines its text takes at a 390 pixel width: 1 gives
     * 21, 2 gives 15, 3 gives 5 and 4 gives 0. Other counts leave y unchanged.
     */
    private static Widget adjustTextOffset(Widget child, BaseFont font, String s) {
        if (child.id == 76137) {

            int lines = font.countLines(s, 390);

            if (lines == 1) {
                child.y = 21;
            } else if (lines == 2) {
                child.y = 15;
            } else if (lines == 3) {
                child.y = 5;
            } else if (lines == 4) {
                child.y = 0;
            }
        }
        return child;
    }


    /**
     * Sets the prayer widgets for varbit 6574. Archive sprites are applied once each, as in
     * updateMysticPrayer.
     */
    private static Widget updateDeadeyePrayer(Client client, Widget widget) {
        // A non-zero varbit 6574 selects the Deadeye texts and archive sprites. Otherwise widget
        // 19822 gets cache sprites 2705 and 2704 and the two flags are cleared.
        if (ObjectDefinition2.getVarbitValue(6574) != 0) {
            if (widget.id == 19821) {
                widget.tooltip = "Activate <col=ffb000>Deadeye";
            }
            if (widget.id == 21150) {
                widget.font = Client.regularFont;
                widget.text = "Level 44\\nDeadeye\\n" + Widget.wrapText(widget.font, "Increases your ranged attack by 18%, your damage by 18%, and your defence by 5%.", 140);
            }
            if (widget.id == 19822) {
                Slot prayerOff = Slot.get(SpriteArchive.instance, "prayerOff,30", "");
                if (prayerOff != null && !prayerIconLoaded[2]) {
                    widget.sprite = prayerOff;
                    prayerIconLoaded[2] = true;
                }
                Slot prayerOn = Slot.get(SpriteArchive.instance, "prayeron,30", "");
                if (prayerOn != null && !prayerIconLoaded[3]) {
                    widget.spriteOn = prayerOn;
                    prayerIconLoaded[3] = true;
                }
                // Width and height are taken from widget.sprite, so the widget must already hold a
                // sprite when the archive lookups fail.
                widget.height = widget.sprite.height;
                widget.width = widget.sprite.width;
                widget.y = -2;
                widget.x = -1;
            }
        } else {
            if (widget.id == 19821) {
                widget.tooltip = "Activate <col=ffb000>Eagle Eye";
            }
            if (widget.id == 21150) {
                widget.font = Client.regularFont;
                widget.text = "Level 44\\nEagle Eye\\n" + Widget.wrapText(widget.font, "Increases your Ranging by 15%.", 140);
            }
            if (widget.id == 19822) {
                widget.sprite = SpriteCache.get(2705);
                widget.spriteOn = SpriteCache.get(2704);
                prayerIconLoaded[2] = prayerIconLoaded[3] = false;
                widget.y = -2;
                widget.x = -1;
            }

        }
        return widget;
    }
}
