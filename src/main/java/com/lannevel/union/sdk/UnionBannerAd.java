/*
 * Describes a loaded banner ad with its AdInfo and price, and the listener told of its load or
 * error code.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded banner ad from one network. */
public interface UnionBannerAd {
    AdInfo getAdInfo();

    String getCpm();

    /** Hears the result of a banner load. */
    interface UnionBannerAdListener {
        void onAdLoad(UnionBannerAd ad);

        void onError(int code, String message);
    }
}
