/*
 * register stores the config's JSON, installs twelve providers that CallDispatcher routes by
 * consecutive ids, starts the crash tracker and a log listener, and keeps the config. Only after
 * that does createSession return sessions. Sessions live in a static map with one per app id; each
 * is created on first use and never removed. Every public method takes the class lock.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;
import ms.bz.bd.core.ConfigStore;
import ms.bz.bd.core.CrashTracker;
import ms.bz.bd.core.LogSink;

import org.json.JSONException;

/**
 * The MetaSec entry: registers the config, the providers that answer the native side's calls by id and the
 * device-id listener, and keeps one token session per app.
 */
public final class TokenManager {
    public static final int STATE_IDLE = 0;

    // Ids under which the native side calls the providers (CallDispatcher.dispatch).
    public static final int CALL_BROADCAST = CallDispatcher.ID;
    /**
     * Consecutive offsets from CallDispatcher.ID, so CALL_CONFIG is ID + 5. Changing an offset
     * changes which provider answers that id.
     */
    public static final int CALL_PREFS_WRITE = CallDispatcher.ID + 1;
    public static final int CALL_FILES_DIR = CallDispatcher.ID + 2;
    public static final int CALL_NETWORK_TYPE = CallDispatcher.ID + 3;
    public static final int CALL_ACCESSIBILITY = CallDispatcher.ID + 4;
    public static final int CALL_CONFIG = CallDispatcher.ID + 5;
    public static final int CALL_KEY_VALUE = CallDispatcher.ID + 6;
    public static final int CALL_STACK_TRACE = CallDispatcher.ID + 7;
    public static final int CALL_STRING = CallDispatcher.ID + 8;
    public static final int CALL_SYSTEM_INFO = CallDispatcher.ID + 9;
    public static final int CALL_VALUES = CallDispatcher.ID + 10;
    public static final int CALL_ASSET_COPY = CallDispatcher.ID + 11;

    private static final Map<String, TokenSession> SESSIONS = new HashMap<>();
    private static final LogSink LOG_LISTENER = new LogListener();
    private static TokenConfig config;

    private TokenManager() {
    }

    /** Registers the config; sessions can be created from then on. */
    public static synchronized boolean register(final Context context, final TokenConfig tokenConfig) {
        if (context == null || tokenConfig == null) {
            return false;
        }
        // The context is handed over first, even when the config then fails to serialize and false
        // is returned.
        AppContextHolder.getInstance().setContext(context);
        try {
            ConfigStore.getInstance(context).save(tokenConfig.toJson());
        } catch (final JSONException e) {
            // Returns before any provider is registered, and leaves any earlier config in place.
            return false;
        }
        CallDispatcher.register(CALL_BROADCAST, new BroadcastSender());
        CallDispatcher.register(CALL_PREFS_WRITE, new SharedPrefsWriter());
        CallDispatcher.register(CALL_FILES_DIR, new FilesDirProvider());
        CallDispatcher.register(CALL_NETWORK_TYPE, new NetworkTypeProvider());
        CallDispatcher.register(CALL_ACCESSIBILITY, new AccessibilityServicesProvider());
        CallDispatcher.register(CALL_CONFIG, new ConfigProvider());
        CallDispatcher.register(CALL_KEY_VALUE, new KeyValueProvider());
        CallDispatcher.register(CALL_STACK_TRACE, new StackTraceProvider());
        CallDispatcher.register(CALL_STRING, new StringProvider());
        CallDispatcher.register(CALL_SYSTEM_INFO, new SystemInfoProvider());
        CallDispatcher.register(CALL_VALUES, new ValueProvider());
        CallDispatcher.register(CALL_ASSET_COPY, new DeviceInfoProvider());
        // The returned instance is discarded; the call is made to create it.
        CrashTracker.getInstance();
        // Each successful register repeats every step above, including this add of the same
        // listener.
        LogSink.add(LOG_LISTENER);
        config = tokenConfig;
        return true;
    }

    /** The app's session, or null before a config is registered. */
    public static synchronized TokenSession createSession(final String appId) {
        // A null app id also gives null.
        return config != null && appId != null ? session(appId) : null;
    }

    public static synchronized void initAppReport(final String appId) {
        final TokenSession session = createSession(appId);
        if (session != null) {
            session.startReport();
        }
    }

    public static synchronized void updateBddid(final String appId, final String bddid) {
        // Unlike createSession, this needs no registered config: it creates the app's session on
        // demand, so the device id waits there for a later createSession.
        session(appId).setBddid(bddid);
    }

    private static TokenSession session(final String appId) {
        // computeIfAbsent builds each id's session once, and later calls return the same object.
        return SESSIONS.computeIfAbsent(appId, id -> new TokenSession());
    }

    public interface TokenListener {
        void onReady(String token);

        void onUpdated(String token);

        void onFailed(String err);
    }
}
