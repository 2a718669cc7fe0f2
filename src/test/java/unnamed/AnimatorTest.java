package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.time.Duration;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.TestCache.Bytes;

class AnimatorTest {
    @TempDir
    File dir;
    TestCache cache;

    @BeforeEach
    void openCache() {
        cache = new TestCache(dir);
        // The sequence cache is static; clearing it makes each test read its own cache files.
        Animator.clear();
    }

    /**
     * A lit model: vertex 0 in group 0, vertex 1 in group 1, vertex 2 in group 2; face 0 in face group
     * 1, face 1 in face group 0.
     */
    Model model() {
        cache.put("models", 1, 0, ModelDataTest.model(new int[][]{{10, 0, 0, 0}, {100, 0, 0, 1}, {20, 0, 50, 2}},
                new int[][]{{0, 1, 2, 64, -1, 0, 255, 1}, {0, 2, 1, 64, -1, 0, 255, 0}}));
        return ModelData.load(1).light(64, 768, 0, -1, 0);
    }

    /**
     * A frame of skeleton 9; transforms as {group, x, y, z}.
     */
    static Bytes frame(int[]... transforms) {
        // The skeleton id, then the transform count; each transform is a group byte and three u16
        // values.
        Bytes bytes = new Bytes().u16(9).u8(transforms.length);
        for (int[] transform : transforms) {
            bytes.u8(transform[0]).u16(transform[1], transform[2], transform[3]);
        }
        return bytes;
    }

    static Bytes floats(Bytes bytes, float... values) {
        for (float value : values) {
            // Floats are stored as their raw 32-bit bits.
            bytes.i32(Float.floatToIntBits(value));
        }
        return bytes;
    }

    static void assertVertex(Model model, int vertex, int x, int y, int z) {
        assertArrayEquals(new int[]{x, y, z}, new int[]{model.vertexX[vertex], model.vertexY[vertex], model.vertexZ[vertex]});
    }

    @Test
    void sequencesDecodeFromBothConfigArchives() {
        // Two frames of group 3 with delays 4 and 5, mask group 2, priority 9.
        cache.config(Js5ConfigType.SEQUENCE, 3, new Bytes().u8(1).u16(2, 4, 5, 7, 8, 3, 3).u8(3, 1, 2).u8(5, 9).u8(0));
        // Legacy id 30005: one frame, group 3 stored as 50003; no left-hand item.
        cache.put("config_extended", Js5ConfigType.SEQUENCE.group, 5, new Bytes().u8(1).u16(1, 6, 2, 3).u8(6).u16(0xFFFF).u8(0));

        Animator sequence = Animator.loadSequence(3);
        // A frame id packs the frame group above bit 16 and the file below it: 3 << 16 | 7 =
        // 196615.
        assertArrayEquals(new int[]{3 << 16 | 7, 3 << 16 | 8}, sequence.frameIds);
        assertArrayEquals(new int[]{4, 5}, sequence.getFrameLengths());
        // masks ends with 9999999 after the one group read.
        assertArrayEquals(new int[]{2, 9999999}, sequence.masks);
        assertEquals(9, sequence.forcedPriority);
        assertEquals(2, sequence.moveStyle);
        Animator legacy = Animator.loadSequence(30005);
        assertEquals(30005, legacy.id);
        // 50003 is above 32767, so 50003 << 16 reaches the sign bit and the packed id is negative.
        assertArrayEquals(new int[]{50003 << 16 | 2}, legacy.frameIds);
        assertEquals(-1, legacy.leftHandItem);
        // The count is the highest base id plus one, 3 + 1 = 4; the legacy id 30005 is not
        // counted.
        assertEquals(4, Animator.getSequenceCount());
    }

    @Test
    void framesMoveTheirGroupsTweenAndMask() {
        // Groups: 0 origin of label 1, 1 moves label 1, 2 turns label 1, 3 scales label 2, 4 fades
        // face group 1.
        cache.put("skeletons", 9, 0, new Bytes().u8(5).u8(0, 1, 2, 3, 5).u8(1, 1, 1, 1, 1).u8(1, 1, 1, 2, 1));
        cache.put("frames", 7, 0, frame(new int[]{1, 10, 0, 0}, new int[]{0, -110, 0, 0}, new int[]{2, 0, 512, 0},
                new int[]{3, 256, 128, 128}, new int[]{4, -55, 0, 0}));
        cache.put("frames", 7, 1, frame(new int[]{1, 30, 0, 0}, new int[]{3, 64, 128, 128}));
        cache.config(Js5ConfigType.SEQUENCE, 1, new Bytes().u8(1).u16(2, 2, 2, 0, 1, 7, 7).u8(3, 1, 1).u8(0));
        cache.config(Js5ConfigType.SEQUENCE, 2, new Bytes().u8(1).u16(1, 1, 1, 7).u8(0));
        // Sequence 3 is frame 1 masked to group 1; sequence 4's group 8 is not in the cache.
        cache.config(Js5ConfigType.SEQUENCE, 3, new Bytes().u8(1).u16(1, 1, 1, 7).u8(3, 1, 1).u8(0));
        cache.config(Js5ConfigType.SEQUENCE, 4, new Bytes().u8(1).u16(1, 1, 0, 8).u8(0));
        Model model = model();
        Animator sequence = Animator.loadSequence(1);

        Model posed = sequence.applyFrame(model, 0);
        assertVertex(posed, 0, 10, 0, 0);
        assertVertex(posed, 1, 0, 0, -110);
        assertVertex(posed, 2, 40, 0, 50);
        // Fading face group 1 by 55 takes face 0 from 255 to 255 - 55 = 200.
        assertArrayEquals(new int[]{200, 255}, posed.faceAlphas);
        // applyFrame returns another model; the one passed in keeps its alphas and its vertex 1.
        assertArrayEquals(new int[]{255, 255}, model.faceAlphas);
        assertVertex(model, 1, 100, 0, 0);

        // Tick 1 of frame 0's 2: half way to frame 1.
        Model tween = sequence.applyFrameInterpolated(model, Integer.MIN_VALUE | 1 << 16);
        assertVertex(tween, 1, 65, 0, -55);
        assertVertex(tween, 2, 25, 0, 50);
        // Half way, face 0 ends at 227, between the first frame's 200 and 255.
        assertArrayEquals(new int[]{227, 255}, tween.faceAlphas);

        // Sequence 1 moves group 1, its mask; sequence 2's frame 1 scales the rest.
        Model blend = sequence.applyTransition(model, 0, Animator.loadSequence(2), 0);
        assertVertex(blend, 0, 10, 0, 0);
        assertVertex(blend, 1, 110, 0, 0);
        assertVertex(blend, 2, 10, 0, 50);
        assertArrayEquals(new int[]{255, 255}, blend.faceAlphas);
        // Without the other sequence's frames, the own sequence's frame 0 (file 1) is applied whole.
        Model fallback = Animator.loadSequence(3).applyTransition(model, 0, Animator.loadSequence(4), 0);
        assertVertex(fallback, 1, 130, 0, 0);
        assertVertex(fallback, 2, 10, 0, 50);
    }

