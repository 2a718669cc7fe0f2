/*
 * Holds param values in a HashMap by long key; put replaces any node already under that key, and
 * get returns null when there is none.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSIterableNodeHashTable;

/**
 * Param values by key: IntegerNodes and ParamValueNodes.
 */
public class ParamTable implements RSIterableNodeHashTable {
    private final Map<Long, Node> nodes = new HashMap<>();

    @Override
    public Node get(long key) {
        return nodes.get(key);
    }

    public void put(Node node, long key) {
        nodes.put(key, node);
    }
}
