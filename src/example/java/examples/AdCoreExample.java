/*
 * Sets up one ad space with a waterfall of two network entries (tt, then gdt), loads a banner
 * through BannerAdLoader, and then asks AdAuction to choose between the loaded banner and a
 * fallback banner. Both SDKs are initialized first: AdTool from the AdSetting, and AdUnionTool
 * with a gdt app id. Only the gdt unit has an ad queued. The loader's listener drives the
 * fallback, and whatever onAdLoad collects is placed into the shared BannerPoolStore maps under
 * the same space id that selectBannerAd and getLeadAd read.
 */
package examples;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.adapter.BannerAdLoader;
import com.lannevel.union.sdk.auction.AdAuction;
import com.lannevel.union.sdk.auction.AdDispatcher;
import com.lannevel.union.sdk.banner.BannerPoolStore;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.model.AdInfo;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad core: a banner load that falls back from tt to gdt, then a selection over the banner pool. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreExample {
    /**
     * The one space id used throughout: by the setting, the slot, the pool maps and the auction
     * calls. They must all agree for the lookups to meet.
     */
    private static final long SPACE = 42L;

    /**
     * Builds one waterfall entry: id names the network and si carries that network's unit id.
     */
    private static AdSetting.Data.As.Wf.So entry(String network, String unitId) {
        AdSetting.Data.As.Wf.So so = new AdSetting.Data.As.Wf.So();
        so.id = network;
        so.si = unitId;
        return so;
    }

    @Test
    public void run() {
        // The order of add calls sets the waterfall order, so tt is tried before gdt.
        AdSetting setting = new AdSetting();
        AdSetting.Data.As space = new AdSetting.Data.As();
        space.id = SPACE;
        space.wf.so.add(entry("tt", "tt-banner"));
        space.wf.so.add(entry("gdt", "gdt-banner"));
        setting.data.as.add(space);
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
        // AdUnionTool is given an app id only for gdt. getAppId("tt") will therefore return null.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), Collections.singletonMap("gdt", "gdt-app"));
        // The gdt stand-in has a banner for its unit; tt has none, so tt answers no fill.
        GDTAdSdk.queueAd("gdt-banner", new UnifiedBannerView());

        // The listener fills this list. If no network fills, it stays empty and loaded.get(0)
        // below throws.
        List<UnionBannerAd> loaded = new ArrayList<>();
        // A one-element array lets the anonymous listener refer to the loader, which is assigned
        // only after the listener object exists.
        final BannerAdLoader[] loader = new BannerAdLoader[1];
        loader[0] = new BannerAdLoader(new UnionAdSlot(SPACE), new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onAdLoad(UnionBannerAd ad) {
                System.out.println("[ad] banner loaded from " + ad.getAdInfo().source + " unit " + ad.getAdInfo().posId);
                loaded.add(ad);
            }

            @Override
            public void onError(int code, String message) {
                // On each error the listener keeps loading from the tt source until isExhausted()
                // reports that nothing is left. Each failure is followed by at most one further
                // loadFromSource call.
                System.out.println("[ad] " + message + (loader[0].isExhausted() ? ", nothing left" : ", falling back"));
                if (!loader[0].isExhausted()) {
                    loader[0].loadFromSource("tt");
                }
            }
        });
        // Starts the load. The success or failure reaches the listener above.
        loader[0].loadAd("__sdk__tt", "");

        // The loaded banner bids at 6 in the pool; a fallback banner waits at 4.
        UnionBannerAd bid = loaded.get(0);
        // Price and state are set as strings. The banner is priced 6 against the fallback's 4.
        bid.getAdInfo().price = "6";
        bid.getAdInfo().state = "2";
        AdInfo fallbackInfo = new AdInfo();
        fallbackInfo.source = "tt";
        fallbackInfo.price = "4";
        fallbackInfo.state = "1";
        UnionBannerAd fallback = new UnionBannerAdImpl(null, fallbackInfo);
        // Each list is copied into an ArrayList, so the pool holds resizable lists rather than a
        // fixed-size singletonList.
        BannerPoolStore.bannerPool.put(SPACE, new ArrayList<>(Collections.singletonList(bid)));
        BannerPoolStore.bannerFallback.put(SPACE, new ArrayList<>(Collections.singletonList(fallback)));

        // The result and AdDispatcher.getLeadAd both read the pool entries stored above under
        // SPACE.
        UnionBannerAd winner = AdAuction.selectBannerAd(SPACE);
        System.out.println("[ad] selected banner: " + winner.getAdInfo().source + " at " + winner.getAdInfo().price
                + "; lead ad: " + ((UnionBannerAd) AdDispatcher.getLeadAd(SPACE)).getAdInfo().source);
    }
}
