/*
 * Native-call handler that returns DeviceValues.snapshot(), ignoring seq, ext and args.
 */
package com.volcengine.mobsecBiz.metasec.token;

import ms.bz.bd.core.CallDispatcher;
import ms.bz.bd.core.DeviceValues;

final class ValueProvider extends CallDispatcher.Handler {

    @Override
    protected final Object invoke(long seq, String ext, Object args) {
        return DeviceValues.snapshot();
    }

}
