package com.fenrobex.model.content;

/**
 * Tracks which restore the status bars show: that of the item last listed.
 */
public class StatusBars {
    /**
     * This is null until the first update.
     */
    public Restore restore;

    public void update(Restore restore) {
        this.restore = restore;
    }

    /**
     * What an item restores, known by the item.
     */
    public static final class Restore {
        public final int itemId;

        private Restore(int itemId) {
            this.itemId = itemId;
        }

        public static Restore get(int itemId) {
            // Each call makes a new Restore, so two restores should be compared by itemId and not
            // by reference.
            return new Restore(itemId);
        }
    }
}
