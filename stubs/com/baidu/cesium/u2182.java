// Stand-in for the device-id SDK's cuid repository: a small working replacement.
package com.baidu.cesium;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.Semaphore;

/**
 * The cuid repository: a record in its own file in the app's files dir, a copy in its preferences,
 * and, when asked, the libcuid.so record file; makes a new cuid from the device's id.
 */
public class u2182 {
    private static final String VERSION = "2.7.0";
    private static final String PREFS_KEY = "record";
    private final Context context;
    private final com.baidu.cesium.ud8e.u523_2 config;
    private final u14b2_2 lock;
    // held from the start of a resolution until its save is done
    private final Semaphore busy = new Semaphore(1);

    public u2182(Context context, com.baidu.cesium.ud8e.u523_2 config, u14b2_2 lock) {
        this.context = context;
        this.config = config;
        this.lock = lock;
    }

    /** The version a checked record is stamped with. */
    public static String ଚ() {
        return VERSION;
    }

    public void ᒲ() {
        busy.acquireUninterruptibly();
    }

    public void ඎ() {
        busy.release();
    }

    /** The record in the repository's own file, or null. */
    public u523_2 ԣ() {
        synchronized (lock) {
            return ԣ(ub05.ଚ(com.baidu.cesium.u1f4c.u14b2_2.ԣ(config.recordFile)));
        }
    }

    public u523_2 ԣ(ub05 record) {
        return record == null ? null : new u523_2(record);
    }

    /** The record kept in the preferences when it holds a cuid other than the given one, else null. */
    public u523_2 ᒲ(String cuid) {
        ub05 record = ub05.ଚ(config.prefs.getString(PREFS_KEY, null));
        return record == null || record.ԣ.equals(cuid) ? null : new u523_2(record);
    }

    /** A new, unchecked record whose cuid is made from the device's id (a random one if it has none). */
    public u523_2 ଚ(String key) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
        ub05 record = new ub05();
        record.ԣ = md5(deviceId + (key == null ? "" : key));
        record.origin = record.ԣ;
        return new u523_2(record);
    }

    /** Writes the record to the own file and, if asked, to the libcuid.so file. */
    public void ԣ(u523_2 info, boolean toFile, boolean toLibFile) {
        synchronized (lock) {
            if (toFile) {
                write(config.recordFile, info.record.toPayload());
            }
            if (toLibFile) {
                write(config.libFile, info.record.toPayload());
            }
        }
    }

    /** Keeps a copy of the record in the preferences. */
    public void ԣ(u523_2 info) {
        config.prefs.edit().putString(PREFS_KEY, info.record.toPayload()).commit();
    }

    private static void write(File file, String payload) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(payload.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A resolved cuid: a view of one record. */
    public static class u523_2 {
        final ub05 record;

        u523_2(ub05 record) {
            this.record = record;
        }

        /** The cuid. */
        public String ԣ() {
            return record.ԣ;
        }

        /** The cuid reported upstream. */
        public String ท() {
            return record.origin;
        }

        public void ԣ(String origin) {
            record.origin = origin;
        }

        /** Whether the record was checked. */
        public boolean ඎ() {
            return record.checked;
        }

        public void ԣ(boolean checked) {
            record.checked = checked;
        }

        /** The version that checked the record. */
        public String Ὄ() {
            return record.version;
        }

        /** Marks the record checked by this version. */
        public void ↂ() {
            record.checked = true;
            record.version = VERSION;
        }

        public boolean ଅ() {
            return record.marked;
        }

        public String ᅄ() {
            return record.ext;
        }

        public ub05 ԡ() {
            return record;
        }
    }
}
