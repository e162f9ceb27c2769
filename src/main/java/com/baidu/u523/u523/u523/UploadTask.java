package com.baidu.u523.u523.u523;

import android.text.TextUtils;

import com.baidu.cesium.u2182;

class UploadTask implements Runnable {
    final u523_2 ଚ;
    final u2182.u523_2 ԣ;

    UploadTask(u523_2 manager, u2182.u523_2 info) {
        this.ଚ = manager;
        this.ԣ = info;
    }

    @Override
    public void run() {
        // Checked again on the worker thread because uploadCallback may have been cleared after this
        // task was queued.
        if (u523_2.uploadCallback == null) {
            return;
        }
        u2182.u523_2 info = ԣ;
        if (info == null || info.ଅ()
                || TextUtils.isEmpty(ԣ.ᅄ())) {
            u523_2.uploadCallback = null;
            return;
        }
        u523_2.uploadCallback.ԣ(
                ԣ.ท(), ԣ.ᅄ(), new u14b2_2(this));
    }
}
