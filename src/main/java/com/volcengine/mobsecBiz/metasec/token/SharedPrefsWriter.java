/*
 * Native-call handler that saves one string into SharedPreferences. ext holds the file name and
 * key joined by a separator from NativeBridge, and args holds the value.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.volcengine.mobsecBiz.matrix.NativeBridge;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;

final class SharedPrefsWriter extends CallDispatcher.Handler {

    // in: ext = file name and key joined by a separator, args = value
    // out: no response
    @Override
    public final Object invoke(long seq, String ext, Object args) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        String value = (String) args;
        // split treats the separator as a regex and only the first two parts are used. If ext has
        // no separator, parts[1] throws ArrayIndexOutOfBoundsException, which propagates to the
        // caller.
        String[] parts = ext.split((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));
        String name = parts[0];
        String key = parts[1];
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so the value is stored by the time the
        // handler returns null.
        editor.commit();
        return null;
    }

}
