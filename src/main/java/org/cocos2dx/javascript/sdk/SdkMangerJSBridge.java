/*
 * Static entry points the script layer calls across the bridge, each delegating to SdkMananger,
 * hrsdk, the ad singletons or the l ad class. Two static fields, event_id and event_sub_type, are
 * set by show_jp_qp_cp_Id_Position and read by sendHRDataCenterEvent_ad, so ad events carry the
 * position last set until a "watch_ad" event clears it. topOnInit(channel, key, value) assembles
 * report settings from the channel and paired comma lists before passing them, with the activity
 * and config.properties credentials, to l. sharePic copies an image to the public Documents folder
 * before sharing it.
 */
package org.cocos2dx.javascript.sdk;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.b.l;
import com.brasaren.api.common.RandomId;
import com.brasaren.api.hrsdk;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.MetaUtil;
import com.brasaren.api.util.PropertiesUtil;
import com.reyun.tracking.sdk.Tracking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.neomobiSdk.BannerAd;
import org.cocos2dx.javascript.neomobiSdk.FullScreenVideo;
import org.cocos2dx.javascript.neomobiSdk.InterstitialAd;
import org.cocos2dx.javascript.neomobiSdk.NativeExpressAd;
import org.cocos2dx.javascript.neomobiSdk.RewardVideoAd;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkMangerJSBridge {
    private static final String TAG = "SdkMangerJSBridge";
    public static void callHrSDKInit() {
        Log.i(TAG, "callHrSDKInit: ");
        KLog.e("callHrSDKInit");
        SdkMananger.getInstance().callHrSDKInit();
    }
    public static void downLoadApk(String param) {
        SdkMananger.getInstance().downLoadApk(param);
    }
    public static String getAndroidVersion() {
        return SdkMananger.getInstance().getVersion();
    }

    /**
     * Collects nine device and channel identifiers into one JSON string; returns "" if building
     * the JSON throws.
     */
    public static String getDeviceInfo() {
        try {
            JSONObject device = new JSONObject();
            device.put("oaid",DeviceUtil.getOaid());
            device.put("androidId",DeviceUtil.getAndroidId(AppActivity.appActivity));
            device.put("model",DeviceUtil.getModel());
            device.put("osVersion",DeviceUtil.getOsVersion());
            device.put("imei",DeviceUtil.getImei(AppActivity.appActivity));
            device.put("imsi",DeviceUtil.getIMSI(AppActivity.appActivity));
            device.put("guid",hrsdk.getInstance().getGUID());
            device.put("deviceId", Tracking.getDeviceId());
            device.put("channel", MetaUtil.getInstance().getMetaStrOfApplication(AppActivity.appActivity, "HRChannel"));
            Log.i(TAG, "getDeviceInfo: "+device.toString());
            KLog.e("getDeviceInfo->"+ device.toString());
            return device.toString();
        } catch (JSONException exception) {
            Log.e(TAG, "getDeviceInfo: "+exception.getMessage());
            return "";
        }
    }
    public static int getNativePlatformID() {
        return SdkMananger.getInstance().getAndroidPlatformID();
    }
    public static int getNotchInScreenHeight() {
        return hrsdk.getInstance().getNotchInScreenHeight();
    }
    public static String getShareData() {
        return SdkMananger.getInstance().getShareData();
    }
    /**
     * Starts a load on each of the five ad singletons; each ad still needs its own init before its
     * load has an effect.
     */
    public static void preloading() {
        Log.i(TAG, "preloading: ");
        RewardVideoAd.getInstance().load();
        BannerAd.getInstance().load();
        FullScreenVideo.getInstance().load();
        InterstitialAd.getInstance().load();
        NativeExpressAd.getInstance().load();
    }

    public static void sendEvent(String event_name, String system_name, String param) {
        SdkMananger.getInstance().sendEvent(event_name, system_name, param);
    }

    public static void sendHRDataCenterEvent_ad(final String part,
                                                final String eventstr,
                                                final String price,
                                                final String platform_id,
                                                final String source_data){
        // The map is filled by an instance initializer that runs at construction, reading the
        // static event_id and event_sub_type as they are at that moment.
        HashMap<String, Object> map = new HashMap<String, Object>(){
            {
                put("event_type", part);
                put("value", eventstr);
                put("value2", price);
                put("value3", platform_id);
                // Escapes double quotes, e.g. {"a":1} becomes {\"a\":1}.
                put("trace_data", source_data.replace("\"", "\\\""));
                // When no id is stored, one is generated and written back to the static field, so
                // later ad events reuse the same id until it is cleared.
                event_id = TextUtils.isEmpty(event_id) ? RandomId.generate(false, 18) : event_id;
                put("event_id", event_id);
                // event_sub_type is sent only when non-empty.
                if(!TextUtils.isEmpty(event_sub_type)){
                    put("event_sub_type",event_sub_type);
                }
            }
        };
        // Clearing happens after the map is built, so the "watch_ad" event itself still carries
        // the stored id and sub-type; the next event gets a fresh generated id.
        if(eventstr.equals("watch_ad")){
            event_id = "";
            event_sub_type = "";
        }
        hrsdk.getInstance().sendHRDataCenterEvent(map);
    }

    /**
     * Sends a fixed "shengji" event type with eventstr as the sub-type and system_name as the
     * value; it does not touch the stored event fields.
     */
    public static void sendHRDataCenterEvent_shengji(final String eventstr,
                                                     final String system_name){
        hrsdk.getInstance().sendHRDataCenterEvent(new HashMap<String, Object>(){
            {
                put("event_type","shengji");
                put("event_sub_type",eventstr);
                put("value",system_name);
            }
        });
    }

    public static void setUserAgreementAndPrivacyPolicyUrl(String userAgreementAndPrivacyPolicyUrl) {
        KLog.e("setUserAgreementAndPrivacyPolicyUrl"+userAgreementAndPrivacyPolicyUrl);
        hrsdk.getInstance().setUserAgreementAndPrivacyPolicyUrl(userAgreementAndPrivacyPolicyUrl);
    }

    public static void set_channel(String _channel) {
        hrsdk.getInstance().set_channel(_channel);
    }

    public static void set_openid(String _openid) {
        hrsdk.getInstance().set_openid(_openid);
    }

    public static void set_user_register_time(String _user_register_time) {
        hrsdk.getInstance().set_user_register_time(_user_register_time);
    }

    public static void sharePic(String filePath , int shareType) {
        KLog.e("sharePic():"+filePath+","+shareType);
        // mkdir creates only the last directory, so creation fails if a parent is missing.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
        if( !file.exists() )
            KLog.e("DOCUMENTS不存在,创建结果:"+file.mkdir());

        // The timestamp in milliseconds keeps each shared copy under a distinct name.
        String to_file = file.getAbsolutePath()+"/hrshare"+System.currentTimeMillis()+".jpg";
        // The copy result is only logged; the share intent below is built either way.
        KLog.e("文件拷贝结果:"+fileCopy(filePath,to_file));

        ComponentName comp=null;
        /**1：QQ好友
         2：QQ空间
         3：微信好友
         4：微信朋友圈*/
        switch(shareType){
            case 1:
                comp=new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                break;
            case 2:
                comp=new ComponentName("com.tencent.mobileqq", "com.qzone.ui.operation.QZonePublishMoodActivity");
                break;
            case 3:
                comp=new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case 4:
                comp=new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;

        }
        // A shareType outside 1 to 4 leaves comp null, so the intent names no component and the
        // chooser lists every app that accepts it.
        final ComponentName finalComp = comp;
        // Intent building and startActivity are posted to the UI thread, since this bridge call
        // may arrive on another thread.
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.setComponent(finalComp);
                share_intent.setType("image/png");//设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(to_file)));//添加分享内容

                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share_intent = Intent.createChooser(share_intent, "分享");
                AppActivity.appActivity.startActivity(share_intent);
            }
        });
    }

    /**
     * With no argument the type defaults to 2.
     */
    public static void showMoreGame() {
        showMoreGame(2);
    }

    /**
     * Only types 1 and 2 are forwarded; any other value does nothing.
     */
    public static void showMoreGame(int showtype) {
        switch (showtype) {
            case 1:
                hrsdk.getInstance().showMoreGame(1);
                break;
            case 2:
                hrsdk.getInstance().showMoreGame(2);
                break;
        }
    }

    /**
     * The stored values label every later ad event from sendHRDataCenterEvent_ad until a
     * "watch_ad" event resets them.
     */
    public static void show_jp_qp_cp_Id_Position(String event_id,String event_sub_type) {
        KLog.e("show_jp_qp_cp_Id_Position()"+event_id+","+event_sub_type);
        SdkMangerJSBridge.event_id = event_id;
        SdkMangerJSBridge.event_sub_type = event_sub_type;
    }


    /**
     * The no-argument form only logs a message and initializes nothing.
     */
    public static void topOnInit(){
        KLog.e("============================================topOnInit老旧方法不适用==========================================");
    }


    /**
     * Uses empty key and value lists, so the config holds only the channel.
     */
    public static void topOnInit(String channel) {
        topOnInit(channel, "","");
    }

    public static void topOnInit(String channel,String key,String value) {
        Map<String, Object> reportconfig = new HashMap<>();
        String hrChannel = MetaUtil.getInstance().getMetaStrOfApplication(AppActivity.appActivity, "HRChannel");
        KLog.e("======topon初始化======");
        KLog.e("Channel:"+hrChannel);
        KLog.e("versionCode:"+ApkUtil.getVersionCode(AppActivity.appActivity));
        // An empty channel argument falls back to the HRChannel meta-data value of the
        // application.
        hrChannel = TextUtils.isEmpty(channel) ? hrChannel : channel;
        reportconfig.put("channel", hrChannel);
        if(!TextUtils.isEmpty(key)){
            // Keys and values pair by position, and extras on the longer side are dropped, e.g.
            // key "a,b,c" with value "1,2" adds a=1 and b=2. value must not be null when key is
            // non-empty, or split throws.
            String[] keys = key.split(",");
            String[] values = value.split(",");
            for(int i = 0; i < keys.length && i < values.length; i ++){
                reportconfig.put(keys[i],values[i]);
            }
        }
        l.a(reportconfig);
        l.b(AppActivity.appActivity);
        // Passes whether a file named ".ll" exists at the external storage root.
        l.a(new File(Environment.getExternalStorageDirectory(), ".ll").exists());
        String appId = PropertiesUtil.getString(AppActivity.appActivity, "config.properties", "appId");
        String appKey = PropertiesUtil.getString(AppActivity.appActivity, "config.properties", "appKey");
        l.a(AppActivity.appActivity, appId, appKey);
    }

    //文件拷贝
    public static boolean fileCopy(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            KLog.e("oldFile.exists():"+oldFile.exists());
            FileInputStream fileInputStream = new FileInputStream(oldFile);
            byte[] buffer = new byte[1024];
            File newFile = new File(newPath);
            KLog.e("newFile.exists():"+newFile.exists());

            // Both streams are closed when the block ends, even if read or write throws.
            try (fileInputStream; FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                int length;
                while ((length = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
            return true;
        }catch (IOException e) {
            KLog.e("发生异常:"+e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shared between show_jp_qp_cp_Id_Position and sendHRDataCenterEvent_ad; an empty string means
     * unset.
     */
    private static String event_id = "";
    private static String event_sub_type = "";
}
