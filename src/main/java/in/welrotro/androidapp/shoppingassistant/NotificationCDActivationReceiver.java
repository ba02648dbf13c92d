/*
 * Handles the "activate cashback" action from a contextual push notification. It shows a short
 * progress notification under the incoming pushId and logs analytics events chosen by the source
 * extra. It then records an "activate_cb" tracking event and opens the merchant details screen for
 * the notification's model id. The progress notification is posted first, and
 * HandlerCallbacks.dismissRunnable is scheduled 3 seconds later.
 */
package in.welrotro.androidapp.shoppingassistant;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.analytics.events.tracking.AnalyticsLogger;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.NewMerchantDetailsActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

import app.analytics.NotificationTracker;

import com.crashlytics.android.Crashlytics;

public class NotificationCDActivationReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ACTION = 0;

    /**
     * Builds an indeterminate "Activating Cashback" notification, posts it under pushId and
     * schedules HandlerCallbacks.dismissRunnable 3000 ms later; any exception is only printed, so
     * onReceive carries on with analytics and navigation.
     */
    public final void showActivationNotification(Integer pushId, Context context) {
        try {
            // Below Android O the channel id given here is ignored; on O and above it is replaced
            // by channel "3" further down.
            Builder pushNotification = new Builder(context, "Contextual");
            pushNotification.setSmallIcon(R.drawable.ic_notification_mic); // Small icon

            pushNotification.setColor(context.getResources().getColor(R.color.red_btn));
            pushNotification.setPriority(NotificationCompat.PRIORITY_MAX);

            pushNotification.setContentTitle("Shopping Assistant");
            pushNotification.setContentText("Activating Cashback..........");
            // Max 0, progress 0 and indeterminate true give a spinning bar with no percentage.
            pushNotification.setProgress(0, 0, true);
            pushNotification.setAutoCancel(true);

            NotificationManager notifManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from API 26. Creating channel "3" again when it
            // already exists does not reset its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel notificationChannel = new NotificationChannel("3", "Contextual", importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setImportance(importance);
                pushNotification.setChannelId("3");
                if (notifManager != null) {
                    notifManager.createNotificationChannel(notificationChannel);
                }
            }

            if (notifManager != null) {
                // Posting again under the same pushId replaces the notification already shown with
                // that id instead of adding a second one.
                notifManager.notify(pushId, pushNotification.build());
            }

            Handler handler = new Handler();
            // The no-argument Handler uses the calling thread's looper, which is the main thread
            // inside onReceive, so the runnable runs about 3 s after posting.
            handler.postDelayed(HandlerCallbacks.dismissRunnable, 3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // The notification is shown only when pushId is non-empty; a non-numeric value makes
            // Integer.valueOf throw, which is logged to Crashlytics while the later blocks still
            // run.
            if (!TextUtils.isEmpty(intent.getStringExtra("pushId")) && (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE) != null) {
                // For example, a pushId extra of "42" posts the progress notification with id 42.
                showActivationNotification(Integer.valueOf(intent.getStringExtra("pushId")), context);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // AnalyticsLogger, tracking and navigation sit in separate blocks so a failure in one does not
        // stop the others.
        CD4PushNotification cd4PushNotification = intent.getParcelableExtra("bundletagfornotif");
        // The source extra selects the event name in the switch below: "cntxt_app" gives the app
        // event and "cntxt_web" the mweb event.
        String source = intent.getStringExtra("source");
            try {
                if (cd4PushNotification != null && cd4PushNotification.contextualNotifDataModel != null && !TextUtils.isEmpty(cd4PushNotification.contextualNotifDataModel.getNotifType())) {
                    String notifType = cd4PushNotification.contextualNotifDataModel.getNotifType();
                }
                // Only "cntxt_app" and "cntxt_web" send an AnalyticsLogger event; any other source goes
                // straight to the trackEvent call.
                switch (source) {
                    case "cntxt_app":
                        AnalyticsLogger.EventBuilder appEvent = new AnalyticsLogger.EventBuilder();
                        appEvent.setEventName("cnt_ntf_activate_cashback_app");
                        appEvent.addParam("notif_type", cd4PushNotification.contextualNotifDataModel.getNotifType());
                        appEvent.notificationEvent = true;
                        appEvent.send();
                        break;

                    case "cntxt_web":
                        AnalyticsLogger.EventBuilder webEvent = new AnalyticsLogger.EventBuilder();
                        webEvent.setEventName("cnt_ntf_activate_cashback_mweb");
                        webEvent.addParam("notif_type", cd4PushNotification.contextualNotifDataModel.getNotifType());
                        webEvent.notificationEvent = true;
                        webEvent.send();
                        break;
                }
                // The label is the model id as text, so id 17 is sent as "17" under category
                // "ContextualPush" and action "Activate".
                AnalyticsLogger.sendGaEvent("ContextualPush", "Activate", (cd4PushNotification.contextualNotifDataModel.getId()).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Runs outside any try block, so it is reached even when the analytics block failed.
        NotificationTracker.track(cd4PushNotification, "activate_cb");

        try {
            intent.setClass(context, NotificationCDActivationReceiver.class);

            String pushId = intent.getStringExtra("pushId");

            // The merchant screen gets the model id as an int, the raw pushId string and the whole
            // notification parcel.
            Intent resultIntent = NewMerchantDetailsActivity.Companion.createPushIntent(cd4PushNotification.contextualNotifDataModel.getId().intValue(), pushId,cd4PushNotification);
            // NEW_TASK is required to start an activity from a receiver's context; SINGLE_TOP
            // reuses the activity if it is already on top of its task.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(resultIntent);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
