/*
 * Re-arms the events upload after the device restarts by handing the work to
 * UploadEventsReceiver.scheduleUploads, the same entry point used when uploads are first set up.
 */
package in.welrotro.androidapp.analytics.uploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms do not survive a reboot: on BOOT_COMPLETED the daily events upload is scheduled again.
 * Disabled in the manifest; UploadEventsReceiver.scheduleUploads enables it once uploads are set up.
 */
public class UpdateBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new UploadEventsReceiver().scheduleUploads(context);
        }
    }
}
