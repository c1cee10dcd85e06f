/*
 * Tests how a WeChat login answer reaches the game: the app sends a
 * WechatHelper.wechatListener.login script through evalString with the result code, the login code
 * and an invitation code read from the clipboard. One test builds the answer intent as WeChat
 * would send it and starts WXEntryActivity with it; the other calls WechatSDKManager.loginCall
 * directly with clipboard texts that do not match the invitation format. Both read the last script
 * once the main looper has been advanced by half a second.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wslsj.hr.wxapi.WXEntryActivity;

import org.cocos2dx.javascript.wechat.WechatSDKManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    @Before
    public void launch() {
        Launch.app();
    }

    private static void clipboard(String text) {
        // Puts the text on the application context's primary clipboard, labelled "invitation", for
        // the app to read.
        ClipboardManager clipboard = (ClipboardManager) MyApplication.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invitation", text));
    }

    /** The game's login call, half a second after the answer. */
    private static String loginCallAfterHalfASecond() {
        // idleFor moves the looper clock 500 ms ahead and runs the tasks delayed up to then; the
        // following idle runs any work those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Launch.idle();
        List<String> scripts = Launch.scripts();
        // Only the newest script counts, since earlier ones from the launch stay in the log; this
        // throws if no script was sent.
        return scripts.get(scripts.size() - 1);
    }

    @Test
    public void loginAnswerReachesTheGameWithTheInvitationCode() {
        // The expected call carries AB12CD34, the eight characters between "#*" and "*#".
        clipboard("#*AB12CD34*#");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        Bundle answer = new Bundle();
        // toBundle writes the error code and login code into the bundle in the form the answer
        // intent carries them.
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=wx5f0c2b1d3e4f0a1b";
        // The extras imitate WeChat's message envelope; the checksum is computed by the SDK's own
        // class from the same content, version number and package as the other extras.
        Intent intent = new Intent(MyApplication.applicationContext, WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000d00, "com.tencent.mm"));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        // The entry activity finishes itself right after handing the answer on.
        assertEquals(true, entry.isFinishing());
        assertEquals("WechatHelper.wechatListener.login('0', 'wx-code-1', 'AB12CD34');", loginCallAfterHalfASecond());
    }

    @Test
    public void invitationCodeRules() {
        // Only seven characters lie between the markers, so the invitation code is empty; the
        // login code "it's" shows that a quote is escaped as \' inside the script's string.
        clipboard("#*AB12CD3*#");
        WechatSDKManager.getInstance().loginCall(-2, "it's");
        assertEquals("WechatHelper.wechatListener.login('-2', 'it\\'s', '');", loginCallAfterHalfASecond());
        // Eight characters but without the "#*" and "*#" markers, which also gives an empty
        // invitation code.
        clipboard("AB12CD34");
        WechatSDKManager.getInstance().loginCall(0, "c");
        assertEquals("WechatHelper.wechatListener.login('0', 'c', '');", loginCallAfterHalfASecond());
    }
}
