// Part of the ad network stand-ins: the ads a caller queued for each unit id, served to that network's loads.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdQueue {
    private final Map<String, List<Object>> queued = new HashMap<>();

    /** Queues an ad that the next load of its kind for this unit id answers with. */
    public synchronized void add(String unitId, Object ad) {
        List<Object> ads = queued.get(unitId);
        if (ads == null) {
            ads = new ArrayList<>();
            queued.put(unitId, ads);
        }
        ads.add(ad);
    }

    /** Takes the first queued ad of the given kind for the unit id; null is no fill. */
    public synchronized <T> T take(String unitId, Class<T> kind) {
        List<Object> ads = queued.get(unitId);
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
