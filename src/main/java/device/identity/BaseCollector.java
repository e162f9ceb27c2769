/*
 * Subclasses add their fields to the given JSON in collect. The constructor's two flags are not
 * kept.
 */
package device.identity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCollector {

    protected BaseCollector(boolean first, boolean second) {
    }

    protected abstract boolean collect(JSONObject json) throws JSONException, SecurityException;
}
