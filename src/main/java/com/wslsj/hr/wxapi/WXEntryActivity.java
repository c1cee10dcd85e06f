/*
 * Receives the intent WeChat opens this activity with and passes it to a WeChat API built with the
 * WxAppid from config.properties. A login answer's error code and auth code go to
 * WechatSDKManager.loginCall, and the activity finishes straight after.
 */
package com.wslsj.hr.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brasaren.api.util.PropertiesUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.wechat.WechatSDKManager;

/**
 * WeChat delivers its answers here: a login answer goes to WechatSDKManager.loginCall.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = PropertiesUtil.getString(this, "config.properties", "WxAppid");
        WXAPIFactory.createWXAPI(this, appId, false).handleIntent(getIntent(), this);
        // Finishing here means no screen of this activity stays up once the intent is handled.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of any other type are dropped.
        if (resp instanceof SendAuth.Resp) {
            WechatSDKManager.getInstance().loginCall(resp.errCode, ((SendAuth.Resp) resp).code);
        }
    }
}
