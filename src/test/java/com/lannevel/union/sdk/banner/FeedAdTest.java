/*
 * Tests UnionFeedAdImpl across each network's ad objects. It checks which layout getFeedAdView
 * builds, what render binds, and how each network's callbacks reach the union listeners. Layouts
 * are compared by a class-and-id signature from shape, not by identity. The report listener and
 * the union listeners append to one heard list, so the test sees the exposure report's order
 * relative to the callbacks. setUp writes a real 4x4 PNG into the cache, and every image field
 * points at it, so image loading meets a decodable file.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    private Application app;
    private Activity activity;
    private String imageUrl;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The union tool is initialised with an empty map before any ad is built.
        AdUnionTool.getAdTool().init(app, new HashMap<>());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(app.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageUrl = "file://" + file.getAbsolutePath();
        // Report names share heard with the listener entries; this is why "ad_exposure" opens
        // every rendered list.
        ReportHandler.setListener((event, params) -> heard.add(event));
    }

    @After
    public void tearDown() {
        ReportHandler.setListener(null);
    }

    /**
     * A template type of 101 to 104 selects the a to d template layouts for adx, tt and gdt; 0
     * leaves the choice to the ad's own mode. The cpm is what getCpm reads back.
     */
    private static AdInfo info(int templateType) {
        AdInfo info = new AdInfo();
        info.templateType = templateType;
        info.cpm = "12.5";
        return info;
    }

    /** The views' classes and ids, depth first: tells the layouts apart. */
    private String shape(View view) {
        // For example, a FrameLayout with id mVideo holding one unnamed TextView gives
        // "FrameLayout#mVideo[TextView,]". The trailing comma is kept, and views without an id
        // show only their class.
        StringBuilder sb = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            sb.append('#').append(app.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            sb.append('[');
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(shape(group.getChildAt(i))).append(',');
            }
            sb.append(']');
        }
        return sb.toString();
    }

    private void assertLayout(int layoutId, UnionFeedAd ad) {
        // The layout is inflated afresh with no parent, and its signature is compared with the
        // ad's view. Any difference in nesting, class or id fails.
        assertEquals(shape(LayoutInflater.from(app).inflate(layoutId, null)), shape(ad.getFeedAdView()));
    }

    private void listen(UnionFeedAd ad) {
        // Each entry names the callback and its source label, for example "click tt", so the
        // network that fired is checked too.
        ad.setInteractionListener(new UnionFeedAd.InteractionListener() {
            public void onClicked(AdInfo adInfo, String source) {
                heard.add("click " + source);
            }

            public void onShow(AdInfo adInfo, String source) {
                heard.add("show " + source);
            }

            public void onDownloadFinished(AdInfo adInfo, String source) {
                heard.add("downloaded " + source);
            }

            public void onInstalled(AdInfo adInfo, String source) {
                heard.add("installed " + source);
            }

            public void onAdFail(UnionAdSlot adSlot, AdInfo adInfo, String source, String message) {
                heard.add("fail " + source + " " + message);
            }

            public void onCloseClick() {
                heard.add("close");
            }

            public void onDislikeSelected(int position, String value) {
                heard.add("dislikeSelected " + position + value);
            }

            public void onSVideoAdRenderSucc(int width, int height) {
                heard.add("rendered " + width + "x" + height);
            }

            public void onWatchVideoClick(View view) {
                heard.add("watch");
            }
        });
        ad.setDislikeCallback(new UnionFeedAd.DislikeCallback() {
            public void onShow() {
                heard.add("dislike show");
            }

            public void onSelected(int position, String value, boolean enforce) {
                heard.add("dislike " + position + value + enforce);
            }

            public void onCancel() {
                heard.add("dislike cancel");
            }
        });
    }

    /** Renders the ad and returns what was heard since, the exposure report included. */
    private List<String> rendered(UnionFeedAd ad) {
        // The list is cleared before the listeners are set, so the exposure report from render
        // comes first. The live list is returned, and callbacks fired later keep appending to it.
        heard.clear();
        listen(ad);
        ad.render();
        return heard;
    }

    private LiquidFeedAd adx(int mode) {
        LiquidFeedAd ad = new LiquidFeedAd();
        ad.mode = mode;
        // All three image slots use the PNG from setUp, so group layouts get three loadable
        // images.
        ad.imageUrl = ad.imageUrl2 = ad.imageUrl3 = imageUrl;
        return ad;
    }

    private TTFeedAd tt(int imageMode) {
        TTFeedAd ad = new TTFeedAd();
        ad.imageMode = imageMode;
        for (int i = 0; i < 3; i++) {
            TTImage image = new TTImage();
            image.imageUrl = imageUrl;
            ad.imageList.add(image);
        }
        return ad;
    }

    private NativeUnifiedADData gdt(int pattern) {
        NativeUnifiedADData ad = new NativeUnifiedADData();
        ad.adPatternType = pattern;
        ad.imgUrl = imageUrl;
        return ad;
    }

    private static UnionFeedAdImpl withInfo(UnionFeedAdImpl ad, AdInfo info) {
        // The gdt constructors used here take no AdInfo, so the template type is set afterwards.
        ad.setAdInfo(info);
        return ad;
    }

    private static UnionAdSlot slot(int slotType) {
        UnionAdSlot slot = new UnionAdSlot(7L);
        // Slot type changes the ssp result: with 0, an XAdNativeResponse yields the SDK's
        // FeedNativeView and a plain NativeResponse yields no view.
        slot.setSlotType(slotType);
        return slot;
    }

    @Test
    public void feedAdViewIsBuiltForEachNetwork() {
        UnionFeedAdImpl adx = new UnionFeedAdImpl(adx(1), info(0));
        View adxView = adx.getFeedAdView();
        assertEquals(shape(LayoutInflater.from(app).inflate(R.layout.listitem_ad_large_pic, null)), shape(adxView));
        // The view is built once and cached; a second call returns the same object.
        assertSame(adxView, adx.getFeedAdView());

        UnionFeedAdImpl ttPicture = new UnionFeedAdImpl(tt(3), info(0), slot(1));
        assertLayout(R.layout.listitem_ad_large_pic, ttPicture);
        // For tt image mode 3 the logo is shown. For an adx ad the logo stays hidden until
        // AdTool's setting enables it, as the next test shows.
        assertEquals(View.VISIBLE, ttPicture.getFeedAdView().findViewById(R.id.mLogo).getVisibility());
        // tt image mode 15 chooses the video feed layout; gdt pattern 2 does the same for gdt.
        assertLayout(R.layout.union_ad_tt_video_feed, new UnionFeedAdImpl(tt(15), info(0), slot(1)));
        assertLayout(R.layout.listitem_gdt_ad_large_pic, new UnionFeedAdImpl(gdt(1), slot(1)));
        assertLayout(R.layout.union_ad_gdt_video_feed, new UnionFeedAdImpl(gdt(2), slot(1)));
        NativeResponse ssp = new NativeResponse();
        ssp.imageUrl = imageUrl;
        UnionFeedAdImpl sspNative = new UnionFeedAdImpl(ssp, info(0), false, slot(1));
        assertLayout(R.layout.listitem_ad_large_pic, sspNative);
        assertEquals(View.VISIBLE, sspNative.getFeedAdView().findViewById(R.id.mLogo).getVisibility());

        XAdNativeResponse sspOwn = new XAdNativeResponse();
        View sspOwnView = new UnionFeedAdImpl(sspOwn, info(0), false, slot(0)).getFeedAdView();
        // The SDK view is created over the very response object, and is built on the activity from
        // setUp, though none was passed in.
        assertSame(sspOwn, ((FeedNativeView) sspOwnView).adData);
        assertSame(activity, sspOwnView.getContext());
        assertNull(new UnionFeedAdImpl(new NativeResponse(), info(0), false, slot(0)).getFeedAdView());

        TTNativeExpressAd ttExpress = new TTNativeExpressAd();
        ttExpress.expressAdView = new View(app);
        // Express ads hand back the network's own view unchanged.
        assertSame(ttExpress.expressAdView, new UnionFeedAdImpl(ttExpress, info(0), false, slot(1)).getFeedAdView());
        NativeExpressADView gdtExpress = new NativeExpressADView(app);
        assertSame(gdtExpress, new UnionFeedAdImpl(gdtExpress).getFeedAdView());
        ExpressResponse sspExpress = new ExpressResponse();
        sspExpress.expressAdView = new View(app);
        assertSame(sspExpress.expressAdView, new UnionFeedAdImpl(sspExpress, info(0), false, slot(1)).getFeedAdView());
        UnionFeedAdImpl ks = new UnionFeedAdImpl(new KsFeedAd(), info(0), false, slot(1));
        assertSame(activity, ks.getFeedAdView().getContext());
        // The ks view is cached in the feedView field.
        assertSame(ks.getFeedAdView(), ks.feedView);
        assertSame(activity, new UnionFeedAdImpl(new NativeAd(), info(0), false, slot(1)).getFeedAdView().getContext());
    }

    @Test
    public void layoutIsChosenByTemplateModeAndPattern() {
        int[] templates = {R.layout.listitem_ad_template_a, R.layout.listitem_ad_template_b,
                R.layout.listitem_ad_template_c, R.layout.listitem_ad_template_d};
        int[] gdtTemplates = {R.layout.listitem_gdt_ad_template_a, R.layout.listitem_gdt_ad_template_b,
                R.layout.listitem_gdt_ad_template_c, R.layout.listitem_gdt_ad_template_d};
        for (int i = 0; i < 4; i++) {
            // Templates 101 to 104 map in order to layouts a to d, for adx mode 5, tt image mode 4
            // and gdt pattern 2 alike.
            assertLayout(templates[i], new UnionFeedAdImpl(adx(5), info(101 + i)));
            assertLayout(templates[i], new UnionFeedAdImpl(tt(4), info(101 + i), slot(1)));
            assertLayout(gdtTemplates[i], withInfo(new UnionFeedAdImpl(gdt(2), slot(1)), info(101 + i)));
        }
        // Template type 100 is not a template; adx mode 2 then falls to the large picture layout.
        assertLayout(R.layout.listitem_ad_large_pic, new UnionFeedAdImpl(adx(2), info(100)));
        assertLayout(R.layout.listitem_ad_group_pic, new UnionFeedAdImpl(adx(5), info(0)));
        assertLayout(R.layout.listitem_ad_small_pic, new UnionFeedAdImpl(adx(2), info(0)));
        assertLayout(R.layout.listitem_ad_large_pic, new UnionFeedAdImpl(tt(2), info(100), slot(1)));
        assertLayout(R.layout.listitem_ad_group_pic, new UnionFeedAdImpl(tt(4), info(0), slot(1)));
        assertLayout(R.layout.listitem_ad_small_pic, new UnionFeedAdImpl(tt(2), info(0), slot(1)));
        // Image mode 166 keeps the tt video layout even with template 101.
        assertLayout(R.layout.union_ad_tt_video_feed, new UnionFeedAdImpl(tt(166), info(101), slot(1)));

        NativeUnifiedADData group = gdt(3);
        group.imgList.addAll(Arrays.asList(imageUrl, imageUrl, imageUrl));
        assertLayout(R.layout.listitem_gdt_ad_group_pic, new UnionFeedAdImpl(group, slot(1)));
        // Pattern 3 needs its image list; with an empty list no view is built and the result is
        // null.
        assertNull(new UnionFeedAdImpl(gdt(3), slot(1)).getFeedAdView());
        assertLayout(R.layout.listitem_gdt_ad_large_pic, new UnionFeedAdImpl(gdt(4), slot(1)));
        // Template 105 is outside the a to d range, so gdt pattern 2 falls to the small picture
        // layout instead of video.
        assertLayout(R.layout.listitem_gdt_ad_small_pic, withInfo(new UnionFeedAdImpl(gdt(2), slot(1)), info(105)));
        assertLayout(R.layout.listitem_gdt_ad_small_pic, new UnionFeedAdImpl(gdt(0), slot(1)));

        NativeResponse ssp = new NativeResponse();
        // For ssp, 103 takes template c, 104 takes the small picture and 100 the large one.
        assertLayout(R.layout.listitem_ad_template_c, new UnionFeedAdImpl(ssp, info(103), false, slot(1)));
        assertLayout(R.layout.listitem_ad_small_pic, new UnionFeedAdImpl(ssp, info(104), false, slot(1)));
        assertLayout(R.layout.listitem_ad_large_pic, new UnionFeedAdImpl(ssp, info(100), false, slot(1)));
        ssp.multiPicUrls.addAll(Arrays.asList(imageUrl, imageUrl, imageUrl));
        // Three multi-picture urls make template type 0 the group layout.
        assertLayout(R.layout.listitem_ad_group_pic, new UnionFeedAdImpl(ssp, info(0), false, slot(1)));

        LiquidFeedAd withLogo = adx(1);
        withLogo.logo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        View logo = new UnionFeedAdImpl(withLogo, info(0)).getFeedAdView().findViewById(R.id.mLogo);
        // The ad's own logo bitmap is not enough; mLogo stays gone until AdTool's setting turns
        // logos on.
        assertEquals(View.GONE, logo.getVisibility());
        AdSetting setting = new AdSetting();
        setting.data.logo = true;
        AdTool.getAdTool().init(app, setting);
        logo = new UnionFeedAdImpl(withLogo, info(0)).getFeedAdView().findViewById(R.id.mLogo);
        assertEquals(View.VISIBLE, logo.getVisibility());
    }

    @Test
    public void renderBindsNativeAdsAndReportsTheExposureOnce() {
        LiquidFeedAd liquid = adx(1);
        liquid.type = 5;
        liquid.description = "adx description";
        UnionFeedAdImpl adx = new UnionFeedAdImpl(liquid, info(0));
        View view = adx.getFeedAdView();
        // render reports the exposure; the repeated render adds no second ad_exposure, as the
        // combined list below shows.
        assertEquals(Arrays.asList("ad_exposure"), rendered(adx));
        adx.render();
        assertEquals("adx description", ((TextView) view.findViewById(R.id.mDescription)).getText().toString());
        // Type 5 sets a fixed action text, which the gdt app ad shares further down.
        assertEquals("立即下载", ((TextView) view.findViewById(R.id.mAction)).getText().toString());
        // A click on the whole adx view reaches onClicked, and the SDK show, download and install
        // callbacks follow.
        view.performClick();
        liquid.interactionListener.onAdShow();
        liquid.downloadListener.onDownloadFinished("u", "p");
        liquid.downloadListener.onInstalled();
        assertEquals(Arrays.asList("ad_exposure", "click adx", "show adx", "downloaded adx", "installed adx"), heard);

        TTFeedAd ttAd = tt(3);
        ttAd.interactionType = 4;
        UnionFeedAdImpl tt = new UnionFeedAdImpl(ttAd, info(0), slot(1));
        // The view must be built before render for the binding to have something to work on.
        tt.getFeedAdView();
        rendered(tt);
        ttAd.interactionListener.onAdClicked(null, ttAd);
        ttAd.interactionListener.onAdShow(ttAd);
        ttAd.downloadListener.onDownloadFinished(1, "f", "a");
        ttAd.downloadListener.onInstalled("f", "a");
        assertEquals(Arrays.asList("ad_exposure", "click tt", "show tt", "downloaded tt", "installed tt"), heard);

        NativeUnifiedADData gdtAd = gdt(1);
        gdtAd.appAd = true;
        UnionFeedAdImpl gdt = new UnionFeedAdImpl(gdtAd, slot(1));
        View gdtView = gdt.getFeedAdView();
        rendered(gdt);
        assertEquals("立即下载", ((TextView) gdtView.findViewById(R.id.mAction)).getText().toString());
        // The click lands on mAdGroup, the view the gdt path registers.
        gdtView.findViewById(R.id.mAdGroup).performClick();
        gdtAd.eventListener.onADExposed();
        // The gdt error is formatted as "errorCode:5,errorMsg:no" in the fail message.
        gdtAd.eventListener.onADError(new AdError(5, "no"));
        assertEquals(Arrays.asList("ad_exposure", "click gdt", "show gdt", "fail gdt errorCode:5,errorMsg:no"), heard);

        NativeResponse sspAd = new NativeResponse();
        UnionFeedAdImpl ssp = new UnionFeedAdImpl(sspAd, info(0), false, slot(1));
        View sspView = ssp.getFeedAdView();
        rendered(ssp);
        // The response records the root feed view as its impression view, and a click on it counts
        // once on the response.
        assertSame(sspView, sspAd.impressionView);
        sspView.performClick();
        assertEquals(1, sspAd.clicks);
        assertEquals(Arrays.asList("ad_exposure", "click ssp"), heard);
    }

    @Test
    public void renderBindsVideoAdsWithTheirComplianceInfo() {
        TTFeedAd ttAd = tt(15);
        ttAd.adView = new View(app);
        ttAd.complianceInfo = new ComplianceInfo();
        ttAd.complianceInfo.developerName = "Dev";
        ttAd.complianceInfo.appName = "App";
        ttAd.complianceInfo.privacyUrl = "https://example.org/privacy";
        ttAd.dislikeDialog = new TTAdDislike();
        UnionFeedAdImpl tt = new UnionFeedAdImpl(ttAd, info(0), slot(1));
        View view = tt.getFeedAdView();
        rendered(tt);
        assertSame(view.findViewById(R.id.mVideo), ttAd.adView.getParent());
        // The title comes from the compliance app name, and the developer line prefixes the
        // developer name.
        assertEquals("App", ((TextView) view.findViewById(R.id.mTitle)).getText().toString());
        assertEquals("开发者: Dev", ((TextView) view.findViewById(R.id.mDeveloperInfo)).getText().toString());
        // The privacy link starts an ACTION_VIEW intent for the compliance privacy url on the
        // activity.
        view.findViewById(R.id.mPrivacyLink).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/privacy", opened.getDataString());
        // With a dislike dialog set, feedback opens it (heard as "dislike show"), and its
        // selection is passed on unchanged.
        view.findViewById(R.id.mFeedbackBtn).performClick();
        ttAd.dislikeDialog.callback.onSelected(2, "dull", true);
        view.findViewById(R.id.mWatchVideoBtn).performClick();
        assertEquals(Arrays.asList("ad_exposure", "dislike show", "dislike 2dulltrue", "watch"), heard);

        TTFeedAd noDialog = tt(15);
        UnionFeedAdImpl bare = new UnionFeedAdImpl(noDialog, info(0), slot(1));
        View bareView = bare.getFeedAdView();
        rendered(bare);
        // Without compliance info the developer row stays invisible, so the layout keeps its
        // space.
        assertEquals(View.INVISIBLE, bareView.findViewById(R.id.develop_ll).getVisibility());
        // Without a dialog, feedback reports a selection at once, at position 0 with a fixed label
        // and enforce false.
        bareView.findViewById(R.id.mFeedbackBtn).performClick();
        assertEquals(Arrays.asList("ad_exposure", "dislike 0用户反馈false"), heard);

        NativeUnifiedADData gdtAd = gdt(2);
        gdtAd.iconUrl = imageUrl;
        UnionFeedAdImpl gdt = new UnionFeedAdImpl(gdtAd, slot(1));
        View gdtView = gdt.getFeedAdView();
        rendered(gdt);
        assertSame(gdtView.findViewById(R.id.mVideo), gdtAd.mediaView);
        // The gdt video is set to auto-play muted and started on render.
        assertTrue(gdtAd.videoOption.autoPlayMuted && gdtAd.videoStarted && gdtAd.videoMuted);
        assertEquals(View.INVISIBLE, gdtView.findViewById(R.id.develop_ll).getVisibility());
        View audio = gdtView.findViewById(R.id.mAudioBtn);
        assertEquals("静音", audio.getContentDescription());
        // The audio button toggles mute and swaps its content description to match the new state.
        audio.performClick();
        assertFalse(gdtAd.videoMuted);
        assertEquals("取消静音", audio.getContentDescription());
        gdtView.findViewById(R.id.mWatchVideoBtn).performClick();
        assertEquals(Arrays.asList("ad_exposure", "watch"), heard);
    }

    @Test
    public void renderBindsExpressAndSdkViewAds() {
        TTNativeExpressAd ttAd = new TTNativeExpressAd();
        ttAd.interactionType = 4;
        UnionFeedAdImpl tt = new UnionFeedAdImpl(ttAd, info(0), false, slot(1));
        rendered(tt);
        // The express dislike is passed on as onSelected with its position, value and enforce
        // flag.
        ttAd.dislikeCallback.onSelected(1, "x", false);
        ttAd.interactionListener.onAdClicked(null, 0);
        ttAd.interactionListener.onAdShow(null, 0);
        ttAd.downloadListener.onInstalled("f", "a");
        assertEquals(Arrays.asList("ad_exposure", "dislike 1xfalse", "click tt", "show tt", "installed tt"), heard);

        NativeExpressADView gdtAd = new NativeExpressADView(app);
        rendered(new UnionFeedAdImpl(gdtAd));
        // render asks the gdt express view to render itself.
        assertTrue(gdtAd.rendered);

        ExpressResponse sspAd = new ExpressResponse();
        sspAd.width = 320;
        sspAd.height = 180;
        // The ssp express size reaches onSVideoAdRenderSucc as 320x180.
        rendered(new UnionFeedAdImpl(sspAd, info(0), false, slot(1)));
        sspAd.closeListener.onAdClose(sspAd);
        // A privacy click is heard as onDislikeSelected at position 0.
        sspAd.privacyListener.onADPrivacyClick();
        // A dislike item becomes onSelected at position 1 with enforce false; the item text "any"
        // does not appear in what is heard.
        sspAd.dislikeListener.onDislikeItemClick("any");
        sspAd.dislikeListener.onDislikeWindowClose();
        sspAd.interactionListener.onAdClick();
        // The render failure keeps only the message in "onAdRenderFail:bad", and the code 3 is not
        // shown.
        sspAd.interactionListener.onAdRenderFail(null, "bad", 3);
        assertEquals(Arrays.asList("ad_exposure", "rendered 320x180", "close", "dislikeSelected 0",
                "dislike 1false", "dislike cancel", "click ssp", "fail ssp onAdRenderFail:bad"), heard);

        KsFeedAd ksAd = new KsFeedAd();
        rendered(new UnionFeedAdImpl(ksAd, info(0), false, slot(1)));
        ksAd.interactionListener.onAdClicked();
        ksAd.interactionListener.onAdShow();
        // A ks dislike reports position 0 with enforce true.
        ksAd.interactionListener.onDislikeClicked();
        assertEquals(Arrays.asList("ad_exposure", "click ks", "show ks", "dislike 0true"), heard);

        assertEquals(Arrays.asList("ad_exposure"), rendered(new UnionFeedAdImpl(new NativeAd(), info(0), false, slot(1))));

        XAdNativeResponse sspOwn = new XAdNativeResponse();
        UnionFeedAdImpl sspOwnView = new UnionFeedAdImpl(sspOwn, info(0), false, slot(0));
        sspOwnView.getFeedAdView();
        rendered(sspOwnView);
        // The SDK view's dislike reports position 1 with enforce false.
        sspOwn.dislikeListener.onDislikeClick();
        assertEquals(Arrays.asList("ad_exposure", "dislike 1false"), heard);
    }

    @Test
    public void metadataValidityAndLifecycle() throws InterruptedException {
        LiquidFeedAd liquid = adx(1);
        liquid.title = "adx title";
        liquid.type = 5;
        AdInfo adxInfo = info(0);
        adxInfo.source = "adx-source";
        UnionFeedAdImpl adx = new UnionFeedAdImpl(liquid, adxInfo);
        assertEquals("adx title", adx.getTitle());
        assertEquals(5, adx.getType());
        assertEquals("12.5", adx.getCpm());
        // getSource gives the network label, while source() returns the AdInfo source field.
        assertEquals("adx", adx.getSource());
        assertEquals("adx-source", adx.source());

        TTNativeExpressAd ttExpress = new TTNativeExpressAd();
        ttExpress.interactionType = 4;
        UnionFeedAdImpl tt = new UnionFeedAdImpl(ttExpress, info(0), false, slot(1));
        NativeUnifiedADData gdtAd = gdt(3);
        UnionFeedAdImpl gdt = new UnionFeedAdImpl(gdtAd, slot(1));
        AdInfo titled = info(0);
        titled.title = "info title";
        UnionFeedAdImpl ttNative = new UnionFeedAdImpl(tt(3), titled, slot(1));
        // getType follows each network's own field: the express interaction type, the gdt pattern,
        // and 0 for the tt native ad here.
        assertEquals(4, tt.getType());
        assertEquals(3, gdt.getType());
        assertEquals(0, ttNative.getType());
        // A title in the AdInfo is what getTitle returns for the tt native ad.
        assertEquals("info title", ttNative.getTitle());
        // A gdt ad built without AdInfo reads cpm "0".
        assertEquals("0", gdt.getCpm());

        NativeExpressADView gdtExpress = new NativeExpressADView(app);
        UnionFeedAdImpl gdtExpressAd = new UnionFeedAdImpl(gdtExpress);
        ExpressResponse sspExpress = new ExpressResponse();
        UnionFeedAdImpl ssp = new UnionFeedAdImpl(sspExpress, info(0), false, slot(1));
        assertTrue(gdtExpressAd.isValid() && ssp.isValid() && adx.isValid() && tt.isValid());
        gdtExpress.valid = false;
        sspExpress.adAvailable = false;
        // Express validity follows the SDK objects' own flags.
        assertFalse(gdtExpressAd.isValid() || ssp.isValid());
        adxInfo.validTime = 1;
        Thread.sleep(5);
        assertFalse(adx.isValid());

        gdt.resume();
        // resume is forwarded to the gdt ad.
        assertTrue(gdtAd.resumed);
        adx.getFeedAdView();
        adx.release();
        tt.release();
        gdt.release();
        gdtExpressAd.release();
        // Release drops the cached view, and getFeedAdView does not rebuild it.
        assertNull(adx.getFeedAdView());
        assertTrue(ttExpress.destroyed && gdtAd.destroyed && gdtExpress.destroyed);
    }
}
