/*
 * Keeps the context and config for subclasses; start and finish do nothing unless a subclass
 * overrides them.
 */
package device.identity;

import android.content.Context;

import com.bytedance.bdinstall.u14b7;

public abstract class BaseStarter {
    protected final Context context;
    protected final StarterConfig config;

    protected BaseStarter(Context context, StarterConfig config, u14b7 traitCallback) {
        this.context = context;
        this.config = config;
    }

    protected void start() {
    }

    public void finish() {
    }
}
