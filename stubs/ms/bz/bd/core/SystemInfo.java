// Stand-in for the security SDK's system info collector (ms.bz.bd.core): the build and the app, as JSON.
package ms.bz.bd.core;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemInfo {

    private SystemInfo() {
    }

    public static String collect(Context context) throws JSONException {
        return new JSONObject()
                .put("brand", Build.BRAND)
                .put("model", Build.MODEL)
                .put("sdk", Build.VERSION.SDK_INT)
                .put("package", context.getPackageName())
                .toString();
    }
}
