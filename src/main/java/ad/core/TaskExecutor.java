/*
 * Lazily created singleton around one ThreadPoolExecutor: 3 core threads, a maximum of 15, and a
 * 300-second keep-alive. The queue is an unbounded LinkedBlockingDeque. A ThreadPoolExecutor only
 * adds threads beyond its core size when the queue is full, so at most 3 threads run and extra
 * tasks wait in order.
 */
package ad.core;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor implements TaskRunner {
    private static ThreadPoolExecutor executor;
    private static Byte[] lock = new Byte[0];
    private static TaskRunner instance;

    private TaskExecutor() {
        // The static executor is assigned here, so it exists only after getInstance has created
        // the singleton.
        executor = new ThreadPoolExecutor(3,
                15,
                5 * 60,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

    public static TaskRunner getInstance() {
        // The lock guarantees that only one TaskExecutor, and so only one pool, is ever built.
        synchronized (lock) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        if (executor != null)
            executor.execute(runnable);
    }
}
