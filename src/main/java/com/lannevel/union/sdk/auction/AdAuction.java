/*
 * Picks which pooled or fallback ad to show for an ad space, and passes the outcome to
 * AdDispatcher slots or to the per-source bidding reporters. Every method is keyed by spaceId. It
 * reads the shared static lists in AdPoolStore or BannerPoolStore, usually after an AdPoolStatus
 * prepare call, and sorts the candidates with ComparatorSort. Index 0 of the sorted list is the
 * pick. Calls change state that later calls see: they consume the first fallback entry, clear the
 * splash pool, move the reward pool into its sorted list, or set the winner's state to "2". The
 * full-screen and reward picks weigh the pool head against a client ad or the ADX average CPM and
 * return a map with win and loss entries. Each method swallows its exceptions and then falls back
 * to a plain result.
 */
package com.lannevel.union.sdk.auction;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.BannerPoolStore;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.bidding.AdStatsReporter;
import com.lannevel.union.sdk.bidding.GdtRewardHandler;
import com.lannevel.union.sdk.bidding.KsClickHandler;
import com.lannevel.union.sdk.bidding.NoahRewardHandler;
import com.lannevel.union.sdk.bidding.OpRewardHandler;
import com.lannevel.union.sdk.bidding.SmbRewardHandler;
import com.lannevel.union.sdk.bidding.SspRewardHandler;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static fields and static methods. Its state lives in the pool stores, which the
 * methods read and change.
 */
public final class AdAuction {
    /**
     * Map keys under which pickRewardVideoAd stores the winning and losing ad.
     * pickFullScreenVideoAd writes the same words as literals and does not read these fields.
     */
    public static String winKey="win";
    public static String lossKey="loss";

