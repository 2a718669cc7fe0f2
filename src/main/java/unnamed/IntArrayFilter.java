/*
 * Narrows a source array of widget ids to those found in chosen lists and tags each match's parent
 * container. selectLists turns three flags into the lists to match against and hands them to
 * filterByLists. filterByLists counts the matches, copies them in source order and records each
 * one on its parent widget. It then merges the ids with encoded container entries through
 * IntArrayMerger. The layout classes read the result and treat values above 100000 as encoded
 * containers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class IntArrayFilter {

    public static int[] selectLists(boolean useList1, boolean useList2, boolean useList3,
                                   int[] sourceArray, int[] list1, int[] list2, int[] list3) {
        List<int[]> selectedLists = new ArrayList<>();

        if (useList1) selectedLists.add(list1);
        if (useList2) selectedLists.add(list2);
        if (useList3) selectedLists.add(list3);

        if (!selectedLists.isEmpty()) {
            return filterByLists(sourceArray, selectedLists.toArray(new int[0][]));
        }
        // With no flag set, nothing is filtered and no parent widget is touched.
        return new int[0];
    }

    // Filter by one or more int[] lists
     public static int[] filterByLists(int[] array, int[]... lists) {
        // First pass, count matching items
        int count = 0;
        // Source order is kept, and an id listed twice in the source is kept twice; both passes
        // use the same test, so count equals the number of copies made below.
        for (int item : array) {
            boolean matches = false;
            for (int[] list : lists) {
                if (ArrayUtils.contains(list, item)) {
                    matches = true;
                    break;
                }
            }
            if (matches) {
                count++;
            }
        }

        // Second pass, create filtered array
        int[] filtered = new int[count];
        int index = 0;
        for (int item : array) {
            boolean matches = false;
            for (int[] list : lists) {
                if (ArrayUtils.contains(list, item)) {
                    matches = true;
                    break;
                }
            }
            if (matches) {
                filtered[index++] = item;
            }
        }

        int[] containerEntries = new int[filtered.length];
         for (int i = 0; i < filtered.length; i++) {
             // Record each item's id on its parent container and encode the container id
             final Widget widget = Widget.widgets[filtered[i]];
             final Widget container = Widget.widgets[widget.parentId];
             // If several matches share a parent, the one latest in source order is what stays in
             // linkedChildId.
             container.linkedChildId = filtered[i];
             // Clearing the sign bit after the 8-bit shift keeps the entry non-negative; container
             // 1000 gives 256000, which the layout code turns back into 1000 with >> 8.
             containerEntries[i] = (container.id << 8) & 0x7FFFFFFF;
         }
        return IntArrayMerger.merge(filtered, new int[][]{containerEntries});
    }

}
