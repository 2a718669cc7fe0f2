package unnamed;

import java.util.ArrayDeque;

/**
 * A rotation as a unit quaternion. Pooled: obtain gives one with no rotation, release hands it back.
 */
public class Quaternion {
    /**
     * ArrayDeque is not thread-safe, so obtain and release must stay on one thread.
     */
    private static final ArrayDeque<Quaternion> pool = new ArrayDeque<>();

    float x;
    float y;
    float z;
    float w = 1;

    public static Quaternion obtain() {
        Quaternion quaternion = pool.poll();
        if (quaternion == null) {
            return new Quaternion();
        }
        // A reused quaternion is reset so it starts with no rotation, as a new one does.
        quaternion.x = 0;
        quaternion.y = 0;
        quaternion.z = 0;
        quaternion.w = 1;
        return quaternion;
    }

    public void release() {
        // The caller must not use it afterwards. Releasing it twice puts it in the pool twice, and
        // two callers would then get the same object.
        pool.push(this);
    }

    /**
     * A turn of angle radians about the unit axis (x, y, z).
     */
    public void setAxisAngle(float x, float y, float z, float angle) {
        // A half turn about (0, 1, 0) gives y 1 and w about 0.
        float sin = (float) Math.sin(angle / 2);
        this.x = x * sin;
        this.y = y * sin;
        this.z = z * sin;
        this.w = (float) Math.cos(angle / 2);
    }

    /**
     * Makes this the product this * other, which turns by other first.
     */
    public void multiply(Quaternion other) {
        // The new x, y and z wait in locals because the lines after them still need the old
        // values. w is computed last, from the old x, y and z, before they are overwritten.
        float x = w * other.x + this.x * other.w + y * other.z - z * other.y;
        float y = w * other.y - this.x * other.z + this.y * other.w + z * other.x;
        float z = w * other.z + this.x * other.y - this.y * other.x + this.z * other.w;
        w = w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
