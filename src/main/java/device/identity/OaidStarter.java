/*
 * Starter that, after the base start, starts work through u6cc when the install options say OAID
 * is enabled.
 */
package device.identity;

import android.content.Context;

import com.bytedance.bdinstall.oaid.u6cc;
import com.bytedance.bdinstall.u14b7;
import com.bytedance.bdinstall.u1f4c;

public final class OaidStarter extends BaseStarter {

    public OaidStarter(Context context, StarterConfig config, u14b7 traitCallback) {
        super(context, config, traitCallback);
    }

    @Override
    protected final void start() {
        super.start();
        // The options object from u1f4c.ᒲ() is cast to InstallConfig.Options, so an object of
        // another type throws ClassCastException here.
        if (((InstallConfig.Options) u1f4c.ᒲ()).isOaidEnabled()) {
            u6cc.ԣ(context).ԣ();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // These calls only dereference config; finish adds no work beyond the base finish.
        config.getClass();
        config.getClass();
    }
}
