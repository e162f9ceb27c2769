/*
 * Stores the latest token or failure reported through the listener methods, the device id and a
 * reporting flag, each read and written under the session's lock.
 */
package com.volcengine.mobsecBiz.metasec.token;

/** One app's token session: the token the SDK hands over, its last error, the device id and the app report. */
public final class TokenSession implements TokenManager.TokenListener {
    private String token;
    private String error;
    private String bddid;
    private boolean reporting;

    @Override
    public synchronized void onReady(final String token) {
        this.token = token;
        // A new token clears the last error. onFailed keeps the earlier token, so getToken can be
        // non-null while an error is set.
        this.error = null;
    }

    @Override
    public synchronized void onUpdated(final String token) {
        onReady(token);
    }

    @Override
    public synchronized void onFailed(final String err) {
        this.error = err;
    }

    synchronized void startReport() {
        reporting = true;
    }

    synchronized void setBddid(final String bddid) {
        this.bddid = bddid;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getError() {
        return error;
    }

    public synchronized String getBddid() {
        return bddid;
    }

    public synchronized boolean isReporting() {
        return reporting;
    }
}
