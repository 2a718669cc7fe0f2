package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs a task the loader pool has no room for on the thread that submitted it.
 */
public class RejectPolicy implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor pool) {
        // Runs even when the pool is shut down. The submitter waits until the task is done.
        task.run();
    }
}
