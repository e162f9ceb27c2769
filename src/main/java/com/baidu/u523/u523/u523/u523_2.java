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
    private static volatile u523_2 instance;
    // info resolved on first use, shared by all later calls
    private static volatile u2182.u523_2 resolvedInfo;
    private final Context context;
    private com.baidu.cesium.u14b2_2 lock;
    u2182 repository;
    private u1144 localStore;
    // single background thread for saving and uploading
    private Executor worker
            = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Cleared to null once the resolved info is found ineligible, so later calls stop scheduling
     * upload tasks.
     */
    static u523_3 uploadCallback;
    public static boolean ԣ = true;

    /**
     * Registers the app's upload callback; each later cuid read hands it the resolved info.
     */
    public static void ԣ(u523_3 callback) {
        uploadCallback = callback;
    }

    private u523_2(Context context) {
        // Keeps only the application context, so the long-lived singleton never holds an Activity.
        this.context = context.getApplicationContext();
        this.lock = new com.baidu.cesium.u14b2_2();
        com.baidu.cesium.ud8e.u523_2 config = new com.baidu.cesium.ud8e.u523_2(this.context);
        this.repository = new u2182(this.context, config, lock);
        this.localStore = new u1144(this.context, lock);
    }

    private u2182.u523_2 createInfo(String key) {
        return repository.ଚ(key);
    }

    // looks the cuid up in the repository first, then in the local store
    private u2182.u523_2 findStoredInfo(String key, String cuid) {
        u2182.u523_2 cuidInfo = repository.ᒲ(cuid);
        if (cuidInfo != null) {
            return cuidInfo;
        }
        return findLocalInfo(key, cuid);
    }

    static u523_2 getInstance(Context context) {
        // Locks ub05.class like getResolvedInfo(Context), so creating the singleton and the first
        // resolution never interleave.
        synchronized (ub05.class) {
            if (instance == null) {
                instance = new u523_2(context);
            }
            return instance;
        }
    }

    // true when the info is flagged and carries a value other than u2182.ଚ()
    private boolean isCheckedByOtherVersion(u2182.u523_2 info) {
        if (info == null) {
            return false;
        }
        return info.ඎ()
                && !TextUtils.isEmpty(info.Ὄ())
                && !TextUtils.equals(info.Ὄ(), u2182.ଚ());
    }

    // reads the record kept in libcuid.so
    private u2182.u523_2 readLibCuidFile() {
        File file = new File(this.context.getFilesDir(), "libcuid.so");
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
        return repository.ԣ(record);
    }

    // returns null when the local record holds the given cuid
    private u2182.u523_2 findLocalInfo(String key, String cuid) {
        ub05 localRecord = localStore.ԣ(key);
        if (localRecord == null) {
            return null;
        }
        String recordCuid = localRecord.ԣ;
        if (TextUtils.equals(cuid, recordCuid)) {
            return null;
        }
        return repository.ԣ(localRecord);
    }

    /**
     * Returns the cuid string of the resolved info.
     */
    public static String ଚ(Context context) {
        u2182.u523_2 cuidInfo = getResolvedInfo(context);
        // Resolves on the first call; if resolve() throws, the exception reaches this caller.
        return cuidInfo.ԣ();
    }

    private synchronized void scheduleSave(u2182.u523_2 cuidInfo) {
        worker.execute(newSaveTask(cuidInfo));
    }

    private u2182.u523_2 readStoredInfo() {
        u2182.u523_2 cuidInfo = readRepositoryInfo();
        if (cuidInfo != null) {
            return cuidInfo;
        }
        // The libcuid.so file is read only when the repository has no info.
        return readLibCuidFile();
    }

    private u2182.u523_2 readRepositoryInfo() {
        return repository.ԣ();
    }

    final void save(u2182.u523_2 cuidV270Info) {
        // Throws NullPointerException on null; SaveTask still releases in its finally block.
        Objects.requireNonNull(cuidV270Info, "cuidV270Info should not be null");
        ub05 record = cuidV270Info.ԡ();
        if (!cuidV270Info.ඎ()
                || TextUtils.isEmpty(cuidV270Info.Ὄ())) {
            cuidV270Info.ↂ();
        }
        repository.ԣ(cuidV270Info, true, false);
        localStore.ԣ(record);
        repository.ԣ(cuidV270Info);
    }

    private static u2182.u523_2 getResolvedInfo(Context context) {
        // Checked outside the lock, then again inside it. If resolve() throws, resolvedInfo stays
        // null and the next call retries.
        if (resolvedInfo == null) {
            synchronized (ub05.class) {
                if (resolvedInfo == null) {
                    SystemClock.uptimeMillis();
                    resolvedInfo = getInstance(context).resolve();
                    SystemClock.uptimeMillis();
                }
            }
        }
        // Runs on every call, not only the first, so the upload check repeats each time the cuid
        // is read.
        getInstance(context).scheduleUpload();
        return resolvedInfo;
    }

    // repository.ᒲ() here is matched by repository.ඎ() in the save task, or right away on failure
    private u2182.u523_2 resolve() {
        repository.ᒲ();
        try {
            u2182.u523_2 cuidInfo = readStoredInfo();
            // Flagged info with a distinct value is replaced by the record found for its cuid,
            // which gets false and the original ท() before saving.
            if (isCheckedByOtherVersion(cuidInfo)) {
                u2182.u523_2 resolved = findStoredInfo(null, cuidInfo.ԣ());
                // Null means neither the repository nor the local store held a different record for
                // that cuid, so this falls back to repository.ଚ(null).
                if (resolved == null) {
                    resolved = createInfo(null);
                }
                resolved.ԣ(false);
                resolved.ԣ(cuidInfo.ท());
                scheduleSave(resolved);
                return resolved;
            }
            if (cuidInfo == null) {
                cuidInfo = findStoredInfo(null, null);
                if (cuidInfo == null) {
                    cuidInfo = createInfo(null);
                }
            }
            scheduleSave(cuidInfo);
            return cuidInfo;
        } catch (Throwable e) {
            // No save task was queued, so the release happens here and the error is rethrown
            // unchanged.
            repository.ඎ();
            throw e;
        }
    }

    private Runnable newSaveTask(u2182.u523_2 cuidInfo) {
        return new SaveTask(this, cuidInfo);
    }

    private void scheduleUpload() {
        // Works on a snapshot of the static field taken at this moment.
        u2182.u523_2 info = resolvedInfo;

        if (uploadCallback == null) {
            return;
        }

        // Info that is missing, marked by ଅ(), or has an empty ᅄ() drops the callback for good.
        if (info == null || info.ଅ() || TextUtils.isEmpty(info.ᅄ())) {
            uploadCallback = null;
            return;
        }

        worker.execute(new UploadTask(this, info));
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
