/*
 * Handles WeChat SDK callbacks in a title-less activity, logs each stage to
 * MultiProcessBoxTracker, and passes a login authorization code to the rest of the app by local
 * broadcast. onCreate builds a WxUtils API and hands it the launching intent, and the SDK then
 * calls onReq or onResp on the inline handler. A successful share closes the page and shows a
 * toast, a successful non-share response broadcasts "wx_login" with the code, and an error only
 * closes the page. Constants.mWXFrom is shared state: onResp reports it and onDestroy clears it.
 */
package com.calmetor.bflyj.wxapi;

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
        LogUtil.log("WXTest",">>>> WXEntryActivity = ");
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);
        MultiProcessBoxTracker.onEvent("wx_login_page", null);

        // handleIntent reads the launching intent and calls onReq or onResp on this handler, and a
        // new WxUtils is built on each creation.
        new WxUtils( this).getApi().handleIntent(this.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                LogUtil.log("WXTest","baseResp code = "+ baseResp.errCode);
                LogUtil.log("WXTest","baseResp errStr = "+ baseResp.errStr);
                LogUtil.log("WXTest","baseResp type = "+ baseResp.getType());
                // Every value goes in as a string, so errCode 0 is stored as "0" and the type
                // number the same way.
                final HashMap args = new HashMap<>();
                args.put("errCode",baseResp.errCode + "");
                // This reads the shared origin value before onDestroy resets it to an empty
                // string.
                args.put("mWXFrom",Constants.mWXFrom);
                args.put("errStr",baseResp.errStr);
                args.put("type",baseResp.getType() + "");
                MultiProcessBoxTracker.onEvent("wx_login_status", args);

                if(baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    //分享成功
                    if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                        finish();
                        Toast.makeText(WXEntryActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                    }else {
                        // Assumes every successful response other than a share is an auth response;
                        // any other type makes this cast throw.
                        //返回授权码
                        String code  = ((SendAuth.Resp) baseResp).code;
                        // Only a mask is logged: "null" when there is no code, "***" otherwise.
                        LogUtil.log("WXTest",">>>> code = "+ (code == null ? null : "***"));

                        // The broadcast stays in this process and reaches only receivers
                        // registered with LocalBroadcastManager for "wx_login", which read the
                        // "code" extra.
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        LocalBroadcastManager.getInstance( WXEntryActivity.this).sendBroadcast(intent);
                        finish();
                    }
                } else {
                    // Any non-OK errCode, such as a cancel or denial, closes the page without a
                    // broadcast or toast.
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a later status event sends an empty mWXFrom unless something sets it again.
        Constants.mWXFrom= "";
    }

}
