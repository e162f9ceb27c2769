// Stand-in for the smb (sigmob) ad SDK's loader: serves the ads a caller queued for a unit id, no fill when none is queued.
package com.sigmob.windad;

import standin.AdQueue;

public final class WindAds {
    private static final AdQueue QUEUED = new AdQueue();

    private WindAds() {
    }

    /** Queues an ad that the next load of its kind for this unit id answers with. */
    public static void queueAd(String unitId, Object ad) {
        QUEUED.add(unitId, ad);
    }

    /** Takes the first queued ad of the given kind for the unit id; null is no fill. */
    public static <T> T loadAd(String unitId, Class<T> kind) {
        return QUEUED.take(unitId, kind);
    }
}
