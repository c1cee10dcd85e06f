/*
 * Shows a non-cancelable dialog with links to hrsdk's user agreement and privacy policy URLs and
 * Agree and Disagree buttons. Agree stores true under "AgreementDialog", and Disagree finishes the
 * activity. The dialog field keeps show from stacking a second copy while one is up.
 */
package sdk.core.impl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brasaren.api.hrsdk;
import com.brasaren.api.util.HRLogUtil;
import com.local.cache.CacheUtil;
import com.wslsj.hr.R;

/**
 * The user agreement and privacy policy dialog. Agree is remembered, so no later launch asks
 * again; Disagree closes the game's activity.
 */
public class AgreementDialogManager {
    public static AgreementDialogManager instance;
    private Dialog dialog;

    public void show(final Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final Dialog shown = new Dialog(activity);
        // Not cancelable, so back presses and outside touches do nothing and only the two buttons
        // close it.
        shown.setCancelable(false);
        shown.setTitle(R.string.hr_agreement_title);
        shown.setContentView(R.layout.hr_agreement_dialog);
        shown.findViewById(R.id.hr_agreement_link).setOnClickListener(v -> open(activity, hrsdk.urlUserAgreement));
        shown.findViewById(R.id.hr_privacy_link).setOnClickListener(v -> open(activity, hrsdk.urlPrivacyPolicy));
        shown.findViewById(R.id.hr_agree).setOnClickListener(v -> {
            CacheUtil.put("AgreementDialog", true);
            shown.dismiss();
        });
        shown.findViewById(R.id.hr_disagree).setOnClickListener(v -> {
            // Dismissed before finishing, so the dialog is not left attached to the window of a
            // finishing activity.
            shown.dismiss();
            activity.finish();
        });
        dialog = shown;
        shown.show();
    }

    private void open(Activity activity, String url) {
        // TextUtils.isEmpty also covers null, so an unset URL is logged instead of starting a view
        // intent.
        if (TextUtils.isEmpty(url)) {
            HRLogUtil.e("agreement url not set");
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
