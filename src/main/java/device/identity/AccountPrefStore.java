/*
 * A DeviceStore that keeps values in the user data of an Android account. Every key has keySuffix
 * appended before it is stored. Until bindAccount supplies an account, writes are held in
 * pendingData, and get serves them from there. bindAccount then copies the held entries to the
 * account on TaskExecutor. get checks pendingData before the account, so a held value wins until
 * it is flushed.
 */
package device.identity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountPrefStore extends DeviceStore
{
    private final AccountManager accountManager;
    /**
     * Keys already carry the suffix. The map is concurrent because the flush in bindAccount runs
     * on another thread while put and get may still run.
     */
    private final ConcurrentHashMap<String, String> pendingData = new ConcurrentHashMap<String, String>();
    private final String keySuffix;
    /**
     * volatile so an account set by bindAccount is seen by put and get on other threads.
     */
    private volatile Account account;

    @Override
    public final void put(final String key, final String value)
    {
        final String accountKey = key + this.keySuffix;
        // Read once into a local so the null check and the write use the same account even if
        // bindAccount runs in between.
        final Account account = this.account;
        if (account == null)
        {
            if (value != null) {
                this.pendingData.put(accountKey, value);
            }
            return;
        }

        // Once an account is bound, a null value is ignored and leaves any stored value as it was.
        if (value == null) {
            return;
        }

        try
        {
            this.accountManager.setUserData(account, accountKey, value);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    @Override
    protected final void putSimSerials(final String[] serials) {
        if (serials == null) {
            return;
        }
        // Serials are stored under one key, separated by newlines; getSimSerials splits them
        // again, so a serial that contains a newline comes back as two entries.
        put("sim_serial_number", TextUtils.join("\n", serials));
    }

    @Override
    public final String get(final String key) {
        final String accountKey = key + this.keySuffix;
        final String pending = this.pendingData.get(accountKey);
        if (!TextUtils.isEmpty(pending)) {
            return pending;
        }
        final Account account = this.account;
        if (account == null) {
            return null;
        }
        try {
            return this.accountManager.getUserData(account, accountKey);
        }
        catch (Throwable t) {
            t.printStackTrace();

            return null;
        }
    }

    AccountPrefStore(final Context context, final String keySuffix) {
        this.accountManager = AccountManager.get(context);
        this.keySuffix = keySuffix;
    }

    /**
     * A null account is ignored; a new account replaces the old one, and only entries still
     * pending are copied to it.
     */
    final void bindAccount(final Account newAccount) {
        if (newAccount == null) {
            return;
        }
        this.account = newAccount;
        if (this.pendingData.size() <= 0) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (pendingData.size() <= 0) {
                        return;
                    }
                    if (accountManager == null) {
                        return;
                    }
                    for (final Map.Entry<String, String> entry : pendingData.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        accountManager.setUserData(newAccount, entry.getKey(), entry.getValue());
                        // The two-argument remove only deletes the entry if its value is
                        // unchanged, so a put that lands during the flush stays pending until the
                        // next bindAccount.
                        pendingData.remove(entry.getKey(), entry.getValue());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected final String[] getSimSerials() {
        final String joined = this.get("sim_serial_number");
        if (TextUtils.isEmpty(joined)) {
            return null;
        }
        // Example: "a\nb" becomes ["a", "b"].
        return joined.split("\n");
    }
}
