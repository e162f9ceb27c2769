// Stand-in for the ssp (baidu) ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.baidu.mobads.sdk.api;

import standin.BiddingNotices;

public class SplashAd extends BiddingNotices {
}
