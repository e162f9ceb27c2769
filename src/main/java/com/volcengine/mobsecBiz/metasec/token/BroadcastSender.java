package com.volcengine.mobsecBiz.metasec.token;

import android.content.Context;
import android.content.Intent;

import device.identity.AppContextHolder;
import ms.bz.bd.core.CallDispatcher;

final class BroadcastSender extends CallDispatcher.Handler {

    // in: ext = action, args = key1, value1, ...
    // out: no response
    @Override
    public final Object invoke(long seq, String ext, Object args) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        String[] arr = (String[]) args;
        if (context != null && ext != null && arr != null && (arr.length % 2 == 0)) {
            Intent intent = new Intent(ext);
            intent.setPackage(context.getPackageName());
            for (int i = 0; i < arr.length; i+=2) {
                intent.putExtra(arr[i], arr[i + 1]);
            }
            context.sendBroadcast(intent);
        }
        return null;
    }

}
