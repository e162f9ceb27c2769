/*
 * Maps the current connectivity to an integer code. 0 means no usable active network. 1 means
 * Wi-Fi is connected or connecting. 2, 3, 4 and 5 mean 2G, 3G, LTE and NR subtypes, and 6 means
 * any other connected mobile subtype. -1 means mobile info is missing or not connected, and -2
 * means an exception was thrown.
 */
package device.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class NetworkTypeUtil
{
    public static int getNetworkType(final Context context) {
        try {
            // The service name comes from MatrixBridge.call; a null manager gives 0.
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
            if (connectivityManager == null) {
                return 0;
            }
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return 0;
            }
            // Wi-Fi is checked before mobile, so a device with both up reports 1.
            final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                final NetworkInfo.State state = wifiInfo.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return 1;
                    }
                }
            }
            final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo == null) {
                return -1;
            }
            final NetworkInfo.State state = mobileInfo.getState();
            final String subtypeName = mobileInfo.getSubtypeName();
            if (state == null) {
                return -1;
            }
            final boolean connected = state == NetworkInfo.State.CONNECTED;
            final boolean connecting = state == NetworkInfo.State.CONNECTING;
            if (connected || connecting) {
                // The subtype comes from the active network, not from mobileInfo; for example, an
                // active LTE network gives 4.
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return 5;
                    default:
                        // Subtypes not listed above fall back to name matches, which give 3. A
                        // null subtypeName makes this call throw, and the catch then returns -2.
                        if (subtypeName.equalsIgnoreCase((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0])) || subtypeName.equalsIgnoreCase((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0])) || subtypeName.equalsIgnoreCase((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]))) {
                            return 3;
                        }
                        return 6;
                }
            }
        }
        catch (Exception ex) {
            return -2;
        }
        // Reached when the mobile state is neither connected nor connecting, for example when it
        // is disconnected.
        return -1;
    }
}
