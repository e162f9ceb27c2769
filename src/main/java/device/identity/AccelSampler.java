/*
 * Takes accelerometer readings on demand and keeps a bounded history of them as three-element JSON
 * arrays. collectSample calls readSample, which returns nothing unless AppInfoHelper reports a top
 * activity. Otherwise readSample registers this listener through a reference count and polls for
 * onSensorChanged to set the ready flag. It then rounds the x, y and z values to two decimals and
 * unregisters. buildSampleReport joins the newest 50 stored readings into one string, using
 * separators returned by MatrixBridge.call. One shared instance is handed out by getInstance.
 */
package device.identity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class AccelSampler implements SensorEventListener
{
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AccelSampler instance;
    private SensorManager sensorManager;
    /**
     * Number of registerSensor calls not yet matched by unregisterSensor; the listener is
     * registered on the 0 to 1 step and removed on the 1 to 0 step.
     */
    private int registerCount;
    /**
     * Set to 1 by onSensorChanged and cleared after each read, so every readSample waits for an
     * event that arrives after its own registration.
     */
    private int sampleReady;
    /**
     * Starts as three zeros, so a read that gets no event in time returns the last stored values,
     * or 0.00 for each axis before any event.
     */
    private float[] latestValues;
    /**
     * Raw list of JSONArray readings; collectSample trims it once it passes 100 entries.
     */
    private ArrayList samples;

    private synchronized void registerSensor() {
        try {
            if (this.sensorManager == null) {
                return;
            }
            // Only the first caller registers; if registration fails the count is left unchanged,
            // so the next call tries again.
            if (this.registerCount == 0) {
                final Sensor defaultSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (!this.sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                    return;
                }
            }
            ++this.registerCount;
        }
        catch (Exception ex) {}
    }

    private synchronized void unregisterSensor() {
        try {
            // Stops the count going below zero when unregister is called more often than register.
            if (this.sensorManager == null || this.registerCount == 0) {
                return;
            }
            --this.registerCount;
            if (this.registerCount == 0) {
                this.sensorManager.unregisterListener(this);
            }
        }
        catch (Exception ex) {
            final String s = (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]);
        }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        this.latestValues = sensorEvent.values;
        this.sampleReady = 1;
    }

    /**
     * The foreground flag stays -1 if the lookup throws, which is treated the same as no top
     * activity: the method returns null.
     */
    public final JSONArray readSample() {
        int foreground = -1;
        try {
            foreground = AppInfoHelper.getTopActivity() != null ? 1 : 0;
        }
        catch (Throwable t) {}
        if (foreground != 1) {
            return null;
        }
        this.registerSensor();
        try {
            try {
                synchronized (this) {
                    // At most ten waits of one second each, ending early once sampleReady is
                    // nonzero; nothing in this class calls notify, so the flag is checked after
                    // each wait returns.
                    for (int n = 0; this.sampleReady == 0 && n < 10; ++n) {
                        this.wait(1000L);
                    }
                }
            }
            catch (Exception ex) {
                final String s = (String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]);
            }
        }
        catch (Throwable t) {
            // On an unexpected throwable the sensor is still unregistered and the flag cleared
            // before rethrowing, so the reference count stays balanced.
            final JSONArray jsonArray = new JSONArray();
            jsonArray.put(new BigDecimal(this.latestValues[0]).setScale(2, RoundingMode.HALF_UP));
            jsonArray.put(new BigDecimal(this.latestValues[1]).setScale(2, RoundingMode.HALF_UP));
            jsonArray.put(new BigDecimal(this.latestValues[2]).setScale(2, RoundingMode.HALF_UP));

            this.unregisterSensor();
            this.sampleReady = 0;
            throw t;
        }
        final JSONArray jsonArray = new JSONArray();
        // Example: 9.80665f widened to a double is about 9.80665016, and setScale(2, HALF_UP)
        // turns it into 9.81.
        jsonArray.put(new BigDecimal(this.latestValues[0]).setScale(2, RoundingMode.HALF_UP));
        jsonArray.put(new BigDecimal(this.latestValues[1]).setScale(2, RoundingMode.HALF_UP));
        jsonArray.put(new BigDecimal(this.latestValues[2]).setScale(2, RoundingMode.HALF_UP));
        this.unregisterSensor();
        // Cleared so the next read waits for a fresh event rather than reusing this one.
        this.sampleReady = 0;
        return jsonArray;
    }

    private AccelSampler(final Context context) {
        this.sensorManager = null;
        this.sampleReady = 0;
        this.latestValues = new float[3];
        this.samples = new ArrayList();
        // Uses the application context so the shared instance does not hold onto an Activity; if
        // there is none, sensorManager stays null and register and unregister do nothing.
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        this.sensorManager = (SensorManager)applicationContext.getSystemService((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
    }

    public static AccelSampler getInstance(final Context context) {
        // Only the context passed on the first call is used; later contexts are ignored.
        if (AccelSampler.instance == null) {
            synchronized (AccelSampler.class) {
                if (AccelSampler.instance == null) {
                    AccelSampler.instance = new AccelSampler(context);
                }
            }
        }
        return AccelSampler.instance;
    }

    /**
     * Synchronized with buildSampleReport, so a report never sees the list halfway through
     * trimming.
     */
    public final synchronized void collectSample() {
        final JSONArray sample = this.readSample();
        if (sample == null) {
            return;
        }
        this.samples.add(sample);
        try {
            final int size = this.samples.size();
            // Example: at 101 entries, subList(51, 101) keeps the newest 50; copying them leaves a
            // standalone list rather than a view of the list that is then cleared.
            if (size > 100) {
                final ArrayList<JSONArray> samples = new ArrayList<JSONArray>(this.samples.subList(size - 50, size));
                this.samples.clear();
                this.samples = samples;
            }
        }
        catch (Throwable t) {}
    }

    /**
     * Returns null when no readings are stored; otherwise returns x, y and z for each of up to the
     * newest 50 readings, each value followed by a separator.
     */
    public final synchronized String buildSampleReport() {
        final StringBuilder sb = new StringBuilder();
        int size = this.samples.size();
        if (size <= 0) {
            return null;
        }
        try {
            // Example: with 120 entries the view starts at 70 and holds 50 readings; with 30
            // entries it starts at 0.
            final List<JSONArray> list = this.samples.subList((size -= 50) > 0 ? size : 0, this.samples.size());
            if (list.size() > 0) {
                for (final JSONArray jsonArray : list) {
                    if (jsonArray == null) {
                        continue;
                    }
                    sb.append(jsonArray.get(0).toString());
                    sb.append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
                    sb.append(jsonArray.get(1).toString());
                    sb.append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
                    sb.append(jsonArray.get(2).toString());
                    sb.append((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
                }
            }
            if (sb.length() > 0) {
                // Drops the final character, which comes after the last reading's third value.
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        catch (Throwable t) {}
        return sb.toString();
    }

    static {
        new DecimalFormat((String) MatrixBridge.call(0x1000001, 0, 0L, "", new byte[0]));
        AccelSampler.instance = null;
    }
}
