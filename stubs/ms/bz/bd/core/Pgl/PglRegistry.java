// Stand-in for the security SDK's Pgl registry (ms.bz.bd.core.Pgl): one session per region.
package ms.bz.bd.core.Pgl;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PglRegistry {
    private static final Map<String, PglSession> SESSIONS = new ConcurrentHashMap<>();

    private PglRegistry() {
    }

    /** Opens the session for the options' region; false without a region. */
    public static boolean init(Context context, PglOptions options) {
        if (options == null || options.region == null) {
            return false;
        }
        SESSIONS.put(options.region, new PglSession(options));
        return true;
    }

    public static PglSession find(String region) {
        return SESSIONS.get(region);
    }

    public static void remove(String region) {
        SESSIONS.remove(region);
    }

    public interface PglCallback {
        Map<String, String> request(String url, byte[] body);

        void report(String message);

        void log(String message);
    }
}
