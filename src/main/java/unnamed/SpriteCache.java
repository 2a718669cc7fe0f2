package unnamed;

/**
 * Sprites by id: file 0 of group id of ConfigArchives.sprites, in the form Slot reads.
 */
public class SpriteCache {
    static final NodeCache cache = new NodeCache(256);

    /**
     * The sprite, or null when the cache lacks it.
     */
    public static Slot get(int id) {
        Slot sprite = (Slot) cache.get(id);
        if (sprite == null) {
            byte[] data = ConfigArchives.sprites.getFile(id, 0);
            if (data == null) {
                return null;
            }
            sprite = Slot.decode(data);
            // Only decoded sprites are cached, so a missing id reads the archive again on every
            // call.
            cache.put(sprite, id);
        }
        return sprite;
    }

    /**
     * The sprite's width; 0 for a missing one.
     */
    public static int getWidth(int id) {
        Slot sprite = get(id);
        return sprite == null ? 0 : sprite.width;
    }

    /**
     * The sprite's height; 0 for a missing one.
     */
    public static int getHeight(int id) {
        Slot sprite = get(id);
        return sprite == null ? 0 : sprite.height;
    }
}
