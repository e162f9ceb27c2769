/*
 * Starts each listed WXEntryActivity the way WeChat does, with an auth response and then a share
 * response. A context that reports the com.tencent.mm package sends the response through
 * MMessageActV2.send, and the intent it starts is replayed into the entry screen for that package.
 * The receiver on the "wx_login" local broadcast, the latest toast and isFinishing() are printed
 * after each screen. broadcastCode and the toast log are reset before every send so each line
 * shows only that screen's output.
 */
package examples;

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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each WeChat entry screen, started as WeChat starts it with an auth response and then a share response. */
@RunWith(RobolectricTestRunner.class)
public class WxEntryExample {

    /**
     * Package prefixes. Each one has its entry screen at "<prefix>.wxapi.WXEntryActivity".
     */
    private static final String[] SCREENS = {
        "com.selrotro.yf", "com.mellatec.dhytq", "com.melnebex.bgwzx", "com.syvotra.cygg",
        "com.calmetor.bflyj", "com.rendazo.klxhc", "com.fennetra.kxhgc2",
    };

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the broadcast receiver, and cleared in show before each send.
     */
    private String broadcastCode;

    @Test
    public void run() throws Exception {
        // Registered once for all screens. Only the "code" extra is kept.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastCode = intent.getStringExtra("code");
            }
        }, new IntentFilter("wx_login"));
        for (String pkg : SCREENS) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.errCode = BaseResp.ErrCode.ERR_OK;
            // The code names the package, so the printed broadcast code shows which screen sent
            // it.
            auth.code = "code-from-" + pkg;
            show(pkg, "auth", auth);
            SendMessageToWX.Resp share = new SendMessageToWX.Resp();
            share.errCode = BaseResp.ErrCode.ERR_OK;
            show(pkg, "share", share);
        }
    }

    private void show(String pkg, String what, BaseResp resp) throws Exception {
        // Clears both the code and the toast history, so output from the previous screen cannot
        // show up here.
        broadcastCode = null;
        ShadowToast.reset();
        // WeChat's side: the open SDK's MMessageActV2 sends the response with version, package, checksum and token.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        Bundle bundle = new Bundle();
        // The response is written into the bundle first, and then the message token is added.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is the app's own package, with the class named after the screen's prefix.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = pkg + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(weChat, args);
        // Takes the intent that send started, so the screen below is built with exactly what
        // WeChat would deliver.
        Intent sent = shadowOf(app).getNextStartedActivity();
        // Class.forName throws if a listed prefix has no entry screen.
        Class<? extends Activity> screen = Class.forName(args.targetClassName).asSubclass(Activity.class);
        // Only create() runs. The idle below runs what onCreate posted, and isFinishing is read
        // afterwards.
        Activity activity = Robolectric.buildActivity(screen, sent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[wx] " + pkg + " " + what + ": broadcast code = " + broadcastCode
                + ", toast = " + (ShadowToast.getLatestToast() == null ? "none" : "\"" + ShadowToast.getTextOfLatestToast() + "\"")
                + ", finished = " + activity.isFinishing());
    }
}
