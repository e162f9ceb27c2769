package com.volcengine.mobsecBiz.metasec.token;

import java.util.Arrays;

import ms.bz.bd.core.CallDispatcher;
import ms.bz.bd.core.CrashTracker;

final class StackTraceProvider extends CallDispatcher.Handler {

    // out: stack trace of the last recorded throwable, or an empty string
    @Override
    protected final Object invoke(long seq, String ext, Object args) throws Throwable {
        Throwable t = CrashTracker.getInstance().getLastThrowable();
        if (t != null) {
            return Arrays.toString(t.getStackTrace());
        } else {
            return "";
        }
    }
}
