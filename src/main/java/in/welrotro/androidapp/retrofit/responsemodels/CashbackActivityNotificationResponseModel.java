/*
 * Holds an unread count and a list of notifications, each with an id, added date, title,
 * description and deeplink string.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.ArrayList;
import java.util.Date;

public class CashbackActivityNotificationResponseModel {

    public long unread_count;
    public ArrayList<Notification> notifications;

    public static class Notification {
        public long id;
        public Date date_added;
        public String description;
        public String title;
        public String deeplink;

    }

}
