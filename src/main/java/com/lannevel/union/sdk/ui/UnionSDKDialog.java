/*
 * Builds the download confirmation dialog for an app ad and routes its two buttons to a listener.
 * The host context is taken from the activity tracker when possible.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/** The SDK's dialogs. */
public final class UnionSDKDialog {

    /** Hears the answer to the download dialog. */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    private UnionSDKDialog() {
    }

    /**
     * Builds (does not show) the dialog that asks before an app ad's download: the app's name and
     * the ad's title, a download and a cancel button. It is built on the current activity while
     * that is alive, since a dialog cannot show on the application context.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // Falls back to the passed context when no activity is tracked or the tracked one is
        // finishing.
        Context host = activity != null && !activity.isFinishing() ? activity : context;
        String appName = adInfo == null ? null : adInfo.appName;
        String title = adInfo == null ? null : adInfo.title;
        // The title falls back to the ad title when the app name is empty or adInfo is null. The
        // listener is called without a null check when a button is pressed, so it must not be
        // null.
        return new AlertDialog.Builder(host)
                .setTitle(TextUtils.isEmpty(appName) ? title : appName)
                .setMessage(title)
                .setPositiveButton(R.string.feed_ad_action_download, (dialog, which) -> listener.onDownload())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }
}
