package app.deeplink;

import a.b.j.a.da;
import a.b.k.a.C;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import c.b.a.h.a.g_2;
import c.b.a.h.a.h_2;

import in.welrotro.androidapp.retrofit.CD4PushNotification;

/**
 * Image-load target for a push notification. It posts the notification once loading ends, with the
 * image if loading succeeded and without it on error.
 */
public final class NotificationImageTarget implements h_2 {
    public final RemoteViews collapsedView;
    public final NotificationManager notificationManager;
    public final int notificationId;
    public final da builder;
    public final CD4PushNotification pushNotification;
    public final String channelName;
    public final RemoteViews expandedView;

    public NotificationImageTarget(NotificationManager notificationManager,
                                   int notificationId,
                                   da builder,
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
    public void a(Object resource, c.b.a.h.b.b_2 transition) {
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
    public void a(g_2 callback) {
    }

    @Override
    public void a(c.b.a.h.d_2 request) {
    }

    /**
     * Keeps no request, so this always returns null.
     */
    @Override
    public c.b.a.h.d_2 getRequest() {
        return null;
    }

    @Override
    public void b(Drawable drawable) {
    }

    @Override
    public void b(g_2 callback) {
    }

    @Override
    public void b() {
    }

    @Override
    public void onDestroy() {
    }
}
