/*
 * Pairs each chat channel with a numeric id; the ids do not follow declaration order, so use
 * getId, not ordinal.
 */
package com.fenrobex.chat;

public enum ChatType {
    GAME(5),
    PUBLIC(1),
    PRIVATE(2),
    CLAN(11),
    TRADE(3),
    ALL(0);

    final int id;

    ChatType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
