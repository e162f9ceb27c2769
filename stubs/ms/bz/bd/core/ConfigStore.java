// Stand-in for the security SDK's config store (ms.bz.bd.core): keeps the registered config in the app's preferences.
package ms.bz.bd.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigStore {
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences("ms_config", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    public void save(String config) {
        prefs.edit().putString("config", config).commit();
    }

    public String getConfig() {
        return prefs.getString("config", "");
    }
}
