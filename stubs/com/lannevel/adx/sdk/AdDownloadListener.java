// Stand-in for the ad exchange (adx) SDK's app download listener.
package com.lannevel.adx.sdk;

public interface AdDownloadListener {
    void onDownloadFailed(String url);

    void onDownloadFinished(String url, String path);

    void onInstalled();
}
