/*
 * Binds to a service component whose package and class names come from MatrixBridge.call. It wraps
 * the binder it gets back in SafeOaidProxy and passes that object's getIdentifier result to the
 * callback. onServiceConnected stores the proxy and counts down the latch, and fetchId waits on
 * that latch before reading the proxy and unbinding. The latch only counts down once, so after the
 * first connection later calls do not wait and may read the proxy stored earlier.
 */
package device.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ServiceIdClient
{
    private final Context context;
    SafeOaidProxy idService;
    ServiceConnection connection;
    /**
     * One-shot signal that idService has been set; it is never reset.
     */
    final CountDownLatch connected = new CountDownLatch(1);

    public ServiceIdClient(final Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                idService = new SafeOaidProxy(binder);
                connected.countDown();
            }

            @Override
            public final void onServiceDisconnected(final ComponentName componentName) {
            }
        };
        this.context = context;
    }

    public final void fetchId(final IdentifierCallbacks.Callback callback) {
        final Intent intent = new Intent();
        intent.setClassName((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]), (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
        final boolean bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            try {
                // the connection arrives on the main thread: off it, wait a while for it
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // A timeout returns quietly; if idService is still null, the callback is not
                    // called.
                    this.connected.await(3000L, TimeUnit.MILLISECONDS);
                }
                final SafeOaidProxy idService = this.idService;
                if (idService != null) {
                    final String identifier = idService.getIdentifier();
                    if (callback != null) {
                        callback.onResult(identifier);
                    }
                }
            }
            catch (Throwable t) {}
            // Runs whether or not the lookup threw, because the catch above swallows every
            // throwable; it is skipped only when bindService returned false.
            this.context.unbindService(this.connection);
        }
    }
}
