/*
 * Sends a request to open notification settings through a login check on a background work queue.
 * start enqueues the intent. onHandleWork opens the notification settings screen directly when a
 * session exists, and otherwise opens sign-in carrying a LoginResultReceiver. When sign-in reports
 * success, the receiver opens the same settings screen, so a successful login ends on that screen
 * too.
 */
package in.welrotro.androidapp.service;

import androidx.core.app.JobIntentService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.prefs.SessionManager;

import in.welrotro.androidapp.activities.NotificationsActivity;
import in.welrotro.androidapp.activities.SigninActivity;

public class NotificationSettingsLoginCheck extends JobIntentService {

    public static void start(Context context, Intent intent) {
        // Job id 104 identifies this class's work to JobIntentService, so every enqueue for this
        // class has to reuse the same id.
        JobIntentService.enqueueWork(context, NotificationSettingsLoginCheck.class, 104, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            // Do login manually
            Intent signinIntent = SigninActivity.newIntent(this, "Sign in to change notification settings", "merchant_details", true);
            // NEW_TASK is needed because the activity is launched from a service context, which
            // has no activity task of its own.
            signinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The sign-in screen receives this receiver under "KEY_RECEIVER" and reports its
            // outcome back through it.
            signinIntent.putExtra("KEY_RECEIVER", new LoginResultReceiver());
            startActivity(signinIntent);
        } else {
            Intent notificationSettingsIntent = NotificationsActivity.newIntent(true);
            notificationSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(notificationSettingsIntent);
        }
    }

    class LoginResultReceiver extends ResultReceiver {

        public LoginResultReceiver() {
            // With a null handler, onReceiveResult runs on the thread that sends the result
            // instead of being posted to a looper.
            super(null);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                // On success the settings screen opens with the service as context. Any exception
                // during the launch is printed and swallowed.
                case Activity.RESULT_OK:
                    try {
                        resultData.getInt("KEY_MESSAGE", -1);
                        Intent loginCheckIntent = NotificationsActivity.newIntent(true);
                        loginCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginCheckIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A cancelled sign-in opens nothing, so the user stays where sign-in returned
                // them.
                case Activity.RESULT_CANCELED:
                    break;
            }
        }
    }

}
