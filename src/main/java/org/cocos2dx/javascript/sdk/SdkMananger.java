/*
 * Native side of the script SDK calls: device and version queries, event forwarding, and in-app
 * update installation. downLoadApk streams a file with OkHttp on its callback thread, posts
 * progress to script on the GL thread, and once the byte count reaches the total hands the file to
 * installApk. installApk makes the file world-readable, then opens the system package installer
 * with either a FileProvider URI or a plain file URI. Most getters read AppActivity.appActivity,
 * so they require the activity to exist.
 */
package org.cocos2dx.javascript.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.brasaren.api.hrsdk;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.MetaUtil;
import com.reyun.tracking.sdk.Tracking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Lazily created singleton without synchronization; getInstance expects calls from one thread.
 */
public class SdkMananger {
    private static SdkMananger mInstance;
    private int _androidPlatformId = 3;
    private String shareData = "";

    /**
     * Requests run asynchronously, and both listener methods are invoked on OkHttp's callback
     * thread, never on the caller's.
     */
    private void download(String url,File file,onDownloadListener listener){
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        //创建一个call对象,参数就是Request请求对象
        Call call = okHttpClient.newCall(request);
        //请求加入调度，重写回调方法
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("download", "onFailure: "+e.getMessage());
                listener.onFailure(e.getMessage());
            }
            //将服务器返回的数据写入文件，并回报进度
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is routed through onFailure with the code in the message, and
                // no file is written.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (response.body() != null){
                    InputStream is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // Opening the stream creates or truncates the target file before any byte is
                    // read.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    long total_read = 0;
                    int length;
                    byte[] bytes = new byte[1024];
                    try {
                        while ((length = is.read(bytes)) != -1){
                            fileOutputStream.write(bytes,0,length);
                            total_read += length;
                            // Reports after each chunk of up to 1024 bytes, e.g. a 2048-byte body
                            // gives onSuccess(1024, 2048), then onSuccess(2048, 2048).
                            listener.onSuccess(total_read,total);
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    } finally {
                        is.close();
                        fileOutputStream.close();
                    }
                    // With no content length (-1) the total is known only at the end of the stream.
                    if (total < 0) {
                        listener.onSuccess(total_read, total_read);
                    }
                }
            }
        });
    }

    public static SdkMananger getInstance() {
        if (mInstance == null) {
            mInstance = new SdkMananger();
        }
        return mInstance;
    }

    /**
     * Runs chmod 644 as a separate process without waiting for it, so the installer can read the
     * file.
     */
    private void setPermission(String filePath) {
        String[] command = {"chmod", "644", filePath};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void callHrSDKInit(){
        if(AppActivity.appActivity != null) {
            hrsdk.getInstance().checkUpdate(AppActivity.appActivity);
        }
    }

    /**
     * The target is <external cache dir>/<module name>.apk, and a file already there is
     * overwritten.
     */
    public void downLoadApk(String url) {
        File apkFile = new File(AppActivity.appActivity.getExternalCacheDir(), ApkUtil.getModuleName(AppActivity.appActivity)+".apk");
        download(url, apkFile, new onDownloadListener() {
            @Override
            public void onSuccess(final long downloaded, final long total) {
                // Progress is posted to the GL thread because script evaluation must run there.
                JSPluginUtil.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("SdkJSSDK.downCallBack(" + downloaded + ", " + total + ");");
                    }
                });
                // Install starts only when the reported count equals the total: at the last chunk
                // for a known length, or at the end-of-stream report when the length is unknown.
                if (downloaded == total) {
                    installApk(AppActivity.appActivity, AppActivity.appActivity.getPackageName() + ".hrProvider", apkFile);
                }
            }
            @Override
            public void onFailure(String msg) {

            }

        });
    }

    public int getAndroidPlatformID() {
        return _androidPlatformId;
    }

    public String getChannel() {
        return MetaUtil.getInstance().getMetaStrOfApplication(AppActivity.appActivity, "HRChannel");
    }

    public String getImei() {
        return DeviceUtil.getImei(AppActivity.appActivity);
    }

    public String getImsi() {
        return DeviceUtil.getIMSI(AppActivity.appActivity);
    }

    public String getShareData() {
        return shareData;
    }

    public String getTrackDeviceId() {
        return Tracking.getDeviceId();
    }

    public String getUUID() {
        return hrsdk.getInstance().getGUID();
    }

    /**
     * Returns versionName, or "" if the package lookup throws.
     */
    public String getVersion() {
        try {
            PackageInfo pInfo = AppActivity.appActivity.getPackageManager().getPackageInfo(AppActivity.appActivity.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public void init() {
    }

    public void installApk(Context context, String providerAuthority, File file) {
        setPermission(file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // From API 24 a file URI cannot be passed to another app, so a FileProvider URI with a
        // read grant is used; the authority must match a provider declared as
        // "<package>.hrProvider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, providerAuthority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Only "track" has an effect, calling setEvent with system_name on the UI thread; every other
     * event name is ignored.
     */
    public void sendEvent(String event_name, final String system_name, String data) {
        if (event_name.equals("track")) {
            JSPluginUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TrackingSDKJSBridge.setEvent(system_name);
                }
            });
        } else if (!event_name.equals("umeng") && event_name.equals("td")) {
        }
    }

    public void setShareData(String _str) {
        shareData = _str;
    }

}
