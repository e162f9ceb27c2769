/*
 * Keeps two process-wide registries keyed by package name, guarded by the class lock: the AdInfos
 * of app ads that were shown, and the packages whose download finished. watchInstall checks
 * whether the package is already installed or waits for the system's package-added broadcast.
 * reportInstall then clears the downloaded mark and sends an ad_install event built from the ad's
 * info. Entries of AD_INFOS are not removed here.
 */
package com.lannevel.union.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app ads' packages: the infos of the ads shown for each package, the finished downloads, and
 * the watch for their install.
 */
public final class PkgInstallUtils {
    private static final Map<String, List<AdInfo>> AD_INFOS = new HashMap<>();
    private static final Set<String> DOWNLOADED = new HashSet<>();

    private PkgInstallUtils() {
    }

    /** Keeps the shown ad's info under its app's package. */
    public static synchronized void cacheAdInfoList(String pkgName, AdInfo adInfo) {
        if (TextUtils.isEmpty(pkgName) || adInfo == null) {
            return;
        }
        List<AdInfo> infos = AD_INFOS.get(pkgName);
        if (infos == null) {
            infos = new ArrayList<>();
            AD_INFOS.put(pkgName, infos);
        }
        // contains uses AdInfo.equals, so caching the same info twice keeps one entry. The list
        // keeps the order in which infos were cached.
        if (!infos.contains(adInfo)) {
            infos.add(adInfo);
        }
    }

    /** Marks the package's download finished, or not. */
    public static synchronized void cacheDownloadInfo(String pkgName, boolean finished) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (finished) {
            DOWNLOADED.add(pkgName);
        } else {
            DOWNLOADED.remove(pkgName);
        }
    }

    public static synchronized boolean isDownloaded(String pkgName) {
        return pkgName != null && DOWNLOADED.contains(pkgName);
    }

    /** Whether an ad from this source was shown for the package. */
    public static synchronized boolean isMatchPkgName(String pkgName, String source) {
        // An empty package name, or one that was never cached, gives false. Sources are compared
        // with TextUtils.equals, so a null source matches an info whose source is null.
        List<AdInfo> infos = TextUtils.isEmpty(pkgName) ? null : AD_INFOS.get(pkgName);
        if (infos != null) {
            for (AdInfo info : infos) {
                if (TextUtils.equals(info.source, source)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports "ad_install" for the ad once its app is installed: at once when it already is, else
     * when the system adds the package. Needs the SDK's context.
     */
    public static void watchInstall(final String pkgName, final AdInfo adInfo) {
        final Context context = AdUnionTool.getAdTool().getContext();
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is the only path to the broadcast watch below.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            reportInstall(pkgName, adInfo);
            return;
        } catch (PackageManager.NameNotFoundException notYet) {
            // watched below
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries the package as a package: URI, so without this scheme the
        // filter matches nothing.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                // The receiver sees every package that is added. Only the watched name unregisters
                // it and reports, so each watchInstall call reports at most once. For a package
                // that is never installed, the receiver stays registered.
                if (data != null && pkgName.equals(data.getSchemeSpecificPart())) {
                    context.unregisterReceiver(this);
                    reportInstall(pkgName, adInfo);
                }
            }
        }, filter);
    }

    private static void reportInstall(String pkgName, AdInfo adInfo) {
        // Clears the downloaded mark, so isDownloaded returns false once the app is installed.
        cacheDownloadInfo(pkgName, false);
        Map<String, String> params = AdEventReporter.buildParams(adInfo);
        params.put("pkgName", pkgName);
        ReportHandler.onEvent("ad_install", params);
    }
}
