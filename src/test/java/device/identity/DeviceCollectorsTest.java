/*
 * Tests a group of device-identity helpers under Robolectric. ReportPayload encodes a code and a
 * Base64 JSON detail, and ServiceLocator creates an instance from its factory only once. The
 * collectors write app and config data into a shared JSONObject, OaidStarter starts the OAID fetch
 * depending on install options, and a few small holders are checked as they behave in this build.
 * decode reverses the payload's Base64 encoding so the JSON can be inspected.
 */
package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.util.Base64;

import com.bytedance.bdinstall.oaid.u6cc;
import com.bytedance.bdinstall.u14b7;
import com.bytedance.bdinstall.u1f4c;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** ReportPayload, ServiceLocator, the collectors, OaidStarter and the small holders. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCollectorsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * NO_WRAP matches an encoding without line breaks; the bytes are read back as UTF-8 JSON.
     */
    private static JSONObject decode(String encoded) throws Exception {
        return new JSONObject(new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    @Test
    public void reportPayloadEncodesCodeAndJson() throws Exception {
        String[] plain = ReportPayload.ofCode(7).encode();
        assertEquals("7", plain[0]);
        // every key is "": the last value put, the detail, stands
        assertEquals("", decode(plain[1]).getString(""));

        String[] failure = ReportPayload.ofException(new IllegalStateException("broken")).encode();
        // An exception payload always uses code -100; its detail holds the message, then stack
        // lines, the first naming this test method.
        assertEquals("-100", failure[0]);
        String[] lines = decode(failure[1]).getString("").split("\n");
        assertEquals(4, lines.length);
        assertEquals("broken", lines[0]);
        assertTrue(lines[1].contains("DeviceCollectorsTest.reportPayloadEncodesCodeAndJson"));
    }

    @Test
    public void serviceLocatorCreatesFromItsFactoryOnce() {
        AtomicInteger created = new AtomicInteger();
        // The counter shows how many times the factory ran; "n1" below proves one creation serves
        // both gets.
        ServiceLocator.putFactory(StringBuilder.class, () -> new StringBuilder("n" + created.incrementAndGet()));
        StringBuilder first = ServiceLocator.get(StringBuilder.class);
        assertSame(first, ServiceLocator.get(StringBuilder.class));
        assertEquals("n1", first.toString());
        ServiceLocator.put(Integer.class, 5);
        assertEquals(Integer.valueOf(5), ServiceLocator.get(Integer.class));
        // A type with no factory or instance gives null.
        assertNull(ServiceLocator.get(Long.class));
    }

    @Test
    public void collectorsFillTheirJson() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_APPKEY", "key-1");
        // Meta-data is set on the package manager's copy of the app info, which is where
        // AppKeyProvider reads UMENG_APPKEY.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        JSONObject json = new JSONObject();
        assertTrue(new AppKeyProvider(app).collect(json));
        assertEquals("key-1", json.getString("appkey"));

        assertTrue(new ConfigGate(new u14b7()).collect(json));
        try {
            // A null id source makes collect throw NullPointerException.
            new ConfigGate(null).collect(json);
            fail("no id source");
        } catch (NullPointerException expected) {
        }

        ShadowLog.clear();
        assertTrue(new AppTraitCollector(app, null).collect(json));
        // A null callback is logged under "bdinstall" instead of throwing.
        assertEquals("IAppTraitCallback = null", ShadowLog.getLogsForTag("bdinstall").get(0).msg);
        // Only "appkey" was written; the gate and the trait collector added no keys.
        assertEquals(1, json.length());
    }

    @Test
    public void oaidStarterStartsTheFetchOnlyWhenEnabled() {
        OaidStarter starter = new OaidStarter(app, new StarterConfig(), new u14b7());
        // With the option off, running the callback leaves the OAID fetch unstarted.
        u1f4c.setOptions(new InstallConfig.Options(false));
        new CallbackRunner(starter).run();
        assertFalse(u6cc.ԣ(app).isStarted());

        u1f4c.setOptions(new InstallConfig.Options(true));
        new CallbackRunner(starter).run();
        assertTrue(u6cc.ԣ(app).isStarted());
        starter.finish();
        try {
            // finish dereferences the config, so a starter built with a null config throws.
            new OaidStarter(app, null, null).finish();
            fail("no config");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void smallHoldersAsTheyRunHere() throws Exception {
        // their names and keys are hidden strings, "" here
        assertEquals("", KeyHolder.getKey());
        assertEquals(0, DeviceConstants.DEFAULT_FLAGS);
        assertFalse(ClassProbe.hasMarkerClasses());
        NoopEventReporter reporter = new NoopEventReporter();
        assertFalse(reporter.isEnabled("launch"));

        JSONObject json = new JSONObject("{\"a\":1}");
        new JsonUploader(json);
        // Constructing the uploader leaves the given JSON unchanged.
        assertEquals("{\"a\":1}", json.toString());
    }
}