    public AdAuction() {
    }
    /**
     * Returns the interaction ad to show. It returns null when there are no candidates, or when
     * there is no fallback list and the first pool entry does not beat the ADX average CPM.
     * Candidates are the prepared pool plus the fallback list, and the sorted head is what a call
     * returns.
     */
    public static UnionInteractionAd selectInteractionAd(long spaceId){
        List<UnionInteractionAd> choiceAds=new ArrayList<>();
        // A failure while collecting or sorting is swallowed. The list may then hold only what was
        // gathered before the failure, and it may be unsorted.
        try{
            if (AdPoolStatus.hasInteractionPool(spaceId)) {
                AdPoolStatus.prepareInteractionPool(spaceId);
                choiceAds.addAll(AdPoolStore.interactionPool.get(spaceId));
            }
            if (AdPoolStatus.hasInteractionFallback(spaceId)) {
                choiceAds.addAll(AdPoolStore.interactionFallback.get(spaceId));
            }
            Collections.sort(choiceAds, new ComparatorSort());
        }catch (Exception ex){
        }
        try{
            if(choiceAds.size()>0) {
                // topPriceAd is the ad handed to setLeadAd. With sorted candidates A, B, C, the
                // lead gets B while A is returned; with only A, both are A.
                UnionInteractionAd topPriceAd = choiceAds.get(0);
                if(choiceAds.size()>=2){
                    topPriceAd=choiceAds.get(1);
                }
                // Dispatch happens only when the pool itself has entries. A space served only from
                // its fallback list skips to the tail, which returns the head without touching the
                // dispatcher.
                if(AdPoolStore.interactionPool.containsKey(spaceId) && AdPoolStore.interactionPool.get(spaceId)!=null && AdPoolStore.interactionPool.get(spaceId).size()>0) {
                    // A space with no fallback list is handled as one with an empty list.
                    if(AdPoolStatus.hasInteractionFallback(spaceId)) {
                        // There is one dispatch per pool index. Index 0 becomes the lead only when
                        // the head's state is "2"; every other index, and index 0 otherwise, is
                        // pointed at the head.
                        for (int i = 0; i < AdPoolStore.interactionPool.get(spaceId).size(); i++) {
                            if (i == 0 && "2".equals(choiceAds.get(0).getAdInfo().state)) {
                                AdDispatcher.setLeadAd(spaceId, topPriceAd);
                            } else {
                                AdDispatcher.setSlotAd(spaceId, i, choiceAds.get(0));
                            }
                        }
                    } else {
                        // Without a fallback list, the first pool entry must beat the ADX average
                        // CPM, and that average must be above 0. For example, a cpm of "5" against
                        // an average of 3.2 takes the lead path. Against 6, or against an average
                        // of 0, every slot gets the first pool entry and null is returned.
                        double leadAdPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(spaceId);
                        // If the cpm fails to parse, the call throws here and control goes to the
                        // tail, which returns the head with no dispatch.
                        if (Double.parseDouble(AdPoolStore.interactionPool.get(spaceId).get(0).getCpm()) > leadAdPrice && leadAdPrice>0) {
                            for (int i = 0; i < AdPoolStore.interactionPool.get(spaceId).size(); i++) {
                                if (i == 0) {
                                    AdDispatcher.setLeadAd(spaceId, topPriceAd);
                                } else {
                                    AdDispatcher.setSlotAd(spaceId, i, AdPoolStore.interactionPool.get(spaceId).get(0));
                                }
                            }
                        } else {
                            for (int i = 0; i < AdPoolStore.interactionPool.get(spaceId).size(); i++) {
                                AdDispatcher.setSlotAd(spaceId, i, AdPoolStore.interactionPool.get(spaceId).get(0));
                            }
                            return null;
                        }
                    }
                    // A returned head with state "1" removes index 0 of the fallback list, so the
                    // next call sees the following entry. Other states leave the list as it is.
                    if ("1".equals(choiceAds.get(0).getAdInfo().state) && AdPoolStore.interactionFallback.containsKey(spaceId) && AdPoolStore.interactionFallback.get(spaceId)!=null && AdPoolStore.interactionFallback.get(spaceId).size()>0) {
                        AdPoolStore.interactionFallback.get(spaceId).remove(0);
                    }
                    return choiceAds.get(0);
                }
            }
        }catch (Exception err){
        }
        // Reached when the pool was empty or a step above threw. It repeats the fallback
        // consumption and returns the head without further dispatch.
        if(choiceAds.size()>0 && "1".equals(choiceAds.get(0).getAdInfo().state) && AdPoolStore.interactionFallback.containsKey(spaceId) && AdPoolStore.interactionFallback.get(spaceId)!=null && AdPoolStore.interactionFallback.get(spaceId).size()>0) {
            AdPoolStore.interactionFallback.get(spaceId).remove(0);
        }
        if (choiceAds.size() > 0) {
            return choiceAds.get(0);
        }
        return null;
    }
    /**
     * With prefetch set, reports every splash pool entry as a loss and returns null in every case.
     * Otherwise it reports the pool outcome, clears the pool and returns the sorted head. Unlike
     * the other select methods, it calls no AdPoolStatus prepare step and never uses AdDispatcher.
     */
    public static UnionSplashAd selectSplashAd(long spaceId, boolean prefetch){
        List<UnionSplashAd> choiceAds=new ArrayList<>();
        try{
            if (AdPoolStatus.hasSplashPool(spaceId)) {
                choiceAds.addAll(AdPoolStore.splashPool.get(spaceId));
            }
            if (AdPoolStatus.hasSplashFallback(spaceId)) {
                choiceAds.addAll(AdPoolStore.splashFallback.get(spaceId));
            }
            Collections.sort(choiceAds, new ComparatorSort());
        }catch (Exception ex){
        }
        try{
            if(prefetch){
                // An empty candidate list throws on get(0). The catch then leads to the tail,
                // which returns null for a prefetch.
                UnionSplashAd leadAd = choiceAds.get(0);
                // a single candidate loses against its own price raised by 30%
                if(choiceAds.size()==1){
                    // The raised price, for example "2.6" for "2", goes into a copy that the loss
                    // reports read. The shared ad keeps its price, so a later prefetch that finds
                    // it alone raises the same value again.
                    AdInfo raised = new AdInfo();
                    raised.source = leadAd.getAdInfo().source;
                    raised.price = ((Double.parseDouble(choiceAds.get(0).getAdInfo().price)) * 1.3) + "";
                    leadAd = new UnionSplashAdImpl(null, raised);
                }
                // Every pool entry is reported as a loss against leadAd, including the first
                // candidate itself when it came from the pool. Sources other than the seven listed
                // get no report.
                for(int i=0;i<AdPoolStore.splashPool.get(spaceId).size();i++){
                    if("gdt".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                        GdtRewardHandler.reportLoss(spaceId,leadAd,AdPoolStore.splashPool.get(spaceId).get(i));
                    }
                    else if("tt".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                        AdStatsReporter.reportLoss(spaceId,leadAd,AdPoolStore.splashPool.get(spaceId).get(i));
                    }
                    else if("ks".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                        KsClickHandler.reportLoss(spaceId,leadAd,AdPoolStore.splashPool.get(spaceId).get(i));
                    }
                    else if("ssp".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                        SspRewardHandler.reportLoss(spaceId,leadAd,AdPoolStore.splashPool.get(spaceId).get(i));
                    }
                    else if("op".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                        OpRewardHandler.reportLoss(spaceId,leadAd,AdPoolStore.splashPool.get(spaceId).get(i));
                    }
                    else if("noah".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                        NoahRewardHandler.reportLoss(spaceId,leadAd,AdPoolStore.splashPool.get(spaceId).get(i));
                    }
                    else if("smb".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                        SmbRewardHandler.reportLoss(spaceId,leadAd,AdPoolStore.splashPool.get(spaceId).get(i));
                    }
                }
                // A prefetch only reports and removes nothing from either list. The same entries
                // are therefore reported again on the next prefetch or showing call.
                return null;
            } else{
                if(choiceAds.size()>0) {
                    // The ad passed as the reference in a win report is the runner-up, or the head
                    // itself when it is the only candidate.
                    UnionSplashAd splashAd = choiceAds.get(0);
                    if(choiceAds.size()>=2){
                        splashAd=choiceAds.get(1);
                    }
                    // Reading the pool size throws when the space has no splash list. The tail
                    // then returns the head with no reports, no clearing and no fallback
                    // consumption.
                    for(int i=0;i<AdPoolStore.splashPool.get(spaceId).size();i++){
                        // Only pool index 0 can get a win report, and only when the head's state
                        // is "2". Every other entry, and index 0 in other cases, gets a loss
                        // report against the head. Sources outside the seven handled get no report
                        // either way.
                        if(i == 0 && "2".equals(choiceAds.get(0).getAdInfo().state)){
                            if("gdt".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                GdtRewardHandler.reportWin(spaceId,AdPoolStore.splashPool.get(spaceId).get(i),splashAd);
                            }
                            else if("tt".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                AdStatsReporter.reportWin(spaceId,AdPoolStore.splashPool.get(spaceId).get(i),splashAd);
                            }
                            else if("ks".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                KsClickHandler.reportWin(spaceId,AdPoolStore.splashPool.get(spaceId).get(i),splashAd);
                            }
                            else if("ssp".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                SspRewardHandler.reportWin(spaceId,AdPoolStore.splashPool.get(spaceId).get(i),splashAd);
                            }
                            else if("op".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                OpRewardHandler.reportWin(spaceId,AdPoolStore.splashPool.get(spaceId).get(i),splashAd);
                            }
                            else if("noah".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                NoahRewardHandler.reportWin(spaceId,AdPoolStore.splashPool.get(spaceId).get(i),splashAd);
                            }
                            else if("smb".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                SmbRewardHandler.reportWin(spaceId,AdPoolStore.splashPool.get(spaceId).get(i),splashAd);
                            }
                        } else{
                            if("gdt".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                GdtRewardHandler.reportLoss(spaceId,choiceAds.get(0),AdPoolStore.splashPool.get(spaceId).get(i));
                            }
                            else if("tt".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                AdStatsReporter.reportLoss(spaceId,choiceAds.get(0),AdPoolStore.splashPool.get(spaceId).get(i));
                            }
                            else if("ks".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                KsClickHandler.reportLoss(spaceId,choiceAds.get(0),AdPoolStore.splashPool.get(spaceId).get(i));
                            }
                            else if("ssp".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                SspRewardHandler.reportLoss(spaceId,choiceAds.get(0),AdPoolStore.splashPool.get(spaceId).get(i));
                            }
                            else if("op".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                OpRewardHandler.reportLoss(spaceId,choiceAds.get(0),AdPoolStore.splashPool.get(spaceId).get(i));
                            }
                            else if("noah".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                NoahRewardHandler.reportLoss(spaceId,choiceAds.get(0),AdPoolStore.splashPool.get(spaceId).get(i));
                            }
                            else if("smb".equals(AdPoolStore.splashPool.get(spaceId).get(i).getAdInfo().source)){
                                SmbRewardHandler.reportLoss(spaceId,choiceAds.get(0),AdPoolStore.splashPool.get(spaceId).get(i));
                            }
                        }
                    }
                    // The pool is cleared after the reports, so each pool ad is reported once per
                    // showing call. The next call starts with only what was added since, plus the
                    // fallback list.
                    if(AdPoolStore.splashPool.containsKey(spaceId)){
                        AdPoolStore.splashPool.get(spaceId).clear();
                    }
                    // As in the other select methods, a head with state "1" consumes the first
                    // fallback entry.
                    if ("1".equals(choiceAds.get(0).getAdInfo().state) && AdPoolStore.splashFallback.containsKey(spaceId) && AdPoolStore.splashFallback.get(spaceId)!=null && AdPoolStore.splashFallback.get(spaceId).size()>0) {
                        AdPoolStore.splashFallback.get(spaceId).remove(0);
                    }
                    return choiceAds.get(0);
                }
            }
        }catch (Exception err){
        }
        // A failed prefetch still returns null. A failed showing call returns the head if there is
        // one.
        if (choiceAds.size() > 0 && !prefetch) {
            return choiceAds.get(0);
        }
        return null;
    }

