/*
 * The edit link works by clearing the activity's allowBackPress flag and then calling the
 * activity's onBackPressed, so the activity's own back handling does the navigation.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "Edit" link after the number on the OTP screen: goes back to where the number was entered,
 * without the leave confirmation.
 */
public class EditNumberSpan extends ClickableSpan {

    public final MobileNumberVerificationActivity activity;

    public EditNumberSpan(MobileNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.allowBackPress = false;
        activity.onBackPressed();
    }
}
