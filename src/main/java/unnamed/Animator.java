/*
 * Loads animation sequence definitions by id from one of two config archives, decodes them with an
 * opcode-driven reader, fills in defaults and caches them, then applies their frames to models.
 * Each frame id packs a frame-set group in its high 16 bits and a frame index in its low 16 bits.
 * Every apply method unpacks one, loads the group through FrameSet.loadCached and applies it to a
 * copy of the model; sequences with a skeletal id apply an AsyncModel instead. Negative frame
 * arguments carry a tick and a frame index for interpolating between consecutive frames, and the
 * blend methods combine two sequences under masks. The static caches are shared by all instances
 * and are emptied together by clear.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

public class Animator extends Node implements RSAnimation {

    /**
     * Sequences whose last frame is never interpolated toward another frame: when the next index
     * runs past the end, applyFrameInterpolated and applyFrameRotated set it to -1 instead of
     * wrapping.
     */
    private static final Set<Integer> loopSequenceIds = ImmutableSet.of(472, 1729);
    /**
     * When true and neither sequence is skeletal, applyBlend takes the single-call
     * applyBlendSimple path.
     */
    static boolean fastPathEnabled = false;
    public static final int restSequenceId = 1141;
    public static final int walkSequenceId = 1268;

    /**
     * Selects which per-entry layout decodeFrame reads for opcode 14.
     */
    private boolean rev220FrameSounds = true;
    private boolean rev226 = true;
    /**
     * Stays at -1, the unset value tested by hasFrameSound, until opcode 25 of decodeOpcodeRev220
     * stores a value.
     */
    public int frameSound = -1;
    /**
     * Shared by all instances. loadSequence stores every sequence it builds here, including empty
     * ones whose data was missing, so a missing id is not read again until clear runs.
     */
    public static NodeCache sequenceCache = new NodeCache(64);
    public static NodeCache frameSetCache = new NodeCache(100);
    public static NodeCache modelCache = new NodeCache(100);
    /**
     * Keyed by the frame number read in opcode 14; one frame may map to several entries.
     */
    public Multimap<Integer, SequenceFrame> frameSounds = ArrayListMultimap.create();
    public int id;
    /**
     * Indexed by frame number and parallel to delays; each entry packs a group in the high 16 bits
     * and a frame index within that group in the low 16 bits.
     */
    public int[] frameIds;
    private int[] secondaryFrameIds;
    /**
     * Always the same length as frameIds, because opcode 1 sizes both arrays from one count.
     */
    public int[] delays;
    /**
     * Stays at -1 unless opcode 2 sets it; applyFrameInterpolated and applyFrameRotated subtract
     * it from a next index that ran past the end.
     */
    public int frameStep = -1;
    /**
     * Opcode 3 allocates one slot more than it reads and puts 9999999 in that last slot.
     */
    public int[] masks;
    /**
     * Holds 256 flags indexed by the unsigned byte values of opcode 17; stays null unless that
     * opcode appears.
     */
    private boolean[] booleanMasks;
    public boolean stretches;
    public int forcedPriority = 5;
    public boolean replay = false;
    public int leftHandItem = -1;
    public int rightHandItem = -1;
    /**
     * Defaults to 99 and is replaced by opcode 8, which also sets replay.
     */
    public int loopCount = 99;
    public int moveStyle = -1;
    public int idleStyle = -1;
    /**
     * Exposed as the restart mode through getRestartMode and setRestartMode.
     */
    public int delayType = 2;
    /**
     * Packed like frameIds and indexed by the same frame number; applyFrame uses an entry only
     * when the frame lies within this array's length.
     */
    private int[] chatFrameIds;
    public SequenceFrame[] soundEffects;
    private int soundSize = 0;
    /**
     * A negative value means no skeleton. hasSkeleton and isSkeletal both test for zero or above,
     * and opcode 13 of decodeOpcode sets it.
     */
    private int skeletalId = -1;
    /**
     * Together with rangeEnd, gives the skeletal frame count as rangeEnd minus rangeBegin.
     */
    private int rangeBegin = 0;
    private int rangeEnd = 0;
    public Map<Integer, SequenceFrame> skeletalSounds;
    public ParamTable params = null;

    /**
     * Counts the entries of the sequence config type through ConfigArchives.
     */
    public static int getSequenceCount() {
        return ConfigArchives.getConfigCount(Js5ConfigType.SEQUENCE);
    }

    /**
     * Returns the cached sequence, or reads and decodes a new one. For example, id 30005 reads
     * file 5 of extendedArchive and decodes it with decodeLegacy, while id 5 reads file 5 of
     * baseArchive and decodes it with decode.
     */
    public static Animator loadSequence(int id) {
        Animator sequence = (Animator)sequenceCache.get(id);
        if(sequence == null) {
            byte[] data;
            // ids from 30000 upwards come from the legacy archive
            if(id >= 30000) {
                data = ConfigArchives.extendedArchive.getFile(Js5ConfigType.SEQUENCE, id - 30000);
            } else {
                data = ConfigArchives.baseArchive.getFile(Js5ConfigType.SEQUENCE, id);
            }

            // A new instance is built even when no data came back, so a missing id yields a
            // sequence with default fields and id left at 0.
            sequence = new Animator();
            if(data != null) {
                if(id >= 30000) {
                    sequence.decodeLegacy(new Buffer(data));
                } else {
                    sequence.decode(new Buffer(data));
                }

                sequence.id = id;
            }

            // Runs after decoding so that the moveStyle and idleStyle defaults can depend on
            // whether any mask opcode was read.
            sequence.finalizeDefaults();
            sequenceCache.put(sequence, id);
        }

        return sequence;
    }

    /**
     * Reads opcodes until a zero byte. Each non-zero opcode goes to decodeLegacyOpcode, which must
     * consume exactly that opcode's payload so the next read lands on an opcode.
     */
    void decodeLegacy(Buffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if(opcode == 0) {
                return;
            }

            this.decodeLegacyOpcode(buffer, opcode);
        }
    }

    /**
     * Stores the fields it keeps and reads and drops the payloads of the ones it ignores. It
     * throws on any opcode it does not list, so an unknown code stops the whole decode instead of
     * misreading the bytes that follow.
     */
    void decodeLegacyOpcode(Buffer buffer, int opcode) {
        int count;
        if(opcode == 1) {
            // The layout is the count, then that many delays, then that many low halves, then that
            // many high halves of the frame ids.
            count = buffer.readUnsignedShort();
            this.delays = new int[count];

            int index;
            for(index = 0; index < count; ++index) {
                this.delays[index] = buffer.readUnsignedShort();
            }

            this.frameIds = new int[count];

            for(index = 0; index < count; ++index) {
                this.frameIds[index] = buffer.readUnsignedShort();
            }

            for(index = 0; index < count; ++index) {
                // Operator precedence makes this (high + 50000) << 16, added to the low half
                // already stored. For example, low 7 and high 3 give 7 + (50003 << 16); because
                // 50003 << 16 is 3276996608, which exceeds Integer.MAX_VALUE, the stored int is
                // negative.
                this.frameIds[index] += buffer.readUnsignedShort() + 50000 << 16;
            }
        } else if(opcode == 2) {
            this.frameStep = buffer.readUnsignedShort();
        } else if(opcode == 3) {
            count = buffer.readUnsignedByte();
            // The extra slot beyond the bytes read receives the end value set below.
            this.masks = new int[count + 1];

            for(int index = 0; index < count; ++index) {
                this.masks[index] = buffer.readUnsignedByte();
            }

            this.masks[count] = 9999999;
        } else if(opcode == 5) {
            this.forcedPriority = buffer.readUnsignedByte();
        } else if(opcode == 6) {
            // Item ids go through remapItemId, so 0xFFFF becomes -1.
            this.leftHandItem = this.remapItemId(buffer.readUnsignedShort());
        } else if(opcode == 7) {
            this.rightHandItem = this.remapItemId(buffer.readUnsignedShort());
        } else if(opcode == 8) {
            this.loopCount = buffer.readUnsignedByte();
            // Any explicit loop count also turns replay on.
            this.replay = true;
        } else if(opcode == 9) {
            this.moveStyle = buffer.readUnsignedByte();
        } else if(opcode == 10) {
            this.idleStyle = buffer.readUnsignedByte();
        } else if(opcode == 11) {
            this.delayType = buffer.readUnsignedByte();
        } else if(opcode == 12) {
            // Here the count is a byte; low halves come first, then high halves, packed as in
            // opcode 1.
            count = buffer.readUnsignedByte();
            this.chatFrameIds = new int[count];

            int index;
            for(index = 0; index < count; ++index) {
                this.chatFrameIds[index] = buffer.readUnsignedShort();
            }

            for(index = 0; index < count; ++index) {
                this.chatFrameIds[index] += buffer.readUnsignedShort() + 50000 << 16;
            }
        } else if(opcode == 13) {
            // These entries are read only to advance the buffer. Each one has a size byte and,
            // when size is positive, one 3-byte value followed by size - 1 shorts.
            count = buffer.readUnsignedShort();

            for(int index = 0; index < count; ++index) {
                int size = buffer.readUnsignedByte();
                if(size > 0) {
                    buffer.readMediumValue();

                    for(int entry = 1; entry < size; ++entry) {
                        buffer.readUnsignedShort();
                    }
                }
            }
        } else if(opcode != 14 && opcode != 15 && opcode != 16 && opcode != 18) {
            // Opcodes 14, 15, 16 and 18 carry no payload in this format and change nothing. The
            // opcodes below are read and their bytes discarded.
            if(opcode == 19) {
                buffer.readUnsignedByte();
                buffer.readUnsignedByte();
            } else if(opcode == 20) {
                buffer.readUnsignedByte();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            } else if(opcode == 22) {
                buffer.readUnsignedByte();
            } else if(opcode == 128) {
                buffer.readUnsignedByte();
            } else {
                if(opcode != 249) {
                    throw new RuntimeException("Missing .seq config code:" + opcode);
                }

                // Opcode 249 merges a parameter table into any table already read.
                this.params = Buffer.readParams(buffer, this.params);
            }
        }

    }

    /**
     * Reads another opcode layout under the same loop contract as decodeLegacyOpcode: it consumes
     * each opcode's payload, keeps only some fields, and throws on codes it does not list,
     * including 3 and 4.
     */
    void decodeOpcodeRev220(Buffer buffer, int opcode) {
        int count;
        if(opcode == 1) {
            count = buffer.readUnsignedShort();
            this.delays = new int[count];

            int index;
            for(index = 0; index < count; ++index) {
                this.delays[index] = buffer.readUnsignedShort();
            }

            this.frameIds = new int[count];

            for(index = 0; index < count; ++index) {
                this.frameIds[index] = buffer.readUnsignedShort();
            }

            for(index = 0; index < count; ++index) {
                // Same packing and precedence as in decodeLegacyOpcode.
                this.frameIds[index] += buffer.readUnsignedShort() + 50000 << 16;
            }
        } else if(opcode == 2) {
            this.frameStep = buffer.readUnsignedShort();
        } else if(opcode == 5) {
            this.forcedPriority = buffer.readUnsignedByte();
        } else if(opcode == 6) {
            this.leftHandItem = this.remapItemId(buffer.readUnsignedShort());
        } else if(opcode == 7) {
            this.rightHandItem = this.remapItemId(buffer.readUnsignedShort());
        } else if(opcode == 8) {
            this.loopCount = buffer.readUnsignedByte();
            this.replay = true;
        } else if(opcode == 9) {
            this.moveStyle = buffer.readUnsignedByte();
        } else if(opcode == 10) {
            this.idleStyle = buffer.readUnsignedByte();
        } else if(opcode == 11) {
            this.delayType = buffer.readUnsignedByte();
        } else if(opcode != 12 && opcode != 112) {
            int index;
            int size;
            if(opcode == 13) {
                count = buffer.readUnsignedShort();

                for(index = 0; index < count; ++index) {
                    size = buffer.readUnsignedByte();
                    if(size > 0) {
                        buffer.readMediumValue();

                        for(int entry = 1; entry < size; ++entry) {
                            buffer.readUnsignedShort();
                        }
                    }
                }
            } else if(opcode != 14 && opcode != 15 && opcode != 16 && opcode != 18) {
                // The paired opcodes 19/119 and 20/120 differ only in whether the first value is a
                // byte or a short; all of their values are discarded.
                if(opcode != 19 && opcode != 119) {
                    if(opcode != 20 && opcode != 120) {
                        if(opcode == 22) {
                            buffer.readUnsignedByte();
                        } else if(opcode == 23) {
                            buffer.readUnsignedShort();
                        } else if(opcode == 24) {
                            buffer.readUnsignedShort();
                        } else if(opcode == 25) {
                            // The only place in this class that assigns frameSound.
                            this.frameSound = buffer.readUnsignedShort();
                        } else if(opcode == 128) {
                            buffer.readUnsignedByte();
                        } else {
                            if(opcode != 249) {
                                throw new RuntimeException("Missing .seq config code:" + opcode);
                            }

                            this.params = Buffer.readParams(buffer, this.params);
                        }
                    } else {
                        // Opcode 20 reads a byte and 120 a short, then both read two more shorts.
                        if(opcode == 20) {
                            buffer.readUnsignedByte();
                        } else {
                            buffer.readUnsignedShort();
                        }

                        buffer.readUnsignedShort();
                        buffer.readUnsignedShort();
                    }
                } else {
                    // Opcode 19 reads a byte and 119 a short, then both read one more byte.
                    if(opcode == 19) {
                        buffer.readUnsignedByte();
                    } else {
                        buffer.readUnsignedShort();
                    }

                    buffer.readUnsignedByte();
                }
            }
        } else {
            if(opcode == 12) {
                count = buffer.readUnsignedByte();
            } else {
                count = buffer.readUnsignedShort();
            }

            this.chatFrameIds = new int[count];

            int index;
            for(index = 0; index < count; ++index) {
                this.chatFrameIds[index] = buffer.readUnsignedShort();
            }

            for(index = 0; index < count; ++index) {
                this.chatFrameIds[index] += buffer.readUnsignedShort() + 50000 << 16;
            }
        }

    }

    /**
     * The value 0xFFFF means no item and becomes -1; any other value is offset by 100000, so 5
     * becomes 100005.
     */
    private int remapItemId(int itemId) {
        return itemId == 0xFFFF?-1:itemId + 100000;
    }

    /**
     * Runs the same zero-terminated loop as decodeLegacy, using decodeOpcode.
     */
    void decode(Buffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode);
        }
    }

    /**
     * Unlike the two other readers, this one throws nothing. An opcode it does not list, such as
     * 16, reads no bytes, and the loop moves on to the next byte.
     */
    void decodeOpcode(Buffer buffer, int opcode) {
        int count;
        if(opcode == 1) {
            count = buffer.readUnsignedShort();
            this.delays = new int[count];

            int index;
            for(index = 0; index < count; ++index) {
                this.delays[index] = buffer.readUnsignedShort();
            }

            this.frameIds = new int[count];

            for(index = 0; index < count; ++index) {
                this.frameIds[index] = buffer.readUnsignedShort();
            }

            for(index = 0; index < count; ++index) {
                // No offset is added here, so a high half of 3 and a low half of 7 give (3 << 16)
                // + 7 = 196615.
                this.frameIds[index] += buffer.readUnsignedShort() << 16;
            }
        } else if(opcode == 2) {
            this.frameStep = buffer.readUnsignedShort();
        } else {
            int index;
            if(opcode == 3) {
                count = buffer.readUnsignedByte();
                this.masks = new int[count + 1];

                for(index = 0; index < count; ++index) {
                    this.masks[index] = buffer.readUnsignedByte();
                }

                this.masks[count] = 9999999;
            } else if(opcode == 4) {
                // A flag-only opcode with no payload.
                this.stretches = true;
            } else if(opcode == 5) {
                this.forcedPriority = buffer.readUnsignedByte();
            } else if(opcode == 6) {
                // Item ids go through remapItemIdV2 here rather than remapItemId.
                this.leftHandItem = this.remapItemIdV2(buffer.readUnsignedShort());
            } else if(opcode == 7) {
                this.rightHandItem = this.remapItemIdV2(buffer.readUnsignedShort());
            } else if(opcode == 8) {
                this.loopCount = buffer.readUnsignedByte();
                this.replay = true;
            } else if(opcode == 9) {
                this.moveStyle = buffer.readUnsignedByte();
            } else if(opcode == 10) {
                this.idleStyle = buffer.readUnsignedByte();
            } else if(opcode == 11) {
                this.delayType = buffer.readUnsignedByte();
            } else if(opcode == 12) {
                count = buffer.readUnsignedByte();
                this.chatFrameIds = new int[count];

                for(index = 0; index < count; ++index) {
                    this.chatFrameIds[index] = buffer.readUnsignedShort();
                }

                for(index = 0; index < count; ++index) {
                    this.chatFrameIds[index] += buffer.readUnsignedShort() << 16;
                }
            } else if(opcode == 13) {
                // Any value of zero or more makes the sequence skeletal, which switches frame
                // application to AsyncModel.
                this.skeletalId = buffer.readInt();
            } else if(opcode == 14) {
                // Each entry is a frame number followed by one decodeFrame record. decodeFrame may
                // return null, and ArrayListMultimap stores a null value like any other.
                count = buffer.readUnsignedShort();

                for(index = 0; index < count; ++index) {
                    int frame = buffer.readUnsignedShort();
                    this.frameSounds.put(frame, this.decodeFrame(buffer));
                }
            } else if(opcode == 15) {
                // The difference between these two values becomes the skeletal frame count.
                this.rangeBegin = buffer.readUnsignedShort();
                this.rangeEnd = buffer.readUnsignedShort();
            } else if(opcode == 17) {
                // Each occurrence builds a fresh all-false table; only the listed byte values are
                // set to true.
                this.booleanMasks = new boolean[256];
                Arrays.fill(this.booleanMasks, false);
                count = buffer.readUnsignedByte();

                for(index = 0; index < count; ++index) {
                    this.booleanMasks[buffer.readUnsignedByte()] = true;
                }
            }
        }

    }

    /**
     * Reads one sound record in one of two layouts, chosen by rev220FrameSounds; weight stays -1
     * in the packed layout.
     */
    private SequenceFrame decodeFrame(Buffer buffer) {
        int weight = -1;
        int range;
        int soundId;
        int loops;
        int priority;
        if(!rev220FrameSounds) {
            // sound id, loop count and range packed into one value
            int packed = buffer.readMediumValue();
            // For example, a packed value of 0x012345 gives range 5, loops 0x1234 & 7 = 4, and
            // soundId 0x0123 = 291.
            range = packed & 15;
            soundId = packed >> 8;
            loops = packed >> 4 & 7;
            priority = 0;
        } else {
            soundId = buffer.readUnsignedShort();
            weight = buffer.readUnsignedByte();
            loops = buffer.readUnsignedByte();
            range = buffer.readUnsignedByte();
            priority = buffer.readUnsignedByte();
        }

        // A record is kept only when the sound id and loop count are at least 1 and range and
        // priority are not negative; otherwise null is returned.
        return soundId >= 1 && loops >= 1 && range >= 0 && priority >= 0?new SequenceFrame(soundId, loops, range, priority, weight):null;
    }

    /**
     * Values below 512 pass through unchanged; values of 512 and up are shifted by 16384 - 512, so
     * 600 becomes 16472.
     */
    private int remapItemIdV2(int itemId) {
        return itemId >= 512?itemId - 512 + 16384:itemId;
    }

    /**
     * Skeletal sequences report 1 for every frame without reading delays. Otherwise delays must
     * cover the frame, and a stored 0 is raised to 1 so that each frame lasts at least one unit.
     */
    public int getFrameDelay(int frame) {
        int delay = this.hasSkeleton()?1:this.delays[frame];
        if(delay == 0) {
            delay = 1;
        }

        return delay;
    }

    /**
     * Fills only the styles still at -1, using 2 when either mask form was decoded and 0
     * otherwise. Values set by opcodes 9 and 10 are kept.
     */
    public void finalizeDefaults() {
        if(this.moveStyle == -1) {
            if(this.masks == null && this.booleanMasks == null) {
                this.moveStyle = 0;
            } else {
                this.moveStyle = 2;
            }
        }

        if(this.idleStyle == -1) {
            if(this.masks == null && this.booleanMasks == null) {
                this.idleStyle = 0;
            } else {
                this.idleStyle = 2;
            }
        }

    }

    public SequenceFrame[] getSoundEffects() {
        return this.soundEffects;
    }

    /**
     * Empties all three shared caches, so later loadSequence calls decode from the archives again.
     */
    public static void clear() {
        sequenceCache.clear();
        frameSetCache.clear();
        modelCache.clear();
    }

    /**
     * Performs the same computation as getSkeletalFrameCount.
     */
    public int getRangeSize() {
        return this.rangeEnd - this.rangeBegin;
    }

    public int[] getFrameIDs() {
        return this.frameIds;
    }

    public int[] getFrameLengths() {
        return this.delays;
    }

    public int getFrameStep() {
        return this.frameStep;
    }

    /**
     * Casts the argument to Model and goes through applyFrameRev, so negative frames interpolate
     * without wrapping.
     */
    public Model animate(RSModel model, int frame) {
        return this.applyFrameRev((Model)model, frame);
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    /**
     * Skeletal sequences count rangeEnd - rangeBegin; others count the frameIds length, or 1 when
     * no frames were decoded.
     */
    public int getNumFrames() {
        return this.hasSkeleton()?this.getSkeletalFrameCount():(this.frameIds != null?this.frameIds.length:1);
    }

    public int getRestartMode() {
        return this.delayType;
    }

    public void setRestartMode(int restartMode) {
        this.delayType = restartMode;
    }

    public boolean hasSkeleton() {
        return this.skeletalId >= 0;
    }

    public int getSkeletalFrameCount() {
        return this.rangeEnd - this.rangeBegin;
    }

    /**
     * Skeletal sequences go to applyFrameInterpolated. A sequence without frame ids returns the
     * input model itself rather than a copy.
     */
    public Model applyFrame(Model model, int frame) {
        if(this.hasSkeleton()) {
            return this.applyFrameInterpolated(model, frame);
        } else if(this.frameIds != null) {
            // frame ids hold the frame group in the high 16 bits and the frame in the low 16 bits
            int packed = this.frameIds[frame];
            // Ids of 30000 and up use the unsigned shift; after the & 0xFFFF below, both shifts
            // yield the same 16-bit group.
            int group = packed >> 16;
            if(this.id >= 30000) {
                group = packed >>> 16;
            }

            FrameSet frames = FrameSet.loadCached(group & 0xFFFF);
            int frameIndex = packed & 0xFFFF;
            if(frames == null) {
                // A group that loadCached does not return yields a plain copy with no frame
                // applied.
                return model.copy(true);
            } else {
                FrameSet chatFrames = null;
                int chatPacked = 0;
                int chatFrameIndex = 0;
                // Chat frames apply only when chatFrameIds exists and is long enough for this
                // frame.
                if(this.chatFrameIds != null && frame < this.chatFrameIds.length) {
                    chatPacked = this.chatFrameIds[frame];
                    int chatGroup = chatPacked >> 16;
                    if(this.id >= 30000) {
                        chatGroup = chatPacked >>> 16;
                    }

                    chatFrames = FrameSet.loadCached(chatGroup & 0xFFFF);
                    chatFrameIndex = chatPacked & 0xFFFF;
                }

                Model result;
                // A chat entry equal to 0xFFFF, meaning group 0 and index 0xFFFF, is skipped.
                // Otherwise both sets apply, the main frame first, and the copy flag is true only
                // when neither frame reports alpha.
                if(chatFrames != null && chatPacked != 0xFFFF) {
                    result = model.copy(!frames.hasAlpha(frameIndex) & !chatFrames.hasAlpha(chatFrameIndex));
                    result.applyFrameSet(frames, frameIndex);
                    result.applyFrameSet(chatFrames, chatFrameIndex);
                    return result;
                } else {
                    result = model.copy(!frames.hasAlpha(frameIndex));
                    result.applyFrameSet(frames, frameIndex);
                    return result;
                }
            }
        } else {
            return model;
        }
    }

    /**
     * Non-negative frames, and any frame of a skeletal sequence, are applied directly, with a
     * negative value cut to its low 16 bits. Any other negative value is an interpolation request.
     */
    public Model applyFrameInterpolated(Model model, int frame) {
        if(frame >= 0 || this.isSkeletal()) {
            if(frame < 0) {
                frame &= 0xFFFF;
            }

            return this.applyFrameDirect(model, frame);
        } else {
            // negative values carry the tick in bits 16-29, a wrap flag in bit 30 and the frame in the low 16 bits
            int packed = frame ^ Integer.MIN_VALUE;
            // XOR with Integer.MIN_VALUE clears bit 31. For example, frame = MIN_VALUE | 1 << 30 |
            // 5 << 16 | 2 gives tick 5, wraps true and current 2.
            int tick = packed >> 16 & 16383;
            if(this.id >= 30000) {
                tick = packed >>> 16 & 16383;
            }

            boolean wraps = (packed & 1 << 30) != 0;
            int current = packed & 0xFFFF;
            int next = current + 1;
            // Past the end, the next index becomes -1 for loopSequenceIds, next minus frameStep
            // when the wrap bit is set, or 0 otherwise. With 4 frames, current 3, the wrap bit set
            // and frameStep 2, next is 2; with the default frameStep of -1 it is 5, which the
            // bounds check below rejects.
            if(next >= this.getFrameIDs().length) {
                if(loopSequenceIds.contains(this.id)) {
                    next = -1;
                } else if(wraps) {
                    next -= this.getFrameStep();
                } else {
                    next = 0;
                }
            }

            int[] ids = this.getFrameIDs();
            int currentPacked = ids[current];
            int currentGroup = currentPacked >> 16;
            if(this.id >= 30000) {
                currentGroup = currentPacked >>> 16;
            }

            RSFrames frames = FrameSet.loadCached(currentGroup & 0xFFFF);
            int currentFrame = currentPacked & 0xFFFF;
            int nextFrame = -1;
            FrameSet nextFrames = null;
            // A next index that is out of range or -1 leaves nextFrames null and nextFrame at -1,
            // so interpolation has no target.
            if(next >= 0 && next < ids.length) {
                int nextPacked = ids[next];
                int nextGroup = nextPacked >> 16;
                if(this.id >= 30000) {
                    nextGroup = nextPacked >>> 16;
                }

                nextFrames = FrameSet.loadCached(nextGroup & 0xFFFF);
                nextFrame = nextPacked & 0xFFFF;
            }

            if(frames == null) {
                return model.copy(true);
            } else {
                // The copy flag comes from the current frame's isShowing, and interpolation uses
                // the current frame's delay as its length.
                Model result = model.copy(!frames.getFrames()[currentFrame].isShowing());
                result.interpolateFrames(frames, currentFrame, nextFrames, nextFrame, tick, this.getFrameLengths()[current]);
                return result;
            }
        }
    }

    /**
     * Plain frames read frameIds[frame] directly. Skeletal frames need AsyncModel.getReady to
     * return the skeleton; otherwise a plain copy comes back.
     */
    public Model applyFrameDirect(Model model, int frame) {
        if(!this.isSkeletal()) {
            int packed = this.frameIds[frame];
            int group = packed >> 16;
            if(this.id >= 30000) {
                group = packed >>> 16;
            }

            FrameSet frames = FrameSet.loadCached(group & 0xFFFF);
            int frameIndex = packed & 0xFFFF;
            if(frames == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!frames.hasAlpha(frameIndex));
                result.applyFrameSet(frames, frameIndex);
                return result;
            }
        } else {
            AsyncModel skeletal = AsyncModel.getReady(this.skeletalId);
            if(skeletal == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!skeletal.isSpecial());
                result.applySkeletalFrame(skeletal, frame);
                return result;
            }
        }
    }

    /**
     * Returns null both when there is no skeleton and when getReady returns nothing.
     */
    private AsyncModel getSkeletal() {
        return this.hasSkeleton()?AsyncModel.getReady(this.skeletalId):null;
    }

    /**
     * Strips any interpolation bits from both frames, so a transition always blends whole frames.
     */
    public Model applyTransition(Model model, int frame, Animator other, int otherFrame) {
        if(frame < 0) {
            frame &= 0xFFFF;
        }

        if(otherFrame < 0) {
            otherFrame &= 0xFFFF;
        }

        return this.applyBlend(model, frame, other, otherFrame);
    }

    /**
     * Combines this sequence's frame with the other sequence's frame. For example, with masks set,
     * neither sequence skeletal and otherFrame not -1, this sequence's masked part is applied
     * first with false, then the other's with true, and the bounds are reset last.
     */
    public Model applyBlend(Model model, int frame, Animator other, int otherFrame) {
        if(fastPathEnabled && !this.isSkeletal() && !other.isSkeletal()) {
            return this.applyBlendSimple(model, frame, other, otherFrame);
        } else {
            Model result = model.copy(false);
            // Set when the other sequence is skeletal, so that this sequence's masked part is
            // applied after the other's skeletal frame instead of before it.
            boolean applyOwnLast = false;
            FrameSet frames = null;
            Skeleton skeleton = null;
            // Keeps the caller's frame number, because frame is overwritten below with the index
            // inside the group and the fallback to applyFrameInterpolated needs the original
            // value.
            int sequenceFrame = frame;
            if(this.isSkeletal()) {
                AsyncModel skeletal = this.getSkeletal();
                // Without a ready skeleton, the unanimated copy is returned.
                if(skeletal == null) {
                    return result;
                }

                // When both sequences are skeletal and there are no boolean masks, only this
                // sequence's frame is applied.
                if(other.isSkeletal() && this.booleanMasks == null) {
                    result.applySkeletalFrame(skeletal, frame);
                    return result;
                }

                skeleton = skeletal.frameSet;
                // The last flag is true when the other sequence has no skeleton.
                result.applySkeletalFrameMasked(skeleton, skeletal, frame, this.booleanMasks, false, !other.hasSkeleton());
            } else {
                int packed = this.frameIds[frame];
                int group = packed >> 16;
                if(this.id >= 30000) {
                    group = packed >>> 16;
                }

                frames = FrameSet.loadCached(group & 0xFFFF);
                frame = packed & 0xFFFF;
                if(frames == null) {
                    // If this frame's group is missing, the other sequence's frame is used alone.
                    return other.applyFrameInterpolated(model, otherFrame);
                }

                // Because && binds tighter than ||, this branch runs when the other sequence is
                // skeletal, or when this sequence has masks and otherFrame is not -1; otherwise
                // this frame is applied whole.
                if(other.isSkeletal() || this.masks != null && otherFrame != -1) {
                    // Reached only when the other sequence is skeletal; with no masks or an
                    // otherFrame of -1, this frame is applied whole.
                    if(this.masks == null || otherFrame == -1) {
                        result.applyFrameSet(frames, frame);
                        return result;
                    }

                    applyOwnLast = other.isSkeletal();
                    if(!applyOwnLast) {
                        result.applyFrameSetMasked(frames, frame, this.masks, false);
                    }
                } else {
                    result.applyFrameSet(frames, frame);
                    return result;
                }
            }

            if(other.isSkeletal()) {
                AsyncModel otherSkeletal = other.getSkeletal();
                if(otherSkeletal == null) {
                    return result;
                }

                // Reuses this sequence's skeleton when it had one, and otherwise takes the
                // other's.
                if(skeleton == null) {
                    skeleton = otherSkeletal.frameSet;
                }

                result.applySkeletalFrameMasked(skeleton, otherSkeletal, otherFrame, this.booleanMasks, true, true);
            } else {
                int otherPacked = other.frameIds[otherFrame];
                int otherGroup = otherPacked >> 16;
                if(this.id >= 30000) {
                    otherGroup = otherPacked >>> 16;
                }

                FrameSet otherFrames = FrameSet.loadCached(otherGroup & 0xFFFF);
                int otherFrameIndex = otherPacked & 0xFFFF;
                if(otherFrames == null) {
                    // If the other sequence's group is missing, this sequence alone is applied
                    // through applyFrameInterpolated with the saved frame number.
                    return this.applyFrameInterpolated(model, sequenceFrame);
                }

                result.applyFrameSetMasked(otherFrames, otherFrameIndex, this.masks, true);
            }

            if(applyOwnLast && frames != null) {
                result.applyFrameSetMasked(frames, frame, this.masks, false);
            }

            // Runs once, after all frame applications.
            result.resetBounds();
            return result;
        }
    }

    /**
     * Blends in a single pass by loading both groups and passing them to applyFrameSets with
     * masks. When only one group loads, that sequence is applied alone.
     */
    public Model applyBlendSimple(Model model, int frame, Animator other, int otherFrame) {
        int packed = this.frameIds[frame];
        int group;
        if(this.id >= 30000) {
            group = packed >>> 16;
        } else {
            group = packed >> 16;
        }

        FrameSet frames = FrameSet.loadCached(group & 0xFFFF);
        int frameIndex = packed & 0xFFFF;
        if(frames == null) {
            return other.applyFrameInterpolated(model, otherFrame);
        } else {
            int otherPacked = other.frameIds[otherFrame];
            FrameSet otherFrames = FrameSet.loadCached(otherPacked >> 16 & 0xFFFF);
            int otherFrameIndex = otherPacked & 0xFFFF;
            if(otherFrames == null) {
                Model result = model.copy(!frames.hasAlpha(frameIndex));
                result.applyFrameSet(frames, frameIndex);
                return result;
            } else {
                Model result = model.copy(!frames.hasAlpha(frameIndex) & !otherFrames.hasAlpha(otherFrameIndex));
                result.applyFrameSets(frames, frameIndex, otherFrames, otherFrameIndex, this.masks);
                return result;
            }
        }
    }

    /**
     * Works like applyFrameInterpolated, but a next index past the end becomes -1, so the last
     * frame never interpolates toward another. Non-negative frames go to applyFrameSkeletal.
     */
    public Model applyFrameRev(Model model, int frame) {
        if(frame >= 0 || this.hasSkeleton()) {
            if(frame < 0) {
                frame &= 0xFFFF;
            }

            return this.applyFrameSkeletal(model, frame);
        } else {
            // Uses the same bit layout as applyFrameInterpolated, with the tick in bits 16-29 and
            // the frame index in the low 16 bits; bit 30 is not read here.
            int packed = frame ^ Integer.MIN_VALUE;
            int tick;
            if(this.id >= 30000) {
                tick = packed >>> 16 & 16383;
            } else {
                tick = packed >> 16 & 16383;
            }

            int current = packed & 0xFFFF;
            int next = current + 1;
            if(next >= this.getFrameIDs().length) {
                next = -1;
            }

            int[] ids = this.getFrameIDs();
            int currentPacked = ids[current];
            int currentGroup = currentPacked >> 16;
            if(this.id >= 30000) {
                currentGroup = currentPacked >>> 16;
            }

            RSFrames frames = FrameSet.loadCached(currentGroup & 0xFFFF);
            int currentFrame = currentPacked & 0xFFFF;
            int nextFrame = -1;
            FrameSet nextFrames = null;
            if(next != -1) {
                int nextPacked = ids[next];
                int nextGroup = nextPacked >> 16;
                if(this.id >= 30000) {
                    nextGroup = nextPacked >>> 16;
                }

                nextFrames = FrameSet.loadCached(nextGroup & 0xFFFF);
                nextFrame = nextPacked & 0xFFFF;
            }

            if(frames == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!frames.getFrames()[currentFrame].isShowing());
                result.interpolateFrames(frames, currentFrame, nextFrames, nextFrame, tick, this.getFrameLengths()[current]);
                return result;
            }
        }
    }

    /**
     * Chooses between frame-set and AsyncModel application through hasSkeleton. A missing group or
     * an unready skeleton gives a plain copy.
     */
    Model applyFrameSkeletal(Model model, int frame) {
        if(!this.hasSkeleton()) {
            int packed = this.frameIds[frame];
            int group = packed >> 16;
            if(frame >= 30000) {
                group = packed >>> 16;
            }

            FrameSet frames = FrameSet.loadCached(group & 0xFFFF);
            int frameIndex = packed & 0xFFFF;
            if(frames == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!frames.hasAlpha(frameIndex));
                result.applyFrameSet(frames, frameIndex);
                return result;
            }
        } else {
            AsyncModel skeletal = AsyncModel.getReady(this.skeletalId);
            if(skeletal == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!skeletal.isSpecial());
                result.applySkeletalFrame(skeletal, frame);
                return result;
            }
        }
    }

    /**
     * Interpolating variant that turns the model to a local orientation before applying the frame
     * and turns it back afterwards. Only the low two bits of orientation count, so 6 acts as 2.
     */
    public Model applyFrameRotated(Model model, int frame, int orientation) {
        if(frame >= 0 || this.hasSkeleton()) {
            if(frame < 0) {
                frame &= 0xFFFF;
            }

            return this.applyFrameRotatedSkeletal(model, frame, orientation);
        } else {
            int packed = frame ^ Integer.MIN_VALUE;
            int tick = packed >> 16 & 16383;
            int current = packed & 0xFFFF;
            int next = current + 1;
            // Past the end, the next index becomes -1 for loopSequenceIds and otherwise next minus
            // frameStep, with no wrap-bit check. With 4 frames and current 3, frameStep 2 gives 2,
            // while frameStep -1 gives 5, which the bounds check drops.
            if(next >= this.getFrameIDs().length) {
                if(loopSequenceIds.contains(this.id)) {
                    next = -1;
                } else {
                    next -= this.getFrameStep();
                }
            }

            int[] ids = this.getFrameIDs();
            int currentPacked = ids[current];
            RSFrames frames = FrameSet.loadCached(currentPacked >> 16 & 0xFFFF);
            int currentFrame = currentPacked & 0xFFFF;
            int nextFrame = -1;
            FrameSet nextFrames = null;
            if(next >= 0 && next < ids.length) {
                int nextPacked = ids[next];
                nextFrames = FrameSet.loadCached(nextPacked >> 16 & 0xFFFF);
                nextFrame = nextPacked & 0xFFFF;
            }

            if(frames == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!frames.getFrames()[currentFrame].isShowing());
                // Each pair of turns adds up to a full turn: 1 uses 270 then 90, 2 uses 180 twice,
                // and 3 uses 90 then 270. The model therefore ends at its starting facing with the
                // frame applied in the turned space, and 0 skips both turns.
                int rotation = orientation & 3;
                if(rotation == 1) {
                    result.rotateY270();
                } else if(rotation == 2) {
                    result.rotateY180();
                } else if(rotation == 3) {
                    result.rotateY90();
                }

                result.interpolateFrames(frames, currentFrame, nextFrames, nextFrame, tick, this.getFrameLengths()[current]);
                if(rotation == 1) {
                    result.rotateY90();
                } else if(rotation == 2) {
                    result.rotateY180();
                } else if(rotation == 3) {
                    result.rotateY270();
                }

                return result;
            }
        }
    }

    /**
     * Wraps a single frame-set frame or skeletal frame in the same turn, apply, turn-back sequence
     * as applyFrameRotated.
     */
    public Model applyFrameRotatedSkeletal(Model model, int frame, int orientation) {
        if(!this.hasSkeleton()) {
            int packed = this.frameIds[frame];
            FrameSet frames = FrameSet.loadCached(packed >> 16 & 0xFFFF);
            int frameIndex = packed & 0xFFFF;
            if(frames == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!frames.hasAlpha(frameIndex));
                int rotation = orientation & 3;
                if(rotation == 1) {
                    result.rotateY270();
                } else if(rotation == 2) {
                    result.rotateY180();
                } else if(rotation == 3) {
                    result.rotateY90();
                }

                result.applyFrameSet(frames, frameIndex);
                if(rotation == 1) {
                    result.rotateY90();
                } else if(rotation == 2) {
                    result.rotateY180();
                } else if(rotation == 3) {
                    result.rotateY270();
                }

                return result;
            }
        } else {
            AsyncModel skeletal = AsyncModel.getReady(this.skeletalId);
            if(skeletal == null) {
                return model.copy(true);
            } else {
                Model result = model.copy(!skeletal.isSpecial());
                int rotation = orientation & 3;
                if(rotation == 1) {
                    result.rotateY270();
                } else if(rotation == 2) {
                    result.rotateY180();
                } else if(rotation == 3) {
                    result.rotateY90();
                }

                result.applySkeletalFrame(skeletal, frame);
                if(rotation == 1) {
                    result.rotateY90();
                } else if(rotation == 2) {
                    result.rotateY180();
                } else if(rotation == 3) {
                    result.rotateY270();
                }

                return result;
            }
        }
    }

    /**
     * Returns the raw map field as an untyped Map.
     */
    public Map getSkeletalSounds() {
        return this.skeletalSounds;
    }

    /**
     * Performs the same test as hasSkeleton.
     */
    public boolean isSkeletal() {
        return this.skeletalId >= 0;
    }

    public boolean hasFrameSound() {
        return this.frameSound != -1;
    }

    @Override
    public String toString() {
        // Prints every field; arrays go through Arrays.toString, so a null array prints as "null".
        return "SequenceDefinition{rev220FrameSounds=" + rev220FrameSounds + ", rev226=" + rev226 + ", field1784=" + this.frameSound + ", frameSounds=" + this.frameSounds + ", id=" + this.id + ", frameIds=" + Arrays.toString(this.frameIds) + ", secondaryFrameIds=" + Arrays.toString(this.secondaryFrameIds) + ", delays=" + Arrays.toString(this.delays) + ", frameStep=" + this.frameStep + ", masks=" + Arrays.toString(this.masks) + ", booleanMasks=" + Arrays.toString(this.booleanMasks) + ", stretches=" + this.stretches + ", forcedPriority=" + this.forcedPriority + ", replay=" + this.replay + ", leftHandItem=" + this.leftHandItem + ", rightHandItem=" + this.rightHandItem + ", loopCount=" + this.loopCount + ", moveStyle=" + this.moveStyle + ", idleStyle=" + this.idleStyle + ", delayType=" + this.delayType + ", chatFrameIds=" + Arrays.toString(this.chatFrameIds) + ", soundEffects=" + Arrays.toString(this.soundEffects) + ", soundSize=" + this.soundSize + ", skeletalId=" + this.skeletalId + ", rangeBegin=" + this.rangeBegin + ", rangeEnd=" + this.rangeEnd + ", skeletalSounds=" + this.skeletalSounds + ", params=" + this.params + '}';
    }

    /**
     * Behaves the same as animate, so a negative frame is interpolated through applyFrameRev.
     */
    public RSModel transformSpotAnimModel(RSModel model, int frame) {
        return this.animate(model, frame);
    }

}
