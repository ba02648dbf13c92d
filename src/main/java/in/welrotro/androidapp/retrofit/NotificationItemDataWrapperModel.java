/*
 * Wraps a push notification with a relative time label at minute resolution, computed once in the
 * constructor.
 */
package in.welrotro.androidapp.retrofit;

import android.text.format.DateUtils;

public class NotificationItemDataWrapperModel {
    public CD4PushNotification notification;
    public String strFuzzyDateTime = null;


    public NotificationItemDataWrapperModel(CD4PushNotification notification) {
        this.notification = notification;
        refreshFuzzyTime();
    }


    private void refreshFuzzyTime() {
        // Any failure, such as a null notification or a null dateTime, leaves the label null
        // instead of throwing.
        try {
            strFuzzyDateTime = DateUtils.getRelativeTimeSpanString(notification.dateTime.getTime(),
                    System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            strFuzzyDateTime = null;
        }
    }
}
