/*
 * Opens SignUpActivityV2 for a result and copies every extra the sign-in activity was launched
 * with, so sign-up sees the same launch parameters. It logs the switch with the sign-in activity's
 * fromPage as the page.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.Intent;
import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;

/**
 * "Sign up" link: opens sign-up with this screen's launch extras. Request code 9002, whose result
 * onActivityResult treats as a finished login.
 */
public class GoToSignUpClickListener implements View.OnClickListener {

    public final SignInActivityV2 activity;

    public GoToSignUpClickListener(SignInActivityV2 activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SignUpActivityV2.class);
        // An absent intent, or one without extras, leaves the new intent bare.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setName("clc_login_signup_switch");
        event.addParam("platform", "android");
        event.addParam("page", activity.fromPage);
        event.addParam("source", "signin");
        event.send();
        activity.startActivityForResult(intent, 9002);
    }
}
