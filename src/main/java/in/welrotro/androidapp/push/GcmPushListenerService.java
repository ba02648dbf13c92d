/*
 * Receives Firebase Cloud Messaging callbacks. onNewToken records a changed token and hands its
 * upload to the main thread; onMessageReceived turns the data map into a CD4PushNotification and
 * routes it: control links are consumed, silent pushes are only stored, and the rest go to
 * showNotification. showNotification builds the notification, posting and storing it at once when
 * there is no image, and otherwise leaving both to NotificationImageTarget once Glide has loaded
 * the image.
 */
package in.welrotro.androidapp.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.core.GsonHolder;
import app.database.CouponDbHelper;
import app.deeplink.DeepLinkRouter;
import app.deeplink.NotificationCallback;
import app.deeplink.NotificationImageTarget;
import app.deeplink.PushUrlRunnable;
import app.device.AppHelper;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.tracking.AppUtils;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Push listener (J38). The data payload's keys are CD4PushNotification's fields. Control pushes
 * (shopapp://control/...) are applied by DeepLinkRouter.handleControlUri and show nothing; other
 * pushes are stored in CD4Notifications (the in-app inbox) and shown, with the image loaded into
 * the notification through NotificationImageTarget when the push carries one. A new token is
 * sent to the server (PushUrlRunnable).
 */
public class GcmPushListenerService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "1";
    /**
     * Every builder uses CHANNEL_ID, so all pushes share the one channel shown to the user under
     * CHANNEL_NAME.
     */
    public static final String CHANNEL_NAME = "Offers";

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // An unchanged token is neither stored nor sent again.
        if (AppHelper.isGcmIdChanged(token)) {
            AppUtils.storeInstanceId(token);
            // PushUrlRunnable runs on the main looper, not on the messaging thread that calls
            // onNewToken.
            new Handler(Looper.getMainLooper()).post(new PushUrlRunnable(this, token));
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Messages that carry no data payload stop here.
        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            Gson gson = GsonHolder.getGson();
            // The map is serialized to JSON and parsed back so Gson fills CD4PushNotification's
            // fields from the matching keys, using the type NotificationCallback reports.
            CD4PushNotification notification = gson.fromJson(gson.toJson(data), new NotificationCallback(this).getType());
            if (notification == null) {
                return;
            }
            // Checked before anything is stored: when handleControlUri accepts the link, the push
            // is neither stored nor shown; the handler also gets the whole payload as a
            // JSONObject.
            if (!TextUtils.isEmpty(notification.deeplink)
                    && DeepLinkRouter.handleControlUri(Uri.parse(notification.deeplink), new JSONObject(data))) {
                return;
            }
            // Pushes without a time get the time of receipt.
            if (notification.dateTime == null) {
                notification.dateTime = new Date();
            }
            // userId is set only for a logged-in user with loaded details; otherwise it keeps
            // whatever the payload gave.
            if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().userDetails != null) {
                notification.userId = SessionManager.getInstance().userDetails.public_id;
            }
            if (notification.pushType == CD4PushNotification.TYPE_SILENT_NOTIFICATION) {
                storeNotification(notification);
                return;
            }
            // With the best-offers preference off, special-offer pushes are dropped entirely and
            // not even stored.
            if (notification.pushType == CD4PushNotification.TYPE_SPECIAL_OFFER && !AppPrefs.getInstance().isShowBestOffersPush()) {
                return;
            }
            showNotification(this, notification);
        } catch (Exception e) {
            // Any failure in parsing or routing is logged and the push is lost; nothing is
            // rethrown to the messaging service.
            Crashlytics.logException(e);
        }
    }

    /** Adds the notification to the in-app inbox (table CD4Notifications). */
    public static void storeNotification(CD4PushNotification notification) {
        try {
            CouponDbHelper.getInstance().getDatabase().insert("CD4Notifications", null,
                    notification.getContentValues(GsonHolder.getGson()));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void showNotification(Context context, CD4PushNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist from Android 8.0 (API 26); the call runs on every push, and that push's
        // highPriority picks the importance passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    notification.highPriority ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The long pushId is narrowed to its low 32 bits; pushes with the same id replace each
        // other's notification and share a PendingIntent request code.
        int notificationId = (int) notification.pushId;

        // Tapping opens the app at the push's deep link through the splash screen.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("bundletagfornotif", notification);
        intent.putExtra("deeplink", notification.deeplink);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is added from API 23; FLAG_UPDATE_CURRENT swaps in this push's extras
        // when a PendingIntent with the same request code already exists.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        // description wins over alert when non-empty, and the same text fills the content line,
        // the big text and both custom layouts.
        String text = !TextUtils.isEmpty(notification.description) ? notification.description : notification.alert;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_mic)
                .setContentTitle(notification.title)
                .setContentText(text)
                .setPriority(notification.highPriority ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // images is preferred over icon; with neither, the plain big-text notification is posted.
        String image = !TextUtils.isEmpty(notification.images) ? notification.images : notification.icon;
        if (TextUtils.isEmpty(image)) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            manager.notify(notificationId, builder.build());
            // Stored right after posting, since no image load follows on this path.
            storeNotification(notification);
            return;
        }

        RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.notification_push);
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_push_expanded);
        // Both layouts must contain tvTitle and description, as each is filled identically.
        for (RemoteViews views : new RemoteViews[]{collapsedView, expandedView}) {
            views.setTextViewText(R.id.tvTitle, notification.title);
            views.setTextViewText(R.id.description, text);
        }
        builder.setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        // The target posts the notification (and stores it) once the image is in, or without it
        // when loading fails.
        final NotificationImageTarget target = new NotificationImageTarget(manager, notificationId, builder,
                notification, CHANNEL_NAME, collapsedView, expandedView);
        final String imageUrl = image;
        final Context appContext = context.getApplicationContext();
        // Glide's into must be called on the main thread, while onMessageReceived runs on a worker
        // thread, hence the post.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context ties the load to the application rather than to this
                // short-lived service.
                Glide.with(appContext).load(imageUrl).into(target);
            }
        });
    }
}
