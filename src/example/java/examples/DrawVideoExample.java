/*
 * Loads a draw video ad for space 1 through DrawVideoAdLoader and shows its view on an activity.
 * The setting maps space 1 to a single tt entry whose unit id matches the unit the ad is queued
 * under. On load, the listener sets an interaction listener and then calls render().
 * onRenderSuccess places the rendered view as the activity's content.
 */
package examples;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adapter.DrawVideoAdLoader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A draw video ad: loaded through the tt handler, its view built and shown on an activity. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoExample {

    @Test
    public void run() {
        // Space 1 has one waterfall entry, tt with unit "tt-draw-unit". The queueAd call below
        // uses the same unit id.
        AdSetting setting = new AdSetting();
        AdSetting.Data.As space = new AdSetting.Data.As();
        space.id = 1;
        AdSetting.Data.As.Wf.So tt = new AdSetting.Data.As.Wf.So();
        tt.id = "tt";
        tt.si = "tt-draw-unit";
        space.wf.so.add(tt);
        setting.data.as.add(space);
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
        // No network app ids are given, so getAppId returns null for every network.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), Collections.emptyMap());
        // setup() drives the activity through create, start and resume, so setContentView works
        // later.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The tt stand-in serves the draw ad queued for the unit.
        TTDrawFeedAd queued = new TTDrawFeedAd();
        queued.title = "A draw ad";
        queued.buttonText = "Open";
        queued.videoDuration = 15;
        queued.adView = new View(activity);
        TTAdNative.queueAd("tt-draw-unit", queued);

        // The slot id 1L matches space.id above. A different id would not find the waterfall.
        new DrawVideoAdLoader(new UnionAdSlot(1L), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onAdLoad(UnionDrawVideoAd ad) {
                System.out.println("[draw] loaded from " + ad.getSource() + ": " + ad.getTitle() + ", " + ad.getVideoDuration() + " s");
                // The listener is set before render() so the render outcome has somewhere to go.
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    public void onAdClick(View view, int type) {
                    }

                    public void onAdShow(View view, int type) {
                    }

                    public void onRenderFail(View view, String message, int code) {
                    }

                    public void onRenderSuccess(View view, float width, float height) {
                        // Shows the rendered view as the activity's whole content.
                        activity.setContentView(view);
                        System.out.println("[draw] view built and shown: " + view.getClass().getSimpleName());
                    }
                });
                // Runs after the listener is attached, inside onAdLoad.
                ad.render();
            }

            @Override
            public void onError(int code, String message) {
                // Called instead of onAdLoad when the load fails. The test only prints the
                // message.
                System.out.println("[draw] no ad: " + message);
            }
        }).loadAd("__sdk__tt", null);
    }
}
