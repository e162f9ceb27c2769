// Stand-in for bdinstall's OAID manager: the device's OAID service is not rebuilt; ԣ() only records that the fetch was started.
package com.bytedance.bdinstall.oaid;

import android.content.Context;

public final class u6cc {
    private static volatile u6cc instance;
    private volatile boolean started;

    private u6cc() {
    }

    public static synchronized u6cc ԣ(Context context) {
        if (instance == null) {
            instance = new u6cc();
        }
        return instance;
    }

    public void ԣ() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
