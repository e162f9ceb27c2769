// Stand-in for the security SDK's key-value store (ms.bz.bd.core): a named preferences file read as JSON.
package ms.bz.bd.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class KeyValueStore {
    private final SharedPreferences prefs;

    private KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static KeyValueStore open(Context context, String name) {
        return new KeyValueStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** Every entry of the store, as a JSON object. */
    public String get() {
        return new JSONObject(prefs.getAll()).toString();
    }
}
