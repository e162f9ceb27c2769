// Stand-in for the noah ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.noah.api;

import standin.BiddingNotices;

public class SplashAd extends BiddingNotices {
}
