/*
 * Keeps a single application context for the SDK. Request code reads it through getContext, which
 * returns null until init has been called.
 */
package com.baidu.oauth.sdkbqt.auth;

import android.content.Context;

/**
 * SDK 入口：初始化时保存应用的 Context，供请求使用
 *
 */
public class AuthManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final AuthManager INSTANCE = new AuthManager();

    /**
     * volatile makes a context set by init on one thread visible to readers on other threads.
     */
    private volatile Context context;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * Initializes the SDK with the application's context. A RequestManager reads the context
     * when it is built, so managers built before this call keep reporting -206.
     */
    public void init(Context context) {
        // Stores the application context rather than the context passed in, so an activity given
        // here is not held.
        this.context = context.getApplicationContext();
    }

    /**
     * The context given to init, or null before the SDK is initialized.
     */
    public Context getContext() {
        return context;
    }
}
