/*
 * An abstract event sink: a per-name enabled check, timed events with a value and a code, and a
 * hook that takes three JSON objects.
 */
package device.identity;

import org.json.JSONObject;

public abstract class EventReporterBase {

    public abstract boolean isEnabled(String name);

    public abstract void onEvent(long start, long end, String name, String value, int code);

    public abstract void onEventSent(long start, long end, String name, String value, int code);

    public abstract void onHeaders(String name, JSONObject first, JSONObject second, JSONObject third);
}
