/*
 * Starts EmailResetPasswordActivity from the sign-in activity with a plain intent, passing no
 * extras and asking for no result.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.Intent;
import android.view.View;

import in.welrotro.androidapp.activities.profile.EmailResetPasswordActivity;

/**
 * "Forgot password": opens the reset-password screen.
 */
public class ForgotPasswordClickListener implements View.OnClickListener {

    public final SignInActivityV2 activity;

    public ForgotPasswordClickListener(SignInActivityV2 activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, EmailResetPasswordActivity.class));
    }
}