    /**
     * Compares the first full-screen pool entry with the client's ad. When the pool wins, the map
     * holds the winner under "win" and a price reference under "loss". The pool entry is not
     * removed; it is only marked with state "2". In all other cases the map holds only "win", set
     * to clientAd, which may be null.
     */
    public static Map<String,UnionFullScreenVideoAd> pickFullScreenVideoAd(long spaceId, UnionFullScreenVideoAd clientAd){
        Map<String,UnionFullScreenVideoAd> resAd =new HashMap<>();
        try{
            if (AdPoolStatus.hasFullScreenPool(spaceId)) {
                AdPoolStatus.prepareFullScreenPool(spaceId);
                // The pool wins against a client ad when the pool's price parses higher. Example:
                // with pool prices 8 and 6 and the client at 5, the 6 ad becomes the loss entry.
                // With the client at 7, the client ad stays the loss entry.
                if(clientAd!=null && AdPoolStore.fullScreenPool.get(spaceId).get(0)!=null && Double.parseDouble(AdPoolStore.fullScreenPool.get(spaceId).get(0).getAdInfo().price)>Double.parseDouble(clientAd.getAdInfo().price)) {
                    double lossSecondCpm = Double.parseDouble(clientAd.getAdInfo().price);
                    UnionFullScreenVideoAd loss_ad=clientAd;
                    if(AdPoolStore.fullScreenPool.get(spaceId).size()>=2 && lossSecondCpm<Double.parseDouble(AdPoolStore.fullScreenPool.get(spaceId).get(1).getAdInfo().price)){
                        loss_ad=AdPoolStore.fullScreenPool.get(spaceId).get(1);
                    }
                    // Slots 1 and up are pointed at the winning pool entry. Slot 0 is not set on
                    // this path.
                    if(AdPoolStore.fullScreenPool.get(spaceId).get(0).getAdInfo()!=null){
                        for(int i=0;i<AdPoolStore.fullScreenPool.get(spaceId).size();i++){
                            if(i!=0){
                                AdDispatcher.setSlotAd(spaceId,i,AdPoolStore.fullScreenPool.get(spaceId).get(0));
                            }
                        }
                    }

                    // This overwrites the state on the shared pool object.
                    AdPoolStore.fullScreenPool.get(spaceId).get(0).getAdInfo().state="2";
                    resAd.put("win", AdPoolStore.fullScreenPool.get(spaceId).get(0));
                    resAd.put("loss", loss_ad);
                    return resAd;
                }
                // Reached when clientAd is null or was not beaten. Without a client ad, the pool
                // head must beat an ADX average CPM above 0. Its loss entry is then the second
                // pool entry if that one is priced above the average, and null otherwise.
                double avgCPM=AdTool.getAdTool().getAdxManager().getAvgCpm(spaceId);
                String  poolCpm = AdPoolStore.fullScreenPool.get(spaceId).get(0).getAdInfo().price;
                if(clientAd==null && AdPoolStore.fullScreenPool.get(spaceId).get(0)!=null && Double.parseDouble(AdPoolStore.fullScreenPool.get(spaceId).get(0).getAdInfo().price)>avgCPM && avgCPM>0.0){
                    UnionFullScreenVideoAd loss_ad=clientAd;
                    if(AdPoolStore.fullScreenPool.get(spaceId).size()>=2 && avgCPM<Double.parseDouble(AdPoolStore.fullScreenPool.get(spaceId).get(1).getAdInfo().price)){
                        loss_ad=AdPoolStore.fullScreenPool.get(spaceId).get(1);
                    }
                    for(int i=0;i<AdPoolStore.fullScreenPool.get(spaceId).size();i++){
                        if(i!=0){
                            AdDispatcher.setSlotAd(spaceId,i,AdPoolStore.fullScreenPool.get(spaceId).get(0));
                        }
                    }
                    AdPoolStore.fullScreenPool.get(spaceId).get(0).getAdInfo().state="2";
                    resAd.put("win", AdPoolStore.fullScreenPool.get(spaceId).get(0));
                    resAd.put("loss", loss_ad);
                    return resAd;
                } else {
                    // Every slot, including 0, is set to clientAd. So a null client ad with no
                    // qualifying pool head sends null to each slot.
                    for(int i=0;i<AdPoolStore.fullScreenPool.get(spaceId).size();i++){
                        AdDispatcher.setSlotAd(spaceId,i,clientAd);
                    }
                }
            }
        }catch (Exception err){
        }
        // Exceptions from parsing or missing lists also end here, which gives the client ad as the
        // winner with no loss entry.
        resAd.put("win", clientAd);
        return resAd;
    }

