/*
 * Looks up the app's version code and version name through the package manager and caches each one
 * in a static volatile field. Any lookup failure is swallowed. getTopActivity gets an instance by
 * reflection, then reads a map of records from one of its fields. It returns the object in the
 * first record whose boolean flag is false, or null on any exception, on an empty map or when no
 * record qualifies.
 */
package device.identity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AppInfoHelper {
    /**
     * A value of -1 means not yet read. Any value at or below zero makes getVersionCode query
     * again, so a failed lookup is retried on the next call.
     */
    private static volatile int cachedVersionCode = -1;
    /**
     * The empty string means not yet read. getVersionName compares by reference, so only this
     * exact instance triggers a lookup. If the package reports a null versionName, null is cached
     * and is never replaced, because null is not the same reference as the empty string.
     */
    private static volatile String cachedVersionName = "";

    public static int getVersionCode(Context context) {
        if (cachedVersionCode <= 0) {
            try {
                cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Throwable th) {
            }
        }
        return cachedVersionCode;
    }

    public static Activity getTopActivity() {
        try {
            // The class name and method name both come from a_2.a. The method is invoked
            // statically with no arguments, and its result is the instance whose field holds the
            // record map.
            Class cls = Class.forName((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
            Object instance = cls.getMethod((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0])).invoke(null, new Object[0]);
            if (instance == null) {
                int sdkInt = Build.VERSION.SDK_INT;
            }
            Field declaredField = cls.getDeclaredField((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
            declaredField.setAccessible(true);
            // Before KitKat the field is read as a HashMap, and from KitKat on as an ArrayMap.
            // Either way it is then used only through the Map interface.
            Map activityRecord = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? (HashMap) declaredField.get(instance) : (ArrayMap) declaredField.get(instance);
            if (activityRecord.size() < 1) {
                return null;
            }
            // Records are visited in the map's iteration order. The first one whose flag field
            // reads false has its value field returned as the Activity. If every flag is true, the
            // loop ends and null is returned.
            for (Object record : activityRecord.values()) {
                Class recordClass = record.getClass();
                Field flagField = recordClass.getDeclaredField((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
                flagField.setAccessible(true);
                if (!flagField.getBoolean(record)) {
                    Field valueField = recordClass.getDeclaredField((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
                    valueField.setAccessible(true);
                    return (Activity) valueField.get(record);
                }
            }
        } catch (Exception e) {
            com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);
        }
        return null;
    }

    public static String getVersionName(Context context) {
        try {
            if (cachedVersionName == "") {
                cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (Throwable th) {
        }
        return cachedVersionName;
    }
}
