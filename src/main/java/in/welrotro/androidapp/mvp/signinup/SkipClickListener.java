/*
 * Logs a "SkipSignIn" analytics event tagged with the sign-in activity's class, then hands the
 * skip to that activity's presenter.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;

/**
 * "Skip" on the sign-in screen: leaves without signing in.
 */
public class SkipClickListener implements View.OnClickListener {

    public final SignInActivityV2 activity;

    public SkipClickListener(SignInActivityV2 activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is built and sent before presenter.skip runs, so it is recorded even when
        // skipping leaves the screen.
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setScreenClass(activity.getClass());
        eventBuilder.setLabel("SkipSignIn");
        eventBuilder.send();
        activity.presenter.skip();
    }
}
