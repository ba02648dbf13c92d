package app.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.profile.EmailSignUpActivity;

/**
 * Handles the sign-up tap. It checks the typed email and opens EmailSignUpActivity with it, or
 * shows a toast explaining why not.
 */
public class SignUpClickListener implements View.OnClickListener {

    public final SigninActivity activity;

    public SignUpClickListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current field text is stored before the checks, so the activity's email changes even
        // when the input is rejected.
        SigninActivity.setEmail(activity, SigninActivity.getEmailField(activity).getText().toString());
        // Empty and invalid input get different toasts. The text is not trimmed, so spaces alone
        // count as non-empty.
        if (!SigninActivity.getEmail(activity).isEmpty()) {
            if (SigninActivity.getAccountHelper(activity).isValidEmail(SigninActivity.getEmail(activity))) {
                AnalyticsLogger.sendGaEvent("Item Tap", "Login", "Sign Up");
                Bundle b = new Bundle();
                b.putString(SigninActivity.EMAIL_EXTRA, SigninActivity.getEmail(activity));
                Intent intent = new Intent(activity, EmailSignUpActivity.class);
                intent.putExtras(b);
                // The result comes back to SigninActivity's onActivityResult with request code
                // 200.
                activity.startActivityForResult(intent, 200);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please enter a valid email address", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please enter your email address", Toast.LENGTH_SHORT).show();
        }
    }
}
