/*
 * Checks that ValueRequirement.register records a widget's value conditions, and that forKey finds
 * them by the interface half of the widget id.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ValueRequirementTest {

    @Test
    void aWidgetsConditionsAreFoundByItsInterface() {
        // 0x70003 is 458755; its interface key, 0x70000, is what forKey is given below.
        Widget widget = new Widget(0x70003, 0, 5, 0, 0);
        widget.valueConditions = new int[]{1, 2};
        widget.requiredValues = new int[]{10, 20};
        assertTrue(ValueRequirement.register(widget));
        // A widget with no conditions is not registered.
        assertFalse(ValueRequirement.register(new Widget(0x70004, 0, 5, 0, 0)));

        assertEquals(List.of("Value(valueIndex=0, widgetId=458755, requiredValue=10)", "Value(valueIndex=1, widgetId=458755, requiredValue=20)"),
                ValueRequirement.forKey(0x70000).stream().map(Object::toString).toList());
        assertTrue(ValueRequirement.forKey(0x80000).isEmpty());
    }
}
