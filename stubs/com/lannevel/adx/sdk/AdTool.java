// Stand-in for the ad exchange (adx) SDK's entry: holds the app context and the ad setting a caller gives it.
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {
    private static final AdTool AD_TOOL = new AdTool();
    private final AdxManager adxManager = new AdxManager();
    private Context context;

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return AD_TOOL;
    }

    public void init(Context context, AdSetting setting) {
        this.context = context.getApplicationContext();
        adxManager.setAdSetting(setting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
