/*
 * Constructing one passes a fresh empty JSONObject and the given JSON to u1a4b.ԣ.
 */
package device.identity;

import com.bytedance.bdinstall.u1a4b;

import org.json.JSONObject;

public final class JsonUploader {
    public JsonUploader(JSONObject json) {
        u1a4b.ԣ(new JSONObject(), json);
    }
}
