/*
 * Retrofit callback for the version check started by SplashActivity. Both outcomes act only while
 * the activity's version check is not yet marked done. They cancel the pending skip callbacks and
 * continue routing through callRouteAfterSplash. A success first records the check time and stores
 * the response.
 */
package app.signin;

import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.retrofit.CheckVersionResponse;
import in.welrotro.androidapp.retrofit.RestCallBack;
import app.prefs.AppPrefs;
import retrofit2.Call;
import retrofit2.Response;

public class CheckVersionCallback extends RestCallBack<CheckVersionResponse>
{
    public final SplashActivity activity;


    public CheckVersionCallback(SplashActivity activity, Call<CheckVersionResponse> call)
    {
        super(call, false);

        this.activity = activity;
    }


    @Override
    public boolean onResponseFailure(int code, String msg)
    {
        // A failure that arrives after the check is marked done is ignored.
        if (!SplashActivity.isVersionCheckDone(activity))
        {
            SplashActivity.removeSkipCallbacks(activity);
            SplashActivity.callRouteAfterSplash(activity);
        }

        return false;
    }


    @Override
    public void onResponseSuccess(Response<CheckVersionResponse> response)
    {
        if (!SplashActivity.isVersionCheckDone(activity))
        {
            // Stores the current time in milliseconds under checkVersionCounter, recording when
            // the last successful check finished.
            AppPrefs.getInstance().prefs.edit().putLong("checkVersionCounter", System.currentTimeMillis()).apply();

            SplashActivity.removeSkipCallbacks(activity);
            // Stored before callRouteAfterSplash runs, so routing can read this response.
            SplashActivity.setCheckVersionResponse(activity, response.body());
            SplashActivity.callRouteAfterSplash(activity);
        }
    }
}
