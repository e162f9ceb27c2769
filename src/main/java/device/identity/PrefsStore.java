package device.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsStore extends DeviceStore
{
    private final Context context;
    private final SharedPreferences defaultPrefs;

    @Override
    public final void put(final String s, final String s2) {
        if (TextUtils.isEmpty((CharSequence)s2)) {
            return;
        }
        SharedPreferences sharedPreferences;
        if ("device_id".equals(s) || "install_id".equals(s) || "bd_did".equals(s)) {
            sharedPreferences = this.defaultPrefs;
        }
        else {
            sharedPreferences = SuffixBuilder.getPrefs(this.context);
        }
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(s, s2);
        edit.apply();
    }

    @Override
    protected final void putSimSerials(final String[] array) {
        if (array == null) {
            return;
        }
        final String join = TextUtils.join("\n", (Object[])array);
        if (TextUtils.isEmpty((CharSequence)join)) {
            return;
        }
        final SharedPreferences.Editor edit = SuffixBuilder.getPrefs(this.context).edit();
        edit.putString("sim_serial_number", join);
        edit.apply();
    }

    @Override
    public final String get(final String s) {
        SharedPreferences sharedPreferences;
        if ("device_id".equals(s) || "install_id".equals(s) || "bd_did".equals(s)) {
            sharedPreferences = this.defaultPrefs;
        }
        else {
            sharedPreferences = SuffixBuilder.getPrefs(this.context);
        }
        return sharedPreferences.getString(s, (String)null);
    }

    @Override
    protected final String[] getSimSerials() {
        final String string = SuffixBuilder.getPrefs(this.context).getString("sim_serial_number", (String)null);
        if (TextUtils.isEmpty((CharSequence)string)) {
            return null;
        }
        return string.split("\n");
    }

    public PrefsStore(final Context context, final SharedPreferences defaultPrefs) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.context = context;
        this.defaultPrefs = defaultPrefs;
    }
}
