/*
 * Calls a content provider method, with the URI and method name both taken from a_2.a, and reads
 * an int status and a string from the returned bundle. The string is returned only when the status
 * is 0. Any exception, such as from a missing provider or a null bundle, ends in a null return.
 */
package device.identity;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class ProviderQuery {
    private final Context context;

    public ProviderQuery(Context context) {
        this.context = context;
    }

    public final String queryProviderValue() {
        Uri uri = Uri.parse((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle bundle;
            // Above API 17 the call goes through an acquired ContentProviderClient, which is let
            // go in finally: close() from API 24, release() before that.
            if (sdkInt > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                try {
                    bundle = client.call((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]), null, null);
                } finally {
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri,
                        (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]), null, null);
            }
            // A missing status key defaults to -1, so a bundle without one counts as failure and
            // the method returns null.
            if (bundle.getInt((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]), -1) == 0) {
                return bundle.getString((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
            }
            bundle.getString((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]));
        } catch (Exception e) {
        }
        return null;
    }
}
