// Stand-in for the gdt (tencent) ad SDK's interstitial ad: a plain ad object; nothing is fetched.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
