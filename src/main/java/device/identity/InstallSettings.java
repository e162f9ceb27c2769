/*
 * Hands out the SharedPreferences file named "ug_install_settings_pref" in private mode through a
 * LazyValue.
 */
package device.identity;

import android.content.Context;
import android.content.SharedPreferences;

class InstallSettings {

    private static final LazyValue<SharedPreferences> prefsHolder = new LazyValue<SharedPreferences>() {
        @Override
        protected final SharedPreferences create(Object... args) {
            // The first argument to get must be a Context.
            return ((Context) args[0]).getSharedPreferences("ug_install_settings_pref", Context.MODE_PRIVATE);
        }
    };

    public static SharedPreferences getPrefs(Context context) {
        return prefsHolder.get(context);
    }
}
