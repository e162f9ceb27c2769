// Stand-in for the ad exchange SDK's event tracker: hands each event to a listener a caller sets, else logs it.
package com.lannevel.adx.sdk.tracker;

import android.util.Log;

import java.util.Map;

public final class ReportHandler {
    /** Receives every event sent through onEvent. */
    public interface Listener {
        void onEvent(String event, Map<String, String> params);
    }

    private static volatile Listener listener;

    private ReportHandler() {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void onEvent(String event, Map<String, String> params) {
        Listener l = listener;
        if (l != null) {
            l.onEvent(event, params);
        } else {
            Log.i("ReportHandler", event + " " + params);
        }
    }
}
