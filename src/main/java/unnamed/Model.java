package unnamed;

import java.util.Arrays;

import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

/**
 * A lit model: ModelData's geometry with each face's colour as RGB, posed by frames and skeletal
 * animations. A vertex's group is also the bone that moves it in a skeletal animation.
 */
public class Model extends RenderableModel implements RSModel {
    /**
     * Copies share this array, so recolouring one recolours them all.
     */
    public int[] faceColors;
    /**
     * The box around the vertices, as resetBounds last found it.
     */
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    /**
     * Set by calculateBoundsCylinder: the radius of a sphere about the origin holding every
     * vertex, and whether any face is see-through.
     */
    public int boundsRadius;
    public boolean translucent;
    /**
     * Whether render leaves out faces turned away from the viewer.
     */
    public boolean cullingEnabled = true;

    Model() {
    }

    /**
     * A copy to pose, with its own vertex positions, and its own face alphas unless shareAlphas (no
     * alpha transform will change them).
     */
    public Model copy(boolean shareAlphas) {
        Model model = new Model();
        model.copyFrom(this, false, shareAlphas);
        model.faceColors = faceColors;
        // Bounds are recomputed from the copied vertices, not taken from this model.
        model.resetBounds();
        return model;
    }

    /**
     * With copy, the fitted model is a copy and this one stays as it is. See RenderableModel.contour.
     */
    public Model contourGround(int[][] heights, int x, int y, int z, boolean copy, int param) {
        // The copy shares face alphas with this model.
        Model model = copy ? copy(true) : this;
        model.contour(heights, x, y, z, param);
        return model;
    }

    public void rotateY90() {
        turn(512);
    }

    public void rotateY180() {
        turn(1024);
    }

    public void rotateY270() {
        turn(1536);
    }

    public void resetBounds() {
        // With no vertices, the min fields stay at MAX_VALUE and the max fields at MIN_VALUE.
        minX = minY = Integer.MAX_VALUE;
        maxX = maxY = Integer.MIN_VALUE;
        for (int i = 0; i < vertexCount; i++) {
            minX = Math.min(minX, vertexX[i]);
            minY = Math.min(minY, vertexY[i]);
            maxX = Math.max(maxX, vertexX[i]);
            maxY = Math.max(maxY, vertexY[i]);
        }
    }

    public void applyFrameSet(FrameSet frames, int frame) {
        apply(frames.frames[frame], null, false);
    }

    /**
     * Applies the transforms of the groups in masks when masked is false, or of those out of them
     * when it is true. A null masks holds every group.
     */
    public void applyFrameSetMasked(FrameSet frames, int frame, int[] masks, boolean masked) {
        apply(frames.frames[frame], masks, masked);
    }

    /**
     * Applies the first frame to the groups in masks and the second to the others.
     */
    public void applyFrameSets(FrameSet frames, int frame, FrameSet others, int otherFrame, int[] masks) {
        // Each apply starts its origin at 0, so origins found in the first frame do not carry into
        // the second.
        apply(frames.frames[frame], masks, false);
        apply(others.frames[otherFrame], masks, true);
    }

    /**
     * Poses the model tick / delay of the way from frame to nextFrame, or at frame when there is no
     * next one (nextFrames null) or tick is 0.
     */
    public void interpolateFrames(RSFrames frames, int frame, FrameSet nextFrames, int nextFrame, int tick, int delay) {
        Frame current = (Frame) frames.getFrames()[frame];
        // When tick is not 0, delay must not be 0, since the blend below divides by it.
        if (nextFrames == null || tick == 0) {
            apply(current, null, false);
            return;
        }
        // apply changes the arrays in place. The rest pose is saved, the current frame is posed
        // into the old arrays (from), and the next frame is posed into the saved copies (to),
        // which become the fields.
        int[][] rest = {vertexX.clone(), vertexY.clone(), vertexZ.clone(), faceAlphas.clone()};
        apply(current, null, false);
        int[][] from = {vertexX, vertexY, vertexZ, faceAlphas};
        vertexX = rest[0];
        vertexY = rest[1];
        vertexZ = rest[2];
        faceAlphas = rest[3];
        apply(nextFrames.frames[nextFrame], null, false);
        int[][] to = {vertexX, vertexY, vertexZ, faceAlphas};
        for (int array = 0; array < 4; array++) {
            for (int i = 0; i < to[array].length; i++) {
                // Truncating blend. For example, from 100 to 200 with tick 1 and delay 4 gives 100
                // + 100 * 1 / 4 = 125.
                to[array][i] = from[array][i] + (to[array][i] - from[array][i]) * tick / delay;
            }
        }
    }

