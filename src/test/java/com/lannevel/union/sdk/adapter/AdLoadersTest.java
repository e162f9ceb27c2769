/*
 * Drives the banner, interaction and splash loaders against ad space 7 of an AdSetting whose
 * waterfall lists gdt, tt and ssp units, with per-network app ids given to AdUnionTool. Each
 * network's SDK class delivers an ad only when one was queued for that unit. Otherwise the loader
 * reports "<network>: no fill for <unit>", so a test chooses fills by what it queues. Every
 * listener appends either the loaded ad or the error message to results, which the assertions
 * index in arrival order.
 */
package com.lannevel.union.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.model.AdInfo;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    /**
     * This id ties together the UnionAdSlot, the AdSetting entry and the slotId found in each
     * AdInfo.
     */
    private static final long SPACE = 7L;
    private final List<Object> results = new ArrayList<>();

    /**
     * Each entry carries the network, unit, position, a 60000 valid time, the cpm as text and slot
     * type 2; the splash test shows pos becoming wfSort, cpm becoming price and vt becoming
     * validTime.
     */
    static AdSetting.Data.As.Wf.So entry(String network, String unitId, int pos, String cpm) {
        AdSetting.Data.As.Wf.So so = new AdSetting.Data.As.Wf.So();
        so.id = network;
        so.si = unitId;
        so.pos = pos;
        so.vt = 60000L;
        so.cpm = cpm;
        so.st = 2;
        return so;
    }

    @Before
    public void setUp() {
        AdSetting setting = new AdSetting();
        AdSetting.Data.As space = new AdSetting.Data.As();
        space.id = SPACE;
        space.wf.so.add(entry("gdt", "g-unit", 1, "9"));
        space.wf.so.add(entry("tt", "t-unit", 2, "8"));
        space.wf.so.add(entry("ssp", "s-unit", 3, "7"));
        setting.data.as.add(space);
        // The setting and the app ids are loaded again before every test, so each loader here
        // resolves space 7 and these ids.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app");
        appIds.put("tt", "tt-app");
        appIds.put("ssp", "ssp-app");
        appIds.put("ks", "ks-app");
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
    }

    private UnionBannerAd.UnionBannerAdListener bannerListener() {
        return new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onAdLoad(UnionBannerAd ad) {
                results.add(ad);
            }

            @Override
            public void onError(int code, String message) {
                results.add(message);
            }
        };
    }

    private UnionInteractionAd.UnionInteractionAdListener interactionListener() {
        return new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onAdLoad(UnionInteractionAd ad) {
                results.add(ad);
            }

            @Override
            public void onError(int code, String message) {
                results.add(message);
            }
        };
    }

    private UnionSplashAd.UnionSplashAdListener splashListener() {
        return new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onAdLoad(UnionSplashAd ad) {
                results.add(ad);
            }

            @Override
            public void onError(int code, String message) {
                results.add(message);
            }
        };
    }

    @Test
    public void bannerFailsOnTtThenFallsBackOnceToGdt() {
        UnifiedBannerView gdtBanner = new UnifiedBannerView();
        GDTAdSdk.queueAd("g-unit", gdtBanner);
        UnionAdSlot slot = new UnionAdSlot(SPACE);
        slot.setAdCount(3);
        BannerAdLoader loader = new BannerAdLoader(slot, bannerListener());

        // With nothing queued for t-unit the tt load fails at once; no app id is set on failure,
        // and the one fallback is still unused.
        loader.loadAd("__sdk__tt", "first");
        assertEquals("tt: no fill for t-unit", results.get(0));
        assertNull(slot.getAppId());
        assertFalse(loader.isExhausted());

        // Falling back from source "TT" loads gdt's queued banner; that single fallback exhausts
        // the loader, sets gdt's app id and leaves the requested count at 1 instead of 3.
        loader.loadFromSource("TT");
        assertTrue(loader.isExhausted());
        UnionBannerAdImpl ad = (UnionBannerAdImpl) results.get(1);
        assertEquals(gdtBanner, ad.getAd());
        assertEquals("gdt", ad.getAdInfo().source);
        assertEquals("g-unit", ad.getAdInfo().posId);
        assertEquals(SPACE, ad.getAdInfo().slotId);
        assertEquals("gdt-app", slot.getAppId());
        assertEquals(1, slot.getAdCount());
    }

    @Test
    public void interactionLoadsByTagWithTheSlotFieldsOfEachBranch() {
        TTNativeExpressAd ttAd = new TTNativeExpressAd();
        TTAdNative.queueAd("t-unit", ttAd);
        BDAdManager.queueAd("s-unit", new ExpressInterstitialAd());
        UnionAdSlot slot = new UnionAdSlot(SPACE);
        InteractionAdLoader loader = new InteractionAdLoader(slot, interactionListener());

        // An unknown tag loads tt with the slot type from the setting and no app id.
        loader.loadAd("other", "a");
        // 2 is the st that entry gives every unit of space 7.
        assertEquals(2, slot.getSlotType());
        assertNull(slot.getAppId());
        assertEquals("tt", ((UnionInteractionAd) results.get(0)).getAdInfo().source);

        // A "__sdk__" prefix picks the network by name and puts that network's app id on the slot.
        loader.loadAd("__sdk__ssp", "b");
        assertEquals("ssp-app", slot.getAppId());
        assertEquals("ssp", ((UnionInteractionAd) results.get(1)).getAdInfo().source);

        // gdt has nothing queued, and the loader the handler gets is null: the failure is heard.
        loader.loadFromSource("tt");
        assertEquals("gdt: no fill for g-unit", results.get(2));
        // Exactly three results: the failed fallback added one message and nothing more.
        assertEquals(3, results.size());
    }

    @Test
    public void splashWaterfallFallsThroughToTheFirstEntryWithAnAd() {
        KsSplashScreenAd ksAd = new KsSplashScreenAd();
        KsLoadManager.queueAd("k-unit", ksAd);
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>();
        waterfall.add(entry("gdt", "g-none", 1, "12"));
        waterfall.add(entry("tt", "t-none", 2, "10"));
        waterfall.add(entry("ks", "k-unit", 3, "6"));
        waterfall.add(entry("smb", "m-unit", 4, "3"));
        UnionAdSlot slot = new UnionAdSlot(SPACE);
        SplashWaterfallLoader loader = new SplashWaterfallLoader(slot, waterfall, splashListener(), 3000L);

        // The first step consumes one entry at once, leaving 3 of 4, and delivers nothing until
        // the main looper runs what was posted.
        loader.loadFromSource("start");
        assertEquals(3, waterfall.size());
        assertTrue(results.isEmpty());
        // After idling, gdt and tt have found no fill and ks's queued ad is the one delivered,
        // while the loader is still not exhausted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        AdInfo info = ((UnionSplashAd) results.get(0)).getAdInfo();
        assertEquals("ks", info.source);
        assertEquals("k-unit", info.posId);
        // Price "6", wfSort "3" and validTime 60000 come from ks's entry: its cpm, pos and vt.
        assertEquals("6", info.price);
        assertEquals("3", info.wfSort);
        assertEquals(60000L, info.validTime);
        assertEquals("ks-app", slot.getAppId());
        assertFalse(loader.isExhausted());
    }

    @Test
    public void splashWaterfallWithNoFillAnywhereEndsInOneFailure() {
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>();
        waterfall.add(entry("noah", "n-none", 1, "5"));
        waterfall.add(entry("ssp", "s-none", 2, "4"));
        SplashWaterfallLoader loader = new SplashWaterfallLoader(new UnionAdSlot(SPACE), waterfall, splashListener(), 3000L);

        // noah and ssp both lack fills; only the last failure, ssp's, reaches the listener, and
        // the loader ends exhausted.
        loader.loadFromSource("start");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("ssp: no fill for s-none", results.get(0));
        assertTrue(loader.isExhausted());
    }

    @Test
    public void splashLoadAdLoadsDirectlyWithTheSettingsUnit() {
        SplashAD gdtSplash = new SplashAD();
        GDTAdSdk.queueAd("g-unit", gdtSplash);
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>();
        waterfall.add(entry("tt", "t-none", 1, "5"));
        SplashWaterfallLoader loader = new SplashWaterfallLoader(new UnionAdSlot(SPACE), waterfall, splashListener(), 3000L);

        // loadAd uses the setting's unit for the named network, g-unit, and not the waterfall's
        // entries.
        loader.loadAd("__sdk__gdt", "id");
        assertEquals("gdt", ((UnionSplashAd) results.get(0)).getAdInfo().source);
        // With no loader passed, a no fill goes to the listener and the waterfall stays untouched.
        loader.loadAd("__sdk__tt", "id");
        // The tt failure names t-unit from the setting, although the waterfall's tt entry holds
        // t-none.
        assertEquals("tt: no fill for t-unit", results.get(1));
        assertEquals(1, waterfall.size());
    }
}
