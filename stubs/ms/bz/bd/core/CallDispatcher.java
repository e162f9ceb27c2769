// Stand-in for the security SDK's call dispatcher (ms.bz.bd.core): the native side calls Java handlers by id.
package ms.bz.bd.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CallDispatcher {

    /** First id of the calls that the native side makes into Java. */
    public static final int ID = 0x2000001;

    private static final Map<Integer, Handler> HANDLERS = new ConcurrentHashMap<>();

    private CallDispatcher() {
    }

    public static void register(int id, Handler handler) {
        HANDLERS.put(id, handler);
    }

    /** Hands the call to the handler registered for the id; null when none is. */
    public static Object dispatch(int id, long seq, String ext, Object args) throws Throwable {
        Handler handler = HANDLERS.get(id);
        return handler != null ? handler.invoke(seq, ext, args) : null;
    }

    public abstract static class Handler {
        protected abstract Object invoke(long seq, String ext, Object args) throws Throwable;
    }
}
