package app.signin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialogs.EditDialogFragment;

import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Applies or clears the referral code typed into the edit dialog, and keeps the referral label,
 * its clickability and the edit view in step with it.
 */
public class ReferralCodeListener implements EditDialogFragment.EditDialogListener {

    public final SigninActivity activity;

    public ReferralCodeListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(EditDialogFragment dialog, CharSequence text) {
        // The text is trimmed, so "  AB12 " is stored as "AB12" and "   " becomes empty.
        SigninActivity.setReferralCode(activity, text.toString().trim());
        // The views are updated before the emptiness check. Blank input still shows "Referral Code
        // : " with nothing after it while the dialog stays open.
        SigninActivity.getEnterReferralView(activity).setText("Referral Code : " + SigninActivity.getReferralCode(activity));
        SigninActivity.getReferralEditView(activity).setVisibility(View.VISIBLE);
        SigninActivity.getEnterReferralView(activity).setClickable(false);

        if (TextUtils.isEmpty(SigninActivity.getReferralCode(activity))) {
            Toast.makeText(activity, "Please enter referral code", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog closes only for a non-empty code.
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // Cancel resets the code and views, so the label can be tapped again to open the dialog.
        SigninActivity.setReferralCode(activity, "");
        SigninActivity.getEnterReferralView(activity).setText("Enter Referral Code");
        SigninActivity.getEnterReferralView(activity).setClickable(true);
        SigninActivity.getReferralEditView(activity).setVisibility(View.GONE);

    }

}
