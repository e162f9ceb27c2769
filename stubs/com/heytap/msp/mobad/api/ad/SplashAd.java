// Stand-in for the op (heytap) ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.heytap.msp.mobad.api.ad;

import standin.BiddingNotices;

public class SplashAd extends BiddingNotices {
}
