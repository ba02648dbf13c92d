/*
 * Handles the "view all offers" action from a contextual push. It cancels the notification when a
 * pushId is present and closes the shade below Android 12. Then it records a "view_all_offers"
 * tracking event and sends open analytics through trackNotificationOpen. Finally it sets the
 * redirect-pending preference and relaunches the app's launcher activity. The launch intent
 * carries the notification parcel, source, pushId and the notification's deeplink as its data URI.
 */
package in.welrotro.androidapp.shoppingassistant;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.retrofit.CD4PushNotification;

import app.prefs.AppPrefs;

import app.analytics.NotificationTracker;


public class NotificationViewAllReceiver extends BroadcastReceiver {

    /**
     * Sends the open event chosen by source, "contextual_notification_open_app" for "cntxt_app" or
     * "contextual_notification_open_mweb" for "cntxt_web", then a GA "ViewOffers" event labelled
     * with the model id. Any exception is only printed.
     */
    public static void trackNotificationOpen(CD4PushNotification cd4PushNotification, String source) {
        try {
            if (cd4PushNotification != null && cd4PushNotification.contextualNotifDataModel != null && !TextUtils.isEmpty(cd4PushNotification.contextualNotifDataModel.getNotifType())) {
                String notifType = cd4PushNotification.contextualNotifDataModel.getNotifType();
            }
            switch (source) {
                case "cntxt_app":
                    AnalyticsLogger.EventBuilder appEvent = new AnalyticsLogger.EventBuilder();
                    appEvent.setEventName("contextual_notification_open_app");
                    appEvent.addParam("notif_type", cd4PushNotification.contextualNotifDataModel.getNotifType());
                    appEvent.notificationEvent = true;
                    appEvent.send();
                    break;

                case "cntxt_web":
                    AnalyticsLogger.EventBuilder webEvent = new AnalyticsLogger.EventBuilder();
                    webEvent.setEventName("contextual_notification_open_mweb");
                    webEvent.addParam("notif_type", cd4PushNotification.contextualNotifDataModel.getNotifType());
                    webEvent.notificationEvent = true;
                    webEvent.send();
                    break;
            }
            // The model id becomes the label as text, e.g. 17 is sent as "17".
            AnalyticsLogger.sendGaEvent("ContextualPush", "ViewOffers", (cd4PushNotification.contextualNotifDataModel.getId()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Nothing is cancelled when pushId is empty or missing; the shade is still closed in
            // the finally block.
            if(!TextUtils.isEmpty(intent.getStringExtra("pushId"))){
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    if(!TextUtils.isEmpty(intent.getStringExtra("pushId"))){
                        // For example, pushId "42" cancels notification 42; a non-numeric value
                        // throws and is printed.
                        notificationManager.cancel(Integer.parseInt(intent.getStringExtra("pushId")));
                    }else {
                        notificationManager.cancelAll();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));  //To close Notification Shade
            }
        }

        CD4PushNotification cd4PushNotification = intent.getParcelableExtra("bundletagfornotif");
        // Tracking, analytics and the launch share one try block, so an exception at any step
        // skips the remaining steps and is only printed.
        try {
            NotificationTracker.track(cd4PushNotification, "view_all_offers");
            trackNotificationOpen(cd4PushNotification,intent.getStringExtra("source"));
            AppPrefs.getInstance().setRedirectPending(true);
            PackageManager pm = context.getPackageManager();
            // Resolves this app's own launcher activity, which the platform returns as null when
            // the package has no launcher entry.
            Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundletagfornotif", cd4PushNotification);
            bundle.putString("source", intent.getStringExtra("source"));
            // pushId is taken from the parcel rather than the intent extra, e.g. 42 becomes "42".
            bundle.putString("pushId", String.valueOf(cd4PushNotification.pushId));
            launchIntent.putExtras(bundle);
            // The deeplink is set as the intent's data URI, so the launcher activity receives the
            // target alongside the extras.
            launchIntent.setData(Uri.parse(cd4PushNotification.deeplink));
            // setFlags replaces any flags already on the launch intent with NEW_TASK alone.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
