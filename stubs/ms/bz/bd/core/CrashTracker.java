// Stand-in for the security SDK's crash tracker (ms.bz.bd.core): records each uncaught throwable, then hands it on.
package ms.bz.bd.core;

public final class CrashTracker implements Thread.UncaughtExceptionHandler {
    private static CrashTracker instance;

    private final Thread.UncaughtExceptionHandler previous;
    private volatile Throwable lastThrowable;

    private CrashTracker() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** The tracker, installed as the default uncaught-exception handler on first use. */
    public static synchronized CrashTracker getInstance() {
        if (instance == null) {
            instance = new CrashTracker();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        lastThrowable = throwable;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    public Throwable getLastThrowable() {
        return lastThrowable;
    }
}
