/*
 * Builds and posts the offer notification for a store app in the foreground. enqueue packs the
 * model, the showNotif flag and the source tag into an Intent for JobIntentService; onHandleWork
 * unpacks it and calls requestNotifData, which applies the per-store limits and starts the network
 * call. showNotificationFor wraps the data in a CD4PushNotification that every action's Intent
 * carries, so each receiver gets the same payload plus pushId and source.
 */
package in.welrotro.androidapp.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import app.prefs.AppPrefs;
import app.service.callbacks.ContextualProcessingCallback;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SupportedPackageModel;
import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;
import in.welrotro.androidapp.shoppingassistant.HandlerCallbacks;
import in.welrotro.androidapp.shoppingassistant.NotificationCDActivationReceiver;
import in.welrotro.androidapp.shoppingassistant.NotificationCodeCopyReceiver;
import in.welrotro.androidapp.shoppingassistant.NotificationOfferDetailsReceiver;
import in.welrotro.androidapp.shoppingassistant.NotificationSettingsReceiver;
import in.welrotro.androidapp.shoppingassistant.NotificationViewAllReceiver;
import in.welrotro.androidapp.shoppingassistant.exceptions.StoresManagerFragment;

import retrofit2.Call;

import java.util.concurrent.TimeUnit;

/**
 * Turns a supported shopping app seen in the foreground into a contextual offer notification
 * (J39): asks getContextualNotifData for the store, then ContextualProcessingCallback hands the
 * answer to showNotificationFor, which posts it on channel "3" with the actions the
 * shoppingassistant receivers handle.
 */
public class ContextualNotificationProcessingService extends JobIntentService {

    /**
     * All work enqueued here shares this job id, and JobIntentService hands it to onHandleWork one
     * item at a time.
     */
    public static final int JOB_ID = 105;
    public static final String CHANNEL_ID = "3";

