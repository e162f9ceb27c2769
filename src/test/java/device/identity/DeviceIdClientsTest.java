/*
 * Drives the identifier clients under Robolectric against fake binders registered for an empty
 * component name, so the binder a test chose answers whatever a client binds to. Every client
 * reports through one callback that appends to results, so a test checks both the values and how
 * many calls came. setUp makes bindService connect at once on the calling thread; a test that
 * turns this off must run the main looper itself, or the connection never arrives.
 */
package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** The OAID and device-id clients against a service that Robolectric binds. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdClientsTest {
    // the clients' hidden package and class names run as ""
    private static final ComponentName HIDDEN = new ComponentName("", "");

    private Application app;
    private ShadowApplication shadowApp;
    /**
     * Every value the callback receives, in arrival order, nulls included; JUnit makes a new test
     * instance per test, so each test starts empty.
     */
    private final List<String> results = new ArrayList<>();
    private final IdentifierCallbacks.Callback callback = results::add;

    /** A service binder that answers each call with {@code id}, or answers nothing when it is null. */
    private static Binder service(final String id) {
        // Ignores the code and the request and replies with writeNoException, then the id.
        // Returning false for a null id makes transact fail with an empty reply.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (id == null) {
                    return false;
                }
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    @Test
    public void deviceIdServiceClientAnswersOffTheMainThreadOnly() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowApp.setComponentNameAndServiceForBindService(HIDDEN, service("device-1"));
        final DeviceIdServiceClient client = new DeviceIdServiceClient(app);
        // On the main thread the client must throw IllegalStateException; if it returns instead,
        // the AssertionError is not caught by that handler and fails the test.
        try {
            client.requestDeviceId(callback);
            throw new AssertionError("ran on the main thread");
        } catch (IllegalStateException expected) {
        }
        // Binding is still direct, so once join returns the worker's answer is already in results.
        Thread worker = new Thread(() -> client.requestDeviceId(callback));
        worker.start();
        worker.join();
        assertEquals(List.of("device-1"), results);
        // The client's connection must be among the unbound ones, so it unbinds after answering.
        assertTrue(shadowApp.getUnboundServiceConnections().contains(client.connection));
    }

    @Test
    public void serviceIdClientReportsTheServiceAnswerAndNothingWhenUnbindable() {
        shadowApp.setComponentNameAndServiceForBindService(HIDDEN, service("oaid-1"));
        new ServiceIdClient(app).fetchId(callback);
        // This service refuses the call; the client still calls back, with null, as results.get(1)
        // checks.
        shadowApp.setComponentNameAndServiceForBindService(HIDDEN, service(null));
        new ServiceIdClient(app).fetchId(callback);
        assertEquals(List.of("oaid-1"), results.subList(0, 1));
        assertNull(results.get(1));

        // An unbindable component gets no callback at all, so the size stays at two.
        shadowApp.declareComponentUnbindable(HIDDEN);
        new ServiceIdClient(app).fetchId(callback);
        assertEquals(2, results.size());
    }

    @Test
    public void serviceIdClientWaitsOffTheMainThreadForTheConnection() throws Exception {
        // onServiceConnected is now posted to the main looper, and the worker's fetchId waits for
        // it.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(false);
        shadowApp.setComponentNameAndServiceForBindService(HIDDEN, service("oaid-5"));
        Thread worker = new Thread(() -> new ServiceIdClient(app).fetchId(callback));
        worker.start();
        // Without this loop the posted connection is never delivered to the waiting worker.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("oaid-5"), results);
    }

    @Test
    public void serviceIdFetcherGivesUpOnAServiceThatNeverConnects() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // The fetcher skips binding on the default SDK level (next test), so this test uses 30 and
        // restores the shared static field in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            // the connection is posted to the main looper, which this test never runs
            shadowApp.setBindServiceCallsOnServiceConnectedDirectly(false);
            ServiceIdFetcher fetcher = new ServiceIdFetcher(app);
            Thread worker = new Thread(() -> fetcher.fetchId(callback));
            worker.start();
            // The fetcher must give up by itself: the worker ends within the join and reports
            // nothing.
            worker.join(10_000);
            assertFalse(worker.isAlive());
            fetcher.fetchId(callback);
            assertTrue(results.isEmpty());
            // No connection stays bound, so the fetcher unbinds after giving up.
            assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void serviceIdFetcherSkipsThisSdk() {
        shadowApp.setComponentNameAndServiceForBindService(HIDDEN, service("oaid-2"));
        new ServiceIdFetcher(app).fetchId(callback);
        assertTrue(results.isEmpty());
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void proxiesReadTheAnswerAndNullOnFailure() throws Exception {
        assertEquals("oaid-3", new OaidProxy(service("oaid-3")).getIdentifier());
        assertEquals("oaid-4", new SafeOaidProxy(service("oaid-4")).getIdentifier());
        // A failed transact gives OaidProxy a null id; SafeOaidProxy gives null for a null binder
        // instead of failing.
        assertNull(new OaidProxy(service(null)).getIdentifier());
        assertNull(new SafeOaidProxy(null).getIdentifier());

        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the request starts with this descriptor, so a
                // passing call also shows the proxy writes the token first.
                data.enforceInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
                reply.writeNoException();
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        };
        // 2:pkg shows getDeviceId sends code 2 with its argument as the first string after the
        // token.
        assertEquals("2:pkg", DeviceIdManager.DeviceIdManagerStub.asInterface(remote).getDeviceId("pkg"));
        assertNull(DeviceIdManager.DeviceIdManagerStub.asInterface(service(null)).getDeviceId("pkg"));
        assertNull(DeviceIdManager.DeviceIdManagerStub.asInterface(null));
        DeviceIdManager.DeviceIdManagerStub local = new DeviceIdManager.DeviceIdManagerStub() {
            @Override
            public String getDeviceId(String str) {
                return str;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // attachInterface lets asInterface find the object locally and return it as is, not
        // wrapped in a proxy.
        local.attachInterface(local, "com.coolpad.deviceidsupport.IDeviceIdManager");
        assertSame(local, DeviceIdManager.DeviceIdManagerStub.asInterface(local));
    }

    @Test
    public void providerQueryFindsNoProviderUnderTheHiddenUri() {
        assertNull(new ProviderQuery(app).queryProviderValue());
    }
}
