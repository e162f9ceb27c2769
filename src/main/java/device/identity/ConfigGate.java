package device.identity;

import com.bytedance.bdinstall.u14b7;

import org.json.JSONObject;

public final class ConfigGate extends BaseCollector {
    private final u14b7 idSource;

    ConfigGate(u14b7 source) {
        super(false, true);
        idSource = source;
    }

    @Override
    protected final boolean collect(JSONObject object) throws SecurityException {
        idSource.getClass();
        return true;
    }
}
