/*
 * Robolectric tests of data-center events sent through the bridge to a local SdkServer, which
 * writes each received event as one JSON line to a temporary file. They check that player values
 * set earlier ride on an ad event and that a repeated click is dropped unless another event came
 * between. They also check that the event id lasts until a watch_ad, that play time counts only
 * focused time and is sent on focus loss, and that a track event reaches the tracking SDK.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brasaren.api.hrsdk;

import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File events;
    private SdkServer server;

    /**
     * A fresh server and event file for each test keeps counts starting at zero.
     */
    @Before
    public void launch() throws Exception {
        events = folder.newFile();
        server = SdkServer.start(events);
        Launch.app();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The ad and level events the server received, once it has received count of them. */
    private List<JSONObject> received(int count) throws Exception {
        // Waits for count lines, then sleeps 200 ms so that a late extra event would show up and
        // fail the size check.
        Launch.until(() -> lines().size() >= count);
        Thread.sleep(200);
        List<JSONObject> received = new ArrayList<>();
        for (String line : lines()) {
            received.add(new JSONObject(line));
        }
        assertEquals(count, received.size());
        return received;
    }

    private List<String> lines() {
        try {
            return Files.readAllLines(events.toPath());
        } catch (Exception e) {
            // Read errors become assertion failures, so the lambda in Launch.until need not
            // declare them.
            throw new AssertionError(e);
        }
    }

    /** Sends an ad event and waits until the server holds count events: they arrive in order. */
    private void ad(String event, int count) throws Exception {
        // Each ad event sends the same other arguments; only the value varies.
        SdkMangerJSBridge.sendHRDataCenterEvent_ad("ji_li", event, "10.0", "15", "{\"id\":\"x\"}");
        Launch.until(() -> lines().size() >= count);
    }

    @Test
    public void adEventReachesTheServerWithThePlayersValues() throws Exception {
        SdkMangerJSBridge.set_openid("openid-7");
        SdkMangerJSBridge.set_channel("channel-7");
        SdkMangerJSBridge.set_user_register_time("2026-12-01");
        SdkMangerJSBridge.show_jp_qp_cp_Id_Position("position-1", "level_end");
        ad("show_ad", 1);
        JSONObject event = received(1).get(0);
        assertEquals("ji_li", event.getString("event_type"));
        assertEquals("show_ad", event.getString("value"));
        assertEquals("position-1", event.getString("event_id"));
        assertEquals("level_end", event.getString("event_sub_type"));
        // The trace data comes back with its quotes escaped, as a string rather than a nested
        // object.
        assertEquals("{\\\"id\\\":\\\"x\\\"}", event.getString("trace_data"));
        assertEquals("openid-7", event.getString("openid"));
        assertEquals("channel-7", event.getString("channel"));
        assertEquals("2026-12-01", event.getString("user_register_time"));
        assertTrue(event.has("guid"));
    }

    @Test
    public void repeatedClickIsDroppedUnlessAnotherEventCameBetween() throws Exception {
        ad("click_ad", 1);
        // The duplicate click adds nothing, so waiting for one line returns at once; the level
        // event sent between them then lets the third click through.
        ad("click_ad", 1);
        SdkMangerJSBridge.sendHRDataCenterEvent_shengji("level_up", "3");
        Launch.until(() -> lines().size() == 2);
        ad("click_ad", 3);
        List<JSONObject> received = received(3);
        assertEquals("click_ad", received.get(2).getString("value"));
    }

    @Test
    public void eventIdLastsUntilWatchAd() throws Exception {
        SdkMangerJSBridge.show_jp_qp_cp_Id_Position("", "");
        ad("show_ad", 1);
        ad("watch_ad", 2);
        ad("show_ad", 3);
        List<JSONObject> received = received(3);
        String first = received.get(0).getString("event_id");
        // With an empty position, the SDK makes an 18-character id, kept for show and watch and
        // replaced after watch_ad.
        assertEquals(18, first.length());
        assertEquals(first, received.get(1).getString("event_id"));
        assertNotEquals(first, received.get(2).getString("event_id"));
        assertEquals(18, received.get(2).getString("event_id").length());
    }

    @Test
    public void playTimeGrowsOnlyWithFocus() throws Exception {
        // Losing and then gaining focus opens a fresh focus span at the current clock.
        Launch.controller.windowFocusChanged(false);
        Launch.controller.windowFocusChanged(true);
        int start = hrsdk.getInstance().getPlayTime();
        // Idling the main looper for 5 seconds advances SystemClock under Robolectric, so play
        // time grows by 5 while focused and not at all after the loss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(start + 5, hrsdk.getInstance().getPlayTime());
        Launch.controller.windowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(start + 5, hrsdk.getInstance().getPlayTime());
        // The focus loss also sends a play_time event, which must reach the server.
        Launch.until(() -> lines().stream().anyMatch(line -> line.contains("\"play_time\"")));
    }

    @Test
    public void trackEventGoesToTheTrackingSdk() {
        SdkMangerJSBridge.sendEvent("track", "level_3", "{}");
        // The tracking SDK's calls are observed through its log lines.
        assertTrue(ShadowLog.getLogsForTag("Tracking").stream().anyMatch(log -> log.msg.equals("setEvent level_3")));
    }
}
