package unnamed;

import net.runelite.rs.api.RSFrame;

/**
 * One pose of a FrameSet: transforms over its skeleton's groups. The file holds the skeleton id (u16,
 * after one byte that the large format adds and frames skip), a u8 transform count, then per transform
 * a u8 group index and three s16 values x, y and z. By the group's type they are an offset added to the
 * origin (0), a move (1), turns about the x, y and z axes in 2048ths of a turn (2), scales in 128ths
 * (3), or in x alone an amount added to the alpha of the group's faces (5).
 */
public class Frame implements RSFrame {
    public final Skeleton skeleton;
    public final int[] groups;
    public final int[] x;
    public final int[] y;
    public final int[] z;
    /**
     * Whether a transform changes face alphas.
     */
    public boolean hasAlphaTransform;

    public Frame(byte[] data, Skeleton skeleton, boolean large) {
        this.skeleton = skeleton;
        Buffer buffer = new Buffer(data);
        // The skeleton id header is skipped: 2 bytes, or 3 in the large format.
        buffer.offset = large ? 3 : 2;
        int count = buffer.readUnsignedByte();
        groups = new int[count];
        x = new int[count];
        y = new int[count];
        z = new int[count];
        for (int i = 0; i < count; i++) {
            groups[i] = buffer.readUnsignedByte();
            x[i] = buffer.readShort();
            y[i] = buffer.readShort();
            z[i] = buffer.readShort();
            // The group index must be within skeleton.types, or this throws.
            hasAlphaTransform |= skeleton.types[groups[i]] == 5;
        }
    }

    @Override
    public boolean isShowing() {
        // This is true exactly when some transform changes face alphas.
        return hasAlphaTransform;
    }
}
