// Stand-in for bdinstall's JSON helper: copies every key of the source object into the target.
package com.bytedance.bdinstall;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class u1a4b {

    private u1a4b() {
    }

    public static void ԣ(JSONObject target, JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
