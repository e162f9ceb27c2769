/*
 * Process-wide singleton that keeps the application context derived from whatever context is
 * passed, so holding it does not pin a shorter-lived component; passing null clears it.
 */
package device.identity;

import android.content.Context;

public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public final void setContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public final Context getContext() {
        return this.context;
    }
}
