/*
 * Wraps one param value, fixed at construction, and hands it back unchanged through getValue.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

/**
 * A string param value.
 */
public class ParamValueNode extends Node implements RSObjectNode {
    public final Object value;

    public ParamValueNode(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
