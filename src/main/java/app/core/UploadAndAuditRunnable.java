package app.core;

import app.prefs.AppPrefs;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.analytics.uploader.UploadEventsReceiver;

/**
 * Uploads the queued analytics events and then records in preferences that the install audit-trail
 * call has succeeded.
 */
public class UploadAndAuditRunnable implements Runnable {

    public UploadAndAuditRunnable(WelroTro ref) {

    }

    @Override
    public void run() {
        new UploadEventsReceiver().uploadEvents();
        // The flag is written only if uploadEvents returns without throwing, and apply saves it
        // asynchronously.
        AppPrefs.getInstance().prefs.edit().putBoolean("isAppInstallAuditTrailCallSuccess", true).apply();
    }
}
