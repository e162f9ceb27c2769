/*
 * Native-call handler that sends a broadcast restricted to this app's own package. The action
 * comes from ext, and the string extras come from args read as alternating keys and values.
 */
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
        String[] extras = (String[]) args;
        // Missing context, action or args, or an odd-length args array, sends nothing; for example
        // {"a","1","b","2"} adds extras a=1 and b=2.
        if (context != null && ext != null && extras != null && (extras.length % 2 == 0)) {
            Intent intent = new Intent(ext);
            // setPackage limits delivery to receivers inside this package.
            intent.setPackage(context.getPackageName());
            for (int i = 0; i < extras.length; i+=2) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
            context.sendBroadcast(intent);
        }
        return null;
    }

}
