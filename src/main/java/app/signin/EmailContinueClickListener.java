package app.signin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.EmailSignInActivity;
import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Handles the email "continue" tap. It restyles the button, reads the typed email, checks it, and
 * either opens EmailSignInActivity or shows a toast about what is wrong.
 */
public class EmailContinueClickListener implements View.OnClickListener {

    public final SigninActivity activity;

    public EmailContinueClickListener(SigninActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ripple drawables need Lollipop or later, so older devices keep their current background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SigninActivity.getSignInButton(activity).setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ripple_effect));
        }
        SigninActivity.returnFlag(activity, true);
        // The email field is copied into the activity's email before the checks, so it holds the
        // latest text even when the checks fail.
        SigninActivity.setEmail(activity, SigninActivity.getEmailField(activity).getText().toString());

        // The text is not trimmed, so a field holding only spaces passes this check and goes on to
        // isValidEmail.
        if (!SigninActivity.getEmail(activity).isEmpty()) {
            if (SigninActivity.getAccountHelper(activity).isValidEmail(SigninActivity.getEmail(activity))) {
                AnalyticsLogger.sendGaEvent("CTA_Click", "Login", "Email");

                Bundle b = new Bundle();
                b.putString(SigninActivity.EMAIL_EXTRA, SigninActivity.getEmail(activity));
                Intent intent = new Intent(activity, EmailSignInActivity.class);
                intent.putExtras(b);
                // The result comes back to SigninActivity's onActivityResult with request code 3.
                activity.startActivityForResult(intent, 3);
            } else {
                // Shown for non-empty text that isValidEmail rejects.
                Toast.makeText(activity.getApplicationContext(), "Please enter a valid email address", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please enter your email address", Toast.LENGTH_SHORT).show();
        }
    }
}
