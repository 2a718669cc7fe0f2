/*
 * Finishes one decoded FrameCurve and stores it in the owning AsyncModel's curve tables.
 * AsyncModel.decode creates one of these per entry, and ModelRangeTask runs them in ranges on the
 * pool; call simply delegates to buildPart.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ModelBuildTask implements Callable {

    private final FrameCurve part;
    private final ModelAttribute partType;
    private final ModelSlot partLayer;
    private final int partIndex;
    private final AsyncModel owner;

    public ModelBuildTask(AsyncModel owner, FrameCurve part, ModelAttribute partType, ModelSlot partLayer, int partIndex) {
        this.owner = owner;
        this.part = part;
        this.partType = partType;
        this.partLayer = partLayer;
        this.partIndex = partIndex;
    }

    public Void buildPart() {
        // The curve is finished before it is stored, so the table slot ends up holding the
        // finished curve.
        part.finish();
        FrameCurve[][] target = null;

        if (partType == ModelAttribute.TYPE_1) {
            target = owner.primaryLabels;
        } else {
            target = owner.secondaryLabels;
        }

        // The row must already exist; decode allocates it before submitting any task. TYPE_1 goes
        // to primaryLabels and every other type to secondaryLabels, the same choice decode makes.
        target[partIndex][partLayer.getValue()] = part;
        return null;
    }

    @Override
    public Object call() throws Exception {
        return buildPart();
    }
}
