/*
 * Handles a response from the WeChat Open SDK. onCreate sets up the screen, records a tracking
 * event and passes the launching intent to the API from WxUtils, which calls back onReq or onResp.
 * onResp records the error code, error text, type and Constants.mWXFrom as a "wx_login_status"
 * event. On success it closes after a share response, or otherwise passes the auth code to
 * in-process receivers through a local broadcast. onDestroy resets Constants.mWXFrom so the next
 * response does not carry the previous value.
 */
package com.mellatec.dhytq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appbox.baseutils.LogUtil;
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
        LogUtil.log("WXTest", ">>>> WXEntryActivity = ");
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);
        MultiProcessBoxTracker.onEvent("wx_login_page",null);
        WxUtils mWxUtils = new WxUtils(this);
        // Neither callback closes the activity except onResp, so a request alone leaves this
        // screen open.
        mWxUtils.getApi().handleIntent(getIntent(),  new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                MultiProcessBoxTracker.onEvent("wx_login_on_req",null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                LogUtil.log("WXTest" ,"baseResp code = " + baseResp.errCode);
                LogUtil.log("WXTest" , "baseResp errStr = "+baseResp.errStr);
                LogUtil.log("WXTest" , "baseResp type = "+baseResp.getType());

                HashMap<String, String> extras = new HashMap<>();
                // The error code and type are concatenated with "" because the tracker map takes
                // only String values.
                extras.put("errCode", "" + baseResp.errCode);
                extras.put("", Constants.mWXFrom);
                extras.put("errStr", baseResp.errStr);
                extras.put("type", "" + baseResp.getType());
                MultiProcessBoxTracker.onEvent("wx_login_status", extras);

                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                    // A successful share response closes the screen and shows a toast; any other
                    // successful type is treated as a login result and cast to SendAuth.Resp.
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                        finish();
                        Toast.makeText(WXEntryActivity.this,"",Toast.LENGTH_SHORT).show();
                    }else {
                        String code = ((SendAuth.Resp) baseResp).code;
                        LogUtil.log("WXTest" ,">>>> code received");
                        // LocalBroadcastManager delivers only inside this process, to receivers
                        // registered for the "wx_login" action, with the auth code in the "code"
                        // extra.
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code",code);
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        finish();
                    }
                }else {
                    // A failed or cancelled response closes the screen without any broadcast, so a
                    // receiver waiting on "wx_login" hears nothing.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared field here means every later response is tagged afresh by whoever
        // sets it next.
        super.onDestroy();
        //重置
        Constants.mWXFrom = "";
    }
}
