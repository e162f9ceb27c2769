// Stand-in for the ssp (baidu) ad SDK's interstitial ad: a plain ad object; nothing is fetched.
package com.baidu.mobads.sdk.api;

/**
 * No members here, unlike the SDK's interstitial class, which loads and shows the ad.
 */
public class ExpressInterstitialAd {
}
