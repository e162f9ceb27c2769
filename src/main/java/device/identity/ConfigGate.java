/*
 * Collector that keeps a u14b7 from construction and, when asked to collect, adds nothing to the
 * JSON and always reports success.
 */
package device.identity;

import com.bytedance.bdinstall.u14b7;

import org.json.JSONObject;

public final class ConfigGate extends BaseCollector {
    private final u14b7 traitCallback;

    ConfigGate(u14b7 source) {
        super(false, true);
        traitCallback = source;
    }

    @Override
    protected final boolean collect(JSONObject object) throws SecurityException {
        // getClass() only dereferences the field, so a null callback throws NullPointerException
        // before true is returned.
        traitCallback.getClass();
        return true;
    }
}
