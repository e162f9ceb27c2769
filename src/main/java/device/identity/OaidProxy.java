/*
 * Calls a remote service over Binder to fetch an identifier string. getIdentifier writes an
 * interface token, sends the first transaction code, rethrows any remote exception through
 * readException and then reads one string; on any Throwable it returns null.
 */
package device.identity;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class OaidProxy implements IInterface {

    final IBinder remote;

    public OaidProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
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
        } catch (Throwable e) {
            id = null;
            e.printStackTrace();
        }
        // Recycling happens after the try, so both parcels go back to the pool on success and on a
        // caught failure.
        data.recycle();
        reply.recycle();
        return id;
    }
}
