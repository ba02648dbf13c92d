/*
 * Reacts to a broadcast by asking the server to resend the verification email, with
 * VerifyEmailCallback handling the reply. It then sends an analytics event and dismisses the
 * reminder notification.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import app.analytics.events.tracking.AnalyticsLogger;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;

public class VerifyEmailReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The request is enqueued before the try block, so a failure in analytics or in cancelling
        // the notification cannot stop it from being sent. The callback keeps the receiver's
        // context for its toast after onReceive returns.
        Call<SimpleStatusResponseModel> call = RestClient.get().verifyEmailCall("user");
        call.enqueue(new VerifyEmailCallback(call, context));
        try {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setEventName("a:verifyNotifResend");
            eventBuilder.send();
            // Dismiss the verification reminder notification
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(999909);
        } catch (Exception e) {
            // Any failure in logging or cancelling is only reported to Crashlytics and is not
            // rethrown.
            Crashlytics.logException(e);
        }
    }
}