    /**
     * Runs the frame's transforms in order, each over the vertices (or, for alpha, the faces) whose
     * group its skeleton group lists: an origin is the mean of its vertices plus the offset; turns
     * (z first, then x, then y) and scales are about the last origin; alphas stay within 0 to 255.
     */
    private void apply(Frame frame, int[] masks, boolean masked) {
        // The origin carries from one transform to the next within a call and starts at 0 on every
        // call.
        int originX = 0;
        int originY = 0;
        int originZ = 0;
        for (int transform = 0; transform < frame.groups.length; transform++) {
            int group = frame.groups[transform];
            // The first part is true when the group is in masks. A group is skipped when that
            // equals masked, so with masks null and masked true every group is skipped.
            if ((masks == null || contains(masks, group)) == masked) {
                continue;
            }
            int[] labels = frame.skeleton.lists[group];
            int x = frame.x[transform];
            int y = frame.y[transform];
            int z = frame.z[transform];
            int type = frame.skeleton.types[group];
            if (type == 5) {
                for (int face = 0; face < faceCount; face++) {
                    if (contains(labels, faceGroups[face])) {
                        // For example, an alpha of 200 raised by 100 stays at 255.
                        faceAlphas[face] = Math.max(0, Math.min(255, faceAlphas[face] + x));
                    }
                }
                continue;
            }
            // Summed as long so a large group cannot overflow the sums.
            long sumX = 0;
            long sumY = 0;
            long sumZ = 0;
            int count = 0;
            for (int i = 0; i < vertexCount; i++) {
                if (!contains(labels, vertexGroups[i])) {
                    continue;
                }
                if (type == 0) {
                    sumX += vertexX[i];
                    sumY += vertexY[i];
                    sumZ += vertexZ[i];
                    count++;
                } else if (type == 1) {
                    vertexX[i] += x;
                    vertexY[i] += y;
                    vertexZ[i] += z;
                } else if (type == 2) {
                    turn(vertexX, vertexY, i, originX, originY, z);
                    turn(vertexY, vertexZ, i, originY, originZ, x);
                    turn(vertexZ, vertexX, i, originZ, originX, y);
                } else if (type == 3) {
                    // 128 is unit scale. A vertex 10 from the origin, scaled by 256, ends 20 away.
                    vertexX[i] = originX + (vertexX[i] - originX) * x / 128;
                    vertexY[i] = originY + (vertexY[i] - originY) * y / 128;
                    vertexZ[i] = originZ + (vertexZ[i] - originZ) * z / 128;
                }
            }
            if (type == 0) {
                // A group with no vertices sets its origin to the offset alone.
                originX = x + (count == 0 ? 0 : (int) (sumX / count));
                originY = y + (count == 0 ? 0 : (int) (sumY / count));
                originZ = z + (count == 0 ? 0 : (int) (sumZ / count));
            }
        }
    }

