/*
 * Entry points for the token layer. initFeature registers a PglWrapper config with TokenManager.
 * On success, and if its "controllable" param matches, it installs ActivityWatcher so that
 * activity resume and pause fire native lifecycle commands. getFeature wraps an existing session
 * in a MetaSecDelegate, and setFeature starts app reporting for an app id. The synchronized
 * methods share the class lock, so registration, session lookup and reporting setup never overlap.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.volcengine.mobsecBiz.matrix.NativeBridge;
import com.volcengine.mobsecBiz.metasec.token.TokenManager;
import com.volcengine.mobsecBiz.metasec.token.TokenSession;

import ms.bz.bd.core.CallDispatcher;

public final class MetaSecManager {

    /**
     * Android设备当应用切入后台时需要调用
     *
     * 使用{@link ActivityWatcher}监听应用切换状态
     */
    public static void onForeground() {
        // 读取静态字段，确保这两个类已初始化
        int state = TokenManager.STATE_IDLE;
        int id = CallDispatcher.ID;
        // The native side receives only this command number; every other argument is zero or null.
        NativeBridge.invoke(67108868, 0, 0L, null, null);
    }

    /**
     * Android设备当应用切入前台时需要调用
     *
     * 使用{@link ActivityWatcher}监听应用切换状态
     */
    public static void onBackground() {
        // 读取静态字段，确保这两个类已初始化
        int state = TokenManager.STATE_IDLE;
        int id = CallDispatcher.ID;
        // The same static reads run first, so both classes are initialized before the native call,
        // just as in onForeground.
        NativeBridge.invoke(67108869, 0, 0L, null, null);
    }

    /**
     * 获取MetaSec的调用入口
     *
     * @return MetaSec的工具调用类，会话不存在时返回null
     */
    public static synchronized MetaSecDelegate getFeature(final String appId) {
        final TokenSession session = TokenManager.createSession(appId);
        // Returns null when TokenManager has no session for appId, so callers must check before
        // use.
        return session != null ? new MetaSecDelegate(session) : null;
    }

    /**
     * 会话通道创建入口，创建成功且配置项controllable满足条件时注册应用生命周期监听
     *
     * @param config MetaSec的配置项
     * @return 是否创建成功 true 成功，false 失败
     */
    public static synchronized boolean initFeature(final Context context, final PglWrapper config) {
        final boolean result = TokenManager.register(context, config.getConfig());
        // If registration fails, no lifecycle watcher is installed and false is returned.
        if (result) {
            // The watcher is installed only when the "controllable" param is present and matches;
            // a missing param leaves lifecycle calls off.
            final String controllable = config.lookup("controllable");
            if (controllable != null && controllable.equals("")) {
                final Application application = (Application) context.getApplicationContext();
                // Each successful initFeature call with a matching param registers another
                // watcher, so repeated calls would send each lifecycle command several times.
                application.registerActivityLifecycleCallbacks(new ActivityWatcher());
            }
        }
        return result;
    }

    public static synchronized void setFeature(final String appId) {
        TokenManager.initAppReport(appId);
    }

    /**
     * 应用生命周期监听器，在Activity暂停和恢复时通知
     */
    private static final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

        @Override
        public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {

        }

        @Override
        public final void onActivityStarted(final Activity activity) {

        }

        @Override
        public final void onActivityResumed(final Activity activity) {
            // This fires for every resumed activity, so moving between two of the app's activities
            // produces a pause call followed by a resume call.
            onBackground();
        }

        @Override
        public final void onActivityPaused(final Activity activity) {
            onForeground();
        }

        @Override
        public final void onActivityStopped(final Activity activity) {

        }

        @Override
        public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

        }

        @Override
        public final void onActivityDestroyed(final Activity activity) {

        }
    }
}
