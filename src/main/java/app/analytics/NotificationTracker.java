/*
 * Builds one notification_action analytics event for each user action on a notification and sends
 * it at once through AnalyticsLogger's EventBuilder; track is the only entry point and keeps no
 * state.
 */
package app.analytics;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.retrofit.CD4PushNotification;

/**
 * Records what the user did with one of the app's notifications (copy code, activate cashback,
 * view details, ...). The notification may be gone (null): the action is still recorded.
 */
public final class NotificationTracker {

    private NotificationTracker() {
    }

    public static void track(CD4PushNotification notification, String action) {
        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
        builder.setEventName("notification_action");
        builder.addParam("action", action);
        // Without a notification the event still goes out, carrying only the action param, with no
        // push_id or notif_type.
        if (notification != null) {
            builder.addParam("push_id", String.valueOf(notification.pushId));
            builder.addParam("notif_type", String.valueOf(notification.pushType));
        }
        builder.send();
    }
}
