/*
 * Turns a Bundle into JSON text with one member per key.
 */
package com.lannevel.union.sdk.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON text of the networks' extra data. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The bundle's entries as a JSON object; "" for no bundle. */
    @SuppressWarnings("deprecation")
    public static String getJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                // wrap turns a null value into JSON null. It returns null for an object it cannot
                // convert, and put with null drops that key.
                json.put(key, JSONObject.wrap(bundle.get(key)));
            }
        } catch (JSONException e) {
            // Any JSONException, such as one from a NaN double, turns the whole result into "".
            return "";
        }
        return json.toString();
    }
}