    /**
     * The model must be Parcelable for putExtra; onHandleWork reads it back under the same "model"
     * key.
     */
    public static void enqueue(Context context, SupportedPackageModel model, boolean showNotif, String tag) {
        Intent intent = new Intent();
        intent.putExtra("model", model);
        intent.putExtra("showNotif", showNotif);
        intent.putExtra("source", tag);
        // The Intent has no component; enqueueWork directs it to this class.
        enqueueWork(context, ContextualNotificationProcessingService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        SupportedPackageModel model = intent.getParcelableExtra("model");
        // A missing model drops the work silently; showNotif defaults to true when absent.
        if (model != null) {
            requestNotifData(this, model, intent.getBooleanExtra("showNotif", true), intent.getStringExtra("source"));
        }
    }

    /**
     * Asks for the store's notification content, once per store in a row unless the trigger
     * frequency is "E" (every time), and no more often than the frequency allows for the store;
     * stores switched off in StoresManagerFragment are skipped.
     */
    public static void requestNotifData(ContextualNotificationProcessingService service, SupportedPackageModel model,
                                        boolean showNotif, String tag) {
        SharedPreferences preferences = AppPrefs.getInstance().prefs;
        // Narrowed to int, the form used in the contextNotifTime and previousContextNotifStoreId
        // preference keys.
        int storeId = (int) model.id;
        if (StoresManagerFragment.isStoreDisabled(model.id) || (storeId == preferences.getInt("previousContextNotifStoreId", -1)
                && !"E".equals(AppPrefs.getInstance().getContextualNotificationTriggerFrequency()))
                || !isAlertDue(preferences, storeId)) {
            return;
        }
        Call<ContextualNotifDataModel> call = RestClient.get().getContextualNotifData(String.valueOf(model.id), "app");
        call.enqueue(new ContextualProcessingCallback(service, call, model, preferences, storeId, showNotif, tag));
    }

    /**
     * Whether the store may alert again: every time ("E"), or once a day ("D") or a week ("W")
     * after its last alert, whose time the lookup callbacks keep per store.
     */
    public static boolean isAlertDue(SharedPreferences preferences, int storeId) {
        String frequency = AppPrefs.getInstance().getContextualNotificationTriggerFrequency();
        // Example: frequency D and a last alert 20 hours ago gives 72,000,000 ms, under the
        // 86,400,000 ms wait, so the result is false. E, any other value or null waits 0, so any
        // non-negative elapsed time passes.
        long wait = "W".equals(frequency) ? TimeUnit.DAYS.toMillis(7) : "D".equals(frequency) ? TimeUnit.DAYS.toMillis(1) : 0;
        // A store never alerted reads 0, so its elapsed time is the whole current clock and it is
        // always due.
        return System.currentTimeMillis() - preferences.getLong("contextNotifTime" + storeId, 0) >= wait;
    }

    /**
     * Posts the contextual notification for the store in data. The body opens the app at the
     * store (view all), and the actions activate cashback, copy the coupon code or open the
     * coupon, and open the shopping assistant settings.
     */
    public static void showNotificationFor(Context context, SupportedPackageModel model, boolean showNotif,
                                           ContextualNotifDataModel data, String tag) {
        // Returns before building anything when the caller only wanted the data, or when the
        // answer names no store.
        if (!showNotif || data == null || data.getId() == null) {
            return;
        }
        try {
            // One fixed id for every contextual notification, so a new one replaces the last
            // rather than stacking.
            int pushId = HandlerCallbacks.CONTEXTUAL_NOTIFICATION_ID;
            CD4PushNotification notification = new CD4PushNotification();
            notification.pushId = pushId;
            notification.pushType = CD4PushNotification.TYPE_CONTEXTUAL;
            notification.isContextual = true;
            notification.contextualNotifDataModel = data;
            // Falls back to the store name when line one is empty; for example line one "" and
            // name "Shop" gives the title "Shop".
            notification.title = TextUtils.isEmpty(data.getLineOne()) ? data.getName() : data.getLineOne();
            notification.description = data.getLineTwo();
            // Prefers the package from the lookup row and uses the one in the response only when
            // no model is passed.
            notification.packageName = model != null ? model.package_name : data.getPackageName();
            notification.deeplink = "shopapp://merchant/" + data.getId();
            notification.source = tag;

            // The expanded text appends bottom line one on a new line when present; the collapsed
            // text shows line two only.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_mic)
                    .setColor(context.getResources().getColor(R.color.red_btn))
                    .setContentTitle(notification.title)
                    .setContentText(notification.description)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(TextUtils.isEmpty(data.getBottomLineOne())
                            ? notification.description : notification.description + "\n" + data.getBottomLineOne()))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setContentIntent(broadcast(context, 1, NotificationViewAllReceiver.class, notification, tag));

            // The activate action is added only when cashback applies, the same eligibility test
            // BackgroundCashbackActivation repeats.
            if (Boolean.TRUE.equals(data.getIsCashbackForPlatform()) || Boolean.TRUE.equals(data.getIsCashback())) {
                String text = TextUtils.isEmpty(data.getActivationText()) ? "Activate Cashback" : data.getActivationText();
                PendingIntent activate;
                // Case-insensitive match on the launch mode; any other value, including null, uses
                // NotificationCDActivationReceiver.
                if ("background".equalsIgnoreCase(data.getAndroidLaunchVia())) {
                    // Activates without leaving the shopping app: out-click straight into a custom tab.
                    Intent intent = new Intent(context, BackgroundCashbackActivation.class);
                    intent.putExtra("bundletagfornotif", notification);
                    // pushId goes as a string, which BackgroundCashbackActivation checks for
                    // digits before cancelling.
                    intent.putExtra("pushId", String.valueOf(pushId));
                    intent.putExtra("source", tag);
                    // Needed because the PendingIntent starts the activity from outside any task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activate = PendingIntent.getActivity(context, 2, intent, pendingFlags());
                } else {
                    activate = broadcast(context, 2, NotificationCDActivationReceiver.class, notification, tag);
                }
                builder.addAction(0, text, activate);
            }
            // A coupon code wins over a coupon id; the id is used only when it is all digits, and
            // with neither no coupon action is added.
            if (!TextUtils.isEmpty(data.getCouponCode())) {
                Intent copy = new Intent(context, NotificationCodeCopyReceiver.class);
                copy.putExtra("couponCode", data.getCouponCode());
                copy.putExtra("bundletagfornotif", notification);
                copy.putExtra("pushId", String.valueOf(pushId));
                copy.putExtra("source", tag);
                builder.addAction(0, TextUtils.isEmpty(data.getCouponNotifButtonText()) ? "Copy Code" : data.getCouponNotifButtonText(),
                        PendingIntent.getBroadcast(context, 3, copy, pendingFlags()));
            } else if (!TextUtils.isEmpty(data.getCouponId()) && TextUtils.isDigitsOnly(data.getCouponId())) {
                Intent offer = new Intent(context, NotificationOfferDetailsReceiver.class);
                offer.putExtra("offerId", data.getCouponId());
                offer.putExtra("doCopyCodeAndRedirect", false);
                offer.putExtra("bundletagfornotif", notification);
                offer.putExtra("pushId", String.valueOf(pushId));
                offer.putExtra("source", tag);
                builder.addAction(0, TextUtils.isEmpty(data.getCouponNotifButtonText()) ? "View Offer" : data.getCouponNotifButtonText(),
                        PendingIntent.getBroadcast(context, 4, offer, pendingFlags()));
            }
            // Settings is always added, so a notification carries at most three actions.
            builder.addAction(0, "Settings", broadcast(context, 5, NotificationSettingsReceiver.class, notification, tag));

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not reset the user's changes to it,
                // so this runs on every post without harm.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Contextual", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                manager.createNotificationChannel(channel);
            }
            manager.notify(pushId, builder.build());
        } catch (Exception e) {
            // Any failure while building or posting is logged and no notification appears.
            Crashlytics.logException(e);
        }
    }

    /**
     * Fixed request codes 1 to 5 per action, with FLAG_UPDATE_CURRENT, mean each post refreshes
     * the extras of the earlier PendingIntent for that action instead of creating a new one; the
     * extras carry the payload, pushId and source tag.
     */
    private static PendingIntent broadcast(Context context, int requestCode, Class<?> receiver,
                                          CD4PushNotification notification, String tag) {
        Intent intent = new Intent(context, receiver);
        intent.putExtra("bundletagfornotif", notification);
        intent.putExtra("pushId", String.valueOf(notification.pushId));
        intent.putExtra("source", tag);
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingFlags());
    }

    private static int pendingFlags() {
        // FLAG_IMMUTABLE exists from API 23; it stops the holder of the PendingIntent from filling
        // in the Intent.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
