/*
 * Checks DrawVideoAdLoader for space 7 through its tt, gdt and ks branches and its fallback chain.
 * initTools gives each network a "<network>-unit" waterfall entry but gives only gdt an app id.
 * The load helper builds a loader, starts it from a tag with a null second argument, and records
 * "source:posId" on a load or "code:message" on an error.
 */
package com.lannevel.union.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdLoaderTest {
    private final List<String> heard = new ArrayList<>();

    /** Space 7's waterfall names a unit per network; gdt's app id is "gdt-app". */
    public static void initTools(Application app) {
        AdUnionTool.getAdTool().init(app, Collections.singletonMap("gdt", "gdt-app"));
        AdSetting setting = new AdSetting();
        AdSetting.Data.As space = new AdSetting.Data.As();
        space.id = 7;
        for (String network : new String[]{"tt", "gdt", "ks"}) {
            AdSetting.Data.As.Wf.So so = new AdSetting.Data.As.Wf.So();
            so.id = network;
            so.si = network + "-unit";
            space.wf.so.add(so);
        }
        setting.data.as.add(space);
        AdTool.getAdTool().init(app, setting);
    }

    private DrawVideoAdLoader load(UnionAdSlot slot, String tag) {
        DrawVideoAdLoader loader = new DrawVideoAdLoader(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onAdLoad(UnionDrawVideoAd ad) {
                heard.add(ad.getSource() + ":" + ad.getAdInfo().posId);
            }

            @Override
            public void onError(int code, String message) {
                heard.add(code + ":" + message);
            }
        });
        loader.loadAd(tag, null);
        return loader;
    }

    @Test
    public void loadsThroughEachHandlerAndFallsBackTtGdtKsUntilExhausted() {
        initTools(RuntimeEnvironment.getApplication());
        UnionAdSlot slot = new UnionAdSlot(7L);
        // Scene 1 is set once and kept for every load on this slot.
        slot.setScene(1);
        TTAdNative.queueAd("tt-unit", new TTDrawFeedAd());
        GDTAdSdk.queueAd("gdt-unit", new NativeUnifiedADData());
        KsLoadManager.queueAd("ks-unit", new KsDrawAd());

        // A first load that fills leaves the loader not exhausted.
        assertFalse(load(slot, "__sdk__tt").isExhausted());
        load(slot, "__sdk__gdt");
        // Only gdt has an app id configured, so the slot holds "gdt-app" after the gdt load.
        assertEquals("gdt-app", slot.getAppId());
        load(slot, "__sdk__ks");
        assertEquals(List.of("tt:tt-unit", "gdt:gdt-unit", "ks:ks-unit"), heard);

        // No fill on tt and gdt: the second fallback reaches ks and exhausts the loader.
        heard.clear();
        // Only ks gets a new ad; the ads queued earlier were taken by the first three loads, which
        // is why tt and gdt now find nothing.
        KsLoadManager.queueAd("ks-unit", new KsDrawAd());
        assertTrue(load(slot, "__sdk__tt").isExhausted());
        assertEquals(List.of("ks:ks-unit"), heard);

        // Nothing anywhere, from gdt: ks, then tt, the third network, tells the listener.
        heard.clear();
        // The fallback order wraps around as tt, gdt, ks, so starting at gdt tries ks and then tt;
        // only that last failure reaches the listener, with code AdLoader.NO_FILL.
        load(slot, "__sdk__gdt");
        assertEquals(List.of(AdLoader.NO_FILL + ":tt: no fill for tt-unit"), heard);
    }
}
