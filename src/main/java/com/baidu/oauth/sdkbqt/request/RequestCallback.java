/*
 * Hooks that RequestManager calls around a request. The three-argument onError drops errorInfo and
 * forwards to the two-argument one; the other hooks do nothing by default.
 */
package com.baidu.oauth.sdkbqt.request;

import java.util.HashMap;

/**
 * 请求之后的回调，需要请求前初始化
 * 
 */
public class RequestCallback {

    protected boolean enabled;

    public RequestCallback(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled() {
    	return enabled;
    }

    protected void onStart() {}

    protected void onError(int errorCode, String response) {}

    protected void onError(int errorCode, String response, HashMap<String, String> errorInfo) {
        onError(errorCode, response);
    }

    protected void onException(Throwable throwable, int errorCode, String msg) {}

    protected void onFinish() {}
}
