// Stand-in for the gdt (tencent) ad SDK's banner ad: a plain ad object; nothing is fetched.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
}
