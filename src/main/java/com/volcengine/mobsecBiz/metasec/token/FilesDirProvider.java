/*
 * Native-call handler that returns the absolute path of a subdirectory of the app's files
 * directory whose name is supplied by NativeBridge.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;

import com.volcengine.mobsecBiz.matrix.NativeBridge;

import java.io.File;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;

final class FilesDirProvider extends CallDispatcher.Handler {
    // out: absolute path of a directory under the files dir, created if missing
    @Override
    public final Object invoke(long seq, String ext, Object args) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        File file = new File(context.getFilesDir(), (String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));
        // mkdirs also creates missing parents; the path is returned whether or not creation
        // succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }
}
