/*
 * Runs tasks one at a time, in the order submitted, on a single background thread shared by the
 * whole process.
 */
package device.identity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
