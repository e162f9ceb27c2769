// Stand-in for the tt (bytedance) ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.bytedance.sdk.openadsdk;

import standin.BiddingNotices;

public class TTSplashAd extends BiddingNotices {
}
