/*
 * Keeps an in-memory count of shows for each package name, for the life of the process. Both
 * methods lock on the class, so increments from different threads are not lost.
 */
package com.lannevel.union.sdk.hz;

import java.util.HashMap;
import java.util.Map;

/** Counts the shows of the app ads, per package. */
public final class AdShowRecorder {
    private static final Map<String, Integer> SHOWS = new HashMap<>();

    private AdShowRecorder() {
    }

    public static synchronized void record(String pkgName) {
        // Null or empty names are never counted, and getShowCount returns 0 for them.
        if (pkgName == null || pkgName.isEmpty()) {
            return;
        }
        Integer count = SHOWS.get(pkgName);
        // The first show stores 1; each later show adds one, so 2 becomes 3.
        SHOWS.put(pkgName, count == null ? 1 : count + 1);
    }

    public static synchronized int getShowCount(String pkgName) {
        Integer count = SHOWS.get(pkgName);
        return count == null ? 0 : count;
    }
}
