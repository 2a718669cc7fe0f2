package com.fenrobex.js5.util;

/**
 * The config types, each a group of the config archive whose files are its ids.
 */
public enum Js5ConfigType {
    IDENTKIT(3),
    OBJECT(6),
    NPC(9),
    ITEM(10),
    PARAM(11),
    SEQUENCE(12),
    SPOTANIM(13),
    VARBIT(14),
    ANIMATION_SET(32),
    DBROW(38),
    DBTABLE(39);

    /**
     * group is the folder under config that getFile(type, id) and getConfigCount read from.
     */
    public final int group;

    Js5ConfigType(int group) {
        this.group = group;
    }
}
