/*
 * Holds an npc definition's model ids and drives one animation frame counter that all instances
 * share. The constructor stores the standing animation id and its frame-length count in static
 * fields. startTicker then reads that count to schedule a daemon task that sets ticked and calls
 * advanceFrame. advanceFrame loops animationFrame over the sequence's frame ids unless paused.
 * Construct an instance before startTicker, because until then frameLengthCount is still zero.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AnimationSequence {


    /**
     * Stays null when the definition has no models, and frameCount, firstFrame and secondFrame
     * then stay zero.
     */
    private int[] frames;

    private int frameCount;

    private int firstFrame;

    private int secondFrame;

    private final String name;
    private final String description;
    /**
     * This is static, so the most recent constructor call picks the sequence that every instance
     * and the ticker use.
     */
    private static volatile int animation;
    private static int frameLengthCount;
    public static volatile int animationFrame;
    public static volatile boolean paused = false;
    public static volatile boolean ticked = false;
    private static ScheduledExecutorService ticker;
    public static int speed = 6260;
    public static int maxSpeed = 1000;


    /**
     * The default constructor for {@code AnimationSequence}.
     *
     * @param def
     *            The npc definition.
     */
    public AnimationSequence(NpcDefinition def) {
        if (def == null) {
            def = NpcDefinition.loadDefinition(239);
        }
        if (def.models != null) {
            this.frames = def.models;
            this.frameCount = def.models.length;
            this.firstFrame = def.models[0];
            // With a single model, both frame fields hold models[0].
            this.secondFrame = def.models.length < 2 ? def.models[0] : def.models[1];
        }

        this.name = def.name;
        this.description = "";
        // falls back to animation 0 when the id is outside the cache
        this.animation = def.standingAnimation > Animator.getSequenceCount() - 1 ? 0 : def.standingAnimation;
        this.frameLengthCount = Animator.loadSequence(animation).getFrameLengths().length;
    }

    public static void advanceFrame()  {
        if (paused) {
            return;
        }

        animationFrame++;
        // Wraps at the frame-id count: with 4 ids the index runs 0, 1, 2, 3, then back to 0.
        if (animationFrame >= Animator.loadSequence(animation).frameIds.length) {
            animationFrame = 0;
        }
    }

    public static void startTicker() {
        // Each call replaces the daemon thread an earlier call started. The period is
        // frameLengthCount × 100 ms, so 8 frame lengths give 800 ms, and 0 gives 100 ms.
        if (ticker != null) {
            ticker.shutdownNow();
        }
        ticker = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder().setDaemon(true).build());
        ticker.scheduleAtFixedRate(() -> {
            // Set even while paused, because the pause check is inside advanceFrame.
            ticked = true;
            advanceFrame();
        }, 0L, frameLengthCount == 0 ? 100L : frameLengthCount * 100L, TimeUnit.MILLISECONDS);
    }

    public int getFrameLengthCount() {
        return frameLengthCount;
    }

    public int getFirstFrame() {
        return firstFrame;
    }

    public int getAnimation() {
        return animation;
    }

    public String getName() {
        return name;
    }

    public int getAnimationFrame() {
        return animationFrame;
    }

    public String getDescription() {
        return description;
    }

    public int getSecondFrame() {
        return secondFrame;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int[] getFrames() {
        return frames;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Writes the shared static, so it changes the speed seen by every instance.
     */
    public void setSpeed(int value) {
        this.speed = value;
    }

}
