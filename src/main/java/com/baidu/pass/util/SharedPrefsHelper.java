/*
 * Static, typed access to the private SharedPreferences file "sapi_system". init must run first:
 * it sets the static prefs once, and later calls with other contexts are ignored. put and get pick
 * the storage type from the runtime class of the value or of the default: Integer, Boolean, Float,
 * Long, otherwise String. An exception in the typed call is printed, and the method then returns
 * false or null.
 */
package com.baidu.pass.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    private static SharedPrefsHelper instance;

    private static SharedPreferences prefs;

    private static Context appContext;

    private SharedPrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        appContext = context.getApplicationContext();
    }

    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context, "sapi_system");
        }
    }

    /**
     * Calling this before init throws NullPointerException, because prefs is still unset.
     */
    public static boolean put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // The value must not be null. A Double or any other unlisted type falls to putString,
        // where the String cast throws, so put returns false.
        String type = value.getClass().getSimpleName();
        boolean result = false;
        try {
            switch (type) {
                case "Integer":
                    editor.putInt(key, (Integer) value);
                    break;

                case "Boolean":
                    editor.putBoolean(key, (Boolean) value);
                    break;

                case "Float":
                    editor.putFloat(key, (Float) value);
                    break;

                case "Long":
                    editor.putLong(key, (Long) value);
                    break;

                default:
                    editor.putString(key, (String) value);
                    break;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply still runs after a failed cast, and it then writes nothing new; the write is
        // asynchronous.
        editor.apply();
        return result;
    }

    public static <T> T get(String key, T defaultObject) {
        // The default picks the type and must not be null. A key stored under another type makes
        // the typed getter throw ClassCastException, which is caught, so get returns null rather
        // than the default.
        String type = defaultObject.getClass().getSimpleName();
        T result = null;
        try {
            switch (type) {
                case "Integer":
                    result = (T) Integer.valueOf(prefs.getInt(key, ((Integer) defaultObject).intValue()));
                    break;

                case "Boolean":
                    result = (T) Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
                    break;

                case "Float":
                    result = (T) Float.valueOf(prefs.getFloat(key, ((Float) defaultObject).floatValue()));
                    break;

                case "Long":
                    result = (T) Long.valueOf(prefs.getLong(key, ((Long) defaultObject).longValue()));
                    break;

                default:
                    result = (T) prefs.getString(key, (String) defaultObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
