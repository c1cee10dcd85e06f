/*
 * Robolectric tests of APK download and picture sharing through the bridge. A local JDK HttpServer
 * on a free port serves the bytes, and the test waits until an activity is started. It then checks
 * the install intent, the copy in the external cache and the progress scripts passed to the game.
 * A refused connection must start nothing, and sharing copies the picture under a numbered name
 * before a chooser wraps a send intent aimed at a set component.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadShareTest {
    /** Serves apk with the given length header (0 for none) and downloads it until an install starts. */
    private static void downloadUntilInstall(AppActivity activity, byte[] apk, long length) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // A length of 0 makes HttpServer use chunked encoding, so the response then carries no
            // Content-Length.
            exchange.sendResponseHeaders(200, length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            SdkMangerJSBridge.downLoadApk("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            Launch.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            server.stop(0);
        }
        // Idling after the server stops lets the last progress scripts run before they are read.
        Launch.idle();
    }

    @Test
    public void downloadReachesTheInstallIntent() throws Exception {
        AppActivity activity = Launch.app();
        byte[] apk = new byte[5000];
        // A fixed seed keeps the bytes the same between runs, and 5000 bytes give a final progress
        // call of 5000, 5000.
        new Random(7).nextBytes(apk);
        downloadUntilInstall(activity, apk, apk.length);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is offered through the app's content provider rather than as a file URI.
        assertEquals("content://com.wslsj.hr.hrProvider/apk/hr.apk", install.getDataString());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getExternalCacheDir(), "hr.apk").toPath()));
        List<String> scripts = Launch.scripts();
        assertTrue(scripts.get(0).startsWith("SdkJSSDK.downCallBack("));
        assertEquals("SdkJSSDK.downCallBack(5000, 5000);", scripts.get(scripts.size() - 1));
        // With no content length the download ends, and installs, where the stream ends.
        downloadUntilInstall(activity, new byte[3000], 0);
        scripts = Launch.scripts();
        assertEquals("SdkJSSDK.downCallBack(3000, 3000);", scripts.get(scripts.size() - 1));
    }

    @Test
    public void failedDownloadStartsNoInstall() throws Exception {
        AppActivity activity = Launch.app();
        // Port 9 on loopback normally has no listener, so the connection fails and a log line
        // under the download tag ends the wait.
        SdkMangerJSBridge.downLoadApk("http://127.0.0.1:9/game.apk");
        Launch.until(() -> ShadowLog.getLogsForTag("download").size() > 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharePicCopiesThePictureAndTargetsWechatFriends() throws Exception {
        AppActivity activity = Launch.app();
        File picture = new File(activity.getCacheDir(), "shot.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        SdkMangerJSBridge.sharePic(picture.getPath(), 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        File copy = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The regex accepts any run of digits after hrshare.
        assertTrue(copy.getName().matches("hrshare\\d+\\.jpg"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(copy.toPath()));
    }
}
