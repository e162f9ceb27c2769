/*
 * Runs on a worker thread and hands an info record's values to u523_2.uploadCallback. It checks
 * that callback again when it runs and drops the callback if the record is null, ଅ() is true, or
 * ᅄ() is empty.
 */
package com.baidu.u523.u523.u523;

import android.text.TextUtils;

import com.baidu.cesium.u2182;

class UploadTask implements Runnable {
    final u523_2 manager;
    final u2182.u523_2 info;

    UploadTask(u523_2 manager, u2182.u523_2 info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        // Checked again on the worker thread because uploadCallback may have been cleared after this
        // task was queued.
        if (u523_2.uploadCallback == null) {
            return;
        }
        // Any of these three cases clears the shared callback, so every later UploadTask returns
        // at the first check until a new callback is set.
        if (info == null || info.ଅ()
                || TextUtils.isEmpty(info.ᅄ())) {
            u523_2.uploadCallback = null;
            return;
        }
        // Passes ท(), ᅄ() and a fresh UploadHandle pointing back at this task.
        u523_2.uploadCallback.ԣ(
                info.ท(), info.ᅄ(), new UploadHandle(this));
    }
}
