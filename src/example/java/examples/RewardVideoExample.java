/*
 * Wraps a tt reward video in RewardVideoAdImpl, shows it from an activity, and then plays the
 * network's callbacks in the order show, complete, reward, close. ReportHandler's listener prints
 * every reported event, and the app listener prints what reaches it. After close, the test takes
 * the latest dialog and presses its negative button. The main looper is idled after show and after
 * the click so posted work runs.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.RewardVideoAdImpl;
import com.lannevel.union.sdk.model.AdInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A tt reward video shown from an activity; the network's callbacks are played on its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoExample {

    @Test
    public void run() {
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap());
        // Every event passed to ReportHandler is printed with its params, alongside the app
        // listener's output.
        ReportHandler.setListener((event, params) -> System.out.println("[reward] event " + event + " " + params));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdInfo info = new AdInfo();
        info.id = "tt-1";
        info.source = "tt";
        info.cpm = "10";
        TTRewardVideoAd tt = new TTRewardVideoAd();
        // The wrapper holds the tt ad and the AdInfo whose cpm of "10" getCpm reports below.
        RewardVideoAdImpl ad = new RewardVideoAdImpl(tt, info);
        ad.setUnionRewardAdInteractionListener(new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
            public void onAdShow() { System.out.println("[reward] app heard: show"); }
            public void onAdVideoBarClick() { }
            public void onAdClose() { System.out.println("[reward] app heard: close"); }
            public void onVideoComplete() { System.out.println("[reward] app heard: complete"); }
            public void onVideoError() { }
            public void onSkippedVideo() { }
            public void onRewardVerify(boolean verify, int index, int amount, String name) {
                System.out.println("[reward] app heard: reward verified=" + verify + " ad index=" + index);
            }
        });
        System.out.println("[reward] valid=" + ad.isValid() + " cpm=" + ad.getCpm());
        ad.showRewardVideoAd(activity);
        // Runs what show posted to the main thread before shownOn is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[reward] tt ad shown on " + tt.shownOn.getClass().getSimpleName());
        // These go through the listener that the wrapper left on tt, in the order a full view
        // produces them.
        tt.interactionListener.onAdShow();
        tt.interactionListener.onVideoComplete();
        // The reward arrives as verified true, with 0 and a null bundle.
        tt.interactionListener.onRewardArrived(true, 0, null);
        tt.interactionListener.onAdClose();
        // The dialog is read only after onAdClose has been played.
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("[reward] again dialog asks: " + shadowOf(again).getMessage() + " -> answered no");
        // Pressing the negative button answers no. The idle below then runs what the click posted.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
