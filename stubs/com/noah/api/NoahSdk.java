// Stand-in for the noah ad SDK's loader: serves the ads a caller queued for a unit id, no fill when none is queued.
package com.noah.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NoahSdk {
    private static final Map<String, List<Object>> QUEUED = new HashMap<>();

    private NoahSdk() {
    }

    /** Queues an ad that the next load of its kind for this unit id answers with. */
    public static synchronized void queueAd(String unitId, Object ad) {
        List<Object> ads = QUEUED.get(unitId);
        if (ads == null) {
            ads = new ArrayList<>();
            QUEUED.put(unitId, ads);
        }
        ads.add(ad);
    }

    /** Takes the first queued ad of the given kind for the unit id; null is no fill. */
    public static synchronized <T> T loadAd(String unitId, Class<T> kind) {
        List<Object> ads = QUEUED.get(unitId);
        if (ads != null) {
            for (Iterator<Object> it = ads.iterator(); it.hasNext(); ) {
                Object ad = it.next();
                if (kind.isInstance(ad)) {
                    it.remove();
                    return kind.cast(ad);
                }
            }
        }
        return null;
    }
}
