/*
 * Describes a loaded interaction ad with its AdInfo and price, and the listener told of its load
 * or error code.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded interaction ad from one network. */
public interface UnionInteractionAd {
    AdInfo getAdInfo();

    String getCpm();

    /** Hears the result of an interaction load. */
    interface UnionInteractionAdListener {
        void onAdLoad(UnionInteractionAd ad);

        void onError(int code, String message);
    }
}
