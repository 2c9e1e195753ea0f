/*
 * Thread pool with no core threads and at most one worker, which ends after 30 idle units of the
 * given time unit.
 */
package analytics.bridge;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleWorkerExecutor extends ThreadPoolExecutor {
    public SingleWorkerExecutor(TimeUnit unit, BlockingQueue blockingQueue) {
        super(0, 1, 30, unit, blockingQueue);
    }
}
