package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded feed ad. */
public interface UnionFeedAd {
    AdInfo getAdInfo();

    String getCpm();
}
