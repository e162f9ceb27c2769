// Stand-in for the security SDK's string source (ms.bz.bd.core): the device's system property strings by key.
package ms.bz.bd.core;

import android.os.SystemProperties;

public final class StringStore {

    private StringStore() {
    }

    /** The system property's value, or "" when it is not set. */
    public static String get(String key) {
        return SystemProperties.get(key, "");
    }
}
