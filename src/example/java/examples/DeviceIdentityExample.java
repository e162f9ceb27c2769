/*
 * Exercises three device-id helpers against Robolectric. ServiceIdClient binds a service that
 * Robolectric answers with a fixed string, PrefsStore writes a value and reads it back, and
 * ReportPayload encodes a code into bytes that are printed as an array.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Parcel;

import device.identity.PrefsStore;
import device.identity.ReportPayload;
import device.identity.ServiceIdClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Device identity helpers: an OAID read from a bound service, ids stored, a report payload encoded. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric plays the device's OAID service; the client's hidden component name runs as ""
        ShadowApplication shadowApp = shadowOf(app);
        // With this set, bindService calls onServiceConnected straight away, so the binder is
        // handed over during fetchId.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        // The binder answers every transaction code the same way: a reply with no exception
        // followed by the string "oaid-0123".
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-0123");
                return true;
            }
        });
        new ServiceIdClient(app).fetchId(id -> System.out.println("[device] OAID from the bound service = " + id));

        // The store gets the app and a private preferences file named device_ids, so the get below
        // reads the same file.
        PrefsStore store = new PrefsStore(app, app.getSharedPreferences("device_ids", Context.MODE_PRIVATE));
        store.put("device_id", "did-42");
        System.out.println("[device] stored device_id read back = " + store.get("device_id"));

        // Arrays.toString prints each byte that encode() returned for code 3.
        System.out.println("[device] report payload for code 3 = " + Arrays.toString(ReportPayload.ofCode(3).encode()));
    }
}
