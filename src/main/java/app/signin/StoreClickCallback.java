/*
 * Retrofit callback for a store click made from SplashActivity. When the body has an out_url, it
 * trims that URL and tags it with the stored advertising id in place. It then logs an app-open
 * analytics event, finishes the splash and opens MainActivity followed by the merchant page. A
 * body without out_url only shows an error toast. No failure handler is overridden here.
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
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreClickResponse;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;
import retrofit2.Call;
import retrofit2.Response;

public class StoreClickCallback extends RestCallBack<StoreClickResponse>
{
    public final SplashActivity activity;


    public StoreClickCallback(SplashActivity activity, Call<StoreClickResponse> call)
    {
        super(call, false);

        this.activity = activity;
    }


    @Override
    public void onResponseSuccess(Response<StoreClickResponse> response)
    {
        // When response.body() is null, nothing happens, not even a toast.
        if (response.body() != null)
        {
            StoreClickResponse clickResponse = response.body();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext);
            // Null when no advertising id is stored; a null or empty id leaves the URL only
            // trimmed.
            String aid = preferences.getString("advertising_id", null);

            // The trimmed and tagged URL is written back into clickResponse, so the launches below
            // use the final form.
            String url = clickResponse.out_url;

            if (url != null)
            {
                // Append the advertising id to the merchant URL
                clickResponse.out_url = url.trim();
                // Example: "x?a=1" becomes "x?a=1&google_aid=ID" and "x" becomes
                // "x?google_aid=ID".
                if (clickResponse.out_url.contains("?"))
                {
                    if (!TextUtils.isEmpty(aid))
                    {
                        clickResponse.out_url += "&google_aid=" + aid;
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(aid))
                    {
                        clickResponse.out_url += "?google_aid=" + aid;
                    }
                }

                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setPoints("r:app_open", 0L);
                eventBuilder.addParam("launch_type", "Push Notification");
                // -1 means no push id, and in that case push_id is left out of the event.
                if (SplashActivity.getPushId(activity) != -1)
                {
                    eventBuilder.addParam("push_id", String.valueOf(SplashActivity.getPushId(activity)));
                }
                eventBuilder.referral = true;
                eventBuilder.send();

                // Finishing before the launches keeps the splash out of the back stack;
                // startActivity still works on a finishing activity.
                activity.finish();

                Toast.makeText(activity, "Redirecting to Merchant...", Toast.LENGTH_SHORT).show();
                activity.startActivity(MainActivity.newIntent(0, -1, "source_other"));

                // Open in the target app when it is installed, otherwise open the URL directly
                if (!TextUtils.isEmpty(SplashActivity.getTargetPackage(activity)) && AppHelper.isPackageInstalled(activity, SplashActivity.getTargetPackage(activity)))
                {
                    SplashActivity.getLifecycleHelper(activity).openInBrowser(Uri.parse(clickResponse.out_url), activity);
                }
                else
                {
                    // Used when the target package is empty or not installed.
                    SplashActivity.getLifecycleHelper(activity).openCustomTab(Uri.parse(clickResponse.out_url), activity);
                }

                activity.finish();
            }
            else
            {
                // Shown when the body has no out_url; in this case the splash is not finished.
                Toast.makeText(activity, "Sorry, something went wrong.Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
