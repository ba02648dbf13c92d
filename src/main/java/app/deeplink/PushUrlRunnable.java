/*
 * Runnable that passes its stored message to AppHelper.updateGcmId when run; the service argument
 * is not kept.
 */
package app.deeplink;

import app.device.AppHelper;

import in.welrotro.androidapp.push.GcmPushListenerService;

public class PushUrlRunnable implements Runnable {
    public final String message;

    public PushUrlRunnable(GcmPushListenerService gcmPushListenerService, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        AppHelper.updateGcmId(message);
    }
}
