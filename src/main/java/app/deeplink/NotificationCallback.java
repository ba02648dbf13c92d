package app.deeplink;

import in.welrotro.androidapp.push.GcmPushListenerService;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

/**
 * Adds nothing to its superclass, and the service argument is ignored.
 */
public class NotificationCallback extends c.e.c.c.a_2<CD4PushNotification> {

    public NotificationCallback(GcmPushListenerService service) {
    }
}
