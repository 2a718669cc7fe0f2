/*
 * Stores NPC, varbit, param, model and sequence entries in a temporary cache. It checks how NPC
 * definitions decode from the base and extended archives, pick variants by varbit or varp, answer
 * param queries, and build posed, scaled and chathead models. Definitions and models are held in
 * static caches and read a static client, so every test starts from cleared state. Other tests
 * reuse the two static helpers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;
import net.runelite.api.HeadIcon;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import unnamed.TestCache.Bytes;

class NpcDefinitionTest {
    @TempDir
    File dir;
    TestCache cache;

    /**
     * Runs before every test; without the clears, a definition cached by an earlier test would be
     * returned instead of the one stored here.
     */
    @BeforeEach
    void openCache() {
        cache = new TestCache(dir);
        Client.instance = new Client();
        NpcDefinition.definitionCache.clear();
        NpcDefinition.clear();
        ObjectDefinition.cache.clear();
        VarbitDefinition.cache.clear();
        Animator.clear();
    }

    /**
     * Model id: one face facing up, of the colour and texture given; vertex 1 is in group 1, the
     * others in group 0.
     */
    static void storeModel(TestCache cache, int id, int colour, int texture) {
        cache.put("models", id, 0, ModelDataTest.model(new int[][]{{10, 0, 0, 0}, {100, 0, 0, 1}, {20, 0, 50, 0}},
                new int[][]{{0, 1, 2, colour, texture, 0, 255, 0}}));
    }

    /**
     * Sequence id: frames long, each frame moving group 1 by 10 along x.
     */
    static void storeSequence(TestCache cache, int id, int frames) {
        // Every call rewrites skeleton 9 and frame group 7 with the same bytes, so sequences with
        // different ids share them.
        cache.put("skeletons", 9, 0, new Bytes().u8(1).u8(1).u8(1).u8(1));
        cache.put("frames", 7, 0, AnimatorTest.frame(new int[]{0, 10, 0, 0}));
        // Every frame gets delay 1 and frame group 7.
        int[] delays = new int[frames];
        int[] groups = new int[frames];
        Arrays.fill(delays, 1);
        Arrays.fill(groups, 7);
        cache.config(Js5ConfigType.SEQUENCE, id, new Bytes().u8(1).u16(frames).u16(delays).u16(new int[frames]).u16(groups).u8(0));
    }

    @Test
    void npcsDecodeFromBothArchivesWithTheirChangesAndBaseAnimations() {
        // Base 2980: name, size, standing animation, head icon slot 0 (archive 440, sprite 2).
        cache.config(Js5ConfigType.NPC, 2980, new Bytes().u8(2).string("Banker").u8(12, 2).u8(13).u16(808)
                .u8(102, 1).u16(440).u8(2).u8(0));
        // Extended 127658: model 5 (taken as 100005), base animation set 3.
        cache.put("config_extended", Js5ConfigType.NPC.group, 27658, new Bytes().u8(1, 1).u16(5).u8(2).string("Guard")
                .u8(127).u16(3).u8(0));
        // Set 3: idles 100 (weight 1) and 101 (weight 5), walk forward 200, walk left 400, alt walk
        // right 301.
        cache.config(Js5ConfigType.ANIMATION_SET, 3, new Bytes().u8(8, 2).u16(100).u8(1).u16(101).u8(5)
                .u8(2).u16(200).u8(5).u16(400).u8(6).u16(301).u8(0));
        cache.config(Js5ConfigType.NPC, 7881, new Bytes().u8(1, 1).u16(7).u8(2).string("Imp").u8(13).u16(5).u8(0));

        NpcDefinition banker = NpcDefinition.loadDefinition(2980);
        // The stored name is Banker, yet the loaded definition reports Vote Shop and a Talk-To
        // action, so id 2980 gets both after decoding.
        assertEquals("Vote Shop", banker.name);
        assertEquals("Talk-To", banker.actions[0]);
        assertEquals(2, banker.size);
        assertEquals(808, banker.standingAnimation);
        // Head icon slot 0, with archive 440 and sprite 2, comes back as the magic icon.
        assertEquals(HeadIcon.MAGIC, banker.getOverheadIcon());
        assertSame(banker, NpcDefinition.loadDefinition(2980));

        NpcDefinition extended = NpcDefinition.loadDefinition(127658);
        // File 27658 of the extended archive loads as id 127658, and its stored name Guard is
        // replaced.
        assertEquals("Tournament Manager", extended.name);
        assertArrayEquals(new int[]{100005}, extended.models);
        // Standing is 101, the idle of weight 5 rather than 100 of weight 1; walk back was never
        // set and stays -1.
        assertArrayEquals(new int[]{101, 200, -1, 301, 400}, new int[]{extended.standingAnimation,
                extended.walkForwardAnimation, extended.walkBackAnimation, extended.walkRightAnimation, extended.walkLeftAnimation});

        // 20003 copies NPC 7881 and keeps it as its definition.
        NpcDefinition imp = NpcDefinition.loadDefinition(20003);
        assertSame(NpcDefinition.loadDefinition(7881), imp.definition);
        assertEquals("Blood Revenant Imp", imp.name);
        assertArrayEquals(new int[]{7}, imp.models);
        assertEquals(5, imp.standingAnimation);
        // toString shows name=Imp, the name of NPC 7881, not the renamed Blood Revenant Imp.
        assertTrue(imp.toString().contains("name=Imp"));
    }

    @Test
    void variantIsPickedByVarbitAndByVarp() {
        // Base 50: varbit 7 (varp 300, bits 4 to 5) picks 51 or nothing.
        cache.config(Js5ConfigType.VARBIT, 7, new Bytes().u8(1).u16(300).u8(4, 5).u8(0));
        cache.config(Js5ConfigType.NPC, 50, new Bytes().u8(106).u16(7, 0xFFFF).u8(1).u16(51, 0xFFFF).u8(0));
        cache.config(Js5ConfigType.NPC, 51, new Bytes().u8(2).string("Day").u8(0));
        // Extended 100060: varp 301 picks 100008, else the default 100009.
        cache.put("config_extended", Js5ConfigType.NPC.group, 60, new Bytes().u8(118).u16(0xFFFF, 301, 9).u8(0).u16(8).u8(0));

        NpcDefinition base = NpcDefinition.loadDefinition(50);
        // Varp 300 is 0, so bits 4 to 5 read 0 and the first variant, 51, is chosen.
        assertEquals("Day", base.getConfigTransform().name);
        assertSame(base.getConfigTransform(), base.transform());
        Client.instance.varps[300] = 1 << 4;
        // 1 << 4 sets the low bit of the field, giving 1, which selects the 0xFFFF entry, so there
        // is no variant and the NPC is hidden.
        assertNull(base.getConfigTransform());
        assertFalse(base.isVisibleForConfig());

        NpcDefinition extended = NpcDefinition.loadDefinition(100060);
        // The default 9 is shifted like the variant 8 and appended as the last entry.
        assertArrayEquals(new int[]{100008, 100009}, extended.transforms);
        assertEquals(100008, extended.getConfigTransform().id);
        Client.instance.varps[301] = 5;
        // Value 5 matches no listed variant and gives null, yet unlike the base NPC this one stays
        // visible.
        assertNull(extended.getConfigTransform());
        assertTrue(extended.isVisibleForConfig());
    }

    @Test
    void paramsComeBackWithTheirDefaults() {
        cache.config(Js5ConfigType.PARAM, 902, new Bytes().u8(1, 'i').u8(2).i32(-5).u8(0));
        cache.config(Js5ConfigType.PARAM, 903, new Bytes().u8(1, 's').u8(5).string("none").u8(0));
        cache.config(Js5ConfigType.NPC, 70, new Bytes().u8(249, 2).u8(0).u24(900).i32(12).u8(1).u24(901).string("Fire").u8(0));

        NpcDefinition npc = NpcDefinition.loadDefinition(70);
        assertEquals(12, npc.getIntParam(900, -1));
        // getIntParam falls back to the caller's default when the NPC lacks the param; getIntValue
        // falls back to the param definition's own default instead.
        assertEquals(-1, npc.getIntParam(902, -1));
        assertEquals("Fire", npc.getStringParam(901, "x"));
        assertEquals("x", npc.getStringParam(903, "x"));
        assertEquals(12, npc.getIntValue(900));
        assertEquals(-5, npc.getIntValue(902));
        assertEquals("Fire", npc.getStringValue(901));
        assertEquals("none", npc.getStringValue(903));
        // Param 903 holds strings, so asking for it as an int throws.
        assertThrows(IllegalArgumentException.class, () -> npc.getIntValue(903));
        // NPC 71 was never stored, so the lookup falls back to the caller's default.
        assertEquals("x", NpcDefinition.loadDefinition(71).getStringParam(901, "x"));
    }

    @Test
    void modelIsPosedAndScaledAndModelDataIsTheChathead() {
        storeModel(cache, 1, 64, 19);
        storeModel(cache, 2, 64, 19);
        storeSequence(cache, 1, 1);
        // Base 80: model 1, chathead 2, twice as wide, colour 64 to 127, texture 19 to 7.
        cache.config(Js5ConfigType.NPC, 80, new Bytes().u8(1, 1).u16(1).u8(60, 1).u16(2).u8(97).u16(256)
                .u8(40, 1).u16(64, 127).u8(41, 1).u16(19, 7).u8(0));

        NpcDefinition npc = NpcDefinition.loadDefinition(80);
        Model posed = npc.getModel(Animator.loadSequence(1), 0, null, -1, null);
        // The frame moves vertex 1 by 10 before the width doubles it: (100 + 10) * 2 = 220, while
        // 10 and 20 become 20 and 40.
        assertArrayEquals(new int[]{20, 220, 40}, posed.vertexX);
        // Width scaling also doubles z, taking 50 to 100.
        assertArrayEquals(new int[]{0, 0, 100}, posed.vertexZ);
        Model still = npc.getModel(null, -1, null, -1, null);
        assertArrayEquals(new int[]{20, 200, 40}, still.vertexX);

        // With no override, the model data is chathead model 2, with the NPC's recolour and
        // retexture applied.
        ModelData chathead = npc.getModelData(null);
        assertArrayEquals(new short[]{127}, chathead.faceColors);
        assertArrayEquals(new int[]{7}, chathead.faceTextureIds);
        ModelOverride override = new ModelOverride();
        override.id = 1;
        override.modelOverrides = new int[]{1, 2};
        // Overriding with models 1 and 2 merges one face from each.
        assertEquals(2, npc.getModelData(override).faceCount);
        // NPC 65616 is cached apart from NPC 80 posed with override 1 (65616 in an int key).
        cache.config(Js5ConfigType.NPC, 65616, new Bytes().u8(1, 1).u16(2).u8(0));
        assertEquals(2, npc.getModel(null, -1, null, -1, override).faceCount);
        // NPC 65616 must still build its own one-face model after NPC 80's override model is
        // cached: 80 + (1 << 16) = 65616.
        assertEquals(1, NpcDefinition.loadDefinition(65616).getModel(null, -1, null, -1, null).faceCount);
        // NPC 81 has no entry, so no model is built.
        assertNull(NpcDefinition.loadDefinition(81).getModel(null, -1, null, -1, null));

        // The shadow variant of 11278 is darkened and lit with ambient plus 250.
        cache.config(Js5ConfigType.NPC, 11278, new Bytes().u8(1, 1).u16(1).u8(2).string("Guard").u8(0));
        ModelData shadow = ModelData.load(1);
        shadow.applyShadowEffect(8);
        // Id 40000 has no entry of its own in this cache; its first face must equal model 1
        // darkened by 8 and then lit by hand with the same arguments.
        Model lit = NpcDefinition.loadDefinition(40000).getModel(null, -1, null, -1, null);
        assertEquals(shadow.light(250, 850, -30, -50, -30).faceColors[0], lit.faceColors[0]);
    }
}
