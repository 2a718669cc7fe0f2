package unnamed;

import java.awt.Color;

/**
 * An unlit model. The one stored as file 0 of group id of ConfigArchives.models holds a u16 vertex
 * count and a u16 face count; per vertex s16 x, y and z and a u8 group; per face the u16 indices of
 * its three vertices, its colour (u16 packed HSL: 6 bits hue, 3 saturation, 7 lightness), its texture
 * (s16, -1 none), and u8 priority, alpha and group.
 */
public class ModelData extends RenderableModel {
    /**
     * Packed HSL as read: lightness in the low 7 bits, saturation in bits 7 to 9, hue in bits 10
     * to 15. A hue of 32 or more makes the short negative. Every use masks out the field it wants,
     * so the sign never matters.
     */
    public short[] faceColors;
    /**
     * -1 means no texture; see retexture for ids that do not fit a short.
     */
    public int[] faceTextureIds;
    /**
     * Set by calculateNormals.
     */
    public VertexNormal[] normals;
    public short ambient;
    public short contrast;
    public int sourceType;

    /**
     * Leaves every array null; load and the combining constructor fill them through allocate.
     */
    ModelData() {
    }

    /**
     * Decodes a new model every call, or returns null when the cache lacks it. Its texture ids go
     * through RemapTable with the model's group, which is its id.
     */
    public static ModelData load(int id) {
        byte[] data = ConfigArchives.models.getFile(id, 0);
        if (data == null) {
            return null;
        }
        Buffer buffer = new Buffer(data);
        ModelData model = new ModelData();
        // Java evaluates arguments left to right, so the first u16 is the vertex count and the
        // second the face count, in file order.
        model.allocate(buffer.readUnsignedShort(), buffer.readUnsignedShort());
        for (int i = 0; i < model.vertexCount; i++) {
            model.vertexX[i] = buffer.readShort();
            model.vertexY[i] = buffer.readShort();
            model.vertexZ[i] = buffer.readShort();
            model.vertexGroups[i] = buffer.readUnsignedByte();
        }
        for (int i = 0; i < model.faceCount; i++) {
            model.faceA[i] = buffer.readUnsignedShort();
            model.faceB[i] = buffer.readUnsignedShort();
            model.faceC[i] = buffer.readUnsignedShort();
            // Keeps all 16 bits; a colour above 32767 is stored negative, and recolor must be
            // given the same short.
            model.faceColors[i] = (short) buffer.readUnsignedShort();
            // Signed, so the -1 for no texture survives as -1.
            model.faceTextureIds[i] = buffer.readShort();
            model.facePriorities[i] = buffer.readByte();
            model.faceAlphas[i] = buffer.readUnsignedByte();
            model.faceGroups[i] = buffer.readUnsignedByte();
        }
        // Runs only after every face is read, since it rewrites faceTextureIds.
        RemapTable.remapIds(model, id);
        return model;
    }

    /**
     * Replaces every array, dropping what was there; the counts fix the sizes for the model's
     * life.
     */
    private void allocate(int vertexCount, int faceCount) {
        this.vertexCount = vertexCount;
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        vertexGroups = new int[vertexCount];
        this.faceCount = faceCount;
        faceA = new int[faceCount];
        faceB = new int[faceCount];
        faceC = new int[faceCount];
        faceColors = new short[faceCount];
        faceTextureIds = new int[faceCount];
        facePriorities = new byte[faceCount];
        faceAlphas = new int[faceCount];
        faceGroups = new int[faceCount];
    }

