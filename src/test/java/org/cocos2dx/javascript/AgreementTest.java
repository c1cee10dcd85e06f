/*
 * Robolectric tests of the agreement dialog shown on first launch. Its links open view intents for
 * two URLs split from one comma-joined string. Agreeing dismisses the dialog and keeps it from
 * showing on the next launch, and hrsdk.showAgreementDialog brings it back. Disagreeing finishes
 * the activity, so the next launch asks again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.brasaren.api.hrsdk;
import com.wslsj.hr.R;

import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    @Test
    public void firstLaunchAsksAndAgreeIsRemembered() {
        AppActivity activity = Launch.app();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The URLs must be set before the links are tapped; the part before the comma is the
        // agreement, and the part after it is the privacy policy.
        SdkMangerJSBridge.setUserAgreementAndPrivacyPolicyUrl("https://a.example.com/agreement,https://a.example.com/privacy");
        dialog.findViewById(R.id.hr_agreement_link).performClick();
        assertEquals("https://a.example.com/agreement", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.hr_privacy_link).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://a.example.com/privacy", privacy.getDataString());

        dialog.findViewById(R.id.hr_agree).performClick();
        assertFalse(dialog.isShowing());
        Launch.app();
        // Only the first launch's dialog has been shown, so the second launch asked nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        hrsdk.getInstance().showAgreementDialog(AppActivity.appActivity);
        Launch.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeClosesTheGame() {
        AppActivity activity = Launch.app();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hr_disagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        Launch.app();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The expected exception follows from there being no second part to read.
     */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void urlWithNoCommaThrows() {
        SdkMangerJSBridge.setUserAgreementAndPrivacyPolicyUrl("https://a.example.com/agreement");
    }
}
