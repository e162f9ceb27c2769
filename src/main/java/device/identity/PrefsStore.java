/*
 * A DeviceStore backed by SharedPreferences. device_id, install_id and bd_did go to the
 * defaultPrefs given at construction. Every other key, and the SIM serial list, go to the
 * preferences returned by SuffixBuilder.getPrefs. Empty values are never written, so put cannot
 * clear an entry.
 */
package device.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsStore extends DeviceStore
{
    private final Context context;
    private final SharedPreferences defaultPrefs;

    @Override
    public final void put(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences sharedPreferences;
        // This key set must match the one in get; otherwise a value written to one file would be
        // looked up in the other.
        if ("device_id".equals(key) || "install_id".equals(key) || "bd_did".equals(key)) {
            sharedPreferences = this.defaultPrefs;
        }
        else {
            sharedPreferences = SuffixBuilder.getPrefs(this.context);
        }
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override
    protected final void putSimSerials(final String[] serials) {
        if (serials == null) {
            return;
        }
        // An empty result, for example from an empty array, is not written.
        final String join = TextUtils.join("\n", serials);
        if (TextUtils.isEmpty(join)) {
            return;
        }
        final SharedPreferences.Editor edit = SuffixBuilder.getPrefs(this.context).edit();
        edit.putString("sim_serial_number", join);
        edit.apply();
    }

    @Override
    public final String get(final String key) {
        SharedPreferences sharedPreferences;
        if ("device_id".equals(key) || "install_id".equals(key) || "bd_did".equals(key)) {
            sharedPreferences = this.defaultPrefs;
        }
        else {
            sharedPreferences = SuffixBuilder.getPrefs(this.context);
        }
        return sharedPreferences.getString(key, null);
    }

    @Override
    protected final String[] getSimSerials() {
        final String joined = SuffixBuilder.getPrefs(this.context).getString("sim_serial_number", null);
        if (TextUtils.isEmpty(joined)) {
            return null;
        }
        // Splits on the same newline that putSimSerials joined with.
        return joined.split("\n");
    }

    public PrefsStore(final Context context, final SharedPreferences defaultPrefs) {
        // The context is required because every key outside the three id keys looks up its
        // preferences through it; defaultPrefs is not checked here.
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.context = context;
        this.defaultPrefs = defaultPrefs;
    }
}
