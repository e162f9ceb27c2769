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
    private final ConcurrentHashMap<String, String> pendingData = new ConcurrentHashMap<String, String>();
    private final String keySuffix;
    private volatile Account account;

    @Override
    public final void put(final String s, final String s2)
    {
        final String string = s + this.keySuffix;
        final Account account = this.account;
        if (account == null)
        {
            if (s2 != null) {
                this.pendingData.put(string, s2);
            }
            return;
        }

        if (s2 == null) {
            return;
        }

        try
        {
            this.accountManager.setUserData(account, string, s2);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    @Override
    protected final void putSimSerials(final String[] array) {
        if (array == null) {
            return;
        }
        put("sim_serial_number", TextUtils.join("\n", array));
    }

    @Override
    public final String get(final String s) {
        final String string = s + this.keySuffix;
        final String s2 = this.pendingData.get(string);
        if (!TextUtils.isEmpty(s2)) {
            return s2;
        }
        final Account account = this.account;
        if (account == null) {
            return null;
        }
        try {
            return this.accountManager.getUserData(account, string);
        }
        catch (Throwable t3) {
            t3.printStackTrace();

            return null;
        }
    }

    AccountPrefStore(final Context context, final String keySuffix) {
        this.accountManager = AccountManager.get(context);
        this.keySuffix = keySuffix;
    }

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
                        accountManager.setUserData(newAccount, (String)entry.getKey(), (String)entry.getValue());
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
        final String s = this.get("sim_serial_number");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return s.split("\n");
    }
}
