/*
 * Collector built on BaseCollector with fixed constructor flags. Its collect step adds no fields
 * to the JSON, passes a fixed message to u1167, and always reports success. The callback given to
 * the constructor is stored but not read here.
 */
package device.identity;

import android.content.Context;

import com.bytedance.bdinstall.u1167;
import com.bytedance.bdinstall.u14b7;

import org.json.JSONException;
import org.json.JSONObject;

final class AppTraitCollector extends BaseCollector {
    private final u14b7 traitCallback;

    AppTraitCollector(Context context, u14b7 traitCallback) {
        super(true, false);
        this.traitCallback = traitCallback;
    }

    @Override
    protected final boolean collect(JSONObject json)
            throws JSONException, SecurityException {
        u1167.ԣ("IAppTraitCallback = null");
        return true;
    }
}
