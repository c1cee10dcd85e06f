/*
 * Robolectric tests of SDK startup against a local SdkServer that writes received events to a
 * file. One test runs init twice: the first pass sets the guidneedcommit flag and caches product
 * ids with no GUID, the second caches a GUID, clears the flag, writes it to the .ll file in
 * Documents and sends an activate event. The other runs init with no server and expects nothing
 * changed and the game still running.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brasaren.api.hrsdk;
import com.local.cache.CacheUtil;

import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import sdk.core.impl.device.GuidCache;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstCallAsksForTheDeviceAndSecondGetsItsGuid() throws Exception {
        File events = folder.newFile();
        SdkServer server = SdkServer.start(events);
        try {
            Launch.app();
            // The Documents directory is created first so the GUID file can be written there.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs();
            SdkMangerJSBridge.callHrSDKInit();
            // Init answers asynchronously, so the test waits for the flag before checking the
            // cached values.
            Launch.until(() -> CacheUtil.get("guidneedcommit", false));
            assertEquals("hr.coin.60,hr.coin.300,hr.noads", CacheUtil.get("productIdList", ""));
            assertEquals("", GuidCache.cacheGuid);

            SdkMangerJSBridge.callHrSDKInit();
            Launch.until(() -> !GuidCache.cacheGuid.isEmpty());
            assertFalse(CacheUtil.get("guidneedcommit", true));
            assertEquals(GuidCache.cacheGuid, hrsdk.getInstance().getGUID());
            File dotLL = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ".ll");
            assertEquals(GuidCache.cacheGuid, new String(Files.readAllBytes(dotLL.toPath())));
            Launch.until(() -> events.length() > 0);
            assertTrue(Files.readString(events.toPath()).contains("\"event_type\":\"activate\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownChangesNothing() throws Exception {
        AppActivity activity = Launch.app();
        SdkMangerJSBridge.callHrSDKInit();
        // With no server running, the wait ends on the hrsdk log line of the failed activate call.
        Launch.until(() -> ShadowLog.getLogsForTag("hrsdk").stream().anyMatch(log -> log.msg.startsWith("activate failed")));
        assertFalse(CacheUtil.get("guidneedcommit", false));
        assertEquals("", GuidCache.cacheGuid);
        assertFalse(activity.isFinishing());
    }
}
