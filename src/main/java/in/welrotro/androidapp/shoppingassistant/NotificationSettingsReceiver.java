/*
 * Handles the "notification settings" action: it cancels the notification by pushId, or all of the
 * app's notifications when none is given, and closes the shade below Android 12. It then records a
 * "notification_settings" tracking event and opens ShoppingAssistantActivity in a new task.
 */
package in.welrotro.androidapp.shoppingassistant;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.ShoppingAssistantActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

import app.analytics.NotificationTracker;

import com.crashlytics.android.Crashlytics;

public class NotificationSettingsReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            if (notificationManager != null) {
                if(!TextUtils.isEmpty(intent.getStringExtra("pushId"))){
                    // A pushId that is not an int makes parseInt throw; the exception is logged
                    // and nothing is cancelled.
                    notificationManager.cancel(Integer.parseInt(intent.getStringExtra("pushId")));
                }else {
                    notificationManager.cancelAll();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }finally {
            // In the finally block, so the shade closes whether or not cancelling succeeded.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));  //To close Notification Shade
            }

        }
        CD4PushNotification cd4PushNotification = intent.getParcelableExtra("bundletagfornotif");

        NotificationTracker.track(cd4PushNotification, "notification_settings");

        intent.setClass(context, NotificationSettingsReceiver.class);
        try {
            // The target component is built with WelroTro.appContext, but the activity is started
            // through the receiver's context.
            Intent notifIntent = new Intent(WelroTro.appContext, ShoppingAssistantActivity.class);
            // NEW_TASK is required to start an activity from a receiver.
            notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(notifIntent);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
