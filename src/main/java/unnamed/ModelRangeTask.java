/*
 * Runs buildPart for a half-open range of build tasks on one pool thread. AsyncModel.decode splits
 * its task array into disjoint ranges with one job each, so every task runs exactly once.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ModelRangeTask implements Callable {

    private final AsyncModel model;
    private final int startIndex;
    private final int endIndex;
    private final ModelBuildTask[] parts;

    public ModelRangeTask(AsyncModel model, int startIndex, int endIndex, ModelBuildTask[] parts) {
        this.model = model;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.parts = parts;
    }

    public Void runRange() {
        // startIndex is included and endIndex is excluded.
        for (int idx = startIndex; idx < endIndex; ++idx) {
            parts[idx].buildPart();
        }

        return null;
    }

    @Override
    public Object call() throws Exception {
        return runRange();
    }
}
