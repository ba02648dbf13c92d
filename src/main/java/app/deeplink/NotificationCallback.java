/*
 * Gson TypeToken subclass fixing the token's type to CD4PushNotification; the constructor ignores
 * its service argument.
 */
package app.deeplink;

import in.welrotro.androidapp.push.GcmPushListenerService;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

public class NotificationCallback extends com.google.gson.reflect.TypeToken<CD4PushNotification> {

    public NotificationCallback(GcmPushListenerService service) {
    }
}
