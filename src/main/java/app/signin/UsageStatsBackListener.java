/*
 * Click handler that routes a view click to the activity's onBackPressed, so it behaves like the
 * system back action.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.UsageStatsDialogActivity;

public class UsageStatsBackListener implements View.OnClickListener
{
    public final UsageStatsDialogActivity activity;

    public UsageStatsBackListener(UsageStatsDialogActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
