/*
 * Groups notifications under one date and type, with a relative day label computed at
 * construction. compareTo orders groups newest first.
 */
package in.welrotro.androidapp.retrofit;

import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class NotificationGroupDataModel implements Comparable<NotificationGroupDataModel> {
    public Date date;
    public int type;
    public String strFuzzyDate;
    public ArrayList<NotificationItemDataWrapperModel> notifications;

    public NotificationGroupDataModel(Date date, int type) {
        this.date = date;
        this.type = type;
        // The label is computed once against the current clock at day resolution and is never
        // refreshed, though setStrFuzzyDate can replace it. date must be non-null.
        strFuzzyDate = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS).toString();

        notifications = new ArrayList<NotificationItemDataWrapperModel>();
    }

    // Newest groups first
    @Override
    public int compareTo(NotificationGroupDataModel another) {
        // The arguments are swapped so that a later date compares as smaller; sorting a Monday
        // group and a Tuesday group puts Tuesday first.
        return another.getDate().compareTo(this.getDate());
    }

    public void addNotification(NotificationItemDataWrapperModel item) {
        notifications.add(item);
    }

    public Date getDate() {
        return date;
    }

    public ArrayList<NotificationItemDataWrapperModel> getNotifications() {
        return notifications;
    }

    public String getStrFuzzyDate() {
        return strFuzzyDate;
    }

    public void setStrFuzzyDate(String strFuzzyDate) {
        this.strFuzzyDate = strFuzzyDate;
    }

    public int getType() {
        return type;
    }
}
