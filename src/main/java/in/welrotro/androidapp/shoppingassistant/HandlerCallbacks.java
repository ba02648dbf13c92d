/*
 * Holds a static Runnable that cancels the contextual notification by its shared id. It uses the
 * application-wide context, so no caller context is needed when it runs.
 */
package in.welrotro.androidapp.shoppingassistant;

import android.app.NotificationManager;
import android.content.Context;

import in.welrotro.androidapp.WelroTro;

/**
 * Runnables posted to a Handler by the notification-action receivers.
 */
public final class HandlerCallbacks {

    /** Id every contextual ("shopping assistant") notification is posted under; also its pushId extra. */
    public static final int CONTEXTUAL_NOTIFICATION_ID = 3003;

    /** Takes the short-lived "Activating cashback" status notification down again. */
    public static final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            NotificationManager manager = (NotificationManager) WelroTro.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Cancelling an id with nothing posted has no effect, so running this more than
                // once does no harm.
                manager.cancel(CONTEXTUAL_NOTIFICATION_ID);
            }
        }
    };

    private HandlerCallbacks() {
    }
}
