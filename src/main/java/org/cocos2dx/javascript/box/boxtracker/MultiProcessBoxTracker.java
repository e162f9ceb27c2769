/*
 * Writes each event to the info log: the name alone when params is null, otherwise the name, a
 * space and the map's toString, such as "open {from=home}".
 */
package org.cocos2dx.javascript.box.boxtracker;

import android.util.Log;

import java.util.Map;

/** Records the app's tracking events: each event's name and parameters go to the log under {@link #TAG}. */
public class MultiProcessBoxTracker {

    public static final String TAG = "BoxTracker";

    public static void onEvent(String name, Map<String, String> params) {
        Log.i(TAG, params == null ? name : name + " " + params);
    }
}
