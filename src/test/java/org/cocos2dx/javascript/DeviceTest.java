/*
 * Robolectric tests of device information and GUID storage, where the GUID file is .ll in the
 * Documents directory. getDeviceInfo's JSON must echo the Android ID and IMEI set on the shadows,
 * the build values, an empty imsi and oaid, the cached GUID, the tracking device id and the
 * default channel. The GUID tests cover three cases: with no file, the saved value is used and
 * written; an existing file wins; and a file at the older path is moved.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brasaren.api.hrsdk;
import com.reyun.tracking.sdk.Tracking;

import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.cocos2dx.javascript.sdk.SdkMananger;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import sdk.core.impl.device.GuidCache;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private File documents;
    private File dotLL;

    @Before
    public void launch() {
        Launch.app();
        documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        // Each test reads or writes this file to see where the GUID ends up.
        dotLL = new File(documents, ".ll");
    }

    @Test
    public void deviceInfoThroughTheBridge() throws Exception {
        Context context = AppActivity.appActivity;
        // Settings and telephony are set through Robolectric so getDeviceInfo reads known values.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        GuidCache.save("guid-from-server");

        JSONObject info = new JSONObject(SdkMangerJSBridge.getDeviceInfo());

        assertEquals("a1b2c3d4e5f60718", info.getString("androidId"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
        assertEquals("861234567890123", info.getString("imei"));
        // No IMSI or OAID is set, so both come back as empty strings rather than missing keys.
        assertEquals("", info.getString("imsi"));
        assertEquals("", info.getString("oaid"));
        assertEquals("guid-from-server", info.getString("guid"));
        assertEquals(Tracking.getDeviceId(), info.getString("deviceId"));
        assertEquals("hr_official", info.getString("channel"));
        assertEquals("1.0.0", SdkMangerJSBridge.getAndroidVersion());
        assertEquals(3, SdkMangerJSBridge.getNativePlatformID());
    }

    @Test
    public void guidWithNoFileIsTheServersAndIsWrittenToDocuments() throws Exception {
        GuidCache.save("guid-from-server");
        assertEquals("guid-from-server", SdkMananger.getInstance().getUUID());
        assertEquals("guid-from-server", new String(Files.readAllBytes(dotLL.toPath())));
    }

    @Test
    public void guidOfAnExistingFileWins() throws Exception {
        Files.write(dotLL.toPath(), "guid-on-device".getBytes());
        GuidCache.save("guid-from-server");
        // The GUID in the device file is returned over the saved one.
        assertEquals("guid-on-device", hrsdk.getInstance().getGUID());
    }

    @Test
    public void guidAtTheOldPlaceIsMovedToDocuments() throws Exception {
        // The older location is com.hrsdk.hr/hrsdktool under external storage; reading the GUID
        // moves it to .ll and deletes the old file.
        File old = new File(Environment.getExternalStorageDirectory(), "com.hrsdk.hr/hrsdktool");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "guid-old".getBytes());
        assertEquals("guid-old", hrsdk.getInstance().getGUID());
        assertEquals("guid-old", new String(Files.readAllBytes(dotLL.toPath())));
        assertFalse(old.exists());
    }
}
