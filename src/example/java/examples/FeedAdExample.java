/*
 * Wraps a tt feed ad in UnionFeedAdImpl, adds its view to an activity's content, renders it, and
 * then calls the network's show and click callbacks. The view is built and attached, the listener
 * set, and then render() fills the title, description and action texts, which are read back by id.
 * The last two calls use the listener stored on ttAd.interactionListener, so they must follow the
 * wrapper's setup.
 */
package examples;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.banner.UnionFeedAdImpl;
import com.lannevel.union.sdk.model.AdInfo;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tt feed ad (on the network's stand-in): its view built and shown on a screen, rendered, then clicked. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdExample {

    @Test
    public void run() {
        // An empty map leaves every network without an app id.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), new HashMap<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTFeedAd ttAd = new TTFeedAd();
        // imageMode is passed to the wrapper as 2, together with a single image in imageList.
        ttAd.imageMode = 2;
        ttAd.title = "A feed ad";
        ttAd.description = "Shown in the feed";
        ttAd.buttonText = "Open";
        ttAd.imageList.add(new TTImage());
        AdInfo info = new AdInfo();
        // This cpm is echoed by onClicked when the click is played below.
        info.cpm = "8.5";
        UnionFeedAd ad = new UnionFeedAdImpl(ttAd, info, new UnionAdSlot(1L));

        // The view exists before render(); render fills the TextViews inside it.
        View view = ad.getFeedAdView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // Only onClicked and onShow print. The other callbacks are left empty.
        ad.setInteractionListener(new UnionFeedAd.InteractionListener() {
            public void onClicked(AdInfo adInfo, String source) {
                System.out.println("[feed] clicked: the " + source + " ad at cpm " + adInfo.cpm);
            }

            public void onShow(AdInfo adInfo, String source) {
                System.out.println("[feed] shown: the " + source + " ad");
            }

            public void onDownloadFinished(AdInfo adInfo, String source) { }
            public void onInstalled(AdInfo adInfo, String source) { }
            public void onAdFail(UnionAdSlot slot, AdInfo adInfo, String source, String message) { }
            public void onCloseClick() { }
            public void onDislikeSelected(int position, String value) { }
            public void onSVideoAdRenderSucc(int width, int height) { }
            public void onWatchVideoClick(View v) { }
        });
        // After this, mTitle, mDescription and mAction hold the ad's title, description and button
        // text, which the next statement prints.
        ad.render();
        System.out.println("[feed] rendered the " + ad.getSource() + " ad: texts \""
                + ((TextView) view.findViewById(R.id.mTitle)).getText() + "\", \""
                + ((TextView) view.findViewById(R.id.mDescription)).getText() + "\", action \""
                + ((TextView) view.findViewById(R.id.mAction)).getText() + "\"");
        // The network's side: it shows the ad, then the user taps it.
        ttAd.interactionListener.onAdShow(ttAd);
        // The clicked view passed is the feed view added to the screen above.
        ttAd.interactionListener.onAdClicked(view, ttAd);
    }
}