    @Test
    void legacySequenceFramesComeFromTheLargeArchives() {
        // Large skeleton 9: group 0 moves label 1. Large frame: a skipped byte, then as the small one.
        cache.put("skeletons_large", 9, 0, new Bytes().u8(1).u8(1).u8(0).u16(0).u8(1).u8(1));
        Bytes frame = new Bytes().u8(0);
        frame.writeBytes(frame(new int[]{0, 10, 0, 0}).toByteArray());
        cache.put("frames_large", 3, 0, frame);
        cache.put("config_extended", Js5ConfigType.SEQUENCE.group, 5, new Bytes().u8(1).u16(1, 1, 0, 3).u8(0));
        // Turned a quarter before the frame and back after it, the move along x lands along -z.
        Model posed = Animator.loadSequence(30005).applyFrameRotated(model(), 0, 1);
        assertVertex(posed, 1, 100, 0, -10);
        assertVertex(posed, 2, 20, 0, 50);
        // The same at tick 0 of the interpolated form, whose packed group 50003 sets the top bit.
        assertVertex(Animator.loadSequence(30005).applyFrameRotated(model(), Integer.MIN_VALUE, 1), 1, 100, 0, -10);
    }

    @Test
    void skeletalCurvesLoadAndPoseTheBones() {
        // Skeleton 4 with one empty group and two bones at rest (identity matrices).
        Bytes skeleton = new Bytes().u8(1).u8(0).u8(0).u16(2).u8(0);
        for (int bone = 0; bone < 2; bone++) {
            // Each bone is sixteen floats of an identity matrix followed by three zeros.
            floats(skeleton, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0);
        }
        cache.put("skeletons", 4, 0, skeleton);
        // Keyframes 2: bone 0 moves along x from 0 at frame 0 to 100 at frame 10 (layer 4) and by
        // its centre, 5 along x (layer 7); bone 1 turns a quarter about y (layer 2).
        Bytes keyframes = new Bytes().u8(0).u16(4, 0, 0).u8(0).u16(3);
        floats(keyframes.u8(1).u16(0).u8(4).u16(2, 0), 0).u16(10);
        floats(keyframes, 100);
        floats(keyframes.u8(1).u16(0).u8(7).u16(1, 0), 5);
        floats(keyframes.u8(1).u16(1).u8(2).u16(1, 0), (float) (Math.PI / 2));
        cache.put("keyframes", 0, 2, keyframes);
        cache.config(Js5ConfigType.SEQUENCE, 1, new Bytes().u8(13).i32(2).u8(15).u16(0, 10).u8(0));
        Animator sequence = Animator.loadSequence(1);

        // The keyframes load on another thread; poll until they are ready, failing after ten
        // seconds instead of hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            while (AsyncModel.getReady(2) == null) {
                Thread.sleep(5);
            }
        });
        assertFalse(AsyncModel.getReady(2).isSpecial());
        Model posed = sequence.applyFrame(model(), 5);
        assertVertex(posed, 0, 65, 0, 0);
        // Bone 1's quarter turn about y takes vertex 1 from (100, 0, 0) to (0, 0, -100).
        assertVertex(posed, 1, 0, 0, -100);
        assertVertex(posed, 2, 20, 0, 50);
    }

    @Test
    void boneTransformsFollowTheBoneAskedForAndTheParent() {
        // Two bones, the second 10 along x; no flags.
        Bytes bones = floats(new Bytes().u8(0), 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0);
        floats(bones, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10, 0, 0, 1, 0, 0, 0);
        ModelSkeleton parent = new ModelSkeleton(2, new Buffer(bones.toByteArray()), false);
        ModelSkeleton child = new ModelSkeleton(2, new Buffer(bones.toByteArray()), false);
        child.parent = parent;

        assertEquals(0, parent.getFrameTransform(0).elements[12]);
        // A bone's frame transform undoes its rest offset: the bone 10 along x gives an x
        // translation of -10.
        assertEquals(-10, parent.getFrameTransform(1).elements[12]);
        assertEquals(0, child.getFrameTransform(0).elements[14]);
        Matrix moved = new Matrix();
        moved.translate(0, 0, 5);
        parent.setOverride(moved);
        // The parent's override carries through to the child, whose z translation goes from 0 to
        // 5.
        assertEquals(5, child.getFrameTransform(0).elements[14]);
    }
}
