/*
 * Holds a set of bone matrices read from a buffer and composes per-bone transforms from an
 * override matrix and an optional parent skeleton. The constructor reads the matrices and offsets,
 * then derives each bone's rotation, translation and center, which AsyncModel uses as defaults.
 * AsyncModel.applyFrame supplies an override through setOverride; getFrameTransform then
 * multiplies the bone's inverse absolute matrix by the override chain through the parents.
 * Absolute and inverse bone matrices are cached per index, while the override chain and the frame
 * transform each live in a single field guarded by a dirty flag.
 */
package unnamed;

public class ModelSkeleton {

    /**
     * Read first from the buffer, before any bone.
     */
    final int flags;

    private final Matrix[] bones;
    private Matrix[] baseCache;
    private Matrix[] finalCache;
    private float[][] rotations;
    private float[][] translations;
    private float[][] centers;
    private float[][] defaultOffsets;

    private Matrix overrideTransform = new Matrix();
    public ModelSkeleton parent;
    /**
     * setOverride sets both flags: dirtyParent guards combinedTransform and dirtyFull guards
     * cachedAbsolute.
     */
    private boolean dirtyParent = true;
    private Matrix combinedTransform = new Matrix();
    private boolean dirtyFull = true;
    private Matrix cachedAbsolute = new Matrix();
    /**
     * The bone index cachedAbsolute was built for; starts at -1 so the first call always builds.
     */
    private int cachedIndex = -1;

    public ModelSkeleton(int boneCount, Buffer buf, boolean legacy) {
        flags = buf.readUnsignedSmart();
        this.bones = new Matrix[boneCount];
        baseCache = new Matrix[bones.length];
        finalCache = new Matrix[bones.length];
        defaultOffsets = new float[bones.length][3];

        for (int i = 0; i < bones.length; i++) {
            // The stream interleaves them: each bone matrix is followed by its three offset
            // floats.
            bones[i] = new Matrix(buf, legacy);
            defaultOffsets[i][0] = buf.readFloat();
            defaultOffsets[i][1] = buf.readFloat();
            defaultOffsets[i][2] = buf.readFloat();
        }

        initBoneData();
    }

    private void initBoneData() {
        rotations = new float[bones.length][3];
        translations = new float[bones.length][3];
        centers = new float[bones.length][3];

        Matrix temp = Matrix.obtain();

        for (int i = 0; i < bones.length; i++) {
            Matrix base = getBoneBase(i);

            temp.set(base);
            // Rotation comes from the inverted base matrix, while translation and center come from
            // the base matrix itself.
            temp.invert();
            rotations[i] = temp.getRotation();

            // Elements 12 to 14 hold the base matrix's translation, the same slots that
            // applyTranslation adds to.
            translations[i][0] = base.elements[12];
            translations[i][1] = base.elements[13];
            translations[i][2] = base.elements[14];

            centers[i] = base.getCenter();
        }

        temp.release();
    }

    private Matrix getBoneBase(int index) {
        return bones[index];
    }

    /**
     * Built once per index as the bone's base matrix times the parent's absolute matrix for the
     * same index, so a parent needs at least as many bones.
     */
    private Matrix getBoneAbsolute(int index) {
        if (null == baseCache[index]) {
            baseCache[index] = new Matrix(getBoneBase(index));

            if (null != parent) {
                baseCache[index].multiply(parent.getBoneAbsolute(index));
            } else {
                // Multiplying by the identity leaves the copy unchanged.
                baseCache[index].multiply(Matrix.IDENTITY);
            }
        }

        return baseCache[index];
    }

    /**
     * Inverse of the absolute matrix, cached per index.
     */
    private Matrix getBoneFinal(int index) {
        if (null == finalCache[index]) {
            finalCache[index] = new Matrix(getBoneAbsolute(index));
            finalCache[index].invert();
        }

        return finalCache[index];
    }

    /**
     * Copies the matrix, so the caller may release its own afterwards, and forces both cached
     * products to rebuild.
     */
    void setOverride(Matrix matrix) {
        overrideTransform.set(matrix);
        dirtyParent = true;
        dirtyFull = true;
    }

    private Matrix getOverride() {
        return overrideTransform;
    }

    /**
     * The override times the parent's own chain, recursively up to the root.
     */
    private Matrix getParentAbsolute() {
        try {
            // A parent's override may have changed since, so a skeleton with a parent always
            // builds it again.
            if (dirtyParent || parent != null) {
                combinedTransform.set(getOverride());
                if (parent != null) {
                    combinedTransform.multiply(parent.getParentAbsolute());
                }
                dirtyParent = false;
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
        return combinedTransform;
    }

    /**
     * Only one cached result exists, for the index it was built for; a call with another index, or
     * on a skeleton with a parent, builds it again.
     */
    public Matrix getFrameTransform(int index) {
        if (dirtyFull || index != cachedIndex || parent != null) {
            // The inverse absolute bone matrix times the override chain.
            cachedAbsolute.set(getBoneFinal(index));
            cachedAbsolute.multiply(getParentAbsolute());
            dirtyFull = false;
            cachedIndex = index;
        }
        return cachedAbsolute;
    }

    /**
     * Returns the stored array itself; AsyncModel only reads from it.
     */
    float[] getBoneRotation(int index) {
        return rotations[index];
    }

    float[] getBoneTranslation(int index) {
        return translations[index];
    }

    float[] getBoneCenter(int index) {
        return centers[index];
    }

    public int getBoneCount() {
        return bones.length;
    }
}
