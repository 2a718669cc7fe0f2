package unnamed;

/**
 * What ModelData and Model share: vertex positions with the group each belongs to, and faces as three
 * vertex indices with their alpha (255 solid), group and priority. x and z lie along the ground and y
 * grows downwards; angles are in 2048ths of a turn and scales in 128ths.
 */
public abstract class RenderableModel extends Node {
    public int vertexCount;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    public int[] vertexGroups;
    public int faceCount;
    public int[] faceA;
    public int[] faceB;
    public int[] faceC;
    public int[] faceAlphas;
    public int[] faceGroups;
    public byte[] facePriorities;
    public boolean custom;

    /**
     * Takes model's geometry, with copies of the vertex positions and face alphas unless shared.
     */
    void copyFrom(RenderableModel model, boolean shareVertices, boolean shareAlphas) {
        // Only vertex positions and alphas can be cloned. Edits through any other array reach both
        // models.
        vertexCount = model.vertexCount;
        vertexX = shareVertices ? model.vertexX : model.vertexX.clone();
        vertexY = shareVertices ? model.vertexY : model.vertexY.clone();
        vertexZ = shareVertices ? model.vertexZ : model.vertexZ.clone();
        vertexGroups = model.vertexGroups;
        faceCount = model.faceCount;
        faceA = model.faceA;
        faceB = model.faceB;
        faceC = model.faceC;
        faceAlphas = shareAlphas ? model.faceAlphas : model.faceAlphas.clone();
        faceGroups = model.faceGroups;
        facePriorities = model.facePriorities;
        custom = model.custom;
    }

    /**
     * Scales about the origin; 128 leaves an axis as it is.
     */
    public void scale(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            // Integer division truncates toward zero: 100 at scale 192 becomes 150, and -1 at
            // scale 64 becomes 0.
            vertexX[i] = vertexX[i] * x / 128;
            vertexY[i] = vertexY[i] * y / 128;
            vertexZ[i] = vertexZ[i] * z / 128;
        }
    }

    /**
     * Turns the model about the vertical axis through its origin; a quarter turn carries z onto x.
     */
    void turn(int angle) {
        for (int i = 0; i < vertexCount; i++) {
            // z is the first axis and x the second: angle 512 takes (x 0, z 100) to (x 100, z 0).
            turn(vertexZ, vertexX, i, 0, 0, angle);
        }
    }

    /**
     * Turns point i of the plane (a, b) about (centreA, centreB); a quarter turn carries a onto b.
     */
    static void turn(int[] a, int[] b, int i, int centreA, int centreB, int angle) {
        // 2048 steps make 2π, so angle * π / 1024 is in radians.
        double sin = Math.sin(angle * Math.PI / 1024);
        double cos = Math.cos(angle * Math.PI / 1024);
        // Both offsets are read before a[i] is written, since b's new value needs the old a.
        int offsetA = a[i] - centreA;
        int offsetB = b[i] - centreB;
        // Rounding makes quarter turns exact even though cos(π/2) is about 6e-17. Repeated small
        // turns still drift.
        a[i] = centreA + (int) Math.round(offsetA * cos - offsetB * sin);
        b[i] = centreB + (int) Math.round(offsetA * sin + offsetB * cos);
    }

    /**
     * Fits the model standing at (x, z) on ground of height y to the ground under it: each vertex no
     * more than param above the base (y of at least -param) has added to its y the ground height of
     * the 128-unit tile it stands on, heights[tileX][tileZ], less y.
     */
    void contour(int[][] heights, int x, int y, int z, int param) {
        for (int i = 0; i < vertexCount; i++) {
            // y grows downwards, so -param is param units above the base.
            if (vertexY[i] >= -param) {
                // + binds tighter than >>, so the tile is (x + vertexX) / 128: 200 + 60 gives tile
                // 2. Both sums must land on a tile inside heights.
                vertexY[i] += heights[x + vertexX[i] >> 7][z + vertexZ[i] >> 7] - y;
            }
        }
    }
}
