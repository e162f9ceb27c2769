/*
 * Removes the stored google_aid and gaid_limited entries from the InstallSettings preferences, and
 * applies the edit asynchronously.
 */
package device.identity;

import android.content.Context;

public final class GaidCleaner
{
    public static void clearGaid(final Context context) {
        InstallSettings.getPrefs(context).edit().remove("google_aid").remove("gaid_limited").apply();
    }
}
