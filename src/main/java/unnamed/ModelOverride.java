package unnamed;

/**
 * Models that replace an NPC's own when its model is built; id is part of the model cache key.
 */
public class ModelOverride {
    public int id;
    /**
     * The model ids used in place of the NPC's own.
     */
    public int[] modelOverrides;
}
