/*
 * Builds the ordered map of entries every request starts with. It reads AuthManager's context, so
 * app_package appears only after init.
 */
package com.baidu.oauth.sdkbqt.request;

import android.content.Context;
import android.os.Build;

import com.baidu.oauth.sdkbqt.auth.AuthManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 公共请求参数，每个请求都以这些参数开头
 *
 */
public class CommonParams {

    static final String SDK_VERSION = "1.0.0";

    /**
     * The entries every request starts with: the SDK version, the client's OS and version, the
     * app's package when the SDK has a context, and the time of the request in seconds.
     */
    public static Map<String, String> create() {
        // LinkedHashMap keeps the insertion order, so the entries come out as put: version,
        // client, os_version, app_package, timestamp.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("sdk_version", SDK_VERSION);
        params.put("client", "android");
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        Context context = AuthManager.getInstance().getContext();
        if (context != null) {
            params.put("app_package", context.getPackageName());
        }
        // Integer division drops the milliseconds. For example, 12345678 ms becomes "12345".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }
}
