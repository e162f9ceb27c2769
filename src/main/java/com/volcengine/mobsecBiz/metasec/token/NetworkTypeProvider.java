/*
 * Native-call handler that returns a network label string from NativeBridge. On Android M and
 * later it chooses between two labels depending on whether the active network uses VPN transport.
 * Otherwise it returns a fallback label.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.volcengine.mobsecBiz.matrix.NativeBridge;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;

final class NetworkTypeProvider extends CallDispatcher.Handler {

    @Override
    protected final Object invoke(long seq, String ext, Object args) {
        // getActiveNetwork exists only from API 23, which is why the check is gated on that
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Context context = AppContextHolder.getInstance().getContext();
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));
                // Any exception in this block, such as a null manager or null capabilities, is
                // caught and falls through to the fallback label.
                NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                return (String) (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        ? NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})
                        : NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{}));
            } catch (final Throwable t) {
                // ignored
            }
        }
        // Reached on versions below M or after any exception above.
        return (String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{});
    }

}
