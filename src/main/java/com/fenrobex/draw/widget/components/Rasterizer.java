package com.fenrobex.draw.widget.components;

/**
 * Drawing styles of box widgets (type 14).
 */
public class Rasterizer {

    /**
     * Each widget of type 14 is drawn in one of these four styles.
     */
    public enum RasterizerType {
        /**
         * Three nested boxes, each one pixel inside the last.
         */
        NORMAL,
        /**
         * Two outlines round a translucent box.
         */
        OUTLINE,
        /**
         * The area beneath turned grey.
         */
        GRAY_SCALE,
        /**
         * One translucent box.
         */
        BOX
    }
}
