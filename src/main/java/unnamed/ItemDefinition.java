package unnamed;

import java.util.Arrays;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * An item. Ids from 100000 are read from the extended config archive. Opcodes: 1 the model (u16),
 * 2 the name, 4 the icon's zoom, 5 and 6 its pitch and yaw (u16 each), 11 stackable, 249 params;
 * 0 ends.
 */
public class ItemDefinition extends Node {
    /**
     * Shared by every get; a hit skips decoding. Only items that were found are put in it.
     */
    static NodeCache cache = new NodeCache(64);

    public int id;
    public String name;
    public boolean stackable;
    int modelId = -1;
    int zoom = 2000;
    int pitch;
    int yaw;
    ParamTable params;
    private Model model;

    /**
     * The item, or null when the cache lacks it.
     */
    public static ItemDefinition get(int id) {
        ItemDefinition item = (ItemDefinition) cache.get(id);
        if (item != null) {
            return item;
        }
        // An id at or past ITEM_ID_BASE reads file id - ITEM_ID_BASE of the extended archive. For
        // example, ITEM_ID_BASE + 5 reads file 5.
        byte[] data = id >= IdRemapper.ITEM_ID_BASE ? ConfigArchives.extendedArchive.getFile(Js5ConfigType.ITEM, id - IdRemapper.ITEM_ID_BASE)
                : ConfigArchives.baseArchive.getFile(Js5ConfigType.ITEM, id);
        // Nothing is cached for a missing item, so every later call for it reads the archive
        // again.
        if (data == null) {
            return null;
        }
        item = new ItemDefinition();
        item.id = id;
        Buffer buffer = new Buffer(data);
        // Only the opcodes listed here have data that this loop reads; any other opcode is read as
        // having none.
        for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
            if (opcode == 1) {
                item.modelId = buffer.readUnsignedShort();
            } else if (opcode == 2) {
                item.name = buffer.readStringCp1252NullTerminated();
            } else if (opcode == 4) {
                item.zoom = buffer.readUnsignedShort();
            } else if (opcode == 5) {
                item.pitch = buffer.readUnsignedShort();
            } else if (opcode == 6) {
                item.yaw = buffer.readUnsignedShort();
            } else if (opcode == 11) {
                item.stackable = true;
            } else if (opcode == 249) {
                // Passes the table read so far, so repeated 249 blocks can add to one table.
                item.params = Buffer.readParams(buffer, item.params);
            }
        }
        // Cached only after the whole record is decoded.
        cache.put(item, id);
        return item;
    }

    public int getParam(int key, int defaultValue) {
        return ParamResolver.getInt(params, key, defaultValue);
    }

    /**
     * The item's lit model, recoloured by override when there is one, or null. Without an override
     * it is loaded and lit once, as it is asked for every frame it is drawn.
     */
    Model getModel(ColorOverride override) {
        // Only the plain model is kept. Recoloured ones are loaded fresh each call, so recolouring
        // never touches the kept model.
        if (override == null && model != null) {
            return model;
        }
        ModelData data = ModelData.load(modelId);
        if (data == null) {
            return null;
        }
        if (override != null) {
            data.recolor(override.from, override.to);
        }
        Model lit = data.light(64, 850, -30, -50, -30);
        if (override == null) {
            model = lit;
        }
        return lit;
    }

    /**
     * amount has no reader on this path.
     */
    public static Slot getSprite(int id, int amount, int outline) {
        return getItemSprite(id, amount, outline, null);
    }

    /**
     * The item's 32 x 32 icon: its model drawn at its zoom and angles, ringed in outline unless
     * that is 0. A stackable item's icon is 33 wide, the sign the renderer reads to show its count.
     * Null when the item or its model is missing.
     */
    public static Slot getItemSprite(int id, int amount, int outline, ColorOverride override) {
        ItemDefinition item = get(id);
        Model model = item == null ? null : item.getModel(override);
        if (model == null) {
            return null;
        }
        int width = item.stackable ? 33 : 32;
        // The caller's draw target, clip and 3D centre are saved here and restored below, so
        // drawing the icon leaves them as they were.
        int[] target = Draw2D.pixels;
        int targetWidth = Draw2D.width;
        int targetHeight = Draw2D.height;
        int[] clip = {Draw2D.clipLeft, Draw2D.clipTop, Draw2D.clipRight, Draw2D.clipBottom};
        int centerX = Draw3D.centerX;
        int centerY = Draw3D.centerY;
        int[] pixels = new int[width * 32];
        Draw2D.setTarget(pixels, width, 32);
        Draw3D.setCenter(16, 16);
        model.calculateBoundsCylinder();
        model.render(item.yaw, 0, item.pitch, 0, Draw3D.sine[item.pitch] * item.zoom >> 16, Draw3D.cosine[item.pitch] * item.zoom >> 16);
        if (outline != 0) {
            // The plain render is copied out so pixels, still the draw target, can be cleared and
            // take only the outlined draw.
            Slot plain = new Slot(width, 32, pixels.clone());
            Arrays.fill(pixels, 0);
            plain.drawOutlined(0, 0, outline);
        }
        Draw2D.setTarget(target, targetWidth, targetHeight);
        Draw2D.setClipBounds(clip[0], clip[1], clip[2], clip[3]);
        Draw3D.setCenter(centerX, centerY);
        return new Slot(width, 32, pixels);
    }

    /**
     * The icon scaled to width x height; smooth has no reader.
     */
    public static Slot getResizedSprite(int id, int amount, int outline, int width, int height, boolean smooth) {
        Slot sprite = getItemSprite(id, amount, outline, null);
        return sprite == null ? null : sprite.scale(width, height);
    }
}
