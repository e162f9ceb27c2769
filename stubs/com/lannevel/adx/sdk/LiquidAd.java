// Stand-in for the ad exchange (adx) SDK's ad base type and its interaction listener.
package com.lannevel.adx.sdk;

import android.view.View;

public class LiquidAd {
    public interface InteractionListener {
        void onAdClicked(View view);

        void onAdShow();
    }
}
