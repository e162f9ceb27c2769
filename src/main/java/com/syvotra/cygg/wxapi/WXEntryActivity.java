/*
 * Handles the result intent that WeChat sends back after a login or share request. onCreate passes
 * the launching intent to the SDK, which calls onReq or onResp below. A successful login code is
 * forwarded in a "wx_login" local broadcast. The shared static Constants.mWXFrom is reported with
 * each status event and cleared on destroy.
 */
package com.syvotra.cygg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appbox.baseutils.LogUtils;
import com.selrotro.yf.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.cocos2dx.javascript.box.boxtracker.MultiProcessBoxTracker;
import org.cocos2dx.javascript.box.boxtracker.config.Constants;
import org.cocos2dx.javascript.box.utils.WxUtils;

public class WXEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("WXTest",">>>> WXEntryActivity = ");
        // This has to come before setContentView, since Android throws if a window feature is
        // requested once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);
        MultiProcessBoxTracker.onEvent("wx_login_page", null);
        WxUtils wxUtils = new WxUtils(this);
        // The SDK parses the WeChat result carried by getIntent() and routes it to onReq or onResp
        // on this inline handler.
        wxUtils.getApi().handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                // This only records an event, and this path never calls finish().
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                LogUtils.log("WXTest","baseResp code = " + baseResp.errCode);
                LogUtils.log("WXTest","baseResp errStr = " + baseResp.errStr);

                LogUtils.log("WXTest","baseResp type = " + baseResp.getType());
                // Each response is reported before branching, success or not, with its error code,
                // error text, type and the current origin tag.
                HashMap<String,String> map = new HashMap<>();
                map.put("errCode",baseResp.errCode+"");
                map.put("mWXFrom",Constants.mWXFrom);
                map.put("errStr",baseResp.errStr);
                map.put("type",baseResp.getType()+"");

                MultiProcessBoxTracker.onEvent("wx_login_status",map);
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // a share response; anything else is treated as an auth response
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Successful responses other than a share must be SendAuth.Resp, or this
                        // cast throws ClassCastException.
                        String code = ((SendAuth.Resp) baseResp).code;

                        // The code is masked, so only whether it is null reaches the log.
                        LogUtils.log("WXTest",">>>> code = " + (code == null ? "null" : "***"));
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        // Only receivers registered with LocalBroadcastManager in this process get
                        // this intent, and without one the code is dropped.
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        finish();

                    }
                } else {
                    // Any non-OK response closes the screen without a broadcast, so login
                    // listeners receive nothing.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared origin tag so a later WeChat flow does not report this one's value.
        Constants.mWXFrom = "";
    }
}
