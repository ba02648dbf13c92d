/*
 * Handles both buttons of a MessageDialog shown by SplashActivity. Each path dismisses the dialog,
 * increments the check-version skip counter in AppPrefs and opens the app through callOpenApp. The
 * launch target is MainActivity when the last_onboarding_version resource is at most both
 * getLastOnboardingVersion and getLastVersion. Otherwise it is the cashback onboarding screen.
 */
package app.signin;

import android.content.Intent;
import android.net.Uri;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CashbackOnboardingActivity;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.SplashActivity;
import com.crashlytics.android.Crashlytics;
import app.dialogs.MessageDialog;
import app.prefs.AppPrefs;

public class OnboardingDialogListener implements MessageDialog.MessageDialogListener
{
    public final SplashActivity activity;


    public OnboardingDialogListener(SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onDone(MessageDialog dialog)
    {
        dialog.dismiss();

        // onDone increments the counter before it chooses the launch intent, while onCancel
        // increments it afterwards. This class never reads the counter, so the order does not
        // change the choice here.
        AppPrefs.getInstance().incrementCheckVersionSkipCounter();

        Intent launchIntent;
        // Example: with the resource at 5, a last onboarding version of 5 and a last version of 6
        // pass both checks, so MainActivity opens. A last onboarding version of 4 fails the first
        // check, so onboarding is shown again.
        if (activity.getResources().getInteger(R.integer.last_onboarding_version) <= SplashActivity.getLastOnboardingVersion(activity) && activity.getResources().getInteger(R.integer.last_onboarding_version) <= SplashActivity.getLastVersion(activity))
        {
            launchIntent = MainActivity.newIntent(0, -1, "source_other");
        }
        else
        {
            launchIntent = CashbackOnboardingActivity.newIntent();
        }

        SplashActivity.callOpenApp(activity, "Normal", launchIntent);
        // Only onDone opens the store page, and it does so after the launch screen is started. Any
        // Throwable is caught and handed to Crashlytics.logException.
        try
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_uri))));
        }
        catch (Throwable ex)
        {
            Crashlytics.logException(ex);
        }
    }


    @Override
    public void onCancel(MessageDialog dialog)
    {
        dialog.dismiss();

        Intent launchIntent;
        // Same condition as in onDone with the two checks swapped; with && the result is the same
        // in either order.
        if (activity.getResources().getInteger(R.integer.last_onboarding_version) <= SplashActivity.getLastVersion(activity) && activity.getResources().getInteger(R.integer.last_onboarding_version) <= SplashActivity.getLastOnboardingVersion(activity))
        {
            launchIntent = MainActivity.newIntent(0, -1, "source_other");
        }
        else
        {
            launchIntent = CashbackOnboardingActivity.newIntent();
        }

        AppPrefs.getInstance().incrementCheckVersionSkipCounter();
        SplashActivity.callOpenApp(activity, "Normal", launchIntent);
    }
}
