package app.deeplink;

import androidx.core.app.NotificationCompat.Builder;
import a.b.k.a.C;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import in.welrotro.androidapp.retrofit.CD4PushNotification;

/**
 * Image-load target for a push notification. It posts the notification once loading ends, with the
 * image if loading succeeded and without it on error.
 */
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
    public void a() {
    }

    /**
     * The image goes onto both views before building. A null conversion result still posts,
     * without the image.
     */
    @Override
    public void a(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap adapt = c.f.a.c_2.a((Drawable) resource);
        if (adapt != null) {
            collapsedView.setImageViewBitmap(in.welrotro.androidapp.R.id.merchantImage, adapt);
            expandedView.setImageViewBitmap(in.welrotro.androidapp.R.id.merchantImage, adapt);
        }

        // With a null manager nothing is posted and C.a is not called.
        NotificationManager manager = notificationManager;
        if (manager != null) {
            manager.notify(notificationId, builder.a());
            C.a(pushNotification, channelName);
        }
    }

    /**
     * A failed load still posts the notification, keeping whatever image the views already had.
     */
    @Override
    public void a(Drawable errorDrawable) {
        NotificationManager manager = notificationManager;
        if (manager != null) {
            manager.notify(notificationId, builder.a());
            C.a(pushNotification, channelName);
        }
    }

    @Override
    public void c(Drawable drawable) {
    }

    @Override
    public void a(SizeReadyCallback callback) {
    }

    @Override
    public void a(com.bumptech.glide.request.Request request) {
    }

    /**
     * Keeps no request, so this always returns null.
     */
    @Override
    public com.bumptech.glide.request.Request getRequest() {
        return null;
    }

    @Override
    public void b(Drawable drawable) {
    }

    @Override
    public void b(SizeReadyCallback callback) {
    }

    @Override
    public void b() {
    }

    @Override
    public void onDestroy() {
    }
}
