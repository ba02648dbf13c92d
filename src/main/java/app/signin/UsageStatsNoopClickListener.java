/*
 * Click listener for the usage-stats dialog whose onClick does nothing; the constructor ignores
 * its activity argument.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.UsageStatsDialogActivity;

public class UsageStatsNoopClickListener implements View.OnClickListener
{
    public UsageStatsNoopClickListener(UsageStatsDialogActivity activity)
    {
    }


    @Override
    public void onClick(View v)
    {

    }
}
