/*
 * REST callback for the logout request. If the response body's status is true, it logs the session
 * out, sends an immediate tracking event, switches the bottom nav to home and removes the
 * "Home_Profile" fragment. If the status is false or the response fails, it shows a toast asking
 * the user to try again.
 */
package app.home.callbacks;

import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.prefs.SessionManager;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class LogoutCallback
        extends RestCallBack<SimpleStatusResponseModel> {

    public final BaseActivity activity;

    public LogoutCallback(BaseActivity activity,
                          Call<SimpleStatusResponseModel> call) {
        super(call, false);

        this.activity = activity;
    }

    @Override
    public boolean onResponseFailure(int code, String message) {

        Toast.makeText(activity, "Sorry, error logging out. Please try again.", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {

        if (response.body().status) {

            // The session is cleared before any navigation, so anything the home selection below
            // reads already sees the logged-out session.
            SessionManager.getInstance().logout(true);

            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setPoints(String.valueOf(25), 0L);
            // sendImmediately is used instead of send, so the event is dispatched right at logout
            // rather than queued.
            eventBuilder.sendImmediately();

            activity.selectBottomNavItem(R.id.navigation_home);

            BaseActivity.removeFragment(activity, "Home_Profile");

        } else {
            Toast.makeText(activity, "Sorry, couldn't logout now. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
