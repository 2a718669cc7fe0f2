package unnamed;

import com.fenrobex.Client;

/**
 * A free-standing scrollbar (widget type 12): length pixels showing scroll of total.
 */
public class ScrollBar {
    public int length;
    public int total;
    public int scroll;

    public void draw(int x, int y) {
        // BarRenderer takes y before x, with total after them.
        BarRenderer.drawScrollbar(Client.instance, length, scroll, y, x, total, false);
    }
}
