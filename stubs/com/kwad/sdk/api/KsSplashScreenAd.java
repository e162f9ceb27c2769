// Stand-in for the ks (kuaishou) ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.kwad.sdk.api;

import standin.BiddingNotices;

public class KsSplashScreenAd extends BiddingNotices {
}
