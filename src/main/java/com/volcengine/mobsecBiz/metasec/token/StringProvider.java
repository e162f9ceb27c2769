/*
 * Native-call handler that returns StringStore.get for the key in ext; seq and args are unused.
 */
package com.volcengine.mobsecBiz.metasec.token;

import ms.bz.bd.core.CallDispatcher;
import ms.bz.bd.core.StringStore;

final class StringProvider extends CallDispatcher.Handler {

    @Override
    protected final Object invoke(long seq, String ext, Object args) {
        return StringStore.get(ext);
    }

}
