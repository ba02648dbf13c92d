/*
 * Click handler for the toolbar balance icon. It calls onToolbarReady on the activity, sends a
 * Google Analytics event, then branches on login state. A logged-in user gets a tracking event and
 * is taken to profile tab 0. A logged-out user gets a tracking event that names SigninActivity as
 * its destination and is sent to sign-in for a result.
 */
package app.home.callbacks;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.prefs.SessionManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;

public class BalanceIconClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public BalanceIconClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onToolbarReady();

        // The analytics call is wrapped so that an exception from it is printed and cannot stop
        // the navigation below.
        try {
            AnalyticsLogger.sendGaEvent("Top Nav Bar",
                    "Balance Icon", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (SessionManager.getInstance().isLoggedIn()) {

            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setSource(activity.signinSource);
            eventBuilder.setPoints("A:PrimaryNav", 0L);
            eventBuilder.send();

            BaseActivity.showProfileTabFor(activity, 0);

        } else {

            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setSource(activity.signinSource);
            eventBuilder.setPoints("A:PrimaryNav", 0L);
            eventBuilder.setDestinationClass(SigninActivity.class);
            eventBuilder.send();

            // Request code 1 comes back to the activity with the sign-in result, which is how this
            // launch is told apart from other results.
            activity.startActivityForResult(SigninActivity
                            .newIntent(WelroTro.context,
                                    activity.getString(R.string.message_signin_page_profile),
                                    activity.signinSource, false),
                    1);
        }
    }
}
