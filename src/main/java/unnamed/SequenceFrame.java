package unnamed;

/**
 * A sound a sequence plays at one of its frames.
 */
public record SequenceFrame(int soundId, int loops, int range, int priority, int weight) {
}
