/*
 * Turns each ad event into a name and a string map and passes both to ReportHandler.onEvent. Most
 * events go through send, whose map comes from buildParams. The watch time, pause, show-fail and
 * download events each add one key to that map before sending. The error events build their own
 * map, keyed by scene id or request id, and carry no ad fields. Nothing is stored between calls.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

/** Sends the ads' events, each as a name and a parameter map, through the adx tracker. */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    /** The ad's identifying fields, in a map the caller may add to. */
    public static Map<String, String> buildParams(AdInfo adInfo) {
        // A new map is made on every call, so callers can add keys without affecting other events.
        Map<String, String> params = new HashMap<>();
        // A null AdInfo gives an empty map rather than an exception; reportShowFail(null, "op")
        // therefore sends only the source key.
        if (adInfo == null) {
            return params;
        }
        // Null string fields are left out, but slotId and sceneId are primitives, so they are
        // always present and read "0" when unset.
        put(params, "id", adInfo.id);
        put(params, "source", adInfo.source);
        put(params, "posId", adInfo.posId);
        put(params, "cpm", adInfo.cpm);
        put(params, "wfSort", adInfo.wfSort);
        put(params, "requestId", adInfo.requestId);
        params.put("slotId", String.valueOf(adInfo.slotId));
        params.put("sceneId", String.valueOf(adInfo.sceneId));
        return params;
    }

    /**
     * Skipping nulls means the map never holds a null value.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private static void send(String event, AdInfo adInfo) {
        ReportHandler.onEvent(event, buildParams(adInfo));
    }

    public static void reportShow(AdInfo adInfo) {
        send("ad_show", adInfo);
    }

    public static void reportExposure(AdInfo adInfo) {
        send("ad_exposure", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        send("ad_click", adInfo);
    }

    public static void reportVideoBarClick(AdInfo adInfo) {
        send("ad_video_bar_click", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        send("ad_close", adInfo);
    }

    public static void reportSkip(AdInfo adInfo) {
        send("ad_skip", adInfo);
    }

    public static void reportRewardVerify(AdInfo adInfo) {
        send("ad_reward_verify", adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        send("ad_video_complete", adInfo);
    }

    public static void reportDownloadActive(AdInfo adInfo) {
        send("ad_download_active", adInfo);
    }

    public static void reportDownloadFinished(AdInfo adInfo) {
        send("ad_download_finished", adInfo);
    }

    public static void reportWatchTime(AdInfo adInfo, long watchMillis) {
        Map<String, String> params = buildParams(adInfo);
        // watchTime is added after the common fields, so a value of 3000 is sent as "3000".
        params.put("watchTime", String.valueOf(watchMillis));
        ReportHandler.onEvent("ad_watch_time", params);
    }

    public static void reportVideoPause(AdInfo adInfo, long playedMillis) {
        Map<String, String> params = buildParams(adInfo);
        params.put("playTime", String.valueOf(playedMillis));
        ReportHandler.onEvent("ad_video_pause", params);
    }

    public static void reportShowFail(AdInfo adInfo, String source) {
        Map<String, String> params = buildParams(adInfo);
        // This overwrites any source taken from the AdInfo, and String.valueOf turns a null source
        // into the text "null".
        params.put("source", String.valueOf(source));
        ReportHandler.onEvent("ad_show_fail", params);
    }

    public static void reportAdDownload(long slotId, AdInfo adInfo) {
        Map<String, String> params = buildParams(adInfo);
        // The slotId argument replaces the AdInfo's slotId, and is sent even when adInfo is null.
        params.put("slotId", String.valueOf(slotId));
        ReportHandler.onEvent("ad_download", params);
    }

    public static void reportError(int sceneId, String source, int code, String message) {
        error("sceneId", String.valueOf(sceneId), source, code, message);
    }

    public static void reportVideoError(String requestId, String source, int code, String message) {
        // String.valueOf turns a null request id into the text "null" instead of dropping the key.
        error("requestId", String.valueOf(requestId), source, code, message);
    }

    private static void error(String idKey, String id, String source, int code, String message) {
        // A fresh map is used here instead of buildParams, so the event holds exactly four keys:
        // the id key, source, code and message.
        Map<String, String> params = new HashMap<>();
        params.put(idKey, id);
        params.put("source", String.valueOf(source));
        params.put("code", String.valueOf(code));
        params.put("message", String.valueOf(message));
        ReportHandler.onEvent("ad_error", params);
    }
}