    /**
     * Works like the full-screen pick, but on rewardSorted, a per-space list that grows across
     * calls. Each call moves the current reward pool into that list, sorts it and empties the
     * pool. A winning head stays in rewardSorted and is marked with state "2".
     */
    public static Map<String,UnionRewardVideoAd> pickRewardVideoAd(long spaceId, UnionRewardVideoAd clientAd){
        Map<String,UnionRewardVideoAd> resAd=new HashMap<>();
        try{
            if (AdPoolStatus.hasRewardPool(spaceId)) {
                if(AdPoolStore.rewardPool.containsKey(spaceId) && AdPoolStore.rewardPool.get(spaceId)!=null && AdPoolStore.rewardPool.get(spaceId).size()>0) {
                    // The pool is copied before it is cleared. When no sorted list exists yet, the
                    // copy itself becomes rewardSorted, so clearing the pool leaves it intact.
                    List<UnionRewardVideoAd> choiceAds=new ArrayList<>(AdPoolStore.rewardPool.get(spaceId));
                    if(AdPoolStore.rewardSorted.containsKey(spaceId) && AdPoolStore.rewardSorted.get(spaceId)!=null){
                        AdPoolStore.rewardSorted.get(spaceId).addAll(choiceAds);
                    }else {
                        AdPoolStore.rewardSorted.put(spaceId, choiceAds);
                    }
                    Collections.sort(AdPoolStore.rewardSorted.get(spaceId), new ComparatorSort());
                    AdPoolStore.rewardPool.get(spaceId).clear();
                }
                AdPoolStatus.prepareRewardPool(spaceId);
                // If rewardSorted has no list for the space here, get(0) throws and the client ad
                // wins through the tail. The head's getCpm is compared with the client's AdInfo
                // price.
                if(clientAd!=null && AdPoolStore.rewardSorted.get(spaceId).get(0)!=null && Double.parseDouble(AdPoolStore.rewardSorted.get(spaceId).get(0).getCpm())>Double.parseDouble(clientAd.getAdInfo().price)) {
                    boolean poolHeadWins=true;
                    double lossSecondCpm = Double.parseDouble(clientAd.getAdInfo().price);
                    // A client cpm of exactly "1" brings in the space's lowest CPM. The client
                    // keeps the win when that value is 1 or less, or when the head's cpm is not
                    // above it. Otherwise it replaces the client price as the loss threshold.
                    // Example: a head of 10 and a lowest CPM of 4 set the threshold to 4, so a
                    // second entry priced 5 becomes the loss ad. With a lowest CPM of 1, or a head
                    // of 4, the client wins.
                    if("1".equals(clientAd.getCpm())){
                        int lowest_price = AdTool.getAdTool().getAdxManager().getLowestCpm(spaceId);
                        if(lowest_price<=1){
                            poolHeadWins=false;
                        } else if(Double.parseDouble(AdPoolStore.rewardSorted.get(spaceId).get(0).getCpm())<=lowest_price){
                            poolHeadWins=false;
                        } else {
                            lossSecondCpm=lowest_price;
                        }
                    }
                    UnionRewardVideoAd loss_ad=clientAd;
                    if(AdPoolStore.rewardSorted.get(spaceId).size()>=2 && lossSecondCpm<Double.parseDouble(AdPoolStore.rewardSorted.get(spaceId).get(1).getAdInfo().price)){
                        loss_ad = AdPoolStore.rewardSorted.get(spaceId).get(1);
                    }
                    if(poolHeadWins) {
                        if(AdPoolStore.rewardSorted.get(spaceId).get(0).getAdInfo()!=null){
                            // The winner's shared AdInfo is flagged as reused and given this space
                            // id before slots 1 and up are pointed at it.
                            AdPoolStore.rewardSorted.get(spaceId).get(0).getAdInfo().reused = true;
                            AdPoolStore.rewardSorted.get(spaceId).get(0).getAdInfo().spaceId = spaceId;
                            for(int i=0;i<AdPoolStore.rewardSorted.get(spaceId).size();i++){
                                if(i!=0){
                                    AdDispatcher.setSlotAd(spaceId,i,AdPoolStore.rewardSorted.get(spaceId).get(0));
                                }
                            }
                        }
                        AdPoolStore.rewardSorted.get(spaceId).get(0).getAdInfo().state = "2";
                        resAd.put(winKey, AdPoolStore.rewardSorted.get(spaceId).get(0));
                        resAd.put(lossKey, loss_ad);
                        return resAd;
                    }else{
                        // When the client keeps the win, every slot is set to the client ad.
                        // Control then falls to the tail, which returns that ad with no loss
                        // entry.
                        for(int i=0;i<AdPoolStore.rewardSorted.get(spaceId).size();i++){
                            AdDispatcher.setSlotAd(spaceId,i,clientAd);
                        }
                    }
                }else{
                    // Without a client ad, the head must beat an ADX average CPM above 0. The loss
                    // entry is then clientAd, which is null, because this branch does no runner-up
                    // lookup.
                    double lossSecondCpm=AdTool.getAdTool().getAdxManager().getAvgCpm(spaceId);
                    if(clientAd==null && AdPoolStore.rewardSorted.get(spaceId).get(0)!=null && Double.parseDouble(AdPoolStore.rewardSorted.get(spaceId).get(0).getCpm())>lossSecondCpm && lossSecondCpm>0.0){
                        UnionRewardVideoAd loss_ad=clientAd;
                        for(int i=0;i<AdPoolStore.rewardSorted.get(spaceId).size();i++){
                            if(i!=0){
                                AdDispatcher.setSlotAd(spaceId,i,AdPoolStore.rewardSorted.get(spaceId).get(0));
                            }
                        }
                        AdPoolStore.rewardSorted.get(spaceId).get(0).getAdInfo().state="2";
                        resAd.put(winKey, AdPoolStore.rewardSorted.get(spaceId).get(0));
                        resAd.put(lossKey, loss_ad);
                        return resAd;
                    } else {
                        // Slots are set to clientAd, even when it is null, before the tail returns
                        // it.
                        for(int i=0;i<AdPoolStore.rewardSorted.get(spaceId).size();i++){
                            AdDispatcher.setSlotAd(spaceId,i,clientAd);
                        }
                    }
                }
            }
        }catch (Exception err){
        }
        resAd.put(winKey, clientAd);
        return resAd;
    }
    /**
     * Performs the same selection and dispatch as selectInteractionAd on the banner lists in
     * BannerPoolStore. It returns the sorted head, or null when there is no candidate. It also
     * returns null when there is no fallback list and the first pool entry does not beat an
     * average CPM above 0.
     */
    public static UnionBannerAd selectBannerAd(long spaceId){
        List<UnionBannerAd> choiceAds=new ArrayList<>();
        try{
            if (AdPoolStatus.hasBannerPool(spaceId)) {
                AdPoolStatus.prepareBannerPool(spaceId);
                choiceAds.addAll(BannerPoolStore.bannerPool.get(spaceId));
            }
            if (AdPoolStatus.hasBannerFallback(spaceId)) {
                choiceAds.addAll(BannerPoolStore.bannerFallback.get(spaceId));
            }
            Collections.sort(choiceAds, new ComparatorSort());
        }catch (Exception ex){
        }
        try{
            if(choiceAds.size()>0) {
                UnionBannerAd topPriceAd = choiceAds.get(0);
                if(choiceAds.size()>=2){
                    topPriceAd=choiceAds.get(1);
                }
                if(BannerPoolStore.bannerPool.containsKey(spaceId) && BannerPoolStore.bannerPool.get(spaceId)!=null && BannerPoolStore.bannerPool.get(spaceId).size()>0) {
                    // With a fallback list, index 0 becomes the lead, receiving the runner-up,
                    // only when the head's state is "2". All other slots point at the head.
                    if(AdPoolStatus.hasBannerFallback(spaceId)) {
                        for (int i = 0; i < BannerPoolStore.bannerPool.get(spaceId).size(); i++) {
                            if (i == 0 && "2".equals(choiceAds.get(0).getAdInfo().state)) {
                                AdDispatcher.setLeadAd(spaceId, topPriceAd);
                            } else {
                                AdDispatcher.setSlotAd(spaceId, i, choiceAds.get(0));
                            }
                        }
                    } else {
                        // An average of 0, or a first entry that does not beat it, sends all slots
                        // to the first pool entry and returns null. A cpm that fails to parse goes
                        // to the tail instead.
                        double leadAdPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(spaceId);
                        if (Double.parseDouble(BannerPoolStore.bannerPool.get(spaceId).get(0).getCpm()) > leadAdPrice && leadAdPrice>0) {
                            for (int i = 0; i < BannerPoolStore.bannerPool.get(spaceId).size(); i++) {
                                if (i == 0) {
                                    AdDispatcher.setLeadAd(spaceId, topPriceAd);
                                } else {
                                    AdDispatcher.setSlotAd(spaceId, i, BannerPoolStore.bannerPool.get(spaceId).get(0));
                                }
                            }
                        } else {
                            for (int i = 0; i < BannerPoolStore.bannerPool.get(spaceId).size(); i++) {
                                AdDispatcher.setSlotAd(spaceId, i, BannerPoolStore.bannerPool.get(spaceId).get(0));
                            }
                            return null;
                        }
                    }
                    // A head with state "1" consumes the first banner fallback entry.
                    if ("1".equals(choiceAds.get(0).getAdInfo().state) && BannerPoolStore.bannerFallback.containsKey(spaceId) && BannerPoolStore.bannerFallback.get(spaceId)!=null && BannerPoolStore.bannerFallback.get(spaceId).size()>0) {
                        BannerPoolStore.bannerFallback.get(spaceId).remove(0);
                    }
                    return choiceAds.get(0);
                }
            }
        }catch (Exception err){
        }
        // Reached for a fallback-only space or after an exception. It returns the head without
        // further dispatch.
        if(choiceAds.size()>0 && "1".equals(choiceAds.get(0).getAdInfo().state) && BannerPoolStore.bannerFallback.containsKey(spaceId) && BannerPoolStore.bannerFallback.get(spaceId)!=null && BannerPoolStore.bannerFallback.get(spaceId).size()>0) {
            BannerPoolStore.bannerFallback.get(spaceId).remove(0);
        }
        if (choiceAds.size() > 0) {
            return choiceAds.get(0);
        }
        return null;
    }

