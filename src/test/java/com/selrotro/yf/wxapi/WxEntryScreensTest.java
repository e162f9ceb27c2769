/*
 * Starts each of seven WeChat entry activities with a message built by the WeChat open SDK, the
 * way WeChat itself would send it, and checks what each screen does with it. The checks cover
 * login broadcasts, toasts, tracker log lines and whether the screen finishes. A local broadcast
 * receiver collects login codes into a list, and Constants.mWXFrom is reset before every test.
 * startAsWeChat is the one path into a screen; respond wraps it for responses. events and status
 * read and predict the tracker's log lines.
 */
package com.selrotro.yf.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.box.boxtracker.MultiProcessBoxTracker;
import org.cocos2dx.javascript.box.boxtracker.config.Constants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The seven WeChat entry screens, each started with a message that the open SDK builds as WeChat sends it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WxEntryScreensTest {

    /**
     * Each row runs every test once; the second screen expects an empty key for its source entry
     * and an empty share toast.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // screen, the key its status event reports mWXFrom under, its share toast
        return Arrays.asList(new Object[][] {
            {com.selrotro.yf.wxapi.WXEntryActivity.class, "mWXFrom", "分享成功"},
            {com.mellatec.dhytq.wxapi.WXEntryActivity.class, "", ""},
            {com.melnebex.bgwzx.wxapi.WXEntryActivity.class, "mWXFrom", "分享成功"},
            {com.syvotra.cygg.wxapi.WXEntryActivity.class, "mWXFrom", "分享成功"},
            {com.calmetor.bflyj.wxapi.WXEntryActivity.class, "mWXFrom", "分享成功"},
            {com.rendazo.klxhc.wxapi.WXEntryActivity.class, "mWXFrom", "分享成功"},
            {com.fennetra.kxhgc2.wxapi.WXEntryActivity.class, "mWXFrom", "分享成功"},
        });
    }

    private final Class<? extends Activity> screen;
    private final String fromKey;
    private final String shareToast;
    /**
     * Codes received on the "wx_login" local broadcast in this test, in order; empty means no
     * login broadcast was sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> codes = new ArrayList<>();

    public WxEntryScreensTest(Class<? extends Activity> screen, String fromKey, String shareToast) {
        this.screen = screen;
        this.fromKey = fromKey;
        this.shareToast = shareToast;
    }

    @Before
    public void listenForLogin() {
        // Registered before any screen starts, so a broadcast sent during onCreate is already
        // captured.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getStringExtra("code"));
            }
        }, new IntentFilter("wx_login"));
        // Set for every test so the status line has a known source and the destroy test can see it
        // cleared to "".
        Constants.mWXFrom = "login_button";
    }

    /** WeChat answers through the SDK's own channel: MMessageActV2 adds version, package, checksum and token. */
    private ActivityController<? extends Activity> startAsWeChat(Bundle message) {
        // MMessageActV2 reads the sender's package name from this context, so the started intent
        // claims to come from com.tencent.mm.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // Marks the bundle as a WeChat message token so the screen's SDK handler accepts it as a
        // real message.
        message.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        // The content uses the app's WeChat app id, as in a genuine WeChat response.
        args.content = "weixin://sendresp?appid=" + Constants.WX_APP_ID;
        args.bundle = message;
        // send returns false if it could not start the activity, so a failed send stops the test
        // here.
        assertTrue(MMessageActV2.send(weChat, args));
        // Robolectric records the started intent instead of launching it; the next line builds the
        // screen from that same intent.
        Intent sent = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, sent).create();
        // Runs work the screen posted to the main looper during create, such as finishing or
        // broadcasting, before any assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Activity respond(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its errCode, errStr, type and fields such as code into the bundle,
        // which the screen then reads back through the SDK.
        resp.toBundle(bundle);
        return startAsWeChat(bundle).get();
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        // Tracker events are read from logcat under MultiProcessBoxTracker.TAG, so the list keeps
        // the order in which they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MultiProcessBoxTracker.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * Builds the expected log line the same way: the event name followed by HashMap.toString of
     * four entries. For example, status(0, null, 1) holds errCode "0", type "1", a null errStr and
     * the source under fromKey.
     */
    private String status(int errCode, String errStr, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("errCode", "" + errCode);
        map.put(fromKey, "login_button");
        map.put("errStr", errStr);
        map.put("type", "" + type);
        return "wx_login_status " + map;
    }

    @Test
    public void authSuccessBroadcastsTheCodeAndFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        Activity activity = respond(resp);

        assertEquals(Arrays.asList("auth-code-1"), codes);
        // Type 1 is the SDK's auth command; the page event is logged before the status event.
        assertEquals(Arrays.asList("wx_login_page", status(0, null, 1)), events());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSuccessShowsTheToastAndFinishesWithoutBroadcast() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Activity activity = respond(resp);

        assertEquals(shareToast, ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
        // Type 2 is the SDK's send-message command; a share reports status but sends no code.
        assertEquals(Arrays.asList("wx_login_page", status(0, null, 2)), events());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFinishesWithoutBroadcast() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "refused";
        Activity activity = respond(resp);

        assertEquals(Arrays.asList("wx_login_page", status(resp.errCode, "refused", 1)), events());
        assertTrue(activity.isFinishing());
        assertTrue(codes.isEmpty());
        // A cancelled login shows no toast at all, so the latest toast is null.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestIsReportedAndDestroyClearsTheSource() {
        Bundle bundle = new Bundle();
        new GetMessageFromWX.Req().toBundle(bundle);
        ActivityController<? extends Activity> controller = startAsWeChat(bundle);

        // A request from WeChat is logged as wx_login_on_req and, unlike a response, leaves the
        // screen open.
        assertEquals(Arrays.asList("wx_login_page", "wx_login_on_req"), events());
        assertFalse(controller.get().isFinishing());
        controller.destroy();
        // Destroying the screen resets the shared source from "login_button" to "".
        assertEquals("", Constants.mWXFrom);
    }
}
