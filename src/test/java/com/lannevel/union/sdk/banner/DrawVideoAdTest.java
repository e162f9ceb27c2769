/*
 * Tests DrawVideoAdImpl by building one network's ad object, wrapping it, and attaching one
 * recorder that appends every listener callback to heard. Each test then fires the network's own
 * listener fields by hand and compares heard with the expected callbacks, and events with the
 * report names gathered through ReportHandler. Timed behaviour is driven by idle, which advances
 * the main looper clock: countdowns, delayed reveals and the intro animation. JUnit builds a fresh
 * instance for each test, so heard, events and rendered start empty. The static draw pool and the
 * report listener are reset around every test.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adapter.DrawVideoAdLoaderTest;
import com.lannevel.union.sdk.auction.AdPoolStore;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UIUtils;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdTest {
    /**
     * Report event names in firing order; params are dropped by the listener set in setUp.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    /**
     * The view given to onRenderSuccess, so a test can check which view the impl reported as
     * rendered.
     */
    private View rendered;
    private Activity activity;

    @Before
    public void setUp() {
        DrawVideoAdLoaderTest.initTools(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda captures this instance's list, so tearDown must clear it or a later test's
        // reports would land here.
        ReportHandler.setListener((event, params) -> events.add(event));
        // The pool is static and outlives a test; the first test asserts exactly one entry for
        // slot 7, which would fail if an earlier test had left ads behind.
        AdPoolStore.drawPool.clear();
    }

    @After
    public void tearDown() {
        ReportHandler.setListener(null);
    }

    /** Hears every listener call of an ad, in order. */
    private void attach(DrawVideoAdImpl impl) {
        // One object implements all three listener interfaces, so every callback lands in the same
        // list and their relative order can be asserted. Each entry folds in its arguments, for
        // example "fail:bad3" for message "bad" and code 3.
        class Rec implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
                UnionDrawVideoAd.CustomItemClickListener {
            public void onAdClick(View v, int t) { heard.add("click"); }
            public void onAdShow(View v, int t) { heard.add("show"); }
            public void onRenderFail(View v, String m, int c) { heard.add("fail:" + m + c); }
            /**
             * Native tt ads report 0.0x0.0, while express and adx ads report their own width and
             * height.
             */
            public void onRenderSuccess(View v, float w, float h) { rendered = v; heard.add("render:" + w + "x" + h); }
            public void onVideoLoad() { heard.add("load"); }
            public void onVideoAdStartPlay() { heard.add("start"); }
            public void onVideoAdPaused() { heard.add("pause"); }
            public void onVideoAdContinuePlay() { heard.add("continue"); }
            public void onVideoAdComplete() { heard.add("complete"); }
            public void onVideoError(int a, int b) { heard.add("error:" + a + "," + b); }
            /**
             * Only the current position is recorded, so onProgressUpdate(1, 2) reads "progress:1".
             */
            public void onProgressUpdate(long c, long d) { heard.add("progress:" + c); }
            public void onTitleClick(int t) { heard.add("title:" + t); }
            public void onDownload() { heard.add("download"); }
            public void onCancel() { heard.add("cancel"); }
        }
        Rec rec = new Rec();
        // Render success is heard as soon as attach returns, with no render() call, as the first
        // test shows.
        impl.setVideoListener(rec);
        impl.setCustomItemClickListener(rec);
        impl.setInteractionListener(rec);
    }

    /**
     * Every ad shares slot id 7, the key the draw pool is read by. The scene picks the view: scene
     * 0 fills drawHolder, while scenes 1 and 3 fill ttDrawHolder.
     */
    private static UnionAdSlot slot(int scene) {
        UnionAdSlot slot = new UnionAdSlot(7L);
        slot.setScene(scene);
        return slot;
    }

    /**
     * The 5000 ms duration is where the scene 1 countdown starts; the metadata test shows
     * getVideoDuration returns it in seconds.
     */
    private static AdInfo info(String source) {
        AdInfo info = new AdInfo(slot(0), source);
        info.duration = 5000;
        return info;
    }

    private TTDrawFeedAd ttAd(int interactionType) {
        TTDrawFeedAd ad = new TTDrawFeedAd();
        // The ad's own view is what the impl places as the first child of video_layout.
        ad.adView = new View(activity);
        ad.interactionType = interactionType;
        return ad;
    }

    /** Runs the main looper on in steps of at most 100 ms, as animation frames need. */
    private static void idle(long millis) {
        // Steps are capped at 100 ms; tests pass multiples of 100, so the total is exact.
        // Otherwise it overshoots, for example 250 runs as 100+100+100 = 300 ms. The do-while runs
        // at least once, so idle(0) still runs tasks already due.
        long step = Math.min(millis, 100);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            millis -= step;
        } while (millis > 0);
    }

    private static void playTtVideo(TTFeedAd.VideoAdListener l) {
        // The null ad arguments are accepted; the callbacks still reach the listener in the
        // VIDEO_HEARD order.
        l.onVideoLoad(null);
        l.onVideoAdStartPlay(null);
        l.onVideoAdPaused(null);
        l.onVideoAdContinuePlay(null);
        l.onProgressUpdate(1, 2);
        l.onVideoAdComplete(null);
        l.onVideoError(1, 2);
    }

    /** The SDK repeats active and finished; each is reported once. */
    private static void playDownload(TTAppDownloadListener l) {
        for (int i = 0; i < 2; i++) {
            l.onDownloadActive(10, 5, "f", "app");
            l.onDownloadFinished(10, "f", "app");
        }
    }

    /**
     * The tt native, tt express and gdt paths all produce this order, so it is shared.
     */
    private static final List<String> VIDEO_HEARD = List.of("load", "start", "pause", "continue", "progress:1", "complete", "error:1,2");
    /**
     * Of the video callbacks, only pause, complete and error produce reports; load, start,
     * continue and progress are silent.
     */
    private static final List<String> VIDEO_AND_DOWNLOAD_EVENTS = List.of("ad_video_pause", "ad_video_complete", "ad_error",
            "ad_download_active", "ad_download_finished", "ad_download");

    @Test
    public void ttDrawDefaultSceneBuildsItsViewAndPassesClickShowVideoAndDownload() {
        TTDrawFeedAd ad = ttAd(4);
        ad.buttonText = activity.getString(R.string.view_detail);
        TTImage image = new TTImage();
        image.imageUrl = activity.getCacheDir() + "/none.png";
        ad.icon = image;
        ad.videoCoverImage = image;
        // Seconds become the progress bar max in milliseconds: 15.5 s gives 15500.
        ad.videoDuration = 15.5;
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt"), slot(0));
        attach(impl);

        assertSame(impl.getDrawView(), rendered);
        assertSame(ad.adView, impl.drawHolder.video_layout.getChildAt(0));
        assertEquals(15500, impl.drawHolder.pb_ad.getMax());
        // The impl appends " >" to the ad's button text.
        assertEquals(ad.buttonText + " >", impl.drawHolder.tv_video_ad_action.getText().toString());
        Spanned desc = (Spanned) impl.drawHolder.tv_desc.getText();
        // The description carries exactly one ImageSpan, even though the icon path names a file
        // that setUp never writes.
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);

        // A show preloads the slot's next draw ad into the pool.
        TTAdNative.queueAd("tt-unit", new TTDrawFeedAd());
        // Both the SDK creative click and the impl's own action button produce "click", giving two
        // ad_click reports.
        ad.interactionListener.onAdCreativeClick(null, ad);
        impl.drawHolder.btn_video_ad_action.performClick();
        // One show gives both ad_show and ad_exposure.
        ad.interactionListener.onAdShow(ad);
        assertEquals(1, AdPoolStore.drawPool.get(7L).size());
        playTtVideo(ad.videoAdListener);
        playDownload(ad.downloadListener);

        List<String> expected = new ArrayList<>(List.of("render:0.0x0.0", "click", "click", "show"));
        expected.addAll(VIDEO_HEARD);
        assertEquals(expected, heard);
        expected = new ArrayList<>(List.of("ad_click", "ad_click", "ad_show", "ad_exposure"));
        expected.addAll(VIDEO_AND_DOWNLOAD_EVENTS);
        assertEquals(expected, events);
    }

    @Test
    public void ttDrawScenesCountDownRevealTheBarAndAskBeforeADownload() {
        // Scene 1 uses the tt draw layout, whose countdown text is visible from the start.
        TTDrawFeedAd ad = ttAd(4);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("tt"), slot(1));
        attach(impl);
        TextView time = impl.ttDrawHolder.ad_video_time;
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), impl.ttDrawHolder.tv_ad_desc.getText().toString());
        ad.videoAdListener.onVideoAdStartPlay(ad);
        // From the 5000 ms duration, 2 s of play reads "3s". The pause holds the count, so paused
        // time never shortens it.
        idle(2000);
        assertEquals("3s", time.getText().toString());
        ad.videoAdListener.onVideoAdPaused(ad);
        idle(2000);
        assertEquals("3s", time.getText().toString());
        ad.videoAdListener.onVideoAdContinuePlay(ad);
        idle(1000);
        assertEquals("1s", time.getText().toString());

        // A download ad's title asks first; both answers and the title click reach the listener, and the
        // download clicks the registered action view, which the SDK counts as a click.
        heard.clear();
        // With interaction type 4, the title click hands 4 to onTitleClick and opens the dialog.
        impl.ttDrawHolder.layoutTitle.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button press posted before the next title click opens a new dialog.
        idle(0);
        impl.ttDrawHolder.layoutTitle.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(List.of("title:4", "click", "download", "title:4", "cancel"), heard);

        // Interaction type 0 at scene 3: the info bar starts hidden and is revealed some time
        // after the show.
        TTDrawFeedAd ad3 = ttAd(0);
        DrawVideoAdImpl impl3 = new DrawVideoAdImpl(ad3, info("tt"), slot(3));
        attach(impl3);
        // Attaching the view to a window lets work posted through it run under the looper; an
        // unattached view holds its posted tasks.
        activity.setContentView(impl3.getDrawView());
        View bar = impl3.ttDrawHolder.adInfoContainer;
        assertEquals(View.GONE, bar.getVisibility());
        ad3.interactionListener.onAdShow(ad3);
        // Together with the next step, this pins the reveal between 3400 and 3600 ms after
        // onAdShow.
        idle(3400);
        assertEquals(View.GONE, bar.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void expressAndAdxRenderThroughTheirSdksWithTheirSize() {
        TTNativeExpressAd express = new TTNativeExpressAd();
        express.expressAdView = new View(activity);
        express.width = 360;
        express.height = 640;
        express.interactionType = 4;
        attach(new DrawVideoAdImpl(express, info("tt"), slot(0)));
        // The express view is reported as rendered, with the ad's own 360x640 size.
        assertSame(express.expressAdView, rendered);
        express.interactionListener.onAdClicked(rendered, 2);
        express.interactionListener.onAdShow(rendered, 2);
        // A render failure reaches the listener but adds no report event; the expected events end
        // at ad_exposure before the video ones.
        express.interactionListener.onRenderFail(rendered, "bad", 3);
        TTNativeExpressAd.ExpressVideoAdListener l = express.videoAdListener;
        l.onVideoLoad();
        l.onVideoAdStartPlay();
        l.onVideoAdPaused();
        l.onVideoAdContinuePlay();
        l.onProgressUpdate(1, 2);
        l.onVideoAdComplete();
        l.onVideoError(1, 2);
        playDownload(express.downloadListener);
        List<String> expected = new ArrayList<>(List.of("render:360.0x640.0", "click", "show", "fail:bad3"));
        expected.addAll(VIDEO_HEARD);
        assertEquals(expected, heard);
        expected = new ArrayList<>(List.of("ad_click", "ad_show", "ad_exposure"));
        expected.addAll(VIDEO_AND_DOWNLOAD_EVENTS);
        assertEquals(expected, events);

        // adx passes on its render result only, with its own width and height.
        heard.clear();
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        adx.view = new View(activity);
        adx.width = 360;
        adx.height = 640;
        // Null info and slot are accepted for adx.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(adx, null, null);
        attach(impl);
        // The adx click is not passed on; heard keeps only the render entry.
        adx.interactionListener.onAdClicked(adx.view, 1);
        assertEquals(List.of("render:360.0x640.0"), heard);
        assertSame(adx.view, impl.getDrawView());
    }

    @Test
    public void gdtBindsItsViewAndPassesClicksExposureVideoAndStatus() {
        NativeUnifiedADData ad = new NativeUnifiedADData();
        // Pattern 2 with an app ad shows the detail card, whose app name comes from the AdInfo.
        ad.adPatternType = 2;
        ad.appAd = true;
        ad.appMiitInfo = new NativeUnifiedADAppMiitInfo();
        AdInfo info = info("gdt");
        info.appName = "Info app";
        // The int argument is the scene, 0 here, matching the slot's scene.
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info, 0, slot(0));
        attach(impl);
        View view = impl.getDrawView();
        assertSame(view, rendered);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Info app", ((TextView) view.findViewById(R.id.tv_app_name)).getText().toString());
        assertSame(ad.mediaView, view.findViewById(R.id.video_layout));

        view.findViewById(R.id.tv_video_ad_action).performClick();
        // The close button hides the detail card.
        view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        ad.eventListener.onADExposed();
        // The error message and code are joined, giving "fail:bad5".
        ad.eventListener.onADError(new AdError(5, "bad"));
        ad.mediaListener.onVideoLoaded(5000);
        ad.mediaListener.onVideoStart();
        ad.mediaListener.onVideoPause();
        ad.mediaListener.onVideoResume();
        ad.mediaListener.onVideoCompleted();
        // The single error code fills both onVideoError arguments, hence "error:7,7".
        ad.mediaListener.onVideoError(new AdError(7, "x"));
        assertEquals(List.of("render:0.0x0.0", "click", "show", "fail:bad5", "load", "start", "pause", "continue", "complete",
                "error:7,7"), heard);
        assertEquals(List.of("ad_click", "ad_show", "ad_exposure", "ad_video_pause", "ad_video_complete", "ad_error"), events);

        TextView action = view.findViewById(R.id.tv_video_ad_action);
        // Status 4 builds the action text from the progress percentage. Status 1 switches to the
        // draw_ad_action_open string.
        ad.appStatus = 4;
        ad.progress = 30;
        ad.eventListener.onADStatusChanged();
        assertEquals("\u4e0b\u8f7d30%", action.getText().toString());
        ad.appStatus = 1;
        ad.eventListener.onADStatusChanged();
        assertEquals(activity.getString(R.string.draw_ad_action_open), action.getText().toString());
    }

    @Test
    public void gdtSceneOneCountsDownAcrossAPauseAndSceneThreeRevealsAfterExposure() {
        NativeUnifiedADData ad = new NativeUnifiedADData();
        ad.adPatternType = 2;
        ad.appAd = true;
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("gdt"), 1, slot(1));
        attach(impl);
        TextView time = impl.getDrawView().findViewById(R.id.ad_video_time);
        ad.mediaListener.onVideoStart();
        idle(2000);
        // Three paused seconds leave the count at "3s", as in the tt scene test.
        ad.mediaListener.onVideoPause();
        idle(3000);
        assertEquals("3s", time.getText().toString());
        ad.mediaListener.onVideoResume();
        idle(1000);
        assertEquals("1s", time.getText().toString());

        // The dialog's download clicks the registered action view, which the SDK counts as a click.
        heard.clear();
        impl.getDrawView().findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The gdt path passes 2 to onTitleClick.
        assertEquals(List.of("title:2", "click", "download"), heard);

        NativeUnifiedADData ad3 = new NativeUnifiedADData();
        DrawVideoAdImpl impl3 = new DrawVideoAdImpl(ad3, info("gdt"), 3, slot(3));
        attach(impl3);
        activity.setContentView(impl3.getDrawView());
        View bar = impl3.getDrawView().findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, bar.getVisibility());
        // For gdt, exposure starts the reveal delay, and the bar is visible by 3600 ms.
        ad3.eventListener.onADExposed();
        idle(3600);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void ksRendersAtOnceWithTheScreenSizeAndPassesItsCallbacks() {
        KsDrawAd ad = new KsDrawAd();
        ad.drawView = new View(activity);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info("ks"), 0, slot(0));
        attach(impl);
        // A ks ad reports render success during attach, with its own drawView.
        assertSame(ad.drawView, rendered);
        assertSame(ad.drawView, impl.getDrawView());
        KsDrawAd.AdInteractionListener l = ad.interactionListener;
        l.onAdClicked();
        l.onAdShow();
        l.onVideoPlayStart();
        l.onVideoPlayPause();
        l.onVideoPlayResume();
        l.onVideoPlayEnd();
        // A play error carries no codes, so both arguments arrive as 403.
        l.onVideoPlayError();
        // The reported size is the screen width in dp by UIUtils.getHeight, not values taken from
        // the ad.
        assertEquals(List.of("render:" + UIUtils.getScreenWidthDp(activity) + "x" + UIUtils.getHeight(activity),
                "click", "show", "start", "pause", "continue", "complete", "error:403,403"), heard);
        assertEquals(List.of("ad_click", "ad_show", "ad_exposure", "ad_video_pause", "ad_video_complete", "ad_error"), events);
    }

    @Test
    public void renderPlaysTheTtDetailAnimationAndStartsTheAdxVideo() {
        // With the choreographer paused, frame callbacks run only as the looper clock moves, so
        // the intro animation advances in idle's 100 ms steps.
        ShadowChoreographer.setPaused(true);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ttAd(0), info("tt"), slot(0));
        attach(impl);
        impl.render();
        View button = impl.drawHolder.btn_video_ad_action;
        View card = impl.drawHolder.rl_ad_detail_card;
        // The action button appears between 2900 and 3100 ms after render, and is selected by 5100
        // ms.
        idle(2900);
        assertEquals(View.GONE, button.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        idle(2000);
        assertTrue(button.isSelected());
        assertEquals(View.GONE, card.getVisibility());
        // By 7100 ms the card has slid in to translation 0, while the detail block has moved out
        // to -1000.
        idle(2000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(-1000f, impl.drawHolder.ll_ad_detail.getTranslationX(), 0f);

        // Closing slides the card out, then the detail back.
        impl.drawHolder.iv_close.performClick();
        idle(1000);
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, impl.drawHolder.ll_ad_detail.getTranslationX(), 0f);

        // A release while the intro runs stops it, and the button steps due later do nothing.
        impl.render();
        idle(1000);
        impl.release();
        idle(6000);
        // Release clears the holder, so steps that came due afterwards had nothing to touch.
        assertNull(impl.drawHolder);

        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        // The adx video start is posted, not run inline, so it happens only once the looper runs.
        new DrawVideoAdImpl(adx, null, null).render();
        assertFalse(adx.videoStarted);
        idle(0);
        assertTrue(adx.videoStarted);
    }

    @Test
    public void metadataValidityAndTeardownFollowTheAdInfo() throws InterruptedException {
        AdInfo info = info("tt");
        info.cpm = "12";
        info.id = "i1";
        info.title = "t";
        info.duration = 15000;
        info.validTime = 60000;
        TTDrawFeedAd ad = ttAd(0);
        DrawVideoAdImpl impl = new DrawVideoAdImpl(ad, info, slot(1));
        assertEquals("12", impl.getCpm());
        assertEquals("i1", impl.getId());
        assertEquals("t", impl.getTitle());
        // AdInfo duration is in milliseconds; 15000 reads as 15.0 seconds.
        assertEquals(15.0, impl.getVideoDuration(), 0);
        assertTrue(impl.isValid());
        info.validTime = 0;
        // A validTime of 0 still reads as valid.
        assertTrue(impl.isValid());
        info.validTime = 1;
        // After 5 ms a 1 ms validTime has passed, so the ad is no longer valid.
        Thread.sleep(5);
        assertFalse(impl.isValid());

        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        adx.id = "x1";
        adx.title = "adx title";
        adx.duration = 12.5;
        DrawVideoAdImpl adxImpl = new DrawVideoAdImpl(adx, null, null);
        assertEquals("x1", adxImpl.getId());
        assertEquals("adx title", adxImpl.getTitle());
        assertEquals(12.5, adxImpl.getVideoDuration(), 0);
        // Without AdInfo, the cpm reads "0" and the pro type reads -1.
        assertEquals("0", adxImpl.getCpm());
        assertEquals(-1, adxImpl.getProType());

        attach(impl);
        // At scene 1, play start creates the countdown timer that release must clear.
        ad.videoAdListener.onVideoAdStartPlay(ad);
        impl.destroy();
        assertTrue(ad.destroyed);
        impl.release();
        assertNull(impl.countDownTimer);
        heard.clear();
        // After release, SDK callbacks no longer reach the attached listeners.
        ad.interactionListener.onAdShow(ad);
        assertTrue(heard.isEmpty());
        adxImpl.release();
        assertTrue(adx.destroyed);
    }
}
