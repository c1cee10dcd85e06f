/*
 * Serves as the one entry point a game calls. A lazily created shared instance holds the init
 * flag, the ad listeners and the show timestamps, while static fields hold the Context, the
 * agreement URLs and the last tracked event. init must run first with an Activity: the load and
 * show ad calls, login, showMoreGame and getNotchInScreenHeight check the flag, and later code
 * casts the stored Context to Activity. checkUpdate posts game, channel and, when a cached flag
 * asks for it, device details and the GUID to a URL from config.properties. getGUID looks for an
 * identifier in memory, then in an older external file, then in a hidden Documents file.
 */
package com.brasaren.api;

import sdk.tools.reflect.ReflectUtil;
import sdk.core.impl.dialog.MoreGameCallback;
import sdk.core.impl.device.GuidCache;
import sdk.core.impl.device.net.InitConfig;
import sdk.core.impl.runtime.UiHandler;
import sdk.core.impl.track.ActivationManager;
import sdk.core.impl.track.WindowFocusListener;
import sdk.core.impl.track.TrackingManager;
import sdk.core.impl.ad.AdManager;
import sdk.core.impl.dialog.MoreGameUrl2Manager;
import sdk.core.impl.dialog.AgreementDialogManager;
import sdk.core.impl.dialog.MoreGameManager;
import sdk.core.impl.dialog.MoreGame2Callback;
import sdk.core.impl.device.net.ActivateCallback;
import sdk.core.impl.runtime.PlayTimeTracker;
import com.brasaren.api.common.MapSerializer;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.local.cache.CacheUtil;
import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.MetaUtil;
import com.brasaren.api.util.PropertiesUtil;
import com.brasaren.api.util.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class hrsdk {
    /**
     * Assigned once under the class lock in getInstance. Volatile, so a thread that sees it
     * non-null also sees the fully built object.
     */
    public static volatile hrsdk instance;
    //上下文变量
    public static Context context;
    /**
     * 是否已经初始化
     */
    public boolean initialized = false;
    /**
     * 最近一次点击时间
     */
    public long lastClickTime = 0;
    /**
     * 上次展示时间，用于防止连点
     */
    public long lastShowTime = 0;
    /**
     * 外部广告的监听
     */
    public HRRewardVideoListener rewardVideoListener;
    public HRFullScreenVideoListener fullScreenVideoListener;
    public HRInterstitialListener interstitialListener;
    /**
     * 上次上报的事件
     */
    public static String lastEventJson;

    /**
     * 用户协议和隐私政策的URL
     */
    public static String urlUserAgreement;
    public static String urlPrivacyPolicy;


    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static hrsdk getInstance() {
        if (instance == null) {
            synchronized (hrsdk.class) {
                if (instance == null) {
                    instance = new hrsdk();
                }
            }
        }
        return instance;
    }

    public String getSdkVersion() {
        return "1.2.2";
    }

    /**
     * The flag is set true only by init and nothing in this class resets it.
     */
    public boolean IsInit() {
        return initialized;
    }

    public String getChannel() {
        // Reads the HRChannel meta-data through HRApplication.Application, not the static context,
        // so it does not depend on init having stored one.
        return MetaUtil.getInstance().getMetaStrOfApplication(HRApplication.Application, "HRChannel");
    }

    /**
     * 显示用户协议和隐私政策
     */
    public void showAgreementDialog(final Context activity) {
        // Posts to the UiHandler's handler, so the dialog is built on that handler's thread after
        // this method returns. A Context that is not an Activity fails the cast inside the
        // runnable, not here.
        UiHandler.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                if (AgreementDialogManager.instance == null) {
                    AgreementDialogManager.instance = new AgreementDialogManager();
                }
                AgreementDialogManager.instance.show((Activity) activity);
            }
        });
    }

    /**
     * 设置用户协议和隐私政策的URL
     *
     * @param url 用户协议和隐私政策的URL,格式为:用户协议地址,隐私政策地址
     */
    public void setUserAgreementAndPrivacyPolicyUrl(String url) {
        KLog.e(url);
        // Expects two comma-separated parts: "a,b" gives agreement "a" and privacy "b", and
        // "a,b,c" drops "c". Input without a comma fails on the second split, after the first
        // field is already set.
        urlUserAgreement = url.split(",")[0];
        urlPrivacyPolicy = url.split(",")[1];
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(final Context context) {
        // Stored before the Activity check, so a rejected call still replaces the static Context
        // while initialized stays false.
        hrsdk.context = context;
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("请传入游戏主程Activity");
        }
        // Set before the focus listener and dialog setup, so ad calls pass their guard even if the
        // steps below fail.
        this.initialized = true;
        //挂载window焦点监听
        TrackingManager trackingManager = TrackingManager.getInstance();
        // The decor view is kept on the TrackingManager, and a new WindowFocusListener is added to
        // its view tree observer on every init call.
        trackingManager.decorView = ((Activity) context).getWindow().getDecorView();
        trackingManager.decorView.getViewTreeObserver()
                .addOnWindowFocusChangeListener(new WindowFocusListener(trackingManager, context));
        //检查协议弹窗状态
        if (!CacheUtil.get("AgreementDialog", false)) {
            //投递到UiHandler中弹出协议弹窗
            UiHandler.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs only while the cached AgreementDialog flag is false, which is the
                    // default when the key is absent, so a first launch shows the dialog.
                    if (AgreementDialogManager.instance == null) {
                        AgreementDialogManager.instance = new AgreementDialogManager();
                    }
                    AgreementDialogManager.instance.show((Activity) context);
                }
            });
        }
        KLog.e("init()");
    }

    /**
     * 激活
     */
    public void checkUpdate(Context context) {
        //每次调用的时候，都把productIdList清空
        CacheUtil.put("productIdList", "");
        // Defaults to false, so with no stored value the posted body carries only game and
        // channel.
        Boolean guidneedcommit = CacheUtil.get("guidneedcommit", false);
        KLog.e("需要激活：" + guidneedcommit);
        //获取url
        String activateUrl = PropertiesUtil.getString(context, "config.properties", "ActivateUrl");

        int packVersion = MetaUtil.getInstance().getMetaIntOfApplication(context, "PackVersion");
        String appName = ApkUtil.getAppName(context);
        String hrChannel = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRChannel");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", appName);
            jsonObject.put("channel", hrChannel);
            // When activation is requested, tracking is initialised first. With no ActivateUrl the
            // flag is cleared, so later calls skip this whole device block.
            if (guidneedcommit) {
                //先初始化统计
                TrackingManager.getInstance().init(context, new InitConfig());
                if (!TextUtils.isEmpty(activateUrl)) {
                    //启动激活
                    ActivationManager.start(context);
                } else {
                    //如果没地址，那么就不需要再激活了
                    CacheUtil.put("guidneedcommit", false);
                }
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("imei", DeviceUtil.getImei(context));
                deviceInfo.put("imsi", DeviceUtil.getIMSI(context));
                deviceInfo.put("oaid", DeviceUtil.getOaid());
                deviceInfo.put("androidId", DeviceUtil.getAndroidId(context));
                deviceInfo.put("osVersion", DeviceUtil.getOsVersion());
                deviceInfo.put("model", DeviceUtil.getModel());
                // getGUID is called up to four times here. Each call can do file I/O while
                // ReflectUtil.guid is empty. The internal copy is written only for a non-empty
                // value other than "-1".
                if (!("-1".equals(getInstance().getGUID())) && !TextUtils.isEmpty(getInstance().getGUID())) {
                    // 把guid保存到应用内部文件
                    FilesUtil.SaveData(context, "hrsdk_files_tool", getInstance().getGUID());
                }
                deviceInfo.put("guid", getInstance().getGUID());
                deviceInfo.put("CacheGuid", GuidCache.cacheGuid);
                deviceInfo.put("version", packVersion);
                // The tracking device id comes from a reflective call by class name. If that
                // returns null, org.json's put drops the trackId key instead of storing null.
                deviceInfo.put("trackId", ReflectUtil.invoke("com.reyun.tracking.sdk.Tracking", "getDeviceId", null, null));
                jsonObject.put("deviceInfo", deviceInfo);
            }
        } catch (JSONException e) {
            // A JSONException leaves the body as built so far. Because deviceInfo is attached
            // last, a failure inside it posts only game and channel.
            HRLogUtil.e("UpdateManager,JSONException: " + e.getMessage());
        }
        if (!TextUtils.isEmpty(activateUrl)) {
            // Sends the body whatever the activation flag was. ActivateCallback gets appName,
            // packVersion and the URL for its response handling.
            OkhttpNetwork.PostJsonStr(activateUrl, jsonObject.toString(), new ActivateCallback(context, appName, packVersion, activateUrl));
        } else {
            KLog.e("ActivateUrl is empty.");
        }
    }

    /**
     * 加载激励广告
     *
     * @param activity activity
     */
    public void loadRewardVideo(final Context activity) {
        // Each ad load and show below uses this guard: it logs and returns when init has not run.
        // The listener field is passed as is, so it is null until its setter runs.
        if (!IsInit()) {
            HRLogUtil.e("未调用init或者init失败");
            return;
        }
        AdManager.load(activity, rewardVideoListener);
    }

    /**
     * 展示激励广告
     *
     * @param activity activity
     */
    public void showRewardVideo(final Context activity) {
        if (!IsInit()) {
            HRLogUtil.e("未调用init或者init失败");
            return;
        }
        // Uses the same listener object given to load, so one setRewardListener call covers both
        // steps.
        AdManager.show(activity, rewardVideoListener);
    }

    /**
     * 设置激励广告监听
     *
     * @param rewardVideoListener 激励广告监听
     */
    public void setRewardListener(@NonNull HRRewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    /**
     * 加载插屏广告
     *
     * @param activity activity
     */
    public void loadInterstitialAdv(final Context activity) {
        if (!IsInit()) {
            HRLogUtil.e("未调用init或者init失败");
            return;
        }
        // Interstitial load, routed through AdManager.load with the interstitial listener instead
        // of the reward one.
        AdManager.load(activity, interstitialListener);
    }

    /**
     * 展示插屏广告
     *
     * @param activity activity
     */
    public void showInterstitialAdv(final Context activity) {
        if (!IsInit()) {
            HRLogUtil.e("未调用init或者init失败");
            return;
        }
        AdManager.show(activity, interstitialListener);
    }

    /**
     * 设置插屏广告监听
     */
    public void setInterstitialListener(@NonNull HRInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    /**
     * 加载全屏视频广告
     */
    public void loadFullScreenVideo(final Context activity) {
        if (!IsInit()) {
            HRLogUtil.e("未调用init或者init失败");
            return;
        }
        // Full-screen video load, guarded by init like the other ad calls.
        AdManager.load(activity, fullScreenVideoListener);
    }

    /**
     * 展示全屏视频广告
     */
    public void showFullScreenVideo(final Context activity) {
        if (!IsInit()) {
            HRLogUtil.e("未调用init或者init失败");
            return;
        }
        AdManager.show(activity, fullScreenVideoListener);
    }

    /**
     * 设置全屏视频广告监听
     *
     * @param fullScreenVideoListener 全屏视频广告监听
     */
    public void setFullScreenVideoListener(@NonNull HRFullScreenVideoListener fullScreenVideoListener) {
        this.fullScreenVideoListener = fullScreenVideoListener;
    }


    /**
     * Stores the value under CacheUtil key openid without checks. The two setters below follow the
     * same pattern with their own keys.
     */
    public void set_openid(String openid) {
        CacheUtil.put("openid", openid);
    }

    public void set_channel(String channel) {
        CacheUtil.put("channel", channel);
    }

    public void set_user_register_time(String registerTime) {
        CacheUtil.put("user_register_time", registerTime);
    }

    public void login(Context context, int userId) {
        if (!initialized) {
            HRLogUtil.e("your not call init！！！！！！");
            return;
        }
        // Kept in the private "hrsdk" SharedPreferences under userId. apply() returns at once and
        // writes to disk in the background.
        context.getSharedPreferences("hrsdk", Context.MODE_PRIVATE).edit().putInt("userId", userId).apply();
    }

    public int getPlayTime() {
        return PlayTimeTracker.getInstance().getPlayTime();
    }

    public void showMoreGame() {
        // Defaults to type 1.
        showMoreGame(1);
    }

    /**
     * 显示更多游戏
     *
     * @param type 更多游戏的类型，1或2
     */
    public void showMoreGame(int type) {
        // Unlike the ad calls, a missing init throws instead of logging.
        if (!this.initialized) {
            throw new IllegalArgumentException("your not call init！");
        } else {
            long now = System.currentTimeMillis();
            this.lastClickTime = now;
            // Example: a show at 10000 ms, then a call at 10600 gives 600 < 1000, so it returns
            // without moving lastShowTime. A call at 11000 gives 1000 and proceeds. The window
            // always counts from the last accepted show.
            if (now - this.lastShowTime < 1000L) {
                return;
            }
            this.lastShowTime = now;
        }
        String url;
        String body;
        // Types other than 1 or 2 match no case and do nothing, though lastShowTime was already
        // advanced.
        switch (type) {
            case 1:
                // The manager is created once under its class lock and handed to the callback,
                // which receives the server response.
                if (MoreGameManager.instance == null) {
                    synchronized (MoreGameManager.class) {
                        if (MoreGameManager.instance == null) {
                            MoreGameManager.instance = new MoreGameManager();
                        }
                    }
                }
                url = PropertiesUtil.getString(context, "config.properties", "MoreGameUrl");
                JSONObject json = new JSONObject();
                try {
                    String moduleName = ApkUtil.getModuleName(context);
                    // A module name of "hrsdk" throws into the catch just below, so the posted
                    // body is "{}" with no game key.
                    if ("hrsdk".equals(moduleName)) {
                        throw new IllegalArgumentException("调试");
                    }

                    json.put("game", moduleName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                body = json.toString();
                // The URL comes from config.properties key MoreGameUrl. An absent key passes
                // whatever PropertiesUtil returns straight to the network call.
                OkhttpNetwork.PostJsonStr(url, body, new MoreGameCallback(MoreGameManager.instance, url, context));
                break;
            case 2:
                // Same flow as type 1, but with MoreGameUrl2, its own manager and
                // MoreGame2Callback.
                if (MoreGameUrl2Manager.instance == null) {
                    synchronized (MoreGameUrl2Manager.class) {
                        if (MoreGameUrl2Manager.instance == null) {
                            MoreGameUrl2Manager.instance = new MoreGameUrl2Manager();
                        }
                    }
                }
                url = PropertiesUtil.getString(context, "config.properties", "MoreGameUrl2");
                JSONObject json2 = new JSONObject();
                try {
                    String moduleName = ApkUtil.getModuleName(context);
                    if ("hrsdk".equals(moduleName)) {
                        throw new IllegalArgumentException("调试");
                    }
                    json2.put("game", moduleName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                body = json2.toString();
                OkhttpNetwork.PostJsonStr(url, body, new MoreGame2Callback(MoreGameUrl2Manager.instance, url, context));
                break;
        }
    }

    /**
     * 发送汇总数据事件
     *
     * @param map 事件数据
     */
    public void sendHRDataCenterEvent(HashMap<String, Object> map) {
        // Filters repeats only for value "click_ad" when the serialized JSON equals the last
        // event. Any other event still replaces lastEventJson, so the sequence click_ad, other,
        // identical click_ad tracks both clicks.
        String json = MapSerializer.serialize(map);
        if ("click_ad".equals(map.get("value"))) {
            if (json.equals(lastEventJson)) {
                KLog.e("======过滤重复点击======");
                return;
            }
        }
        lastEventJson = json;
        // Tracks through HRApplication.Application, so this method needs neither init nor the
        // stored Context.
        TrackingManager.getInstance().track(HRApplication.Application, map);
    }


    public void showRecommendedGame(Activity activity, int type) {
        // Maps 1, 2 and 3 to the three AdManager calls. Any other value only logs. There is no
        // init check here.
        switch (type) {
            case 1:
                AdManager.showRecommended1(activity);
                return;
            case 2:
                AdManager.showRecommended2(activity);
                return;
            case 3:
                AdManager.showRecommended3(activity);
                return;
            default:
                HRLogUtil.e("暂未有该类型的广告，请调用1、2、3");
        }
    }

    public int getNotchInScreenHeight() {
        if (!this.initialized) {
            throw new IllegalArgumentException("your not call init！");
        } else {
            int height = 0;
            try {
                // Returns the system status_bar_height in pixels only when a notch is detected,
                // otherwise 0. Any exception, such as a Context that is not an Activity, also
                // gives 0.
                if (ScreenUtil.hasNotchInScreen((Activity) context)) {
                    height = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
                }
                return height;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public String getTrackingDeviceId() {
        // A null or empty result becomes "". A non-String result would fail the cast.
        String trackingDeviceId = (String) ReflectUtil.invoke("com.reyun.tracking.sdk.Tracking", "getDeviceId", null, null);
        return TextUtils.isEmpty(trackingDeviceId) ? "" : trackingDeviceId;
    }

    /**
     * 读取缓存GUID
     *
     * @return guid
     */
    public String getGUID() {
        // File lookup runs only while ReflectUtil.guid is empty. Once any step fills it, later
        // calls return it directly.
        if (TextUtils.isEmpty(ReflectUtil.guid)) {
            //读取缓存
            String cacheGuid = GuidCache.cacheGuid;
            try {
                File root = Environment.getExternalStorageDirectory();
                File dir = new File(root, "com.hrsdk.hr");
                //不存在文件夹的话，就创建
                if (!dir.exists()) {
                    // The old directory is created even when no old file exists, and the mkdirs
                    // result is ignored.
                    dir.mkdirs();
                }
                File cacheFile = new File(dir, "hrsdktool");
                // A missing or empty old file throws a RuntimeException, so the catch block below
                // runs the Documents lookup. Any I/O failure, such as denied storage access, ends
                // up there too.
                if (cacheFile.exists()) {
                    //文件存在，读取文件内容
                    FileInputStream fileInputStream = new FileInputStream(cacheFile);
                    // available() gives the buffer size and one read fills it. The bytes are
                    // decoded with the platform default charset.
                    int length = fileInputStream.available();
                    byte[] buffer = new byte[length];
                    fileInputStream.read(buffer);
                    //重新赋值guid变量
                    ReflectUtil.guid = new String(buffer);
                    fileInputStream.close();
                    // A non-empty old value is copied into Documents/.ll, overwriting it, and then
                    // the old file is deleted. The catch block is skipped on this path.
                    if (!TextUtils.isEmpty(ReflectUtil.guid)) {
                        // 旧文件读取成功，转存到Documents目录后删除旧文件
                        KLog.e("==========》(old)本地有guid,读取成功:" + ReflectUtil.guid + "==========");
                        File documentsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        //隐藏文件，点开头
                        File dotLLFile = new File(documentsDirectory, ".ll");
                        if (!dotLLFile.exists()) {
                            dotLLFile.createNewFile();
                        }
                        // 写入
                        FileOutputStream fileOutputStream = new FileOutputStream(dotLLFile);
                        fileOutputStream.write(ReflectUtil.guid.getBytes());
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        boolean delete = cacheFile.delete();
                        KLog.e("==========》(new)迁移成功;旧文件删除->:" + delete + "==========");
                    } else {
                        // The empty old file is removed so the next lookup goes straight to the
                        // Documents path.
                        cacheFile.delete();
                        //继续执行新逻辑
                        throw new RuntimeException("new path start!");
                    }
                } else {
                    //没有旧文件，直接走Documents目录
                    throw new RuntimeException("new path start!");
                }
            } catch (Exception e) {
                // Reached only by the throws above or by an I/O error on the old path, never after
                // a successful migration.
                KLog.e("==========》(old)读写guid失败:" + e.getMessage());
                try {
                    File documentsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    //隐藏文件，点开头
                    File dotLLFile = new File(documentsDirectory, ".ll");
                    boolean hasGuid = false;
                    // An existing .ll is read the same way. A missing one is created empty, so the
                    // branch below always has a file to write into.
                    if (dotLLFile.exists()) {
                        // 读取存储文件内容
                        FileInputStream fileInputStream = new FileInputStream(dotLLFile);
                        int length = fileInputStream.available();
                        byte[] buffer = new byte[length];
                        fileInputStream.read(buffer);
                        //重新赋值guid变量
                        ReflectUtil.guid = new String(buffer);
                        fileInputStream.close();
                        // Only a non-empty read counts as found. An empty .ll falls through to the
                        // write of the cached value.
                        if (!TextUtils.isEmpty(ReflectUtil.guid)) {
                            KLog.e("==========》(new)本地有guid,读取成功:" + ReflectUtil.guid + "==========");
                            hasGuid = true;
                        }
                    } else {
                        dotLLFile.createNewFile();
                    }
                    // Writes GuidCache.cacheGuid into .ll and adopts it. If cacheGuid is null,
                    // getBytes() throws before .ll is opened, e2 catches it, and guid keeps
                    // whatever was read, possibly empty.
                    if (!hasGuid) {
                        // 本地没有guid，写入缓存的guid
                        byte[] guidBytes = cacheGuid.getBytes();
                        FileOutputStream fileOutputStream = new FileOutputStream(dotLLFile);
                        fileOutputStream.write(guidBytes);
                        // The cached value is adopted after the write succeeds, before flush and
                        // close.
                        ReflectUtil.guid = cacheGuid;
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        KLog.e("==========》(new)本地无guid,写入成功:" + ReflectUtil.guid + "==========");
                    }
                } catch (Exception e2) {
                    // Any failure here leaves ReflectUtil.guid as the last value assigned, which
                    // may be the empty string read from .ll.
                    KLog.e("==========》(new)读写guid失败:" + e2.getMessage());
                }
            }
        }
        // Returns ReflectUtil.guid as it stands, so callers such as checkUpdate must expect an
        // empty value when every step fails.
        return ReflectUtil.guid;
    }
}
