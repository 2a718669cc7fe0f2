package unnamed;

/**
 * One animated value of a skeletal animation, read as a u16 key count and per key, in frame order, a
 * u16 frame and a float value. Between keys the value runs in a straight line; before the first and
 * after the last it holds.
 */
public class FrameCurve {
    private int[] keyFrames;
    private float[] keyValues;
    private int firstFrame;
    private float[] values;

    /**
     * version is the animation file's; every version has this layout.
     */
    public void read(Buffer buffer, int version) {
        int count = buffer.readUnsignedShort();
        keyFrames = new int[count];
        keyValues = new float[count];
        for (int i = 0; i < count; i++) {
            keyFrames[i] = buffer.readUnsignedShort();
            keyValues[i] = buffer.readFloat();
        }
    }

    /**
     * Works out the value of every frame from the first key to the last, which sample then looks up.
     */
    public void finish() {
        // At least one key is required, or this throws. The keys must be in ascending frame order.
        firstFrame = keyFrames[0];
        values = new float[keyFrames[keyFrames.length - 1] - firstFrame + 1];
        for (int key = 0; key < keyFrames.length - 1; key++) {
            // Keys that share a frame give a span of 0, and the later one wins.
            int span = keyFrames[key + 1] - keyFrames[key];
            for (int step = 0; step < span; step++) {
                // With keys frame 0 = 0 and frame 4 = 8, frames 0..3 get 0, 2, 4 and 6.
                values[keyFrames[key] - firstFrame + step] = keyValues[key] + (keyValues[key + 1] - keyValues[key]) * step / span;
            }
        }
        // The loops stop before the last key's frame, so its value is set here.
        values[values.length - 1] = keyValues[keyValues.length - 1];
    }

    public float sample(int frame) {
        // Frames outside the keyed range clamp to the first or last value.
        return values[Math.max(0, Math.min(values.length - 1, frame - firstFrame))];
    }
}
