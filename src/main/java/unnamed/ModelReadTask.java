package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs decode off the calling thread. The flags value is passed as decode's start version.
 */
public class ModelReadTask implements Callable {

    private final AsyncModel owner;
    private final Buffer stream;
    private final int flags;

    public ModelReadTask(AsyncModel owner, Buffer stream, int flags) {
        this.owner = owner;
        this.stream = stream;
        this.flags = flags;
    }

    public Void readInto() {
        owner.decode(stream, flags);
        return null;
    }

    @Override
    public Object call() throws Exception {
        return readInto();
    }
}
