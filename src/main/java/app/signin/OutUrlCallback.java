/*
 * Retrofit callback that receives a merchant out-URL during a push-notification launch of
 * SplashActivity. It tags the URL with the stored advertising id and logs an app-open analytics
 * event. It then finishes the splash and opens MainActivity followed by the merchant page. A
 * failure only shows the error message as a toast.
 */
package app.signin;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.retrofit.OutUrlObject;
import in.welrotro.androidapp.retrofit.RestCallBack;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;
import retrofit2.Call;
import retrofit2.Response;

public class OutUrlCallback extends RestCallBack<OutUrlObject>
{
    public final SplashActivity activity;


    public OutUrlCallback(SplashActivity activity, Call<OutUrlObject> call)
    {
        super(call, false);

        this.activity = activity;
    }


    @Override
    public boolean onResponseFailure(int code, String msg)
    {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        return false;
    }


    @Override
    public void onResponseSuccess(Response<OutUrlObject> response)
    {
        String url = response.body().out_url;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext);
        // Read from the default shared preferences; it is null when no id has been stored, and a
        // null or empty id skips the tagging below.
        String aid = preferences.getString("advertising_id", null);
        // Append the advertising id to the merchant URL
        if (url != null)
        {
            url = url.trim();
            // Example: "x?a=1" becomes "x?a=1&google_aid=ID" and "x" becomes "x?google_aid=ID";
            // without an id the URL is only trimmed.
            if (url.contains("?"))
            {
                if (!TextUtils.isEmpty(aid))
                {
                    url += "&google_aid=" + aid;
                }
            }
            else
            {
                if (!TextUtils.isEmpty(aid))
                {
                    url += "?google_aid=" + aid;
                }
            }
        }

        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        // The event records launch_type as Push Notification. push_id is added only when the
        // splash holds an id other than -1, the value used for no id.
        eventBuilder.setPoints("r:app_open", 0L);
        eventBuilder.addParam("launch_type", "Push Notification");
        if (SplashActivity.getPushId(activity) != -1)
        {
            eventBuilder.addParam("push_id", String.valueOf(SplashActivity.getPushId(activity)));
        }
        eventBuilder.referral = true;
        eventBuilder.send();

        // Finishing before the launches below keeps the splash out of the back stack;
        // startActivity still works on a finishing activity.
        activity.finish();

        Toast.makeText(activity, "Redirecting to Merchant...", Toast.LENGTH_SHORT).show();
        activity.startActivity(MainActivity.newIntent(0, -1, "source_other"));

        // Open in the target app when it is installed, otherwise open the URL directly
        if (url != null && !TextUtils.isEmpty(SplashActivity.getTargetPackage(activity)) && AppHelper.isPackageInstalled(activity, SplashActivity.getTargetPackage(activity)))
        {
            // openInBrowser is used when the splash's target package is set and installed on the
            // device.
            SplashActivity.getLifecycleHelper(activity).openInBrowser(Uri.parse(url), activity);
        }
        else if (url != null)
        {
            // Reached when the URL is set but the target package is empty or not installed. A null
            // URL opens neither, so only MainActivity is shown.
            SplashActivity.getLifecycleHelper(activity).openCustomTab(Uri.parse(url), activity);
        }

        activity.finish();
    }
}
