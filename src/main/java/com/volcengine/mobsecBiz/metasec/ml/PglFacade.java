/*
 * Static entry points around PglRegistry. initPgl registers the options held by a MetaSecConfig.
 * createDelegate wraps a region's session, or returns null if none exists, and removePgl drops a
 * region. All three lock on PglFacade, so they never run at the same time.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import ms.bz.bd.core.Pgl.PglRegistry;
import ms.bz.bd.core.Pgl.PglSession;

public final class PglFacade {

    public static synchronized PglDelegate createDelegate(final String region) {
        final PglSession session = PglRegistry.find(region);
        return session != null ? new PglDelegate(session) : null;
    }

    public static synchronized boolean initPgl(final Context context, final MetaSecConfig config) {
        return PglRegistry.init(context, config.getConfig());
    }

    public static synchronized void removePgl(final String region) {
        PglRegistry.remove(region);
    }
}
