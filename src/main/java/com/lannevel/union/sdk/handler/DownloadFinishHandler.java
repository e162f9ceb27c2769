/*
 * Starts watching for an app ad's package install once its download finishes, passing the AdInfo
 * along.
 */
package com.lannevel.union.sdk.handler;

import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

/** An app ad's download finished: the install of the downloaded package is watched for. */
public final class DownloadFinishHandler {

    private DownloadFinishHandler() {
    }

    public static void handle(String pkgName, AdInfo adInfo) {
        // When the package is not reported as downloaded, nothing is watched and the call returns.
        if (PkgInstallUtils.isDownloaded(pkgName)) {
            PkgInstallUtils.watchInstall(pkgName, adInfo);
        }
    }
}
