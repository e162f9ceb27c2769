/*
 * Defines the contract a slot's ad loading goes through. Results, failures, dismissals and reward
 * checks come back through its callbacks, and a network's no fill is answered through
 * loadFromSource.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/** Loads ads for one slot, with a fallback the platform handlers call on no fill. */
public interface AdLoader {
    /** The error code a load listener hears when no network had an ad. */
    int NO_FILL = -1;

    void onResult(Object ad);

    void onFailed(String message);

    void onDismiss();

    /** Loads again after the network tagged sdkTag had no fill. */
    void loadFromSource(String sdkTag);

    void loadAd(String sdkTag, String adId);

    void onRewardVerify(List<String> rewardInfos, UnionRewardVideoAd ad);

    boolean isExhausted();

    boolean shouldRetry(int code, String message);

    /**
     * A handler's no-fill step: falls back through the loader with the network's tag while the
     * loader is not exhausted. Returns false when there is nothing to fall back to.
     */
    static boolean fallBack(AdLoader loader, String networkTag) {
        // A null loader and an exhausted one both mean no fallback; e.g. a handler given a null
        // loader gets false, and no load is started.
        if (loader == null || loader.isExhausted()) {
            return false;
        }
        loader.loadFromSource(networkTag);
        return true;
    }
}
