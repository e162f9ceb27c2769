/*
 * Forwards request, report and log calls unchanged to the PglSession it was built with.
 * PglFacade.createDelegate creates one only when PglRegistry finds a session for a region. request
 * returns whatever map that session returns.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import java.util.Map;

import ms.bz.bd.core.Pgl.PglRegistry;
import ms.bz.bd.core.Pgl.PglSession;

public final class PglDelegate implements PglRegistry.PglCallback {

    private final PglRegistry.PglCallback callback;

    PglDelegate(final PglSession session) {
        this.callback = session;
    }

    @Override
    public Map<String, String> request(final String url, final byte[] body) {
        return callback.request(url, body);
    }

    @Override
    public void report(final String message) {
        callback.report(message);
    }

    @Override
    public void log(final String message) {
        callback.log(message);
    }
}
