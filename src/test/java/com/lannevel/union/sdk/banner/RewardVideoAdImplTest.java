/*
 * Robolectric tests that drive RewardVideoAdImpl over each wrapped reward-video type and check two
 * outputs: the event names and parameters sent to ReportHandler, and the callbacks relayed to a
 * UnionRewardAdInteractionListener. setUp resets the static AdPoolStore flags and reward order
 * before every test, because those statics outlive a single test, and it records every reported
 * event. Each test builds an ad around a stub network object and shows it through show(). It then
 * fires the listeners that the stub kept, by hand, and compares the drained events and heard
 * strings in order.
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.auction.AdAuction;
import com.lannevel.union.sdk.auction.AdPoolStore;
import com.lannevel.union.sdk.hz.AdShowRecorder;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdImplTest {
    /**
     * Event names in the order ReportHandler received them; drain() empties this between steps so
     * each assertion sees only the events of its own step.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Last parameter map per event name; a repeated event overwrites the earlier map, so
     * assertions read the most recent call.
     */
    private final Map<String, Map<String, String>> params = new HashMap<>();
    /**
     * Callbacks the listener below received, as short strings, in arrival order.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    /**
     * Relays every callback into heard; the reward is written as verify, index and amount, and its
     * name is dropped so assertions need not depend on it.
     */
    private final UnionRewardVideoAd.UnionRewardAdInteractionListener listener = new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
        public void onAdShow() { heard.add("show"); }
        public void onAdVideoBarClick() { heard.add("click"); }
        public void onAdClose() { heard.add("close"); }
        public void onVideoComplete() { heard.add("complete"); }
        public void onVideoError() { heard.add("error"); }
        public void onSkippedVideo() { heard.add("skip"); }
        public void onRewardVerify(boolean verify, int index, int amount, String name) {
            heard.add("reward " + verify + " " + index + " " + amount);
        }
    };

    @Before
    public void setUp() {
        // Initialised with an empty map so later AdUnionTool lookups have an application context.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap());
        ReportHandler.setListener((event, p) -> {
            events.add(event);
            params.put(event, p);
        });
        // These statics carry over from earlier tests; secondAdEnabled in particular changes the
        // ad index and the close behaviour, so it must start false.
        AdPoolStore.secondAdEnabled = false;
        AdPoolStore.rewardArrived = false;
        AdPoolStore.rewardSorted.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds an AdInfo whose cpm "10" differs from adxCpm "12", so the getter tests can tell which
     * field a platform reads; sceneId 4 reappears as the smb scene_id option.
     */
    private static AdInfo info(String source, String pkgName) {
        AdInfo info = new AdInfo();
        info.id = source + "-id";
        info.source = source;
        info.pkgName = pkgName;
        info.cpm = "10";
        info.adxCpm = "12";
        info.sceneId = 4;
        return info;
    }

    /**
     * Idling the main looper runs anything the show posted, such as the dialog or view removal,
     * before the caller asserts.
     */
    private void show(RewardVideoAdImpl ad) {
        ad.setUnionRewardAdInteractionListener(listener);
        ad.showRewardVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the events seen so far and clears them, so the next comparison starts empty.
     */
    private List<String> drain() {
        List<String> copy = new ArrayList<>(events);
        events.clear();
        return copy;
    }

    @Test
    public void adxShowForwardsCallbacksAndACloseAsksForASecondAdAndLeavesThePool() {
        LiquidRewardVideoAd liquid = new LiquidRewardVideoAd();
        AdInfo info = info("adx", null);
        info.cached = true;
        // Marked cached so the test can check that the liquid ad is shown with its cached flag.
        RewardVideoAdImpl ad = new RewardVideoAdImpl(liquid, info);
        AdSetting setting = new AdSetting();
        AdSetting.Data.As space = new AdSetting.Data.As();
        space.id = 9L;
        space.avgCpm = 5;
        setting.data.as.add(space);
        // Gives AdTool a setting holding space 9, the same key the pool entry below is stored
        // under.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
        AdPoolStore.rewardPool.put(9L, new ArrayList<UnionRewardVideoAd>(Collections.singletonList(ad)));
        // Before the show, the pool lookup for space 9 returns this ad as the winner.
        assertSame(ad, AdAuction.pickRewardVideoAd(9L, null).get(AdAuction.winKey));
        int count = UnionRewardAdCountUtils.getRewardAdCount();

        show(ad);
        assertSame(activity, liquid.shownOn);
        assertTrue(liquid.shownCached);
        // One show adds exactly one to the reward ad count.
        assertEquals(count + 1, UnionRewardAdCountUtils.getRewardAdCount());
        liquid.interactionListener.onAdShow();
        liquid.interactionListener.onAdClick(1);
        liquid.interactionListener.onRewardVerify();
        liquid.interactionListener.onVideoComplete();
        liquid.interactionListener.onAdClose();
        // The close is not relayed yet, and the adx path reports no events at all.
        assertEquals(Arrays.asList("show", "click", "reward true 1 0", "complete"), heard);
        assertTrue(events.isEmpty());
        // Once shown, the ad is gone from the pool, so the same lookup now finds no winner.
        assertNull(AdAuction.pickRewardVideoAd(9L, null).get(AdAuction.winKey));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.union_reward_again_message), shadowOf(dialog).getMessage().toString());
        // Accepting the prompt turns the second ad on, and only then is the held close passed to
        // the listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdPoolStore.secondAdEnabled);
        assertEquals("close", heard.get(heard.size() - 1));
    }

    @Test
    public void ttShowReportsEachCallbackAndRewardsWithTheAdIndex() {
        TTRewardVideoAd tt = new TTRewardVideoAd();
        AdInfo info = info("tt", "com.example.game");
        // Adds a view with the click-tips id to the content frame, so the test can see it removed
        // when the reward arrives.
        info.clickTipsType = 3;
        View tips = new View(activity);
        tips.setId(R.id.union_click_tips);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(tips);
        RewardVideoAdImpl ad = new RewardVideoAdImpl(tt, info);
        int shows = AdShowRecorder.getShowCount("com.example.game");

        show(ad);
        assertSame(activity, tt.shownOn);
        // No download listener is set, since this stub keeps its default interaction type.
        assertNull(tt.downloadListener);
        TTRewardVideoAd.RewardAdInteractionListener l = tt.interactionListener;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard first, so the test can show that onAdShow hides it.
        imm.showSoftInput(tips, 0);
        l.onAdShow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        l.onAdVideoBarClick();
        Bundle extra = new Bundle();
        extra.putString("coin", "5");
        // The extra bundle is reported as JSON in extraInfo, alongside the ad id.
        l.onRewardArrived(true, 0, extra);
        assertTrue(AdPoolStore.rewardArrived);
        assertEquals("{\"coin\":\"5\"}", params.get("ad_reward").get("extraInfo"));
        assertEquals("tt-id", params.get("ad_reward").get("id"));
        assertNull(activity.findViewById(R.id.union_click_tips));
        // A second arrival with type 2 reports ad_reward_advanced; neither this call nor
        // onRewardVerify adds another reward line to heard.
        l.onRewardArrived(true, 2, null);
        l.onRewardVerify(true, 10, "coin", 0, "ok");
        assertEquals("10", params.get("ad_old_reward").get("rewardAmount"));
        l.onSkippedVideo();
        l.onVideoComplete();
        l.onVideoError();
        // Each network callback maps to one event in call order, except onVideoError, which
        // reaches the listener but reports nothing.
        assertEquals(Arrays.asList("ad_show", "ad_video_bar_click", "ad_reward", "ad_reward_advanced", "ad_old_reward",
                "ad_skip", "ad_video_complete"), drain());
        // The reward index is 1 because secondAdEnabled is false; with it true the index would be
        // 2, as the ks test shows.
        assertEquals(Arrays.asList("show", "click", "reward true 1 3000", "skip", "complete", "error"), heard);
        // The show count for the package rises by one per show.
        assertEquals(shows + 1, AdShowRecorder.getShowCount("com.example.game"));

        // the close of a second ad tells the close at once and turns the second ad off
        AdPoolStore.secondAdEnabled = true;
        // Kept so the test can show that closing a second ad opens no new prompt.
        Object before = ShadowAlertDialog.getLatestDialog();
        l.onAdClose();
        assertEquals(Arrays.asList("ad_close", "ad_watch_time"), drain());
        assertEquals("close", heard.get(heard.size() - 1));
        assertFalse(AdPoolStore.secondAdEnabled);
        assertSame(before, ShadowAlertDialog.getLatestDialog());

        // the tt ad shows once
        show(ad);
        // Showing the same tt ad again does not show it; it reports ad_show_fail with source tt.
        assertEquals(Arrays.asList("ad_show_fail"), drain());
        assertEquals("tt", params.get("ad_show_fail").get("source"));
    }

    @Test
    public void ttDownloadsReportActiveAndFinishedAndTheInstallOfTheFinishedPackage() {
        TTRewardVideoAd tt = new TTRewardVideoAd();
        // With interactionType 4 the show attaches a download listener to the stub.
        tt.interactionType = 4;
        String pkg = "com.example.download";
        show(new RewardVideoAdImpl(tt, info("tt", pkg)));
        tt.downloadListener.onDownloadActive(100, 10, "game.apk", "Game");
        tt.downloadListener.onDownloadPaused(100, 10, "game.apk", "Game");
        tt.downloadListener.onDownloadFinished(100, "game.apk", "Game");
        // A paused download reports nothing; only the active and finished steps are reported.
        assertEquals(Arrays.asList("ad_download_active", "ad_download_finished"), drain());
        // The finished download is remembered for the package, so a later install of it can be
        // reported.
        assertTrue(PkgInstallUtils.isDownloaded(pkg));

        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // A package-added broadcast for the finished package is what produces ad_install.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ad_install"), drain());
        assertEquals(pkg, params.get("ad_install").get("pkgName"));
        // After the install is reported, the package no longer counts as downloaded.
        assertFalse(PkgInstallUtils.isDownloaded(pkg));
    }

    @Test
    public void ksShowReportsCallbacksAndRetryTasksAsTaskInfoEvents() throws Exception {
        KsRewardVideoAd ks = new KsRewardVideoAd();
        AdInfo info = info("ks", "com.example.ks");
        // With info.app set, the first click also reports ad_download_active, as the event list
        // below shows; the second click does not.
        info.app = true;
        show(new RewardVideoAdImpl(ks, info));
        assertSame(activity, ks.shownOn);

        KsRewardVideoAd.RetryTaskInfo task = new KsRewardVideoAd.RetryTaskInfo();
        task.llsid = 77L;
        task.appName = "Game";
        task.imageUrlArray = Arrays.asList("a.png", "b.png");
        ks.retryTaskCallback.onRetryTask(task);
        assertEquals(Arrays.asList("ad_task_info"), drain());
        assertEquals("kuaishou", params.get("ad_task_info").get("source"));
        // The task info is sent as a JSON string that keeps llsid and the image list and adds
        // platform "ks".
        JSONObject json = new JSONObject(params.get("ad_task_info").get("taskInfo"));
        assertEquals(77L, json.getLong("llsid"));
        assertEquals("ks", json.getString("platform"));
        assertEquals("b.png", json.getJSONArray("imageUrlArray").getString(1));

        KsRewardVideoAd.RewardAdInteractionListener l = ks.interactionListener;
        l.onVideoPlayStart();
        l.onAdClicked();
        l.onAdClicked();
        l.onVideoPlayError(3, 5);
        // The two error numbers are joined as "3:5" into the message, with the fixed code "60009".
        assertEquals("3:5", params.get("ad_error").get("message"));
        assertEquals("60009", params.get("ad_error").get("code"));
        // Set before the reward, so the reward carries index 2, and the page dismiss reports close
        // at once without a prompt.
        AdPoolStore.secondAdEnabled = true;
        l.onRewardVerify();
        l.onVideoPlayEnd();
        l.onPageDismiss();
        assertEquals(Arrays.asList("ad_show", "ad_video_bar_click", "ad_download_active", "ad_video_bar_click",
                "ad_error", "ad_reward_verify", "ad_video_complete", "ad_close", "ad_watch_time"), drain());
        assertEquals(Arrays.asList("show", "click", "click", "error", "reward true 2 0", "complete", "close"), heard);
    }

    @Test
    public void aKsAdWithNoAdInfoForwardsItsClickAndError() {
        KsRewardVideoAd ks = new KsRewardVideoAd();
        // A null AdInfo still lets the click and the error reach the listener.
        show(new RewardVideoAdImpl(ks, null));
        ks.interactionListener.onAdClicked();
        ks.interactionListener.onVideoPlayError(3, 5);
        assertEquals(Arrays.asList("click", "error"), heard);
    }

    @Test
    public void aKsAdNotEnabledShowsWithoutListenersAndTaskInfoOmitsAnEmptyImageList() throws Exception {
        KsRewardVideoAd ks = new KsRewardVideoAd();
        // A ks ad that is not enabled is still shown, but no interaction listener or retry
        // callback is attached.
        ks.adEnable = false;
        show(new RewardVideoAdImpl(ks, info("ks", null)));
        assertSame(activity, ks.shownOn);
        assertNull(ks.interactionListener);
        assertNull(ks.retryTaskCallback);

        UnionRetryTaskInfo task = new UnionRetryTaskInfo();
        task.imageUrlArray = new ArrayList<>();
        // An empty image list is left out of the JSON rather than written as an empty array, and a
        // null task gives an empty string.
        assertFalse(new JSONObject(RewardVideoAdImpl.taskInfoToJson(task)).has("imageUrlArray"));
        assertEquals("", RewardVideoAdImpl.taskInfoToJson(null));
    }

    /**
     * Builds an ad from only a platform name, then attaches info; the network object is set on its
     * field afterwards.
     */
    private RewardVideoAdImpl byName(String platform, AdInfo info) {
        RewardVideoAdImpl ad = new RewardVideoAdImpl(platform);
        ad.setAdInfo(info);
        return ad;
    }

    @Test
    public void theOtherNetworksShowThroughTheirOwnCallOrReportAShowFailure() {
        RewardVideoAdImpl gdt = byName("gdt", info("gdt", null));
        gdt.gdtAd = new com.qq.e.ads.rewardvideo.RewardVideoAD();
        RewardVideoAdImpl ssp = byName("ssp", info("ssp", null));
        ssp.sspAd = new com.baidu.mobads.sdk.api.RewardVideoAd();
        RewardVideoAdImpl op = byName("op", info("op", null));
        op.opAd = new com.heytap.msp.mobad.api.ad.RewardVideoAd();
        RewardVideoAdImpl noah = byName("noah", info("noah", null));
        noah.noahAd = new com.noah.api.RewardedVideoAd();
        RewardVideoAdImpl smb = byName("smb", info("smb", null));
        smb.smbAd = new com.sigmob.windad.rewardVideo.WindRewardVideoAd();
        // Each of these platforms shows through its own stub, and a successful show reports no
        // event.
        for (RewardVideoAdImpl ad : Arrays.asList(gdt, ssp, op, noah, smb)) {
            show(ad);
        }
        assertSame(activity, gdt.gdtAd.shownOn);
        assertTrue(ssp.sspAd.shown && op.opAd.shown && noah.noahAd.shown);
        // The scene id 4 from info() reaches the smb stub as the string option scene_id.
        assertEquals("4", smb.smbAd.shownOptions.get("scene_id"));
        assertTrue(events.isEmpty());

        // not ready, no ad, or an unknown platform: a show failure under the platform's name
        gdt.gdtAd.valid = false;
        op.opAd.ready = false;
        noah.noahAd.valid = false;
        smb.smbAd.ready = false;
        ssp.sspAd = null;
        List<String> failed = new ArrayList<>();
        // A not-ready or invalid stub, a null network object, a ks ad built with no object, and an
        // unknown name all end in one ad_show_fail named after the platform.
        for (RewardVideoAdImpl ad : Arrays.asList(gdt, op, noah, smb, ssp, byName("ks", null), byName("xyz", null))) {
            show(ad);
            assertEquals(Arrays.asList("ad_show_fail"), drain());
            failed.add(params.get("ad_show_fail").get("source"));
        }
        assertEquals(Arrays.asList("gdt", "op", "noah", "smb", "ssp", "ks", "xyz"), failed);
        // An ad built by name with null info reports no id.
        assertNull(params.get("ad_show_fail").get("id"));
    }

    @Test
    public void isValidTakesTheWindowThenThePlatformsOwnCheck() throws Exception {
        AdInfo shortLived = info("tt", null);
        // A window of 1 has passed after the 5 ms sleep, so isValid fails before any platform
        // check.
        shortLived.validTime = 1L;
        RewardVideoAdImpl expired = new RewardVideoAdImpl(new TTRewardVideoAd(), shortLived);
        Thread.sleep(5);
        assertFalse(expired.isValid());
        assertTrue(new RewardVideoAdImpl(new TTRewardVideoAd(), info("tt", null)).isValid());
        // An unknown platform name has no check of its own and counts as valid.
        assertTrue(new RewardVideoAdImpl("xyz").isValid());

        KsRewardVideoAd ks = new KsRewardVideoAd();
        RewardVideoAdImpl ksAd = new RewardVideoAdImpl(ks, null);
        assertTrue(ksAd.isValid());
        ks.adEnable = false;
        assertFalse(ksAd.isValid());
        RewardVideoAdImpl gdt = new RewardVideoAdImpl("gdt");
        gdt.gdtAd = new com.qq.e.ads.rewardvideo.RewardVideoAD();
        gdt.gdtAd.valid = false;
        RewardVideoAdImpl op = new RewardVideoAdImpl("op");
        op.opAd = new com.heytap.msp.mobad.api.ad.RewardVideoAd();
        op.opAd.ready = false;
        RewardVideoAdImpl ssp = new RewardVideoAdImpl("ssp");
        ssp.sspAd = new com.baidu.mobads.sdk.api.RewardVideoAd();
        ssp.sspAd.ready = false;
        RewardVideoAdImpl noah = new RewardVideoAdImpl("noah");
        noah.noahAd = new com.noah.api.RewardedVideoAd();
        noah.noahAd.valid = false;
        RewardVideoAdImpl smb = new RewardVideoAdImpl("smb");
        smb.smbAd = new com.sigmob.windad.rewardVideo.WindRewardVideoAd();
        smb.smbAd.ready = false;
        // Each platform's own not-ready or invalid flag makes isValid false.
        for (RewardVideoAdImpl ad : Arrays.asList(gdt, op, ssp, noah, smb)) {
            assertFalse(ad.isValid());
        }
        // The name match is case-sensitive: "GDT" skips the gdt check on the invalid stub and
        // falls to the valid default.
        RewardVideoAdImpl upper = new RewardVideoAdImpl("GDT");
        upper.gdtAd = gdt.gdtAd;
        assertTrue(upper.isValid());
    }

    @Test
    public void gettersFollowThePlatformAndTheShownPackage() {
        LiquidRewardVideoAd liquid = new LiquidRewardVideoAd();
        liquid.id = "liquid-1";
        RewardVideoAdImpl adx = new RewardVideoAdImpl(liquid, info("adx", null));
        // The adx and ctest paths read adxCpm "12"; tt reads cpm "10".
        assertEquals("12", adx.getCpm());
        assertEquals("liquid-1", adx.getId());
        RewardVideoAdImpl ctest = byName("ctest", info("ctest", null));
        assertEquals("12", ctest.getCpm());
        assertEquals("ctest-id", ctest.getId());
        // With no info or network object the getters fall back to "0", "" and "0".
        RewardVideoAdImpl none = new RewardVideoAdImpl("tt");
        assertEquals("0", none.getCpm());
        assertEquals("", none.getId());
        assertEquals("0", none.getCacheTime());

        AdInfo info = info("tt", "com.example.named");
        info.appName = "Named";
        RewardVideoAdImpl tt = new RewardVideoAdImpl(new TTRewardVideoAd(), info);
        assertEquals("10", tt.getCpm());
        assertNull(tt.getAppName());
        assertNull(tt.getPkgName());
        // Caching info for the package before the show does not make the app name visible.
        PkgInstallUtils.cacheAdInfoList("com.example.named", info("ks", "com.example.named"));
        assertNull(tt.getAppName());
        show(tt);
        // After the show, the app name and package come from this ad's own info.
        assertEquals("Named", tt.getAppName());
        assertEquals("com.example.named", tt.getPkgName());
        assertEquals("0", info.cacheTime);

        // The ad index is 1 normally and 2 while secondAdEnabled is set, read at call time.
        assertEquals(1, tt.getAdIndex());
        AdPoolStore.secondAdEnabled = true;
        assertEquals(2, tt.getAdIndex());
    }
}
