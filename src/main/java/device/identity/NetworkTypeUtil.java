package device.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class NetworkTypeUtil
{
    public static int getNetworkType(final Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
            if (connectivityManager == null) {
                return 0;
            }
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return 0;
            }
            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null) {
                final NetworkInfo.State state = networkInfo.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return 1;
                    }
                }
            }
            final NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(0);
            if (networkInfo2 == null) {
                return -1;
            }
            final NetworkInfo.State state = networkInfo2.getState();
            final String subtypeName = networkInfo2.getSubtypeName();
            if (state == null) {
                return -1;
            }
            final boolean b = state == NetworkInfo.State.CONNECTED;
            final boolean b2 = state == NetworkInfo.State.CONNECTING;
            if (b || b2) {
                switch (activeNetworkInfo.getSubtype()) {
                    case 7:
                    case 11:
                    case 1:
                    case 2:
                    case 4:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return 3;
                    case 13:
                        return 4;
                    case 20:
                        return 5;
                    default:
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
        return -1;
    }
}
