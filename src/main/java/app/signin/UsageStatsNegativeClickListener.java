/*
 * Handles the negative button of the usage-stats permission dialog. It stores true under the
 * usage-stats preference key and logs the refusal as a referral event and as a GA event. It then
 * finishes the dialog activity.
 */
package app.signin;

import android.content.SharedPreferences;
import android.view.View;

import in.welrotro.androidapp.activities.UsageStatsDialogActivity;
import app.analytics.events.tracking.AnalyticsLogger;

public class UsageStatsNegativeClickListener implements View.OnClickListener
{
    public final UsageStatsDialogActivity activity;
    public final SharedPreferences preferences;


    public UsageStatsNegativeClickListener(UsageStatsDialogActivity activity, SharedPreferences preferences)
    {
        this.activity = activity;
        this.preferences = preferences;
    }


    @Override
    public void onClick(View v)
    {
        // apply writes to disk in the background, but the in-memory value is visible at once,
        // before finish below.
        preferences.edit().putBoolean("welrotro.usagestats", true).apply();

        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName(UsageStatsDialogActivity.getNegativeEvent(activity));
        // The parameter is named after the activity's permission type, and its value "false" marks
        // the request as declined.
        eventBuilder.addParam(UsageStatsDialogActivity.getPermissionType(activity), String.valueOf(false));
        eventBuilder.referral = true;
        eventBuilder.send();

        AnalyticsLogger.sendGaEvent("Permission", "Accessibility", "No");

        String label = UsageStatsDialogActivity.getPermissionType(activity) + " - " + "negative";

        activity.finish();
    }
}
