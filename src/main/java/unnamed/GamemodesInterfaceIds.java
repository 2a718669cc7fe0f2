/*
 * Interface and sprite ids for GamemodesInterface. The two ironman sprites alternate as row
 * backgrounds in its mode list.
 */
package unnamed;

public class GamemodesInterfaceIds {
    public static final int gamemodesInterfaceId = 83000;
    public static final int playNowSpriteId = 2236;
    public static final int playNowHoverSpriteId = 2235;
    public static final int headerSpriteId = 2237;
    public static final int ironmanSpriteId = 2239;
    public static final int ironmanAltSpriteId = 2238;
}
