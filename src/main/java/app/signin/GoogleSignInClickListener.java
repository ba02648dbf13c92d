package app.signin;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Starts Google sign-in from the sign-in screen: it makes the button unfocusable, sends a click
 * analytics event, and hands off to SigninActivity's Google request.
 */
public class GoogleSignInClickListener implements View.OnClickListener {

    public final SigninActivity activity;

    public GoogleSignInClickListener(SigninActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Acts on the shared sign-in button, not on the clicked view passed in.
        SigninActivity.getSignInButton(activity).setFocusable(false);
        AnalyticsLogger.sendGaEvent("CTA_Click", "Login", "Google");
        SigninActivity.requestGoogleSignIn(activity);
    }
}
