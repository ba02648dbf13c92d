/*
 * Handles the positive button of the usage-stats permission dialog. It logs acceptance as a
 * referral event and as a GA event, then asks the dialog activity to open the permission screen.
 * Unlike the negative path, it stores no preference and does not finish the activity.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.UsageStatsDialogActivity;
import app.analytics.events.tracking.AnalyticsLogger;

public class UsageStatsPositiveClickListener implements View.OnClickListener
{
    public final UsageStatsDialogActivity activity;


    public UsageStatsPositiveClickListener(UsageStatsDialogActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName(UsageStatsDialogActivity.getPositiveEvent(activity));
        // The parameter is named after the activity's permission type, and its value is "true".
        eventBuilder.addParam(UsageStatsDialogActivity.getPermissionType(activity), String.valueOf(true));
        eventBuilder.referral = true;
        eventBuilder.send();

        AnalyticsLogger.sendGaEvent("Permission", "Accessibility", "Yes");

        String label = UsageStatsDialogActivity.getPermissionType(activity) + " - " + "positive";

        UsageStatsDialogActivity.triggerPermissionScreen(activity);
    }
}
