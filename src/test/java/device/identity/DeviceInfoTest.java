/*
 * Runs the device readers under Robolectric and pins down what each gives when the names it looks
 * up are empty strings: missing system services, a failing asset copy, unread fields, and JSON
 * whose keys all collapse into one. The display test snapshots running threads before starting the
 * monitor so it can join the worker the monitor starts, then drives DisplayInfo directly with
 * setState.
 */
package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.HandlerThread;
import android.view.Display;

import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSensor;

/** The device readers as they run here, their hidden strings being "". */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void assetCopierFailsOnTheHiddenAssetName() {
        // the asset name and separator are "": the target is the files dir itself, an old copy
        assertEquals(2, AssetCopier.copyAssetToFiles(app));
    }

    @Test
    public void accelSamplerGetsNoSensorServiceSoReportsNothing() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // An accelerometer is present, so the empty report comes from the sampler's own service
        // lookup, not from a missing sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AccelSampler sampler = AccelSampler.getInstance(app);
        sampler.collectSample();
        assertFalse(shadowOf(sensors).hasListener(sampler));
        assertNull(sampler.buildSampleReport());
    }

    @Test
    public void displayMonitorAndDisplayInfo() throws Exception {
        // Adds a second display beside the default one, hence two.
        ShadowDisplayManager.addDisplay("w320dp-h480dp");
        DisplayManager displayManager = app.getSystemService(DisplayManager.class);
        Display[] displays = displayManager.getDisplays();
        assertEquals(2, displays.length);

        DisplayInfo info = DisplayInfo.getInstance();
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        DisplayMonitor.getInstance(app).start(); // its service name is "": no display manager
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A HandlerThread loops until it is quit, so joining one would hang; only other new
            // threads are joined.
            if (!running.contains(thread) && !(thread instanceof HandlerThread)) {
                thread.join(); // the monitor's worker
            }
        }
        assertFalse(info.hasRecordedTime());

        // the field names are "": no field is read
        assertNull(DisplayInfo.describeDisplays(displays));
        assertEquals("nullnullnullnull", DisplayInfo.describeDisplayDetails(displays));

        // setState is what records a time; the monitor alone recorded none.
        info.setState(2);
        assertTrue(info.hasRecordedTime());
        JSONObject json = info.toJson();
        // every key is "": the last value, the report time in seconds, stands
        assertEquals(1, json.length());
        // The delta of 2 allows the clock to pass a second boundary between toJson and this check.
        assertEquals(System.currentTimeMillis() / 1000, json.getLong(""), 2);
    }

    @Test
    public void networkTypeWithoutAConnectivityService() {
        assertEquals(0, NetworkTypeUtil.getNetworkType(app));
    }

    @Test
    public void appInfoHelperReadsThePackage() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Written straight into the package info that AppInfoHelper reads through the package
        // manager.
        info.versionCode = 42;
        info.versionName = "4.2";
        assertEquals(42, AppInfoHelper.getVersionCode(app));
        assertEquals("4.2", AppInfoHelper.getVersionName(app));
        assertNull(AppInfoHelper.getTopActivity());
    }
}
