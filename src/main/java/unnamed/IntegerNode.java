/*
 * Wraps one int, fixed at construction, in a Node so it can be stored wherever Nodes are, and
 * exposes it through the RSIntegerNode getter.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode extends Node implements RSIntegerNode {
    public final int value;

    public IntegerNode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
