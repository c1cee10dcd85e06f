/*
 * Connects the game's JavaScript layer to the WeChat Open SDK. init reads the app id from
 * config.properties, registers it, and registers it again whenever WeChat sends a refresh
 * broadcast. login sends an auth request. loginCall passes a login result back to JavaScript,
 * adding an invitation code taken from the clipboard. share sends a local image file to a WeChat
 * scene. init must run first, because login and share use api, which only init sets.
 */
package org.cocos2dx.javascript.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brasaren.api.util.KLog;
import com.brasaren.api.util.PropertiesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.util.TaskManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WechatSDKManager extends SDKClass {
        Activity _activity=null;

        private static WechatSDKManager mInstance;
        /**
         * Creates the shared instance on the first call and returns that same one on every call
         * after.
         */
        public static WechatSDKManager getInstance(){
                if(mInstance == null){
                    mInstance = new WechatSDKManager();
                }
                return mInstance;
            }

        // Reads an invitation code wrapped as "#*...*#" from the clipboard; only 8-character codes are accepted
        private String getInvCode(){
            try{
                ClipboardManager cm = (ClipboardManager)MyApplication.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null){
                    ClipData clipData = cm.getPrimaryClip();
                    // Items are checked in order, and the first text framed by #* and *# decides
                    // the result, so later items are never examined.
                    int count = 10;
                    for (int i=0;i<count;i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        if (item != null) {
                            CharSequence str = item.coerceToText(MyApplication.applicationContext);
                            if (str != null){
                                String text = str.toString();
                                KLog.e("读取邀请码-轮询字符:"+text);
                                // A length over 4 leaves at least one character between the
                                // two-character markers. For example, "#*AB12CD34*#" (12
                                // characters) gives "AB12CD34", while "#**#" is skipped here.
                                if (text.length() > 4){
                                    String headStr = text.substring(0,2);
                                    String lastStr = text.substring(text.length()-2);
                                    if (headStr.equals("#*") && lastStr.equals("*#")){
                                        String invCode = text.substring(2,text.length()-2);
                                        KLog.e("读取邀请码-成功:"+invCode);
                                        // A framed code of any other length returns an empty
                                        // string at once instead of moving on to later items.
                                        if (invCode.length() != 8){
                                            invCode = "";
                                        }
                                        return invCode;
                                    }
                                }

                            }
                        }
                    }
                }

            }catch(Exception e){
                KLog.e("读取邀请码失败:"+e.getMessage());
                e.printStackTrace();
            }
            // An empty string means no code was found or reading failed, and loginCall passes it
            // on to JavaScript as is.
            return "";
        }

        // Escapes a value for use inside a single-quoted JavaScript string literal
        private static String jsEscape(String value){
            // String.valueOf turns null into "null". Backslashes are doubled first so that the
            // backslashes added later for quotes and line breaks are not escaped a second time.
            return String.valueOf(value)
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r");
        }

        private IWXAPI api;
        public void init(Activity activity){
            _activity=activity;
            // The receiver below captures this appId, so each re-registration uses the value read
            // here.
            final String appId = PropertiesUtil.getString(activity, "config.properties", "WxAppid");
            api = WXAPIFactory.createWXAPI(_activity, appId, true);
            api.registerApp(appId);

            // Registered on the activity so that the app is registered with WeChat again each time
            // WeChat broadcasts the refresh action.
            _activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    WechatSDKManager.this.api.registerApp(appId);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }

        public  void login(){
                Log.d("syysyy", "wechat start login: ");
                // This only sends the request and returns nothing. The response reaches the app by
                // another path, and loginCall is how that result is handed to JavaScript.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_game_hthy";
                api.sendReq(req);
        }

        public void loginCall(int code,String message){
            // Waits 500 ms on NormalHand's Handler, reads the clipboard code there, then passes
            // the JavaScript call to the GL thread through JSPluginUtil.runOnGLThread.
            TaskManager.getInstance().runOnOtherThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    String invitationCode=getInvCode();
                    KLog.e("invitationCode:"+invitationCode);
                    JSPluginUtil.runOnGLThread(() -> evalLogin(code,message,invitationCode));

                }

                private void evalLogin(int code,String message,String invitationCode) {
                    // Builds, for example, WechatHelper.wechatListener.login('0', 'ok',
                    // 'AB12CD34'). code is an int and needs no escaping, while both strings go
                    // through jsEscape so quotes in them cannot end the literal.
                    Cocos2dxJavascriptJavaBridge.evalString("WechatHelper.wechatListener.login('" +
                            code + "', '" +
                            jsEscape(message) + "', '" +
                            jsEscape(invitationCode) + "');");
                }
            },500);

        }

        public  void pay(){

        }

        public void  share(String text,int flag){
            // text is used as a file path, and BitmapFactory.decodeFile returns null when the file
            // cannot be decoded.
            Bitmap bmp= BitmapFactory.decodeFile(text);

            WXImageObject imageObject=new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
            // flag is passed straight through as the WeChat scene, so the caller decides where the
            // image is sent.
            req.scene = flag;

            // 调用api接口，发送数据到微信
            api.sendReq(req);
        }
}
