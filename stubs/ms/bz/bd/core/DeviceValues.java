// Stand-in for the security SDK's device values (ms.bz.bd.core): processors, memory and uptime, as JSON.
package ms.bz.bd.core;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceValues {

    private DeviceValues() {
    }

    public static String snapshot() {
        Runtime runtime = Runtime.getRuntime();
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("processors", runtime.availableProcessors());
        values.put("maxMemory", runtime.maxMemory());
        values.put("uptime", SystemClock.elapsedRealtime());
        return new JSONObject(values).toString();
    }
}