    /**
     * Points every feed slot at the sorted head of the prepared pool plus fallback. It sets no
     * lead, consumes no fallback entry and returns nothing. A space with an empty or absent feed
     * pool gets no dispatch.
     */
    public static void refreshFeedAds(long spaceId) {
        List<UnionFeedAd> choiceAds=new ArrayList<>();
        try{
            if (AdPoolStatus.hasFeedPool(spaceId)) {
                AdPoolStatus.prepareFeedPool(spaceId);
                choiceAds.addAll(AdPoolStore.feedPool.get(spaceId));
            }
            if (AdPoolStatus.hasFeedFallback(spaceId)) {
                choiceAds.addAll(AdPoolStore.feedFallback.get(spaceId));
            }
            Collections.sort(choiceAds, new ComparatorSort());
            // Slot 0 is set to the head here as well, whereas selectFeedAd may give slot 0 the
            // lead instead.
            if(choiceAds.size()>0 && AdPoolStore.feedPool.containsKey(spaceId) && AdPoolStore.feedPool.get(spaceId)!=null && AdPoolStore.feedPool.get(spaceId).size()>0) {
                for(int i=0;i<AdPoolStore.feedPool.get(spaceId).size();i++){
                    String  cost_platformsPlaceId = choiceAds.get(0).getAdInfo().posId;
                    String  cost_price = choiceAds.get(0).getAdInfo().price;
                    AdDispatcher.setSlotAd(spaceId,i,choiceAds.get(0));
                }
            }
        } catch (Exception ex){
        }
    }

