package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs decode off the calling thread, passing it the version read from the file.
 */
public class ModelReadTask implements Callable {

    private final AsyncModel owner;
    private final Buffer stream;
    private final int version;

    public ModelReadTask(AsyncModel owner, Buffer stream, int version) {
        this.owner = owner;
        this.stream = stream;
        this.version = version;
    }

    public Void readInto() {
        owner.decode(stream, version);
        return null;
    }

    @Override
    public Object call() throws Exception {
        return readInto();
    }
}
