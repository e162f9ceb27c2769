/*
 * Binds to a fixed external service component, waits for it to connect, then queries it over a raw
 * Binder transaction for a device identifier and hands the string to a callback. The query sends
 * the app's package name, a hex digest of its first signing certificate, and a token. The
 * connection callbacks and the blocking request share the volatile service field. Each request
 * binds and unbinds on its own.
 */
package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.security.MessageDigest;

public final class DeviceIdServiceClient {
    private final Context appContext;
    /**
     * Hex digest of the first signature, computed on the first query and reused afterwards. It
     * stays null when the lookup or hashing fails, and is then recomputed on the next query.
     */
    private String cachedSignature;
    ServiceConnection connection;
    /**
     * Written by the connection callbacks, which run on the main thread, and read by the
     * requesting worker thread, so it is volatile.
     */
    private volatile OaidProxy service;

    public DeviceIdServiceClient(Context context) {
        final String text = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]);
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The wrapped binder is reached through the proxy's remote field in queryService.
                DeviceIdServiceClient.this.service = new OaidProxy(iBinder);
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                DeviceIdServiceClient.this.service = null;
            }
        };
        this.appContext = context;
    }

    /**
     * Returns the service's reply string, or null when building the request or the remote call
     * throws.
     */
    private String queryService(OaidProxy manager, String queryToken) {
        String packageName = this.appContext.getPackageName();
        if (this.cachedSignature == null) {
            Signature[] signatures = null;
            try {
                signatures = this.appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (Exception ignored) {
            }
            String digestHex = null;
            if (signatures != null && signatures.length > 0) {
                byte[] signatureBytes = signatures[0].toByteArray();
                try {
                    MessageDigest digest = MessageDigest.getInstance((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]));
                    if (digest != null) {
                        byte[] hashBytes = digest.digest(signatureBytes);
                        StringBuilder hexBuilder = new StringBuilder();
                        int i = 0;
                        while (i < hashBytes.length) {
                            // OR-ing with 0x100 forces a three-digit hex string, so substring(1,
                            // 3) keeps a leading zero: byte 0x0a gives "10a" and then "0a".
                            hexBuilder.append(Integer.toHexString((hashBytes[i] & 0xFF) | 0x100).substring(1, 3));
                            i++;
                        }
                        digestHex = hexBuilder.toString();
                    }
                } catch (Exception ignored) {
                }
            }
            this.cachedSignature = digestHex;
        }
        String signature = this.cachedSignature;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]));
            data.writeString(packageName);
            data.writeString(signature);
            data.writeString(queryToken);
            // The boolean result of transact is not checked; readException then rethrows any error
            // the service wrote, and the catch turns it into null.
            manager.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception ignored) {
            String text = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]);
            return null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public final void requestDeviceId(IdentifierCallbacks.Callback callback) {
        // The method blocks while it waits for onServiceConnected, which is delivered on the main
        // thread and could not run while that thread sleeps.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]));
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]), (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0])));
        intent.setAction((String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]));
        boolean bound = false;
        try {
            // BIND_AUTO_CREATE starts the service if needed. The call returns false when the
            // component cannot be bound, and then no query is made.
            bound = this.appContext.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                // give the service time to connect
                try {
                    // The wait is fixed. If the connection arrives later, service is still null
                    // and the callback is never called.
                    SystemClock.sleep(3000L);
                } catch (Exception ignored) {
                }
                OaidProxy manager = this.service;
                if (manager != null) {
                    String deviceId = this.queryService(manager, (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]));
                    // The callback can receive null when the query fails, but it is skipped
                    // entirely when binding or connecting fails.
                    if (callback != null) {
                        callback.onResult(deviceId);
                    }
                }
            }
        } catch (Throwable ignored) {
            String text = (String) com.volcengine.mobsecBiz.matrix.a_2.a(16777217,0,0,"",new byte[0]);
        } finally {
            // Unbinds only after a successful bind, since unbindService throws for a connection
            // that was never registered.
            if (bound) {
                this.appContext.unbindService(this.connection);
            }
        }
    }
}
