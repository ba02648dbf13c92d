package app.core;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.analytics.uploader.UploadEventsReceiver;

/**
 * Runnable that uploads the pending analytics events on whatever thread runs it.
 */
public class UploadEventsRunnable implements Runnable {

    public UploadEventsRunnable(WelroTro application){

    }

    @Override
    public void run() {
        new UploadEventsReceiver().uploadEvents();
    }
}
