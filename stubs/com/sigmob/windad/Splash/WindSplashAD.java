// Stand-in for the smb (sigmob) ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.sigmob.windad.Splash;

import standin.BiddingNotices;

public class WindSplashAD extends BiddingNotices {
}
