/*
 * Decides, after a reward video closes, whether to offer one more ad and when to tell the
 * listener. The shared flag AdPoolStore.secondAdEnabled carries the decision: the dialog's yes
 * button sets it, and the next close both reads it and clears it. The listener's onAdClose always
 * runs through close, either at once or when the dialog is dismissed.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.auction.AdPoolStore;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/** The dialog after a reward video closes. */
public final class FeedDialogUtils {

    private FeedDialogUtils() {
    }

    /**
     * Tells the listener the ad closed. After a first ad it asks first, on the app's screen, whether
     * the user watches one more: yes enables the second ad (whose rewards report index 2). After a
     * second ad, or with no screen to ask on, the second ad is disabled and the close told at once.
     */
    public static void showAgainDialog(final UnionRewardVideoAd.UnionRewardAdInteractionListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
        // When the flag is true on entry, it is reset to false and onAdClose fires at once, so the
        // next round starts with the flag cleared.
        if (AdPoolStore.secondAdEnabled || activity == null || activity.isFinishing()) {
            AdPoolStore.secondAdEnabled = false;
            close(listener);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.union_reward_again_message)
                .setPositiveButton(R.string.union_reward_again_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only sets the flag; the dialog still closes, and its dismiss listener
                        // reports the close.
                        AdPoolStore.secondAdEnabled = true;
                    }
                })
                .setNegativeButton(R.string.union_reward_again_no, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        close(listener);
                    }
                })
                .show();
    }

    private static void close(UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        // A null listener is allowed; the close is then dropped.
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
