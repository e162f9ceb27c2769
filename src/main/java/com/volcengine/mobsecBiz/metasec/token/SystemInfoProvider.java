/*
 * Native-call handler that returns SystemInfo.collect for the application context from
 * AppContextHolder; seq, ext and args are unused.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;
import ms.bz.bd.core.SystemInfo;

final class SystemInfoProvider extends CallDispatcher.Handler {

    @Override
    public final Object invoke(long seq, String ext, Object args) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        return SystemInfo.collect(context);
    }
}
