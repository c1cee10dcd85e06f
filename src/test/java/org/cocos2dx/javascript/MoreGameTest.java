/*
 * Tests the game list dialog that SdkMangerJSBridge.showMoreGame opens, against an SdkServer
 * started on a new temporary file before each test and stopped after it. Each test relaunches the
 * app with Launch.app, calls showMoreGame, then pumps the main looper until the dialog's list view
 * appears or a failure is logged. The tests check which names each type lists, that tapping an
 * entry starts an activity with that game's address, that a second call while the dialog is up
 * leaves the same dialog on top, and that an unreachable server leaves no list.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.wslsj.hr.R;

import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SdkServer server;

    @Before
    public void launch() throws Exception {
        // The server starts before the app launches; folder.newFile gives each test its own file,
        // which TemporaryFolder deletes afterwards.
        server = SdkServer.start(folder.newFile());
        Launch.app();
    }

    @After
    public void stop() {
        // failedRequestShowsNothing stops the server itself and sets the field to null, so this
        // check keeps it from being stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /** The games listed by the dialog that showMoreGame(type) opened. */
    private ListView shownList(int type) throws Exception {
        SdkMangerJSBridge.showMoreGame(type);
        // The list arrives after a request, so until idles the main looper in 10 ms steps, for up
        // to five seconds, until the latest dialog holds the list view.
        Launch.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.hr_more_game_list) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.hr_more_game_list);
    }

    private static List<Object> names(ListView list) {
        List<Object> names = new ArrayList<>();
        // Names are read from the adapter rather than the child views, so items that were never
        // laid out are still counted.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i));
        }
        return names;
    }

    @Test
    public void typeOneListsTheOtherGamesAndOpensOne() throws Exception {
        ListView list = shownList(1);
        assertEquals(List.of("消消乐园", "泡泡龙传奇"), names(list));
        // Position 1 is the second name listed, so the started activity's data must be that game's
        // address.
        list.performItemClick(null, 1, 1);
        assertEquals("https://games.example.com/paopao", shadowOf(AppActivity.appActivity).getNextStartedActivity().getDataString());

        Dialog shown = ShadowDialog.getLatestDialog();
        // A second call while the dialog is still up; the 300 ms sleep and the idle give a
        // background request time to finish, and the latest dialog staying the same object shows
        // no new dialog was opened.
        SdkMangerJSBridge.showMoreGame(1);
        Thread.sleep(300);
        Launch.idle();
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void typeTwoListsTheSecondUrlsGames() throws Exception {
        assertEquals(List.of("飞机大战", "跳一跳挑战"), names(shownList(2)));
    }

    @Test
    public void failedRequestShowsNothing() throws Exception {
        // Stopping the server first makes the request fail; the field is cleared so stop() skips
        // it.
        server.stop();
        server = null;
        SdkMangerJSBridge.showMoreGame();
        // Waits for the hrsdk log line starting with "more games failed" instead of a fixed delay.
        Launch.until(() -> ShadowLog.getLogsForTag("hrsdk").stream().anyMatch(log -> log.msg.startsWith("more games failed")));
        // The latest dialog has no game list, so the failed request opened no list dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.hr_more_game_list));
    }
}
