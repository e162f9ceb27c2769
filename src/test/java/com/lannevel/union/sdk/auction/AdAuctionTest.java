/*
 * Exercises AdAuction's per-format selection against the static pools and fallback lists in
 * AdPoolStore and BannerPoolStore, and reads the outcomes back through AdDispatcher's lead and
 * slot lookups. The setting gives some space ids an avgCpm or a lowestCpm that a pooled ad is
 * measured against. The stores are static and never cleared here, so each test keeps to its own
 * space ids so that one test's candidates cannot reach another.
 */
package com.lannevel.union.sdk.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.BannerPoolStore;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.model.AdInfo;
import com.noah.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdAuctionTest {

    @Before
    public void setUpSetting() {
        AdSetting setting = new AdSetting();
        // avgCpm is 3 for 103, 105, 602 and 202, and 8 for 104; lowestCpm is 10 for 302 and 5 for
        // 303; the other ids used below have no entry.
        space(setting, 103L, 3, 0);
        space(setting, 104L, 8, 0);
        space(setting, 105L, 3, 0);
        space(setting, 502L, 2, 0);
        space(setting, 602L, 3, 0);
        space(setting, 202L, 3, 0);
        space(setting, 302L, 0, 10);
        space(setting, 303L, 0, 5);
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
    }

    private static void space(AdSetting setting, long id, double avgCpm, int lowestCpm) {
        AdSetting.Data.As as = new AdSetting.Data.As();
        as.id = id;
        as.avgCpm = avgCpm;
        as.lowestCpm = lowestCpm;
        setting.data.as.add(as);
    }

    /**
     * Price and cpm get the same string, so they agree unless a test changes one of them, as the
     * cpm-one test does.
     */
    private static AdInfo info(String price, String state, String source) {
        AdInfo info = new AdInfo();
        info.price = price;
        info.cpm = price;
        info.state = state;
        info.source = source;
        return info;
    }

    /** A caller's own ad of a kind no loader here makes: it answers getAdInfo and getCpm. */
    @SuppressWarnings("unchecked")
    private static <T> T ad(Class<T> kind, AdInfo info) {
        return (T) Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[]{kind}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getAdInfo":
                    return info;
                case "getCpm":
                    return info.cpm;
                // equals and hashCode go by identity, so assertSame, list removal and map keys
                // treat each proxy as distinct; without these cases they would reach the default
                // branch and return a String.
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    // Any other method answers the source followed by the price, such as "gdt8".
                    return info.source + info.price;
            }
        });
    }

    private static UnionInteractionAd interaction(String price, String state) {
        // Interaction candidates carry a null ad object and source gdt; only their AdInfo differs.
        return new UnionInteractionAdImpl(null, info(price, state, "gdt"));
    }

    @SafeVarargs
    private static <T> List<T> list(T... ads) {
        return new ArrayList<>(Arrays.asList(ads));
    }

    @Test
    public void interactionWinnerReturnedAndRunnerUpLeadsSlotZero() {
        UnionInteractionAd top = interaction("5", "2");
        UnionInteractionAd low = interaction("3", "2");
        UnionInteractionAd fallback = interaction("4", "1");
        AdPoolStore.interactionPool.put(101L, list(low, top));
        AdPoolStore.interactionFallback.put(101L, list(fallback));

        // The pool's best price, 5, beats 3 and wins. The fallback at 4 outranks the pooled 3 and
        // leads, slot 1 holds the winner, and the fallback list keeps its one entry.
        assertSame(top, AdAuction.selectInteractionAd(101L));
        assertSame(fallback, AdDispatcher.getLeadAd(101L));
        assertSame(top, AdDispatcher.getSlotAd(101L, 1));
        assertEquals(1, AdPoolStore.interactionFallback.get(101L).size());
    }

    @Test
    public void interactionWithEmptyOrMissingFallbackNeedsPoolHeadAboveAverageCpm() {
        UnionInteractionAd above = interaction("5", "2");
        // Space 103 has avgCpm 3, so a lone pooled ad at 5 with an empty fallback list wins and
        // leads.
        AdPoolStore.interactionPool.put(103L, list(above));
        AdPoolStore.interactionFallback.put(103L, list());
        assertSame(above, AdAuction.selectInteractionAd(103L));
        assertSame(above, AdDispatcher.getLeadAd(103L));

        UnionInteractionAd below = interaction("5", "2");
        AdPoolStore.interactionPool.put(104L, list(below));
        AdPoolStore.interactionFallback.put(104L, list());
        // Space 104's avgCpm of 8 is above 5, so nothing is selected or leads, yet slot 0 still
        // holds the pooled ad.
        assertNull(AdAuction.selectInteractionAd(104L));
        assertNull(AdDispatcher.getLeadAd(104L));
        assertSame(below, AdDispatcher.getSlotAd(104L, 0));

        UnionInteractionAd alone = interaction("5", "2");
        // Having no fallback entry at all for 105 works like an empty list: 5 beats its avgCpm of
        // 3.
        AdPoolStore.interactionPool.put(105L, list(alone));
        assertSame(alone, AdAuction.selectInteractionAd(105L));
        assertSame(alone, AdDispatcher.getLeadAd(105L));
    }

    @Test
    public void bannerFallbackWinnerTakesSlotZeroAndIsConsumed() {
        UnionBannerAd pooled = new UnionBannerAdImpl(null, info("3", "2", "tt"));
        UnionBannerAd best = new UnionBannerAdImpl(null, info("9", "1", "gdt"));
        UnionBannerAd next = new UnionBannerAdImpl(null, info("1", "1", "gdt"));
        BannerPoolStore.bannerPool.put(601L, list(pooled));
        BannerPoolStore.bannerFallback.put(601L, list(best, next));

        // The fallback's 9 beats the pooled 3. The winner fills slot 0, no lead is set, and it
        // leaves the fallback list, so only the 1 remains.
        assertSame(best, AdAuction.selectBannerAd(601L));
        assertSame(best, AdDispatcher.getSlotAd(601L, 0));
        assertNull(AdDispatcher.getLeadAd(601L));
        assertEquals(list(next), BannerPoolStore.bannerFallback.get(601L));
    }

    @Test
    public void bannerWithMissingFallbackNeedsPoolHeadAboveAverageCpm() {
        UnionBannerAd alone = new UnionBannerAdImpl(null, info("5", "2", "tt"));
        BannerPoolStore.bannerPool.put(602L, list(alone));
        // 602's avgCpm of 3 is below 5, so with no fallback list the pooled banner wins and leads.
        assertSame(alone, AdAuction.selectBannerAd(602L));
        assertSame(alone, AdDispatcher.getLeadAd(602L));
    }

    @Test
    public void feedNoahWinnerLeadsEverySlotAndMissingFallbackCountsAsEmpty() {
        UnionFeedAd noah = ad(UnionFeedAd.class, info("7", "2", "noah"));
        UnionFeedAd pooled = ad(UnionFeedAd.class, info("3", "2", "tt"));
        UnionFeedAd fallback = ad(UnionFeedAd.class, info("5", "1", "gdt"));
        AdPoolStore.feedPool.put(501L, list(noah, pooled));
        AdPoolStore.feedFallback.put(501L, list(fallback));
        // The pool's noah ad at 7 is selected, while the fallback at 5 becomes the lead and slot 1
        // stays empty.
        assertSame(noah, AdAuction.selectFeedAd(501L));
        assertSame(fallback, AdDispatcher.getLeadAd(501L));
        assertNull(AdDispatcher.getSlotAd(501L, 1));

        UnionFeedAd alone = ad(UnionFeedAd.class, info("3", "2", "tt"));
        AdPoolStore.feedPool.put(502L, list(alone));
        // 502 has avgCpm 2 and no fallback entry, so the lone 3 wins and leads.
        assertSame(alone, AdAuction.selectFeedAd(502L));
        assertSame(alone, AdDispatcher.getLeadAd(502L));
    }

    @Test
    public void refreshFeedAdsPointsEveryPoolSlotAtTheBestCandidate() {
        UnionFeedAd best = ad(UnionFeedAd.class, info("9", "1", "ks"));
        AdPoolStore.feedPool.put(503L, list(ad(UnionFeedAd.class, info("3", "2", "tt")), ad(UnionFeedAd.class, info("2", "2", "tt"))));
        AdPoolStore.feedFallback.put(503L, list(best));

        // After the refresh both pool slots, 0 and 1, point at the fallback's 9 rather than the
        // pooled 3 and 2.
        AdAuction.refreshFeedAds(503L);
        assertSame(best, AdDispatcher.getSlotAd(503L, 0));
        assertSame(best, AdDispatcher.getSlotAd(503L, 1));
    }

    @Test
    public void splashSendsWinAndLossNoticesThenClearsThePool() {
        SplashAD gdt = new SplashAD();
        TTSplashAd tt = new TTSplashAd();
        UnionSplashAd winner = new UnionSplashAdImpl(gdt, info("8", "2", "gdt"));
        UnionSplashAd loser = new UnionSplashAdImpl(tt, info("5", "2", "tt"));
        UnionSplashAd fallback = new UnionSplashAdImpl(null, info("6", "1", "ks"));
        AdPoolStore.splashPool.put(401L, list(winner, loser));
        AdPoolStore.splashFallback.put(401L, list(fallback));

        // The gdt winner at 8 gets a win price of 8 and a second price of 6 from the ks fallback,
        // which outbids the losing tt at 5; the tt loser is told 8 and "gdt".
        assertSame(winner, AdAuction.selectSplashAd(401L, false));
        assertEquals(8.0, gdt.winPrice, 0);
        assertEquals(6.0, gdt.secondPrice, 0);
        assertEquals(8.0, tt.lossWinPrice, 0);
        assertEquals("gdt", tt.lossWinner);
        // The live selection empties the pool but leaves the fallback list as it was.
        assertTrue(AdPoolStore.splashPool.get(401L).isEmpty());
        assertEquals(1, AdPoolStore.splashFallback.get(401L).size());
    }

    @Test
    public void splashPrefetchRaisesALoneCandidatesLossPriceAndOnlySendsLosses() {
        SplashAd noah = new SplashAd();
        UnionSplashAd alone = new UnionSplashAdImpl(noah, info("4", "2", "noah"));
        AdPoolStore.splashPool.put(402L, list(alone));

        // A prefetch returns null each time and keeps the lone candidate pooled.
        assertNull(AdAuction.selectSplashAd(402L, true));
        assertNull(AdAuction.selectSplashAd(402L, true));
        // The stored price stays "4" while the loss notice carries 5.2; two calls still give 5.2,
        // so the raise does not compound, and no win notice is sent.
        assertEquals("4", alone.getAdInfo().price);
        assertEquals(5.2, noah.lossWinPrice, 1e-9);
        assertNull(noah.winPrice);
        assertEquals(1, AdPoolStore.splashPool.get(402L).size());
    }

    @Test
    public void fullScreenPoolAgainstClientAndAverageCpm() {
        UnionFullScreenVideoAd high = ad(UnionFullScreenVideoAd.class, info("8", "1", "gdt"));
        UnionFullScreenVideoAd second = ad(UnionFullScreenVideoAd.class, info("6", "1", "tt"));
        UnionFullScreenVideoAd client = ad(UnionFullScreenVideoAd.class, info("5", "1", "ks"));
        AdPoolStore.fullScreenPool.put(201L, list(second, high));
        // The pooled 8 and 6 beat the client's 5: the 8 wins, its state is set to "2" and it fills
        // slot 1, while the 6 is the loss.
        Map<String, UnionFullScreenVideoAd> result = AdAuction.pickFullScreenVideoAd(201L, client);
        assertSame(high, result.get("win"));
        assertSame(second, result.get("loss"));
        assertEquals("2", high.getAdInfo().state);
        assertSame(high, AdDispatcher.getSlotAd(201L, 1));

        UnionFullScreenVideoAd pooled = ad(UnionFullScreenVideoAd.class, info("8", "1", "gdt"));
        AdPoolStore.fullScreenPool.put(202L, list(pooled));
        // With no client, 202's lone 8 beats its avgCpm of 3, and the map still holds a loss key
        // whose value is null.
        result = AdAuction.pickFullScreenVideoAd(202L, null);
        assertSame(pooled, result.get("win"));
        assertTrue(result.containsKey("loss"));
        assertNull(result.get("loss"));

        UnionFullScreenVideoAd richClient = ad(UnionFullScreenVideoAd.class, info("9", "1", "ks"));
        AdPoolStore.fullScreenPool.put(203L, list(ad(UnionFullScreenVideoAd.class, info("8", "1", "gdt"))));
        // A client at 9 outbids the pooled 8, so it wins and takes slot 0, and the map has no loss
        // key at all.
        result = AdAuction.pickFullScreenVideoAd(203L, richClient);
        assertSame(richClient, result.get("win"));
        assertFalse(result.containsKey("loss"));
        assertSame(richClient, AdDispatcher.getSlotAd(203L, 0));
    }

    @Test
    public void rewardPoolHeadBeatsClientAndIsKeptForReuse() {
        UnionRewardVideoAd head = ad(UnionRewardVideoAd.class, info("8", "1", "gdt"));
        UnionRewardVideoAd second = ad(UnionRewardVideoAd.class, info("6", "1", "tt"));
        UnionRewardVideoAd client = ad(UnionRewardVideoAd.class, info("5", "1", "ks"));
        AdPoolStore.rewardPool.put(301L, list(second, head));

        // The pool head at 8 wins over the client's 5, with the 6 as the loss; the head is marked
        // reused, with space 301 and state "2".
        Map<String, UnionRewardVideoAd> result = AdAuction.pickRewardVideoAd(301L, client);
        assertSame(head, result.get(AdAuction.winKey));
        assertSame(second, result.get(AdAuction.lossKey));
        assertTrue(head.getAdInfo().reused);
        assertEquals(301L, head.getAdInfo().spaceId);
        assertEquals("2", head.getAdInfo().state);
        // The pool is drained into rewardSorted in price order, head then second, ready for reuse.
        assertTrue(AdPoolStore.rewardPool.get(301L).isEmpty());
        assertEquals(list(head, second), AdPoolStore.rewardSorted.get(301L));
    }

    @Test
    public void rewardClientAtCpmOneIsJudgedAgainstTheLowestCpm() {
        UnionRewardVideoAd client = ad(UnionRewardVideoAd.class, info("2", "1", "ks"));
        // With the client's cpm at "1", the pool head is measured against the space's lowestCpm
        // instead: 302's is 10, so the pooled 8 fails, the client wins and there is no loss.
        client.getAdInfo().cpm = "1";
        UnionRewardVideoAd notAboveLowest = ad(UnionRewardVideoAd.class, info("8", "1", "gdt"));
        AdPoolStore.rewardPool.put(302L, list(notAboveLowest));
        Map<String, UnionRewardVideoAd> result = AdAuction.pickRewardVideoAd(302L, client);
        assertSame(client, result.get(AdAuction.winKey));
        assertFalse(result.containsKey(AdAuction.lossKey));
        assertSame(client, AdDispatcher.getSlotAd(302L, 0));

        UnionRewardVideoAd head = ad(UnionRewardVideoAd.class, info("8", "1", "gdt"));
        UnionRewardVideoAd belowLowest = ad(UnionRewardVideoAd.class, info("4", "1", "tt"));
        AdPoolStore.rewardPool.put(303L, list(head, belowLowest));
        // On 303, with lowestCpm 5, the head at 8 passes and wins, and the loss goes to the client
        // rather than the pooled 4.
        result = AdAuction.pickRewardVideoAd(303L, client);
        assertSame(head, result.get(AdAuction.winKey));
        assertSame(client, result.get(AdAuction.lossKey));
    }
}