    private static boolean contains(int[] values, int value) {
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    public void applySkeletalFrame(AsyncModel skeletal, int frame) {
        applySkeletalFrameMasked(skeletal.frameSet, skeletal, frame, null, false, true);
    }

    /**
     * Poses skeleton's bones at frame: those in masks (by bone index; null holds every bone) when
     * masked is false, those out of them when it is true. Each bone moves its group's vertices at
     * once, so last (whether this call ends a pose split over two) changes nothing.
     */
    public void applySkeletalFrameMasked(Skeleton skeleton, AsyncModel skeletal, int frame, boolean[] masks, boolean masked, boolean last) {
        ModelSkeleton bones = skeleton.getExtraData();
        for (int bone = 0; bone < bones.getBoneCount(); bone++) {
            // masks is indexed by bone, so it must be at least as long as the bone count.
            if ((masks == null || masks[bone]) == masked) {
                continue;
            }
            skeletal.applyFrame(frame, bones, bone, 0);
            float[] m = bones.getFrameTransform(bone).elements;
            for (int i = 0; i < vertexCount; i++) {
                // Vertex groups are compared with bone indices, so group numbers must follow bone
                // order.
                if (vertexGroups[i] == bone) {
                    // The old position is kept because each new coordinate reads all three old
                    // ones.
                    float x = vertexX[i];
                    float y = vertexY[i];
                    float z = vertexZ[i];
                    vertexX[i] = Math.round(m[0] * x + m[4] * y + m[8] * z + m[12]);
                    vertexY[i] = Math.round(m[1] * x + m[5] * y + m[9] * z + m[13]);
                    vertexZ[i] = Math.round(m[2] * x + m[6] * y + m[10] * z + m[14]);
                }
            }
        }
    }

    /**
     * Works out what render needs: the model's bounds and whether any face is translucent.
     */
    public void calculateBoundsCylinder() {
        resetBounds();
        long radius = 0;
        for (int i = 0; i < vertexCount; i++) {
            // Holds the largest squared horizontal distance until the square root. For example,
            // horizontal reach 3 and y from -4 to 2 give a radius of sqrt(9 + 16) = 5, which no
            // vertex exceeds.
            radius = Math.max(radius, (long) vertexX[i] * vertexX[i] + (long) vertexZ[i] * vertexZ[i]);
        }
        boundsRadius = (int) Math.sqrt(radius + Math.max((long) minY * minY, (long) maxY * maxY));
        translucent = false;
        for (int face = 0; face < faceCount; face++) {
            // faceAlphas must not be null here.
            translucent |= faceAlphas[face] < 255;
        }
    }

    /**
     * Hands the faces to Draw3D, farthest first: each vertex turned by roll (about z) and yaw (about
     * y), moved by the offsets, turned with them by pitch (about x), and projected about Draw3D's
     * centre, 512 units away seeing one unit as one pixel. The offsets are the camera's, given
     * before its pitch: (0, sine[pitch] * zoom >> 16, cosine[pitch] * zoom >> 16) puts the model
     * zoom away on the centre. Faces reaching nearer than 50 are left out, and with culling so are
     * those whose normal (as calculateNormals takes it) points away.
     */
    public void render(int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ) {
        // The centre's depth after the pitch turn does not depend on offsetX. If even the near
        // edge of the bounding sphere is nearer than 50, every face would be dropped, so nothing
        // is drawn.
        if ((offsetY * Draw3D.sine[pitch] + offsetZ * Draw3D.cosine[pitch] >> 16) + boundsRadius < 50) {
            return;
        }
        int[] screenX = new int[vertexCount];
        int[] screenY = new int[vertexCount];
        int[] depth = new int[vertexCount];
        // sine and cosine are fixed point, scaled by 1 << 16, hence each >> 16.
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            if (roll != 0) {
                // Held apart because the new y needs the old x.
                int turned = y * Draw3D.sine[roll] + x * Draw3D.cosine[roll] >> 16;
                y = y * Draw3D.cosine[roll] - x * Draw3D.sine[roll] >> 16;
                x = turned;
            }
            if (yaw != 0) {
                int turned = z * Draw3D.sine[yaw] + x * Draw3D.cosine[yaw] >> 16;
                z = z * Draw3D.cosine[yaw] - x * Draw3D.sine[yaw] >> 16;
                x = turned;
            }
            x += offsetX;
            y += offsetY;
            z += offsetZ;
            if (pitch != 0) {
                int turned = y * Draw3D.cosine[pitch] - z * Draw3D.sine[pitch] >> 16;
                z = y * Draw3D.sine[pitch] + z * Draw3D.cosine[pitch] >> 16;
                y = turned;
            }
            depth[i] = z;
            // Vertices nearer than 50 keep a screen position of 0. Faces using them are skipped
            // below, so those zeros are never drawn.
            if (depth[i] >= 50) {
                // Focal length 512. For example, x 100 at depth 512 lands 100 pixels from the
                // centre.
                screenX[i] = Draw3D.centerX + (x << 9) / depth[i];
                screenY[i] = Draw3D.centerY + (y << 9) / depth[i];
            }
        }
        Integer[] order = new Integer[faceCount];
        for (int face = 0; face < faceCount; face++) {
            order[face] = face;
        }
        // Sorts by the sum of the three depths, largest first, so nearer faces paint over farther
        // ones. Arrays.sort on objects is stable, so ties keep face order.
        Arrays.sort(order, (a, b) -> Integer.compare(depth[faceA[b]] + depth[faceB[b]] + depth[faceC[b]], depth[faceA[a]] + depth[faceB[a]] + depth[faceC[a]]));
        for (int face : order) {
            int a = faceA[face];
            int b = faceB[face];
            int c = faceC[face];
            if (depth[a] < 50 || depth[b] < 50 || depth[c] < 50) {
                continue;
            }
            // A positive cross product of the screen edges marks a face turned away.
            if (cullingEnabled && (screenX[b] - screenX[a]) * (screenY[c] - screenY[a]) - (screenX[c] - screenX[a]) * (screenY[b] - screenY[a]) > 0) {
                continue;
            }
            Draw3D.fillTriangle(screenX[a], screenY[a], screenX[b], screenY[b], screenX[c], screenY[c], faceColors[face], faceAlphas[face]);
        }
    }
}
