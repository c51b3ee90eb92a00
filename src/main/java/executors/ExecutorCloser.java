package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Closes an executor the way {@code ExecutorService.close()} does on newer Java: no new tasks,
 * wait for the running ones to finish, and if the waiting thread is interrupted, cancel them and
 * keep the interrupt.
 */
public final class ExecutorCloser {

    private ExecutorCloser() {
    }

    public static void close(ExecutorService executor) {
        if (executor == null || executor.isTerminated()) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        while (!executor.isTerminated()) {
            try {
                executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
