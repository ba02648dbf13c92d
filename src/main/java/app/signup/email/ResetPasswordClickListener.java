/*
 * Handles the reset-password button. Once the activity's email check passes, it sends the reset
 * request and logs an analytics event. It then scans every network for one in the CONNECTED state
 * and shows a no-connection toast if none is found.
 */
package app.signup.email;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.profile.EmailResetPasswordActivity;

import app.analytics.events.tracking.AnalyticsLogger;

public class ResetPasswordClickListener implements View.OnClickListener {
   public final EmailResetPasswordActivity activity;

   public ResetPasswordClickListener(EmailResetPasswordActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      if (EmailResetPasswordActivity.validateEmail(this.activity)) {
         // The request is sent and logged before connectivity is checked, so the toast only
         // informs the user; it does not stop the request.
         EmailResetPasswordActivity.sendResetRequest(this.activity);
         AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
         event.setSourceClass(this.activity.getActivityClass());
         event.setPoints("A:ResetPassword", 0L);
         event.send();
         ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService("connectivity");
         boolean connected = false;
         // A missing ConnectivityManager or network list counts as offline, so the toast is shown.
         if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
               NetworkInfo[] networks = allNetworkInfo;
               int count = allNetworkInfo.length;

               for (int index = 0; index < count; ++index) {
                  NetworkInfo info = networks[index];
                  if (info.getState() == NetworkInfo.State.CONNECTED) {
                     connected = true;
                     break;
                  }
               }
            }
         }

         if (!connected) {
            EmailResetPasswordActivity host = this.activity;
            Toast.makeText(host, host.getString(R.string.no_connection_message), Toast.LENGTH_SHORT).show();
         }
      }

   }
}
