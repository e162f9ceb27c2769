/*
 * Process-wide holder for the union SDK's context and per-network app ids. init must run before
 * getContext or getAppId return anything useful.
 */
package com.lannevel.union.sdk;

import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The union SDK's entry: holds the app context and each network's app id ("gdt", "tt", "ks",
 * "ssp", "noah", "smb", ...). init also starts tracking the current activity.
 */
public final class AdUnionTool {
    /**
     * Eager singleton. The constructor is private, so getAdTool is the only way in.
     */
    private static final AdUnionTool AD_TOOL = new AdUnionTool();
    private Context context;
    /**
     * Keyed by network name. getAppId returns null for a network that was not given.
     */
    private final Map<String, String> appIds = new HashMap<>();

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return AD_TOOL;
    }

    public void init(Context context, Map<String, String> networkAppIds) {
        // Keeps the application context, not the context passed in. A null context throws here.
        this.context = context.getApplicationContext();
        // Clearing first means a second init replaces the earlier ids instead of merging with
        // them.
        appIds.clear();
        appIds.putAll(networkAppIds);
        UnionActivityUtils.getInstance().register(this.context);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }
}
