package com.baidu.u523.u523.u523;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.cesium.u1144;
import com.baidu.cesium.u2182;
import com.baidu.cesium.ub05;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton holding the resolved info and one worker thread for saving and uploading.
 */
public final class u523_2 {
    private static volatile u523_2 ଅ;
    // info resolved on first use, shared by all later calls
    private static volatile u2182.u523_2 ᒲ;
    private final Context ଚ;
    private com.baidu.cesium.u14b2_2 ᅄ;
    u2182 ඎ;
    private u1144 Ὄ;
    // single background thread for saving and uploading
    private Executor ԡ
            = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Cleared to null once the resolved info is found ineligible, so later calls stop scheduling
     * upload tasks.
     */
    static u523_3 ↂ;
    public static boolean ԣ = true;

    /**
     * Registers the app's upload callback; each later cuid read hands it the resolved info.
     */
    public static void ԣ(u523_3 callback) {
        ↂ = callback;
    }

    private u523_2(Context context) {
        // Keeps only the application context, so the long-lived singleton never holds an Activity.
        this.ଚ = context.getApplicationContext();
        this.ᅄ = new com.baidu.cesium.u14b2_2();
        com.baidu.cesium.ud8e.u523_2 config = new com.baidu.cesium.ud8e.u523_2(this.ଚ);
        this.ඎ = new u2182(this.ଚ, config, ᅄ);
        this.Ὄ = new u1144(this.ଚ, ᅄ);
    }

    private u2182.u523_2 ԣ(String key) {
        return ඎ.ଚ(key);
    }

    // looks the cuid up in the repository first, then in the local store
    private u2182.u523_2 ԣ(String key, String cuid) {
        u2182.u523_2 cuidInfo = ඎ.ᒲ(cuid);
        if (cuidInfo != null) {
            return cuidInfo;
        }
        return ଚ(key, cuid);
    }

    static u523_2 ԣ(Context context) {
        // Uses the same ub05.class monitor as ᒲ(Context), so creating the singleton and the first
        // resolution never interleave.
        synchronized (ub05.class) {
            if (ଅ == null) {
                ଅ = new u523_2(context);
            }
            return ଅ;
        }
    }

    // true when the info is flagged and carries a value other than u2182.ଚ()
    private boolean ԣ(u2182.u523_2 info) {
        if (info == null) {
            return false;
        }
        return info.ඎ()
                && !TextUtils.isEmpty(info.Ὄ())
                && !TextUtils.equals(info.Ὄ(), u2182.ଚ());
    }

    // reads the record kept in libcuid.so
    private u2182.u523_2 ଅ() {
        File file = new File(this.ଚ.getFilesDir(), "libcuid.so");
        // A missing file and an unparsable record both give null, so callers fall back to the next
        // source.
        if (!file.exists()) {
            return null;
        }
        String payload = com.baidu.cesium.u1f4c.u14b2_2.ԣ(file);
        ub05 record = ub05.ଚ(payload);
        if (record == null) {
            return null;
        }
        u2182.u523_2 cuidInfo = ඎ.ԣ(record);
        return cuidInfo;
    }

    // returns null when the local record holds the given cuid
    private u2182.u523_2 ଚ(String key, String cuid) {
        ub05 localRecord = Ὄ.ԣ(key);
        if (localRecord == null) {
            return null;
        }
        String recordCuid = localRecord.ԣ;
        if (TextUtils.equals(cuid, recordCuid)) {
            return null;
        }
        u2182.u523_2 cuidInfo = ඎ.ԣ(localRecord);
        return cuidInfo;
    }

    /**
     * Returns the cuid string of the resolved info.
     */
    public static String ଚ(Context context) {
        u2182.u523_2 cuidInfo = ᒲ(context);
        // Resolves on the first call; if ଚ() throws, the exception reaches this caller.
        return cuidInfo.ԣ();
    }

    private synchronized void ଚ(u2182.u523_2 cuidInfo) {
        ԡ.execute(ᒲ(cuidInfo));
    }

    private u2182.u523_2 ඎ() {
        u2182.u523_2 cuidInfo = Ὄ();
        if (cuidInfo != null) {
            return cuidInfo;
        }
        // The libcuid.so file is read only when ඎ has no info.
        cuidInfo = ଅ();
        return cuidInfo;
    }

    private u2182.u523_2 Ὄ() {
        return ඎ.ԣ();
    }

    final void ඎ(u2182.u523_2 cuidV270Info) {
        // Throws NullPointerException on null; ud8e still releases in its finally block.
        Objects.requireNonNull(cuidV270Info, "cuidV270Info should not be null");
        ub05 record = cuidV270Info.ԡ();
        if (!cuidV270Info.ඎ()
                || TextUtils.isEmpty(cuidV270Info.Ὄ())) {
            cuidV270Info.ↂ();
        }
        ඎ.ԣ(cuidV270Info, true, false);
        Ὄ.ԣ(record);
        ඎ.ԣ(cuidV270Info);
    }

    private static u2182.u523_2 ᒲ(Context context) {
        // Checked outside the lock, then again inside it. If ଚ() throws, ᒲ stays null and the next
        // call retries.
        if (ᒲ == null) {
            synchronized (ub05.class) {
                if (ᒲ == null) {
                    SystemClock.uptimeMillis();
                    ᒲ = ԣ(context).ଚ();
                    SystemClock.uptimeMillis();
                }
            }
        }
        // Runs on every call, not only the first, so the upload check repeats each time the cuid
        // is read.
        ԣ(context).ᒲ();
        return ᒲ;
    }

    // ඎ.ᒲ() here is matched by ඎ.ඎ() in the save task, or right away on failure
    private u2182.u523_2 ଚ() {
        ඎ.ᒲ();
        try {
            u2182.u523_2 cuidInfo = ඎ();
            // Flagged info with a distinct value is replaced by the record found for its cuid,
            // which gets false and the original ท() before saving.
            if (ԣ(cuidInfo)) {
                u2182.u523_2 resolved = ԣ(null, cuidInfo.ԣ());
                // Null means neither ඎ nor the local store held a different record for that cuid,
                // so this falls back to ඎ.ଚ(null).
                if (resolved == null) {
                    resolved = ԣ((String) null);
                }
                resolved.ԣ(false);
                resolved.ԣ(cuidInfo.ท());
                ଚ(resolved);
                return resolved;
            }
            if (cuidInfo == null) {
                cuidInfo = ԣ(null, null);
                if (cuidInfo == null) {
                    cuidInfo = ԣ((String) null);
                }
            }
            ଚ(cuidInfo);
            return cuidInfo;
        } catch (Throwable e) {
            // No save task was queued, so the release happens here and the error is rethrown
            // unchanged.
            ඎ.ඎ();
            throw e;
        }
    }

    private Runnable ᒲ(u2182.u523_2 cuidInfo) {
        return new ud8e(this, cuidInfo);
    }

    private void ᒲ() {
        // Works on a snapshot of the static field taken at this moment.
        u2182.u523_2 info = ᒲ;

        if (ↂ == null) {
            return;
        }

        // Info that is missing, marked by ଅ(), or has an empty ᅄ() drops the callback for good.
        if (info == null || info.ଅ() || TextUtils.isEmpty(info.ᅄ())) {
            ↂ = null;
            return;
        }

        com.baidu.u523.u523.u523.ub1a_2 task
                = new com.baidu.u523.u523.u523.ub1a_2(this, info);
        ԡ.execute(task);
    }

    public interface u523_3 {
        void ԣ(
                String cuid
                , String ext
                , ub1a_2 callback);
    }

    public interface ub1a_2 {
    }
}
