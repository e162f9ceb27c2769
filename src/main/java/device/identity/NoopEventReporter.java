/*
 * EventReporterBase whose event and header callbacks do nothing and whose isEnabled returns false
 * for every name after one call to a_2.a.
 */
package device.identity;

import org.json.JSONObject;

public final class NoopEventReporter extends EventReporterBase {
    @Override
    public final boolean isEnabled(String name) {
        com.volcengine.mobsecBiz.matrix.a_2.a(16777217, 0, 0L, "", new byte[0]);
        return false;
    }

    @Override
    public final void onEvent(long start, long end, String name, String value, int code) {
    }

    @Override
    public final void onEventSent(long start, long end, String name, String value, int code) {
    }

    @Override
    public final void onHeaders(String name, JSONObject first, JSONObject second, JSONObject third) {
    }
}
