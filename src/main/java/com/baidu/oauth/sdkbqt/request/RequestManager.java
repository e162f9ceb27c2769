/*
 * Sends requests through PassHttpClient and passes each outcome to a RequestCallback, handing the
 * response handler the main looper. Each execute overload fills in defaults and calls the
 * seven-argument form. That form calls onStart, checks the context and the network, then builds an
 * HttpRequestInfo. A transport failure is resent once through the same path, except after a 304. A
 * failure that is not resent ends in onException with -201, or -203 for an SSL peer error.
 */
package com.baidu.oauth.sdkbqt.request;

import android.content.Context;
import android.os.Looper;

import com.baidu.oauth.sdkbqt.net.NetworkUtils;
import com.baidu.pass.http.HttpErrorException;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 请求分发类
 * 
 */
public class RequestManager {

    // 首次失败时重试一次，HTTP 304 时不重试
    boolean retryEnabled = true;

    private com.baidu.pass.http.PassHttpClient httpClient = com.baidu.pass.http.PassHttpClient.getInstance();

    private Context context;

    public RequestManager() {
        // The context is read once, when the manager is built; if AuthManager has none then, every
        // execute on this manager fails with -206, even after the SDK is initialised.
        context = com.baidu.oauth.sdkbqt.auth.AuthManager.getInstance().getContext();
    }

    public void execute(final String url, final DefaultRequest requestBag, final RequestCallback callback) {
        // Sends no cookies or referer, and through the next overload no headers and socket factory
        // type 0.
        execute(url, requestBag, null, null, callback);
    }

    public void execute(final String url, final DefaultRequest requestBag, final List<HttpCookie> cookies,
            final String referer, final RequestCallback callback) {
        execute(url, requestBag, null, cookies, referer, 0, callback);
    }

    public void execute(final String url, final DefaultRequest requestBag, final HashMap<String, String> headers,
            final List<HttpCookie> cookies, final String referer, final int sslSocketFactoryType,
            final RequestCallback callback) {
        // onStart fires before the checks, so a callback can see onStart, onException and onFinish
        // with nothing sent; a retry calls onStart a second time.
        callback.onStart();
        if (!checkPreconditions(callback)) {
            return;
        }

        this.httpClient.execute(
                this.context,
                buildRequest(url, requestBag, headers, cookies, referer, sslSocketFactoryType),
                new com.baidu.pass.http.HttpResponseHandler(Looper.getMainLooper(), callback.getEnabled()) {
                    @Override
                    protected void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    protected void onError(int errorCode, String response, HashMap<String, String> errorInfo) {
                        retryEnabled = true;
                        // errorInfo goes to the three-argument hook, which by default forwards to
                        // onError(int, String).
                        callback.onError(errorCode, response, errorInfo);
                    }

                    @Override
                    protected void onFailure(Throwable t, String strMsg) {
                        // A 304 clears the flag, so the failure is reported at once instead of
                        // being resent.
                        if (t instanceof HttpErrorException && ((HttpErrorException) t).statusCode == 304) {
                            retryEnabled = false;
                        }
                        // retryEnabled is set back to true once a request is answered or its failure
                        // is reported, so the next request on this manager gets its own retry.
                        if (retryEnabled) {
                            // The flag is cleared before the resend so that the second failure
                            // takes the else branch. Example: the flag is true, the first failure
                            // clears it and resends; the second failure finds false, resets it to
                            // true and reports. The flag belongs to the manager, not the request,
                            // so overlapping requests share it.
                            retryEnabled = false;
                            // The retry runs the whole execute path again, including onStart and
                            // both precondition checks.
                            RequestManager.this.execute(url, requestBag, headers, cookies, referer,
                                    sslSocketFactoryType, callback);
                        } else {
                            retryEnabled = true;
                            notifyError(callback, t, strMsg);
                        }
                    }

                    @Override
                    protected void onStart() {}
                });
    }

    private com.baidu.pass.http.HttpRequestInfo buildRequest(String url, DefaultRequest requestBag,
            HashMap<String, String> headers, List<HttpCookie> cookies, String referer, int sslSocketFactoryType) {
        com.baidu.pass.http.HttpRequestInfo request = new com.baidu.pass.http.HttpRequestInfo();
        request.url = url;
        request.params = requestBag;
        request.headers = headers;
        request.cookies = cookies;
        request.referer = referer;
        request.sslSocketFactoryType = sslSocketFactoryType;
        return request;
    }

    private void notifyError(RequestCallback callback, Throwable t, String strMsg) {
        String name = SSLPeerUnverifiedException.class.getSimpleName();
        int errCode = -201;
        // Classes are matched by simple name, so -203 is used only when the class is named
        // SSLPeerUnverifiedException; null or any other Throwable keeps -201. The same -203 is
        // also used for a missing network.
        if (t != null && name.equals(t.getClass().getSimpleName())) {
            errCode = -203;
        }
        callback.onException(t, errCode, strMsg);
    }

    private boolean checkPreconditions(RequestCallback callback) {
        // The context is checked first because the network check needs it. Because no request is
        // sent on either failure, onFinish is called here directly.
        if (this.context == null) {
            callback.onException(null, -206, "SDK未初始化");
            callback.onFinish();
            return false;
        } else if (!NetworkUtils.isNetworkAvailable(this.context)) {
            callback.onException(null, -203, "网络异常");
            callback.onFinish();
            return false;
        }
        return true;
    }
}
