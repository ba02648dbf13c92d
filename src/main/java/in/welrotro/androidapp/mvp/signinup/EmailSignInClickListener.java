/*
 * Turns the sign-in form into a SignInRequest stored on the activity and passes it to the
 * activity's presenter after logging an analytics event. Nothing happens when validateFields
 * fails.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;

/**
 * Sign-in button: validates the form and signs in with the typed email and password.
 */
public class EmailSignInClickListener implements View.OnClickListener {

    public final SignInActivityV2 activity;

    public EmailSignInClickListener(SignInActivityV2 activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateFields(false)) {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setName("a:EmailSignIn");
            eventBuilder.send();
            // Each tap replaces the activity's previous request, so the presenter always gets the
            // current field values.
            activity.requestData = new SignInRequest();
            activity.requestData.email = activity.emailEditText.getText().toString();
            activity.requestData.password = activity.passwordEditText.getText().toString();
            activity.presenter.signIn(activity.requestData);
        }
    }
}
