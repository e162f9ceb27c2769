/*
 * Removes a closed reward video from every space's sorted reward list, so later selections cannot
 * pick it again.
 */
package com.lannevel.union.sdk.auction;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.model.AdInfo;

import java.util.Iterator;
import java.util.List;

/** After a reward video closes: the shown ad leaves its space's sorted pool, so no later pick offers it again. */
public final class AdCloseHandler {

    private AdCloseHandler() {
    }

    public static void handleClose(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // The winner of a pick with no client ad keeps spaceId 0, so every space's list is searched.
        for (List<UnionRewardVideoAd> sorted : AdPoolStore.rewardSorted.values()) {
            for (Iterator<UnionRewardVideoAd> it = sorted.iterator(); it.hasNext(); ) {
                // Entries are matched by AdInfo identity, not equality, and every entry sharing
                // that AdInfo object is removed; removing through the iterator avoids a concurrent
                // modification error.
                if (it.next().getAdInfo() == adInfo) {
                    it.remove();
                }
            }
        }
    }
}
