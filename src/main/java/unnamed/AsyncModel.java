/*
 * Loads an animation model in stages: its header is read on the calling thread, and its body is
 * decoded on a shared thread pool. loadModel checks that both the model file and its frame-set
 * file exist, creates the pool on first use, then constructs the model; the constructor reads the
 * header and submits a ModelReadTask that runs decode. decode fills the two FrameCurve tables and
 * submits ModelRangeTask jobs that finish the curves in parallel, while isReady polls both stages
 * without blocking. The static lookups share Animator.modelCache. Once the model is ready,
 * applyFrame samples one part's curves at a frame and hands the resulting matrix to a
 * ModelSkeleton as its override.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncModel extends Node {

    /**
     * Set from Runtime.availableProcessors() when loadModel creates the pool; decode divides its
     * work by this value, so the pool must be created before any decode runs.
     */
    private static int processorCount;
    /**
     * Shared by every instance. The constructor submits to it, so it has to exist first; loadModel
     * creates it before constructing.
     */
    private static ThreadPoolExecutor loaderPool;

    /**
     * Future of the decode job, cleared by isReady once done. While it is pending, decode may
     * still be adding range jobs to pendingTasks, which is why isReady checks it first.
     */
    private Future<Void> pendingLoad;
    /**
     * Range jobs added at the end of decode; isReady drops finished ones and sets the list to null
     * once it is empty.
     */
    private List<Future<Void>> pendingTasks;

    /**
     * Its bone count and its count size the two curve tables in decode.
     */
    public Skeleton frameSet;
    /**
     * Indexed by part id, then by channel slot. applyRotation reads slots 0-2 of a part's array,
     * applyTranslation slots 3-5 and applyCenter slots 6-8. Only TYPE_1 entries land here.
     */
    public FrameCurve[][] primaryLabels = null;
    /**
     * Receives every entry whose type is not TYPE_1, including unknown type ids, which decode maps
     * to TYPE_0.
     */
    public FrameCurve[][] secondaryLabels = null;

    /**
     * Read from the stream in decode. It picks the skeleton bone that supplies default rotation,
     * translation and center for every part, whatever part index is passed.
     */
    private int frameIndex = 0;
    /**
     * Set when decode reads any TYPE_4 entry.
     */
    private boolean hasSpecial;

    AsyncModel(Archive modelArchive, Archive frameArchive, int modelId) {
        // The id packs the group in its upper 16 bits and the file in its lower 16; for example,
        // 0x00030005 reads file 5 of group 3.
        byte[] data = modelArchive.getFile(modelId >> 16 & 65535, modelId & 65535);
        Buffer buffer = new Buffer(data);
        // The header is one version byte followed by a two-byte frame-set id. These are the same
        // bytes loadModel peeks at as data[1] and data[2] before constructing.
        int version = buffer.readUnsignedByte();
        int frameSetId = buffer.readUnsignedShort();
        byte[] frameSetData = frameArchive.getFile(frameSetId, 0);
        frameSet = new Skeleton(frameSetId, frameSetData, false);
        pendingTasks = new ArrayList<>();
        // Submitted only after pendingTasks exists, because decode adds range jobs to that list.
        // The decode job continues from the buffer position just after the header.
        pendingLoad = loaderPool.submit(new ModelReadTask(this, buffer, version));
    }

    /**
     * Returns the model only when isReady reports both stages done; a missing or still-loading
     * model gives null. The second lookup finds the entry cached by the first.
     */
    public static AsyncModel getReady(int modelId) {
        AsyncModel model = getModelFromCache(modelId);
        return model == null || !model.isReady() ? null : getModelFromCache(modelId);
    }

    public static AsyncModel getCachedModel(int modelId) {
        // Both loading and unavailable give null, so only a ready model is returned. getLoadState
        // has already loaded and cached the model, so the lookup below normally hits.
        if (getLoadState(modelId) != 0) {
            return null;
        } else {
            AsyncModel model = (AsyncModel) Animator.modelCache.get(modelId);
            if (model != null) {
                return model;
            } else {
                model = getModelFromCache(modelId);
                if (model != null) {
                    Animator.modelCache.put(model, modelId);
                }

                return model;
            }
        }
    }

    // 0 = ready, 1 = still loading, 2 = unavailable
    public static int getLoadState(int modelId) {
        AsyncModel model = (AsyncModel) Animator.modelCache.get(modelId);
        if (model != null) {
            return model.isReady() ? 0 : 1;
        } else {
            model = getModelFromCache(modelId);
            if (model != null) {
                Animator.modelCache.put(model, modelId);
            }

            // Reached only after a cache miss. A null here means the model file or its frame set
            // was missing, or construction threw.
            return model == null ? 2 : (model.isReady() ? 0 : 1);
        }
    }

    /**
     * Uses the same codes as getLoadState, but always goes through getModelFromCache.
     */
    public static int getStatus(int modelId) {
        AsyncModel model = getModelFromCache(modelId);
        return model == null ? 2 : (model.isReady() ? 0 : 1);
    }

    /**
     * Decode must finish before the range jobs are judged, since decode is what adds them.
     * Finished futures are dropped as the scan goes, so later calls scan fewer entries.
     */
    public boolean isReady() {
        if (pendingLoad == null && pendingTasks == null) {
            return true;
        } else {
            if (pendingLoad != null) {
                if (!pendingLoad.isDone()) {
                    return false;
                }

                pendingLoad = null;
            }

            boolean allDone = true;

            for (int taskIndex = 0; taskIndex < pendingTasks.size(); ++taskIndex) {
                if (!pendingTasks.get(taskIndex).isDone()) {
                    allDone = false;
                } else {
                    // Removing an entry shifts the next one into this slot, so the index steps
                    // back to revisit it.
                    pendingTasks.remove(taskIndex);
                    --taskIndex;
                }
            }

            if (!allDone) {
                return false;
            } else {
                // With both fields null, later calls return at the first check.
                pendingTasks = null;
                return true;
            }
        }
    }

    public static AsyncModel getModelFromCache(int modelId) {
        AsyncModel model = (AsyncModel) Animator.modelCache.get(modelId);
        if (model != null) {
            return model;
        }
        model = loadModel(ConfigArchives.MODEL_ARCHIVE, ConfigArchives.MODEL_OVERRIDE_ARCHIVE, ConfigArchives.FRAME_ARCHIVE, modelId);
        if (model != null) {
            Animator.modelCache.put(model, modelId);
        }
        return model;
    }

    public static AsyncModel loadModel(Archive modelArchive, Archive modelOverrideArchive, Archive frameArchive, int modelId) {
        // Whenever the override archive reports itself present, it is read for this id in place of
        // the base archive.
        Archive source = modelOverrideArchive.isPresent() ? modelOverrideArchive : modelArchive;
        byte[] data = source.getFile(modelId >> 16 & 0xFFFF, modelId & 0xFFFF);
        boolean framesAvailable;
        if (data == null) {
            framesAvailable = false;
        } else {
            // Peeks at the frame-set id without a Buffer, taking byte 1 as the high byte and byte
            // 2 as the low byte; for example, 0x01 then 0x2C gives 300.
            int high = data[1] & 255;
            int low = data[2] & 255;
            int frameSetId = high << 8 | low;
            framesAvailable = frameArchive.getFile(frameSetId, 0) != null;
        }

        // A model whose frame-set file is absent counts as unavailable, and nothing is submitted
        // to the pool.
        if (!framesAvailable) {
            return null;
        } else {
            if (loaderPool == null) {
                processorCount = Runtime.getRuntime().availableProcessors();
                // Core size 0 with zero keep-alive lets idle threads exit. The bounded queue holds
                // 100 tasks per processor plus 100 (for example, 500 with four processors), and
                // overflow goes to RejectPolicy.
                loaderPool = new ThreadPoolExecutor(0, processorCount, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(100 * processorCount + 100), new RejectPolicy());
            }

            try {
                // Any exception while reading the header or submitting the job yields null, the
                // same as a missing file.
                return new AsyncModel(source, frameArchive, modelId);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Runs on a pool thread through ModelReadTask. It reads two unused shorts, the bone index and
     * a count of curve entries. Each entry is stored in its table right away and also wrapped in a
     * ModelBuildTask, and the tasks are then split across the pool.
     */
    public void decode(Buffer stream, int version) {
        stream.readUnsignedShort();
        stream.readUnsignedShort();
        frameIndex = stream.readUnsignedByte();
        int segmentCount = stream.readUnsignedShort();
        // primaryLabels gets one row per bone from the frame set's extra data, and secondaryLabels
        // one row per frame-set entry. A partId must fall inside the row range of whichever table
        // its type selects.
        primaryLabels = new FrameCurve[frameSet.getExtraData().getBoneCount()][];
        secondaryLabels = new FrameCurve[frameSet.getCount()][];
        ModelBuildTask[] parts = new ModelBuildTask[segmentCount];

        for (int part = 0; part < segmentCount; ++part) {
            ModelAttribute type;
            int typeId = stream.readUnsignedByte();
            type = (ModelAttribute) EnumIds.lookup(new ModelAttribute[]{
                    ModelAttribute.TYPE_0,
                    ModelAttribute.TYPE_1,
                    ModelAttribute.TYPE_2,
                    ModelAttribute.TYPE_3,
                    ModelAttribute.TYPE_4,
                    ModelAttribute.TYPE_5
            }, typeId);

            // Unknown type ids fall back to TYPE_0, which stores into secondaryLabels.
            if (type == null) {
                type = ModelAttribute.TYPE_0;
            }
            // partId comes before the slot byte, and both are used as array indices into the
            // chosen table.
            int partId = stream.readNullableSmart();
            ModelSlot layer = ModelSlot.forId(stream.readUnsignedByte());
            FrameCurve segment = new FrameCurve();
            segment.read(stream, version);
            // The task holds the unfinished curve, which is finished later on the pool.
            parts[part] = new ModelBuildTask(this, segment, type, layer, partId);
            // The type's value gives the slot count of a newly created row, and the slot read from
            // the stream must be below it.
            int length = type.getValue();
            FrameCurve[][] segments = null;
            if (type == ModelAttribute.TYPE_1) {
                segments = primaryLabels;
            } else {
                segments = secondaryLabels;
            }

            // The first entry for a part creates its row, and later entries for the same part in
            // the same table share that row. If a slot repeats, the last curve wins.
            if (segments[partId] == null) {
                segments[partId] = new FrameCurve[length];
            }

            segments[partId][layer.getValue()] = segment;
            if (type == ModelAttribute.TYPE_4) {
                hasSpecial = true;
            }
        }

        // split the parts into contiguous ranges, one per processor
        int rangeSize = segmentCount / processorCount;
        int remainder = segmentCount % processorCount;
        int offset = 0;

        // The first remainder ranges take one extra part. With 10 parts and 4 processors the sizes
        // are 3, 3, 2 and 2, giving [0,3), [3,6), [6,8) and [8,10). With 2 parts and 4 processors
        // the third range would be empty, so the loop stops there. With 0 parts no job is
        // submitted, and isReady then depends on the decode job alone.
        for (int ix = 0; ix < processorCount; ++ix) {
            int start = offset;
            offset += rangeSize;
            if (remainder > 0) {
                ++offset;
                --remainder;
            }

            if (offset == start) {
                break;
            }

            // Each range job finishes its parts on the pool, and its future is kept for isReady.
            pendingTasks.add(loaderPool.submit(new ModelRangeTask(this, start, offset, parts)));
        }
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public boolean isSpecial() {
        return hasSpecial;
    }

    /**
     * Order matters: rotation, then center translation, then the absolute translation added into
     * elements 12 to 14.
     */
    public void applyFrame(int frame, ModelSkeleton skeleton, int partId, int param) {
        // A pooled matrix, released only after setOverride has copied it into the skeleton.
        Matrix result = Matrix.obtain();
        applyRotation(result, partId, skeleton, frame);
        applyCenter(result, partId, skeleton, frame);
        applyTranslation(result, partId, skeleton, frame);
        skeleton.setOverride(result);
        result.release();
    }

    void applyRotation(Matrix result, int index, ModelSkeleton skeleton, int frame) {
        // Each channel defaults to the value from bone frameIndex. Any of this part's three curves
        // that is present replaces its channel with its value sampled at frame.
        float[] rotationBase = skeleton.getBoneRotation(frameIndex);
        float pitch = rotationBase[0];
        float yaw = rotationBase[1];
        float roll = rotationBase[2];

        if (null != primaryLabels[index]) {
            FrameCurve segPitch = primaryLabels[index][0];
            FrameCurve segYaw = primaryLabels[index][1];
            FrameCurve segRoll = primaryLabels[index][2];
            if (segPitch != null) {
                pitch = segPitch.sample(frame);
            }

            if (segYaw != null) {
                yaw = segYaw.sample(frame);
            }

            if (segRoll != null) {
                roll = segRoll.sample(frame);
            }
        }

        Quaternion rotatePitch = Quaternion.obtain();
        rotatePitch.setAxisAngle(1F, 0F, 0F, pitch);
        Quaternion rotateYaw = Quaternion.obtain();
        rotateYaw.setAxisAngle(0F, 1F, 0F, yaw);
        Quaternion rotateRoll = Quaternion.obtain();
        rotateRoll.setAxisAngle(0F, 0F, 1F, roll);
        // combined is multiplied by roll, then pitch, then yaw, and the rotation matrix is built
        // from that product.
        Quaternion combined = Quaternion.obtain();
        combined.multiply(rotateRoll);
        combined.multiply(rotatePitch);
        combined.multiply(rotateYaw);
        Matrix rotation = Matrix.obtain();
        rotation.setRotation(combined);
        result.multiply(rotation);
        // All five pooled objects are released once the rotation has been multiplied into result.
        rotatePitch.release();
        rotateYaw.release();
        rotateRoll.release();
        combined.release();
        rotation.release();
    }

    void applyTranslation(Matrix result, int index, ModelSkeleton skeleton, int frame) {
        // The base translation comes from bone frameIndex and is overridden per axis by any curves
        // in slots 3 to 5.
        float[] baseTranslation = skeleton.getBoneTranslation(frameIndex);
        float x = baseTranslation[0];
        float y = baseTranslation[1];
        float z = baseTranslation[2];

        if (primaryLabels[index] != null) {
            FrameCurve segX = primaryLabels[index][3];
            FrameCurve segY = primaryLabels[index][4];
            FrameCurve segZ = primaryLabels[index][5];
            if (segX != null) {
                x = segX.sample(frame);
            }

            if (null != segY) {
                y = segY.sample(frame);
            }

            if (null != segZ) {
                z = segZ.sample(frame);
            }
        }

        // Adds to the translation column, so the center step's translation is kept.
        result.elements[12] += x;
        result.elements[13] += y;
        result.elements[14] += z;
    }

    void applyCenter(Matrix result, int index, ModelSkeleton skeleton, int frame) {
        // The base center comes from bone frameIndex and is overridden per axis by any curves in
        // slots 6 to 8. It is then multiplied into result as a translation matrix, after the
        // rotation.
        float[] baseCenter = skeleton.getBoneCenter(frameIndex);
        float x = baseCenter[0];
        float y = baseCenter[1];
        float z = baseCenter[2];
        if (primaryLabels[index] != null) {
            FrameCurve segCenx = primaryLabels[index][6];
            FrameCurve segCeny = primaryLabels[index][7];
            FrameCurve segCenz = primaryLabels[index][8];
            if (segCenx != null) {
                x = segCenx.sample(frame);
            }

            if (segCeny != null) {
                y = segCeny.sample(frame);
            }

            if (segCenz != null) {
                z = segCenz.sample(frame);
            }
        }

        Matrix centered = Matrix.obtain();
        centered.translate(x, y, z);
        result.multiply(centered);
        centered.release();
    }
}
