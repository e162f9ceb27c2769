/*
 * Forwards each TokenListener callback unchanged to the TokenSession it was built with.
 * MetaSecManager.getFeature creates one only for a non-null session.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.token.TokenManager;
import com.volcengine.mobsecBiz.metasec.token.TokenSession;

public final class MetaSecDelegate implements TokenManager.TokenListener {

    /**
     * Held as the listener interface, so only the session's listener methods are reachable through
     * this class.
     */
    private final TokenManager.TokenListener delegate;

    MetaSecDelegate(TokenSession delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReady(final String token) {
        delegate.onReady(token);
    }

    @Override
    public void onUpdated(final String token) {
        delegate.onUpdated(token);
    }

    @Override
    public void onFailed(final String err) {
        delegate.onFailed(err);
    }
}
