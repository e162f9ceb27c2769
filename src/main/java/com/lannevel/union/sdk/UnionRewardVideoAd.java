package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded reward video ad. */
public interface UnionRewardVideoAd {
    AdInfo getAdInfo();

    String getCpm();
}
