// Stand-in for the pass HTTP library's response handler: a small working replacement.
package com.baidu.pass.http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Receives one request's outcome: onStart, then onError with the status code and body of a 2xx
 * answer, or onFailure with an HttpErrorException (non-2xx) or the I/O error, then onFinish.
 * When useLooper is true the callbacks run on the given Looper, else on the request's thread.
 */
public abstract class HttpResponseHandler {
    private final Handler handler;
    private final boolean useLooper;

    public HttpResponseHandler(Looper looper, boolean useLooper) {
        this.handler = new Handler(looper);
        this.useLooper = useLooper;
    }

    protected void onStart() {}

    protected void onError(int errorCode, String response, HashMap<String, String> errorInfo) {}

    protected void onFailure(Throwable t, String strMsg) {}

    protected void onFinish() {}

    final void deliver(Runnable callback) {
        if (useLooper) {
            handler.post(callback);
        } else {
            callback.run();
        }
    }
}
