/*
 * Defines a widget that draws a horizontal or vertical line; the constructor fills the inherited
 * widget fields as widget type 27 and registers the instance for lookup by id.
 */
package com.fenrobex.cache.graphics.widget;

import unnamed.Widget;

public class DrawLine extends Widget {

    public enum LineType {
        HORIZONTAL,
        VERTICAL
    }
    private final LineType lineType;

    public DrawLine(int id, int color, int width, int height, LineType lineType) {
        this.id = id;
        type = 27;
        this.width = width;
        contentType = 0;
        this.height = height;
        opacity = 0;
        this.colour = color;
        this.lineType = lineType;
        // Puts this instance into the shared widgets array at its id, replacing any widget already
        // there.
        widgets[id] = this;
    }

    public LineType getLineType() {
        return lineType;
    }

}
