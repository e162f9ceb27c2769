/*
 * Binder interface for one remote call that returns a device identifier string for a string
 * argument. asInterface returns the local object when the binder belongs to the same process.
 * Otherwise it wraps the binder in a proxy that marshals the call through transaction code 2.
 */
package device.identity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdManager extends IInterface {
    String getDeviceId(String str) throws RemoteException;

    abstract class DeviceIdManagerStub extends Binder implements DeviceIdManager {

        public static final int FALLBACK_CODE = 0;

        /**
         * A null binder gives null. The descriptor queried here is the same one the proxy writes
         * as its interface token.
         */
        public static DeviceIdManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            return local != null && (local instanceof DeviceIdManager)
                    ? (DeviceIdManager) local
                    : new DeviceIdManagerProxy(binder);
        }

        private static final class DeviceIdManagerProxy implements DeviceIdManager {
            private IBinder mRemote;

            DeviceIdManagerProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final String getDeviceId(String str) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    data.writeString(str);
                    if (!this.mRemote.transact(2, data, reply, 0)) {
                        int i = DeviceIdManagerStub.FALLBACK_CODE;
                    }
                    // Rethrows any exception the service wrote into the reply before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
