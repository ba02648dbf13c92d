/*
 * Handles the "copy code" action: copies the couponCode extra to the clipboard with a toast,
 * closes the notification shade below Android 12, then records a "copy_code" tracking event.
 */
package in.welrotro.androidapp.shoppingassistant;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import in.welrotro.androidapp.retrofit.CD4PushNotification;

import app.analytics.NotificationTracker;

import com.crashlytics.android.Crashlytics;

public class NotificationCodeCopyReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("CD Coupon Code", intent.getStringExtra("couponCode"));
            // The toast appears only after the clip is set, so it is skipped when no clipboard
            // service is returned.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Code Copied Successfully", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        try {
            // Android 12 (S) restricts ACTION_CLOSE_SYSTEM_DIALOGS for apps, so the broadcast is
            // sent only on older versions.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));  //To close Notification Shade
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        CD4PushNotification cd4PushNotification = intent.getParcelableExtra("bundletagfornotif");

        // Tracking runs outside both try blocks, after the copy and the shade closing.
        NotificationTracker.track(cd4PushNotification, "copy_code");
    }
}
