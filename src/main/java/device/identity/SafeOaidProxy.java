/*
 * Binder client for an identifier service: getIdentifier writes an interface token, sends the
 * first transaction code, checks for a remote exception and reads one string.
 */
package device.identity;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class SafeOaidProxy implements IInterface {

    private final IBinder remote;

    public SafeOaidProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        // Returns null rather than the held binder.
        return null;
    }

    public final String getIdentifier() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String id;
        try {
            data.writeInterfaceToken((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0x0]));
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            id = reply.readString();
        } catch (Exception e) {
            id = null;
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return id;
    }
}