    /**
     * Follows selectInteractionAd on the feed lists, with one difference in the fallback branch. A
     * head whose source is "noah" sends every pool index to setLeadAd, instead of only index 0.
     */
    public static UnionFeedAd selectFeedAd(long spaceId){
        List<UnionFeedAd> choiceAds=new ArrayList<>();
        try{
            if (AdPoolStatus.hasFeedPool(spaceId)) {
                AdPoolStatus.prepareFeedPool(spaceId);
                choiceAds.addAll(AdPoolStore.feedPool.get(spaceId));
            }
            if (AdPoolStatus.hasFeedFallback(spaceId)) {
                choiceAds.addAll(AdPoolStore.feedFallback.get(spaceId));
            }
            Collections.sort(choiceAds, new ComparatorSort());
            // This size read throws when the feed pool is absent. That skips all dispatching,
            // and the tail returns the first candidate. A missing fallback list counts as empty.
            Integer poolSize=AdPoolStore.feedPool.get(spaceId).size();
            if(choiceAds.size()>0) {
                UnionFeedAd topPriceAd = choiceAds.get(0);
                if(choiceAds.size()>=2){
                    topPriceAd=choiceAds.get(1);
                }
                if(AdPoolStore.feedPool.containsKey(spaceId) && AdPoolStore.feedPool.get(spaceId)!=null && AdPoolStore.feedPool.get(spaceId).size()>0) {
                    if(AdPoolStatus.hasFeedFallback(spaceId)) {
                        for (int i = 0; i < AdPoolStore.feedPool.get(spaceId).size(); i++) {
                            // The "noah" test is not tied to i == 0. For such a head, setLeadAd
                            // runs once per pool entry and no slot is set through setSlotAd.
                            if ((i == 0 && "2".equals(choiceAds.get(0).getAdInfo().state)) || "noah".equals(choiceAds.get(0).getAdInfo().source)) {
                                AdDispatcher.setLeadAd(spaceId, topPriceAd);
                            } else {
                                AdDispatcher.setSlotAd(spaceId, i, choiceAds.get(0));
                            }
                        }
                    } else {
                        // Without a fallback list, the first feed pool entry must beat an ADX
                        // average CPM above 0 to fill the lead. Otherwise every slot gets that
                        // entry and null is returned.
                        double leadAdPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(spaceId);
                        if (Double.parseDouble(AdPoolStore.feedPool.get(spaceId).get(0).getCpm()) > leadAdPrice && leadAdPrice>0) {
                            for (int i = 0; i < AdPoolStore.feedPool.get(spaceId).size(); i++) {
                                if (i == 0) {
                                    AdDispatcher.setLeadAd(spaceId, topPriceAd);
                                } else {
                                    AdDispatcher.setSlotAd(spaceId, i, AdPoolStore.feedPool.get(spaceId).get(0));
                                }
                            }
                        } else {
                            for (int i = 0; i < AdPoolStore.feedPool.get(spaceId).size(); i++) {
                                AdDispatcher.setSlotAd(spaceId, i, AdPoolStore.feedPool.get(spaceId).get(0));
                            }
                            return null;
                        }
                    }
                    // A returned head with state "1" removes the first feed fallback entry.
                    if ("1".equals(choiceAds.get(0).getAdInfo().state) && AdPoolStore.feedFallback.containsKey(spaceId) && AdPoolStore.feedFallback.get(spaceId)!=null && AdPoolStore.feedFallback.get(spaceId).size()>0) {
                        AdPoolStore.feedFallback.get(spaceId).remove(0);
                    }
                    return choiceAds.get(0);
                }
            }
        }catch (Exception err){
        }
        // Reached for an absent or empty feed pool, or after any exception. It consumes the
        // fallback head in the same way and returns the sorted head.
        if(choiceAds.size()>0 && "1".equals(choiceAds.get(0).getAdInfo().state) && AdPoolStore.feedFallback.containsKey(spaceId) && AdPoolStore.feedFallback.get(spaceId)!=null && AdPoolStore.feedFallback.get(spaceId).size()>0) {
            AdPoolStore.feedFallback.get(spaceId).remove(0);
        }
        if (choiceAds.size() > 0) {
            return choiceAds.get(0);
        }
        return null;
    }
}
