/*
 * Keeps nodes by long key and evicts the least recently read or written one once their count
 * exceeds capacity; all three methods lock the cache.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Nodes by key, dropping the least recently used one when full.
 */
public class NodeCache {
    private final int capacity;
    private final LinkedHashMap<Long, Node> nodes;

    public NodeCache(int capacity) {
        this.capacity = capacity;
        // The true flag orders entries by access, so both get and put refresh a key's age.
        this.nodes = new LinkedHashMap<>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Node> eldest) {
                return size() > NodeCache.this.capacity;
            }
        };
    }

    public synchronized Node get(long key) {
        return nodes.get(key);
    }

    public synchronized void put(Node node, long key) {
        nodes.put(key, node);
    }

    public synchronized void clear() {
        nodes.clear();
    }
}
