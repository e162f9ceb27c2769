/*
 * Native-call handler that returns AssetCopier.copyAssetToFiles for the held application context;
 * seq, ext and args are unused.
 */
package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;

import device.identity.AppContextHolder;
import device.identity.AssetCopier;
import ms.bz.bd.core.CallDispatcher;

final class DeviceInfoProvider extends CallDispatcher.Handler {
    @Override
    public final Object invoke(long seq, String ext, Object args) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        return AssetCopier.copyAssetToFiles(context);
    }
}
