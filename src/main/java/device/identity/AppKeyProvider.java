/*
 * Collector that copies the UMENG_APPKEY string from the application's manifest meta-data into the
 * output JSON under the key "appkey".
 */
package device.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppKeyProvider extends BaseCollector {
    private Context context;

    AppKeyProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected final boolean collect(JSONObject jsonObject) throws JSONException, SecurityException {
        String packageName = this.context.getPackageName();
        try {
            Bundle bundle = this.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // Meta-data is null when the manifest declares none, and then nothing is written. A
            // missing entry makes getString return null, and JSONObject.put with a null value
            // removes the key instead of storing it.
            if (bundle != null) {
                jsonObject.put("appkey", bundle.getString("UMENG_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reports success even when the package lookup failed; that failure shows up only as a
        // printed stack trace.
        return true;
    }
}
