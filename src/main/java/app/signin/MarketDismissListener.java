/*
 * When a dialog is dismissed, sends the user to the app's store page, taken from the market_uri
 * string resource, and then finishes the SplashActivity.
 */
package app.signin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SplashActivity;
import com.crashlytics.android.Crashlytics;

public class MarketDismissListener implements android.content.DialogInterface.OnDismissListener
{
    public final SplashActivity activity;


    public MarketDismissListener(SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // A failed store launch is caught and handed to Crashlytics.logException, so finish still runs afterwards.
        try
        {
            // ACTION_VIEW lets the system choose the app that handles the parsed store URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_uri))));
        }
        catch (Throwable ex)
        {
            Crashlytics.logException(ex);
        }

        activity.finish();
    }
}