    /**
     * The first count parts as one model; null parts are left out.
     */
    public ModelData(ModelData[] parts, int count) {
        int vertices = 0;
        int faces = 0;
        // The first pass only sizes the arrays. Null parts are skipped in both passes, so they
        // never shift the offsets.
        for (int i = 0; i < count; i++) {
            if (parts[i] != null) {
                vertices += parts[i].vertexCount;
                faces += parts[i].faceCount;
            }
        }
        allocate(vertices, faces);
        // From here the counters are the offsets where the next part's vertices and faces go.
        vertices = 0;
        faces = 0;
        for (int i = 0; i < count; i++) {
            ModelData part = parts[i];
            if (part == null) {
                continue;
            }
            System.arraycopy(part.vertexX, 0, vertexX, vertices, part.vertexCount);
            System.arraycopy(part.vertexY, 0, vertexY, vertices, part.vertexCount);
            System.arraycopy(part.vertexZ, 0, vertexZ, vertices, part.vertexCount);
            System.arraycopy(part.vertexGroups, 0, vertexGroups, vertices, part.vertexCount);
            for (int face = 0; face < part.faceCount; face++) {
                // Face indices move by the vertices already copied; after parts of 10 and 6
                // vertices, the third part's vertex 0 becomes 16.
                faceA[faces + face] = part.faceA[face] + vertices;
                faceB[faces + face] = part.faceB[face] + vertices;
                faceC[faces + face] = part.faceC[face] + vertices;
            }
            System.arraycopy(part.faceColors, 0, faceColors, faces, part.faceCount);
            System.arraycopy(part.faceTextureIds, 0, faceTextureIds, faces, part.faceCount);
            System.arraycopy(part.facePriorities, 0, facePriorities, faces, part.faceCount);
            System.arraycopy(part.faceAlphas, 0, faceAlphas, faces, part.faceCount);
            System.arraycopy(part.faceGroups, 0, faceGroups, faces, part.faceCount);
            vertices += part.vertexCount;
            faces += part.faceCount;
        }
    }

    /**
     * A copy of model that shares what the flags say the caller leaves unchanged: the vertex
     * positions, face colours, face textures and face alphas. Faces, groups, priorities and normals are
     * always shared.
     */
    public ModelData(ModelData model, boolean shareVertices, boolean shareColors, boolean shareTextures, boolean shareAlphas) {
        // Faces, groups and priorities are always shared, so nothing done through one model may
        // write into them.
        copyFrom(model, shareVertices, shareAlphas);
        faceColors = shareColors ? model.faceColors : model.faceColors.clone();
        faceTextureIds = shareTextures ? model.faceTextureIds : model.faceTextureIds.clone();
        // Shared, but calculateNormals assigns a new array, so recalculating on one model leaves
        // the other's normals as they were.
        normals = model.normals;
        ambient = model.ambient;
        contrast = model.contrast;
        sourceType = model.sourceType;
    }

    /**
     * Still shares faces, groups, priorities and normals with this model.
     */
    public ModelData copy() {
        return new ModelData(this, false, false, false, false);
    }

