/*
 * Glide target that finishes a custom-view push notification once its merchant image load settles.
 * On success the Drawable is drawn into a Bitmap at its intrinsic size and set into the
 * merchantImage view of both the collapsed and the expanded RemoteViews. The notification is then
 * posted under notificationId and stored via GcmPushListenerService. On failure the same post and
 * store happen without the image. getSize asks for the original size, and the lifecycle and
 * request hooks do nothing.
 */
package app.deeplink;

import androidx.core.app.NotificationCompat.Builder;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import androidx.core.graphics.drawable.DrawableKt;

import in.welrotro.androidapp.push.GcmPushListenerService;

import in.welrotro.androidapp.retrofit.CD4PushNotification;

public final class NotificationImageTarget implements Target {
    public final RemoteViews collapsedView;
    public final NotificationManager notificationManager;
    public final int notificationId;
    public final Builder builder;
    public final CD4PushNotification pushNotification;
    public final String channelName;
    public final RemoteViews expandedView;

    public NotificationImageTarget(NotificationManager notificationManager,
                                   int notificationId,
                                   Builder builder,
                                   CD4PushNotification pushNotification,
                                   String channelName,
                                   RemoteViews collapsedView,
                                   RemoteViews expandedView) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.builder = builder;
        this.pushNotification = pushNotification;
        this.channelName = channelName;
        this.collapsedView = collapsedView;
        this.expandedView = expandedView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        // resource is cast to Drawable, so the load must deliver a Drawable; the bitmap takes the
        // drawable's intrinsic width and height.
        Bitmap adapt = DrawableKt.toBitmap((Drawable) resource, ((Drawable) resource).getIntrinsicWidth(), ((Drawable) resource).getIntrinsicHeight(), null);
        if (adapt != null) {
            collapsedView.setImageViewBitmap(in.welrotro.androidapp.R.id.merchantImage, adapt);
            expandedView.setImageViewBitmap(in.welrotro.androidapp.R.id.merchantImage, adapt);
        }

        // With a null manager nothing is posted and storeNotification is not called.
        NotificationManager manager = notificationManager;
        if (manager != null) {
            manager.notify(notificationId, builder.build());
            GcmPushListenerService.storeNotification(pushNotification);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        NotificationManager manager = notificationManager;
        if (manager != null) {
            // Failure still posts and stores the notification, only without setting a bitmap.
            manager.notify(notificationId, builder.build());
            GcmPushListenerService.storeNotification(pushNotification);
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void getSize(SizeReadyCallback callback) {
        // SIZE_ORIGINAL makes Glide load at the source's own dimensions rather than a target size.
        callback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void setRequest(com.bumptech.glide.request.Request request) {
    }

    @Override
    public com.bumptech.glide.request.Request getRequest() {
        // setRequest keeps nothing, so there is no request to return here.
        return null;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void removeCallback(SizeReadyCallback callback) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
