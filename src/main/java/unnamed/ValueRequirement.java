/*
 * Records, per widget, which value index must hold which required value, grouped in a static map.
 * register walks a widget's valueConditions and requiredValues in step and calls add for each
 * index. add and forKey both reduce a widget id to bits 16 to 20. A lookup therefore takes a full
 * widget id and returns every requirement whose widget id shares those bits.
 */
package unnamed;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;

/**
 * Lombok builds the constructor in field order (valueIndex, widgetId, requiredValue), which add
 * relies on; reordering the fields reorders its parameters.
 */
@AllArgsConstructor
public class ValueRequirement {
    final int valueIndex;
    final int widgetId;
    final int requiredValue;

    public static final Int2ObjectMap<List<ValueRequirement>> byKey = new Int2ObjectOpenHashMap<>();

    public static void add(int widgetId, int valueIndex, int requiredValue) {
        // Keeps five bits, so keys run from 0 to 31; widget id 0x230005 gives 0x23 & 0x1F = 3.
        int id = (widgetId >> 16) & 0x1F;
        final ValueRequirement value = new ValueRequirement(valueIndex, widgetId, requiredValue);
        List<ValueRequirement> list = byKey.get(id);
        if (list == null) {
            list = new ArrayList<>();
            byKey.put(id, list);
        }
        list.add(value);
    }

    public static List<ValueRequirement> forKey(int key) {
        int id = (key >> 16) & 0x1F;
        // Ids with no entries get an empty list rather than null.
        return byKey.getOrDefault(id, Collections.emptyList());
    }
    public static boolean register(Widget w){
        if (w.valueConditions == null) return false;
        // requiredValues must be at least as long as valueConditions; calling register twice for
        // one widget adds its entries twice.
        for (int i = 0; i < w.valueConditions.length; i++) {
            ValueRequirement.add(w.id, i, w.requiredValues[i]);
        }
        return true;
    }


    @Override
    public String toString() {
        return "Value(valueIndex=" + valueIndex + ", widgetId=" + widgetId + ", requiredValue=" + requiredValue + ")";
    }
}
