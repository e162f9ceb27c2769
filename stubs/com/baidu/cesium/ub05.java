// Stand-in for the device-id SDK's cuid record: a small working replacement.
package com.baidu.cesium;

import org.json.JSONException;
import org.json.JSONObject;

/** One stored cuid record; its payload, as kept in the stores and the libcuid.so file, is JSON. */
public class ub05 {
    /** The cuid. */
    public String ԣ;
    /** The cuid reported upstream: the first one this device had. */
    String origin;
    /** The version of the SDK that last checked the record. */
    String version;
    boolean checked;
    /** Extra data reported with the cuid. */
    String ext;
    /** Set in a stored record to stop reporting it. */
    boolean marked;

    /** Parses a payload; null when it is missing, unparsable or holds no cuid. */
    public static ub05 ଚ(String payload) {
        if (payload == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(payload);
            ub05 record = new ub05();
            record.ԣ = json.optString("cuid");
            if (record.ԣ.isEmpty()) {
                return null;
            }
            record.origin = json.optString("origin", record.ԣ);
            record.version = json.optString("version", null);
            record.checked = json.optBoolean("checked");
            record.ext = json.optString("ext", null);
            record.marked = json.optBoolean("marked");
            return record;
        } catch (JSONException e) {
            return null;
        }
    }

    String toPayload() {
        try {
            return new JSONObject().put("cuid", ԣ).put("origin", origin).put("version", version)
                    .put("checked", checked).put("ext", ext).put("marked", marked).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
