/*
 * Builds AnimationSequence from NPC definitions and checks the two frames it reads from the NPC
 * config, the frame count it takes from the standing sequence, and how its static frame counter
 * advances, wraps and pauses.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import com.fenrobex.js5.util.Js5ConfigType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.TestCache.Bytes;

class AnimationSequenceTest {
    @TempDir
    File dir;

    @Test
    void previewStepsAndWrapsItsFrame() {
        TestCache cache = new TestCache(dir);
        // Both caches are static, so they are cleared to keep definitions from other tests out.
        NpcDefinition.definitionCache.clear();
        Animator.clear();
        NpcDefinitionTest.storeSequence(cache, 0, 3);
        // NPC 90: opcode 1 is followed by 2 and the values 4 and 6, read back as first and second
        // frame; opcode 13 gives standing sequence 0, stored with 3 frames.
        cache.config(Js5ConfigType.NPC, 90, new Bytes().u8(1, 2).u16(4, 6).u8(13).u16(0).u8(0));

        AnimationSequence preview = new AnimationSequence(NpcDefinition.loadDefinition(90));
        assertEquals(4, preview.getFirstFrame());
        assertEquals(6, preview.getSecondFrame());
        assertEquals(3, preview.getFrameLengthCount());
        AnimationSequence.animationFrame = 1;
        // With 3 frames, 1 steps to 2, and the next step wraps 2 back to 0.
        AnimationSequence.advanceFrame();
        assertEquals(2, AnimationSequence.animationFrame);
        AnimationSequence.advanceFrame();
        assertEquals(0, AnimationSequence.animationFrame);
        // While paused, advanceFrame leaves the counter alone; the flag is static, so it is
        // switched back off for the code after it.
        AnimationSequence.paused = true;
        AnimationSequence.advanceFrame();
        assertEquals(0, AnimationSequence.animationFrame);
        AnimationSequence.paused = false;

        // A standing animation outside the cache steps through animation 0, as the constructor does.
        cache.config(Js5ConfigType.NPC, 91, new Bytes().u8(13).u16(40).u8(0));
        new AnimationSequence(NpcDefinition.loadDefinition(91));
        AnimationSequence.animationFrame = 2;
        AnimationSequence.advanceFrame();
        assertEquals(0, AnimationSequence.animationFrame);
    }

    @Test
    void aStandingAnimationPastTheFileCountIsFoundWhenTheIdsLeaveGaps() {
        TestCache cache = new TestCache(dir);
        NpcDefinition.definitionCache.clear();
        Animator.clear();
        // Three sequences, 20, 21 and 25, and no 0; NPC 1 stands with 20.
        NpcDefinitionTest.storeSequence(cache, 20, 4);
        NpcDefinitionTest.storeSequence(cache, 21, 2);
        NpcDefinitionTest.storeSequence(cache, 25, 2);
        cache.config(Js5ConfigType.NPC, 1, new Bytes().u8(13).u16(20).u8(0));

        assertEquals(4, new AnimationSequence(NpcDefinition.loadDefinition(1)).getFrameLengthCount());
    }
}
