/*
 * Records that the user no longer wants email-verification reminders. It sets
 * prefNeverRemindAgainVerifyEmail to true, logs an analytics action and cancels the notification
 * posted with id 999909, and any exception is reported to Crashlytics instead of escaping the
 * receiver.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.events.tracking.AnalyticsLogger;

import com.crashlytics.android.Crashlytics;

import app.prefs.AppPrefs;

public class NeverRemindAgainEmailVerifyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            AppPrefs appPreferences = AppPrefs.getInstance();
            // apply saves the preference in the background, so onReceive does not wait on disk.
            appPreferences.prefs.edit().putBoolean("prefNeverRemindAgainVerifyEmail", true).apply();
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setAction("a:verifyNotifNever");
            eventBuilder.send();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(999909);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }
}
