/*
 * Hands an app ad's package name and info straight on to PkgInstallUtils.watchInstall; the class
 * holds no state and cannot be instantiated.
 */
package com.lannevel.union.sdk.handler;

import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.PkgInstallUtils;

/** The first click on a ks app ad starts the app's download: its install is then watched for. */
public final class KsClickHandler {

    private KsClickHandler() {
    }

    public static void handle(String pkgName, AdInfo adInfo) {
        PkgInstallUtils.watchInstall(pkgName, adInfo);
    }
}
