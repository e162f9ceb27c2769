/*
 * Binds to a service chosen by an intent action and a package from MatrixBridge.call. The binder
 * arrives through a queue that holds one item, is wrapped in OaidProxy, and its getIdentifier
 * result goes to the callback. The method returns at once on API 28 and on API 33 and later. On
 * the main thread it takes a binder only if one is already queued; elsewhere it waits up to three
 * seconds. The service is always unbound once binding succeeded.
 */
package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ServiceIdFetcher
{
    private final Context context;
    /**
     * Holds at most one binder; a binder that arrives after fetchId stops waiting stays queued and
     * is what the next fetchId takes.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue;
    ServiceConnection connection;

    public ServiceIdFetcher(final Context context) {
        this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                try {
                    binderQueue.put(binder);
                }
                catch (Exception ex) {}
            }

            @Override
            public final void onServiceDisconnected(final ComponentName componentName) {
            }
        };
        this.context = context;
    }

    public final void fetchId(final IdentifierCallbacks.Callback callback) {
        // Only API 28 exactly is skipped here; the next check skips API 33 and later.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            // The result is ignored and any exception swallowed, so a missing package does not
            // stop the bind attempt below.
            this.context.getPackageManager().getPackageInfo((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]), 0);
        }
        catch (Exception ex) {}
        final Intent intent = new Intent((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
        intent.setPackage((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                // the connection arrives on the main thread: off it, wait a while for it
                final IBinder binder = Looper.myLooper() == Looper.getMainLooper() ? this.binderQueue.poll() : this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                // No binder in time means no callback; the finally block still unbinds.
                if (binder == null) {
                    return;
                }
                final String identifier = new OaidProxy(binder).getIdentifier();
                if (callback != null) {
                    callback.onResult(identifier);
                }
            }
            catch (Exception ex2) {}
            finally {
                this.context.unbindService(this.connection);
            }
        }
    }

}
