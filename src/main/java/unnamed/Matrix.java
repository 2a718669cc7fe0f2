package unnamed;

import java.util.ArrayDeque;

/**
 * A 4x4 transform of floats in column order: element column * 4 + row, with the move in elements 12
 * to 14. Pooled: obtain gives an identity matrix, release hands it back.
 */
public class Matrix {
    /**
     * Shared and writable through elements; changing it would change every matrix that obtain
     * resets.
     */
    public static final Matrix IDENTITY = new Matrix();
    /**
     * An ArrayDeque with no locking, so obtain and release must stay on one thread.
     */
    private static final ArrayDeque<Matrix> pool = new ArrayDeque<>();

    public final float[] elements = new float[16];

    public Matrix() {
        elements[0] = 1;
        elements[5] = 1;
        elements[10] = 1;
        elements[15] = 1;
    }

    /**
     * Reads 16 floats column by column; legacy ones hold only the first three rows of each column, the
     * last row being that of an affine transform.
     */
    public Matrix(Buffer buffer, boolean legacy) {
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < (legacy ? 3 : 4); row++) {
                elements[column * 4 + row] = buffer.readFloat();
            }
        }
        // In a legacy matrix, elements 3, 7 and 11 stay 0 from the array's creation.
        if (legacy) {
            elements[15] = 1;
        }
    }

    public Matrix(Matrix other) {
        set(other);
    }

    public static Matrix obtain() {
        Matrix matrix = pool.poll();
        if (matrix == null) {
            return new Matrix();
        }
        // A pooled matrix still holds its last values, so it is reset to identity.
        matrix.set(IDENTITY);
        return matrix;
    }

    public void release() {
        // The caller must not use the matrix after this. Releasing it twice would hand the same
        // matrix to two obtain calls.
        pool.push(this);
    }

    public void set(Matrix other) {
        System.arraycopy(other.elements, 0, elements, 0, 16);
    }

    /**
     * Makes this the transform that applies this one, then other.
     */
    public void multiply(Matrix other) {
        // Built in a separate array because every product element reads elements that are still
        // being overwritten.
        float[] product = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                for (int k = 0; k < 4; k++) {
                    product[column * 4 + row] += other.elements[k * 4 + row] * elements[column * 4 + k];
                }
            }
        }
        System.arraycopy(product, 0, elements, 0, 16);
    }

    /**
     * Inverts this affine transform.
     */
    public void invert() {
        float[] e = elements;
        float c00 = e[5] * e[10] - e[9] * e[6];
        float c01 = e[8] * e[6] - e[4] * e[10];
        float c02 = e[4] * e[9] - e[8] * e[5];
        float c10 = e[9] * e[2] - e[1] * e[10];
        float c11 = e[0] * e[10] - e[8] * e[2];
        float c12 = e[8] * e[1] - e[0] * e[9];
        float c20 = e[1] * e[6] - e[5] * e[2];
        float c21 = e[4] * e[2] - e[0] * e[6];
        float c22 = e[0] * e[5] - e[4] * e[1];
        // A singular transform (det 0) divides by zero below and leaves infinities or NaN.
        float det = e[0] * c00 + e[4] * c10 + e[8] * c20;
        float x = e[12];
        float y = e[13];
        float z = e[14];
        // The 3x3 inverse is the cofactors transposed over det, laid out column by column.
        float[] inverse = {c00, c10, c20, 0, c01, c11, c21, 0, c02, c12, c22, 0};
        for (int i = 0; i < 12; i++) {
            e[i] = inverse[i] / det;
        }
        // The new move is minus the inverted block applied to the old move, so it must follow the
        // loop above. For example, a move by (3, 0, 0) inverts to (-3, 0, 0).
        e[12] = -(e[0] * x + e[4] * y + e[8] * z);
        e[13] = -(e[1] * x + e[5] * y + e[9] * z);
        e[14] = -(e[2] * x + e[6] * y + e[10] * z);
        // The last row is forced to affine, so a projective matrix does not invert correctly here.
        e[15] = 1;
    }

    /**
     * The angles (about x, y and z, in radians) of the turns that, made y first, then x, then z, give
     * this transform's rotation.
     */
    public float[] getRotation() {
        // Clamped because rounding can push elements[6] just past ±1, and asin would then give
        // NaN.
        return new float[]{(float) Math.asin(Math.max(-1, Math.min(1, elements[6]))),
                (float) Math.atan2(-elements[2], elements[10]), (float) Math.atan2(-elements[4], elements[5])};
    }

    /**
     * The point this transform carries to the origin.
     */
    public float[] getCenter() {
        Matrix inverse = obtain();
        inverse.set(this);
        inverse.invert();
        // For a move by (3, 0, 0), the centre is (-3, 0, 0).
        float[] center = {inverse.elements[12], inverse.elements[13], inverse.elements[14]};
        inverse.release();
        return center;
    }

    /**
     * Makes this the rotation of quaternion, with no move.
     */
    public void setRotation(Quaternion quaternion) {
        float x = quaternion.x;
        float y = quaternion.y;
        float z = quaternion.z;
        float w = quaternion.w;
        set(IDENTITY);
        // Correct for a unit quaternion only; any other length also scales.
        elements[0] = 1 - 2 * (y * y + z * z);
        elements[1] = 2 * (x * y + z * w);
        elements[2] = 2 * (x * z - y * w);
        elements[4] = 2 * (x * y - z * w);
        elements[5] = 1 - 2 * (x * x + z * z);
        elements[6] = 2 * (y * z + x * w);
        elements[8] = 2 * (x * z + y * w);
        elements[9] = 2 * (y * z - x * w);
        elements[10] = 1 - 2 * (x * x + y * y);
    }

    /**
     * Adds a move by (x, y, z) after this transform.
     */
    public void translate(float x, float y, float z) {
        // Added straight to the move, so the move is not turned by the rotation.
        elements[12] += x;
        elements[13] += y;
        elements[14] += z;
    }
}
