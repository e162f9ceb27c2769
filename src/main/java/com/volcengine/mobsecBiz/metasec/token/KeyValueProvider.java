/*
 * Native-call handler that opens the KeyValueStore named by ext for the held context and returns
 * its get() result; seq and args are unused.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;
import ms.bz.bd.core.KeyValueStore;

final class KeyValueProvider extends CallDispatcher.Handler {

    @Override
    public final Object invoke(long seq, String ext, Object args) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        return KeyValueStore.open(context, ext).get();
    }

}
