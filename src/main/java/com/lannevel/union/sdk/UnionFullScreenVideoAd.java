/*
 * Describes a loaded full-screen video ad that exposes only its AdInfo.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded full-screen video ad. */
public interface UnionFullScreenVideoAd {
    AdInfo getAdInfo();
}
