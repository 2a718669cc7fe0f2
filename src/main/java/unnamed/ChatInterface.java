package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat box's lines that interface widgets hand it, by widget id.
 */
public class ChatInterface {
    public static final Map<Integer, String> lines = new HashMap<>();

    public static void update(int widgetId, String text) {
        // A later update for the same widget replaces its line.
        lines.put(widgetId, text);
    }
}
