package unnamed;

/**
 * Work queued on WidgetRenderer.pendingActions, run once after the frame is drawn.
 */
public interface PendingAction {
    /**
     * Runs after the frame is drawn, so what it changes shows from the next frame.
     */
    void execute();
}
