package com.lannevel.union.sdk;

/** A loaded draw (full-screen vertical) video ad. */
public interface UnionDrawVideoAd {

    /** Hears the result of a draw video load. */
    interface UnionDrawVideoAdListener {
        void onAdLoad(UnionDrawVideoAd ad);

        void onError(int code, String message);
    }
}
