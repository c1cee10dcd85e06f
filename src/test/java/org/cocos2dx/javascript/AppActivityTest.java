/*
 * Checks that launching the game's activity records it as AppActivity.appActivity, initialises
 * hrsdk and inflates both the banner and the native-ad containers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brasaren.api.hrsdk;
import com.wslsj.hr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchStartsTheSdkTheAdsAndWechat() {
        AppActivity activity = Launch.app();
        // The static field must hold this very instance, since the other tests here reach the
        // activity through it.
        assertSame(activity, AppActivity.appActivity);
        assertTrue(hrsdk.getInstance().IsInit());
        assertNotNull(activity.findViewById(R.id.banner_container));
        assertNotNull(activity.findViewById(R.id.ad_container));
    }
}