    /**
     * Writes in place, so it also changes any model sharing these colours, such as one from
     * contourGround.
     */
    public void recolor(short from, short to) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == from) {
                faceColors[i] = to;
            }
        }
    }

    /**
     * from and to widen to int, so a stored id above 32767 or below -32768 never matches.
     */
    public void retexture(short from, short to) {
        for (int i = 0; i < faceCount; i++) {
            if (faceTextureIds[i] == from) {
                faceTextureIds[i] = to;
            }
        }
    }

    /**
     * Mirrors the model front to back (z becomes -z), keeping its faces turned outwards.
     */
    public void mirror() {
        for (int i = 0; i < vertexCount; i++) {
            vertexZ[i] = -vertexZ[i];
        }
        // Negating z reverses each face's winding; swapping B and C turns it back. Only the
        // references are swapped, so a model sharing these arrays keeps its own winding.
        int[] b = faceB;
        faceB = faceC;
        faceC = b;
    }

    public void rotate90() {
        // 512 is a quarter of the 2048 steps in a turn.
        turn(512);
    }

    public void rotate180() {
        turn(1024);
    }

    public void rotate270() {
        turn(1536);
    }

    /**
     * Turns the model by angle about the vertical axis, as the quarter turns do.
     */
    public void rotateZ(int angle) {
        turn(angle);
    }

    /**
     * Writes the vertex arrays in place, which a copy made with shareVertices shares.
     */
    public void translate(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] += x;
            vertexY[i] += y;
            vertexZ[i] += z;
        }
    }

    /**
     * With copy, the fitted model is a copy and this one stays as it is. See RenderableModel.contour.
     */
    public ModelData contourGround(int[][] heights, int x, int y, int z, boolean copy, int param) {
        // The copy gets its own vertex positions, the only thing contour changes, and shares the
        // rest.
        ModelData model = copy ? new ModelData(this, false, true, true, true) : this;
        model.contour(heights, x, y, z, param);
        return model;
    }

    /**
     * Sets each vertex's normal to the sum of its faces' normals, each 256 long, with the number of
     * those faces as its magnitude.
     */
    public void calculateNormals() {
        // Rebuilt from nothing each call, so sums from an earlier call are never carried over.
        normals = new VertexNormal[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            normals[i] = new VertexNormal();
        }
        for (int face = 0; face < faceCount; face++) {
            double[] normal = faceNormal(face);
            // A face of zero area has a zero normal, so every division below is 0 / 0 = NaN, which
            // casts to 0. The face adds nothing to the direction but still counts in the
            // magnitude.
            double length = Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]);
            for (int vertex : new int[]{faceA[face], faceB[face], faceC[face]}) {
                // Each component truncates: a normal (0, 3, 4) of length 5 adds (0, 153, 204).
                normals[vertex].x += (int) (normal[0] * 256 / length);
                normals[vertex].y += (int) (normal[1] * 256 / length);
                normals[vertex].z += (int) (normal[2] * 256 / length);
                normals[vertex].magnitude++;
            }
        }
    }

    /**
     * The cross product of the face's edges from its first vertex to the second and to the third.
     */
    private double[] faceNormal(int face) {
        // The cross product's sign follows the order A, B, C, so the winding decides which way the
        // normal faces.
        int a = faceA[face];
        double ux = vertexX[faceB[face]] - vertexX[a];
        double uy = vertexY[faceB[face]] - vertexY[a];
        double uz = vertexZ[faceB[face]] - vertexZ[a];
        double vx = vertexX[faceC[face]] - vertexX[a];
        double vy = vertexY[faceC[face]] - vertexY[a];
        double vz = vertexZ[faceC[face]] - vertexZ[a];
        return new double[]{uy * vz - uz * vy, uz * vx - ux * vz, ux * vy - uy * vx};
    }

    /**
     * A new Model with each face's colour lit: its lightness becomes lightness * (ambient + contrast *
     * cos) / 512, kept within 1 to 127, cos being that of the angle between the face's normal and (lx,
     * ly, lz), the way to the light. The colours are stored as RGB; lightness 1 keeps a face turned
     * away from the light from coming out 0, which a sprite takes as transparent.
     */
    public Model light(int ambient, int contrast, int lx, int ly, int lz) {
        Model model = new Model();
        // Vertex positions are copied and face alphas shared; the lit model gets its own int
        // colour array below.
        model.copyFrom(this, false, true);
        model.faceColors = new int[faceCount];
        double lightLength = Math.sqrt(lx * lx + ly * ly + lz * lz);
        for (int face = 0; face < faceCount; face++) {
            double[] normal = faceNormal(face);
            double length = Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]) * lightLength;
            // With a zero-area face or a zero light vector, cos is 0 and only ambient lights the
            // face.
            double cos = length == 0 ? 0 : (normal[0] * lx + normal[1] * ly + normal[2] * lz) / length;
            int hsl = faceColors[face];
            // Lightness 64 with ambient 256 and contrast 256 gives 64 facing the light (cos 1) and
            // 32 edge-on (cos 0).
            int lightness = (int) Math.max(1, Math.min(127, (hsl & 127) * (ambient + contrast * cos) / 512));
            model.faceColors[face] = rgb(hsl, lightness);
        }
        model.resetBounds();
        return model;
    }

    /**
     * The RGB of a packed HSL colour with another lightness.
     */
    private static int rgb(int hsl, int lightness) {
        float saturation = (hsl >> 7 & 7) / 8f;
        float light = lightness / 128f;
        // Converts HSL to HSB for Color: at lightness 0.5 and saturation 0.5 the brightness is
        // 0.75 and the HSB saturation 2 * (1 - 0.5 / 0.75), about 0.667.
        float value = light + saturation * Math.min(light, 1 - light);
        // Hue 0 to 63 maps onto 0 to 63/64 of the wheel. HSBtoRGB sets the top byte to 0xff, and
        // the mask clears it. Brightness 0 means black, so its saturation is set to 0.
        return Color.HSBtoRGB((hsl >> 10 & 63) / 64f, value == 0 ? 0 : 2 * (1 - light / value), value) & 0xFFFFFF;
    }

    /**
     * Darkens every face to 1 / amount of its lightness.
     */
    public void applyShadowEffect(int amount) {
        for (int i = 0; i < faceCount; i++) {
            // Hue and saturation stay; lightness 100 with amount 2 becomes 50. amount must not be
            // 0, as the integer division would throw.
            faceColors[i] = (short) (faceColors[i] & ~127 | (faceColors[i] & 127) / amount);
        }
    }

    /**
     * Where the model comes from: 1 for a custom one.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
