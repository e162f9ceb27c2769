/*
 * Builds one IWXAPI per WxUtils instance at construction, from the given Context and
 * Constants.WX_APP_ID, and getApi always returns that same object.
 */
package org.cocos2dx.javascript.box.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.box.boxtracker.config.Constants;

/** Creates the WeChat open SDK's api for the app's WeChat app id and hands it out. */
public class WxUtils {

    private final IWXAPI api;

    public WxUtils(Context context) {
        api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
    }

    public IWXAPI getApi() {
        return api;
    }
}
