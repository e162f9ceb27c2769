/*
 * Checks where the preference and account stores put each value and when. PrefsStore writes most
 * keys to the prefs it is given but openudid to InstallSettings' prefs, and reads an empty value
 * back as null. AccountPrefStore keeps values in memory until bindAccount, copies them to the
 * account's user data in a TaskExecutor task, then writes later puts straight through. GaidCleaner
 * and SuffixBuilder are checked against the same install prefs.
 */
package device.identity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PrefsStore, AccountPrefStore, GaidCleaner and the install settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void prefsStoreKeepsIdsApartFromSettings() {
        SharedPreferences defaults = app.getSharedPreferences("defaults", Context.MODE_PRIVATE);
        PrefsStore store = new PrefsStore(app, defaults);
        store.put("device_id", "d-1");
        store.put("openudid", "o-1");
        // Putting an empty string makes get return null.
        store.put("udid", "");
        store.putSimSerials(new String[] {"s1", "s2"});

        assertEquals("d-1", defaults.getString("device_id", null));
        // openudid goes to InstallSettings' prefs and never reaches the prefs passed in.
        assertEquals("o-1", InstallSettings.getPrefs(app).getString("openudid", null));
        assertFalse(defaults.contains("openudid"));
        assertEquals("d-1", store.get("device_id"));
        assertEquals("o-1", store.get("openudid"));
        assertNull(store.get("udid"));
        assertArrayEquals(new String[] {"s1", "s2"}, store.getSimSerials());
    }

    @Test
    public void accountPrefStoreKeepsValuesUntilAnAccountIsBound() throws Exception {
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account("user", "com.selrotro.yf");
        shadowOf(accounts).addAccount(account);
        // The suffix is appended to each account user-data key: device_id is kept as device_id_a.
        AccountPrefStore store = new AccountPrefStore(app, "_a");
        store.put("device_id", "d-2");
        store.putSimSerials(new String[] {"s3"});
        store.put("bd_did", null);
        assertEquals("d-2", store.get("device_id"));
        assertNull(accounts.getUserData(account, "device_id_a"));

        store.bindAccount(account);
        // The copy runs as a TaskExecutor task; waiting for a later task proves it done only if
        // tasks run in order, and an await timeout is ignored, leaving the assert to fail.
        CountDownLatch written = new CountDownLatch(1);
        TaskExecutor.execute(written::countDown);
        written.await(5, TimeUnit.SECONDS);
        assertEquals("d-2", accounts.getUserData(account, "device_id_a"));
        assertArrayEquals(new String[] {"s3"}, store.getSimSerials());

        // Once bound, put writes to the account at once, as the next assert checks without
        // waiting.
        store.put("install_id", "i-2");
        assertEquals("i-2", accounts.getUserData(account, "install_id_a"));
        assertEquals("i-2", store.get("install_id"));
        // The earlier null put still reads back null after binding.
        assertNull(store.get("bd_did"));
    }

    @Test
    public void gaidCleanerAndSuffixBuilder() {
        InstallSettings.getPrefs(app).edit().putString("google_aid", "g").putBoolean("gaid_limited", true)
                .putString("openudid", "o").commit();
        GaidCleaner.clearGaid(app);
        // These are the prefs written through InstallSettings.getPrefs above: the gaid keys are
        // gone and openudid is kept.
        SharedPreferences prefs = SuffixBuilder.getPrefs(app);
        assertFalse(prefs.contains("google_aid"));
        assertFalse(prefs.contains("gaid_limited"));
        assertEquals("o", prefs.getString("openudid", null));

        FlagSource allFlags = new FlagSource() {
            @Override
            public boolean hasPrefix() {
                return true;
            }

            @Override
            public boolean hasSuffix() {
                return true;
            }

            @Override
            public boolean hasTail() {
                return true;
            }
        };
        // the flags' texts are hidden strings, "" here
        assertEquals("base", SuffixBuilder.appendFlags("base", allFlags));
        assertEquals("", SuffixBuilder.buildFlags(allFlags));
    }
}
