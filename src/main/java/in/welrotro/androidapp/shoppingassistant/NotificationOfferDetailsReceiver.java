/*
 * Handles the "offer details" action from a notification. It dismisses the notification and closes
 * the shade below Android 12. When doCopyCodeAndRedirect is set, it logs shop-now analytics and a
 * "view_offer_details" tracking event. In every case it then sets the redirect-pending preference
 * and opens the offer details screen for offerId, passing the same flag on.
 */
package in.welrotro.androidapp.shoppingassistant;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.activities.NewOfferDetailsActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

import app.prefs.AppPrefs;

import app.analytics.NotificationTracker;

import com.crashlytics.android.Crashlytics;

public class NotificationOfferDetailsReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Parsed before any try block, so offerId must be a decimal string: "1234" gives 1234L,
        // while a missing or non-numeric value throws here and ends onReceive before anything else
        // runs.
        long offerId = Long.valueOf(intent.getStringExtra("offerId"));
        // A missing extra counts as false, which skips the analytics and tracking below.
        boolean doCopyCodeAndRedirect = intent.getBooleanExtra("doCopyCodeAndRedirect", false);
        try {
            if (notificationManager != null) {
                // With a pushId only that notification is cancelled; with none, every notification
                // this app has posted is cleared.
                if(!TextUtils.isEmpty(intent.getStringExtra("pushId"))){
                    // A pushId that is not an int makes parseInt throw; it is logged and nothing
                    // is cancelled.
                    notificationManager.cancel(Integer.parseInt(intent.getStringExtra("pushId")));
                }else {
                    notificationManager.cancelAll();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }finally {
            // In the finally block, so the shade is closed even when cancelling failed.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));  //To close Notification Shade
            }
        }

        // AnalyticsLogger and tracking happen only for the copy-and-redirect path; plain offer opens
        // skip them.
        if(doCopyCodeAndRedirect){
            CD4PushNotification cd4PushNotification = intent.getParcelableExtra("bundletagfornotif");
            String source = intent.getStringExtra("source");
            try {
                if (cd4PushNotification != null && cd4PushNotification.contextualNotifDataModel != null && !TextUtils.isEmpty(cd4PushNotification.contextualNotifDataModel.getNotifType())) {
                    String notifType = cd4PushNotification.contextualNotifDataModel.getNotifType();
                }
                // Source "cntxt_app" sends "cnt_ntf_shop_now_app" and "cntxt_web" sends
                // "cnt_ntf_shop_now_web"; other sources send neither and go straight to the GA
                // event.
                switch (source) {
                    case "cntxt_app":
                        AnalyticsLogger.EventBuilder appEvent = new AnalyticsLogger.EventBuilder();
                        appEvent.setEventName("cnt_ntf_shop_now_app");
                        appEvent.addParam("notif_type", cd4PushNotification.contextualNotifDataModel.getNotifType());
                        appEvent.notificationEvent = true;
                        appEvent.send();
                        break;

                    case "cntxt_web":
                        AnalyticsLogger.EventBuilder webEvent = new AnalyticsLogger.EventBuilder();
                        webEvent.setEventName("cnt_ntf_shop_now_web");
                        webEvent.addParam("notif_type", cd4PushNotification.contextualNotifDataModel.getNotifType());
                        webEvent.notificationEvent = true;
                        webEvent.send();
                        break;
                }
                // String.valueOf turns the id into the label, e.g. 17 becomes "17" under action
                // "ShopNow".
                AnalyticsLogger.sendGaEvent("ContextualPush", "ShopNow", String.valueOf(cd4PushNotification.contextualNotifDataModel.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationTracker.track(cd4PushNotification, "view_offer_details");
        }
        intent.setClass(context, NotificationOfferDetailsReceiver.class);
        try {
            // The redirect-pending flag is set before the activity starts.
            AppPrefs.getInstance().setRedirectPending(true);
            // The same doCopyCodeAndRedirect value is forwarded, so the details screen gets the
            // flag this receiver branched on.
            Intent offerIntent = NewOfferDetailsActivity.Companion.createNotificationIntent(offerId, doCopyCodeAndRedirect);
            // NEW_TASK is needed because a receiver's context is not an activity.
            context.startActivity(offerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException rte) {
            Crashlytics.logException(rte);
        }
    }
}
