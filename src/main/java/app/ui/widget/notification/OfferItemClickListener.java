/*
 * Forwards a tap on an offer notification row to the row's registered offer listener, along with
 * the item last bound to it.
 */
package app.ui.widget.notification;

import android.view.View;

import app.notifications.ui.NotificationsFragment;

public class OfferItemClickListener implements View.OnClickListener {
    public final OfferNotificationView view;
    public OfferItemClickListener(OfferNotificationView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        OfferNotificationView.OfferClickListener listener = OfferNotificationView.getListener(this.view);
        // The data is null if setData was never called, and the listener must already have been
        // set.
        NotificationsFragment.NotificationItem data = OfferNotificationView.getData(view);
        listener.onItemClick(data);
    }
}
