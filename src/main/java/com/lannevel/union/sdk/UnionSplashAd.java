/*
 * Describes a loaded splash ad by its AdInfo, and the listener told of its load or error code.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded splash ad from one network. */
public interface UnionSplashAd {
    AdInfo getAdInfo();

    /** Hears the result of a splash load. */
    interface UnionSplashAdListener {
        void onAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
