/*
 * Click handler for the toolbar notification icon. It opens NotificationsActivity with its flag
 * set to false, then sends an "a:notification_icon" tracking event and a Google Analytics event.
 */
package app.home.callbacks;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;

import in.welrotro.androidapp.activities.NotificationsActivity;

public class NotificationIconClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public NotificationIconClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.startActivity(NotificationsActivity.newIntent(false));

        // Analytics runs after the screen launch and inside the try block, so an exception here is
        // printed and cannot stop the notifications screen from opening.
        try {
            EventBuilder event = new EventBuilder();
            event.setEventName("a:notification_icon");
            event.send();

            AnalyticsLogger.sendGaEvent("Top Nav Bar",
                    "Notification Icon", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
