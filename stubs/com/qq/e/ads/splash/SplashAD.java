// Stand-in for the gdt (tencent) ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.qq.e.ads.splash;

import standin.BiddingNotices;

public class SplashAD extends BiddingNotices {
}
