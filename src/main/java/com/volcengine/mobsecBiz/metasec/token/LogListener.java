/*
 * Receives device-id callbacks from the core LogSink and passes the source and device id to
 * TokenManager.updateBddid only when both are non-empty. onSdkEvent applies the same rule and
 * ignores its other fields.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.text.TextUtils;

import ms.bz.bd.core.LogSink;

final class LogListener implements LogSink {
    @Override
    public final void onDeviceIds(final String from, final String bdAid, final String bdDid) {
        // TextUtils.isEmpty treats null and "" alike, so either value skips the update.
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(bdDid)) {
            TokenManager.updateBddid(from, bdDid);
        }
    }

    @Override
    public final void onSdkEvent(final boolean isInit, final String tier, final String from, final String bdAid, final String bdDid, final String iid, final String event) {
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(bdDid)) {
            TokenManager.updateBddid(from, bdDid);
        }
    }

}
