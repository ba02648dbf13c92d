/*
 * Request body that pairs a set of notification ids with the status "read"; the set holds each id
 * only once.
 */
package in.welrotro.androidapp.retrofit;

import java.util.Set;

public class NotificationReadDataModel {
    public Set<Long> notificationIdsList;
    public String status = "read";

    public NotificationReadDataModel(Set<Long> notificationIdsList) {
        this.notificationIdsList = notificationIdsList;
    }
}
