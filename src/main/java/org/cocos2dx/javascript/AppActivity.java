/*
 * Launch activity of the game. On create it starts hrsdk, the neomobi ad manager and WeChat, in
 * that order, and it passes pause, resume and destroy on to the native express ad.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.brasaren.api.hrsdk;

import org.cocos2dx.javascript.neomobiSdk.NativeExpressAd;
import org.cocos2dx.javascript.neomobiSdk.NeomobiSdkManager;
import org.cocos2dx.javascript.wechat.WechatSDKManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, the launcher: it starts the SDK, the ads and WeChat.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the inits, so code reached from them through AppActivity.appActivity, as
        // JSPluginUtil uses it, finds this activity.
        appActivity = this;
        hrsdk.getInstance().init(this);
        NeomobiSdkManager.getInstance().init(this);
        WechatSDKManager.getInstance().init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeExpressAd.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeExpressAd.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeExpressAd.getInstance().onDestroy();
    }
}
