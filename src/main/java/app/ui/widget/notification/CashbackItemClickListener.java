/*
 * Forwards a tap on a cashback notification row to the row's registered click listener, along with
 * the notification item last bound to it.
 */
package app.ui.widget.notification;

import android.view.View;

public class CashbackItemClickListener implements View.OnClickListener {

    public final CashbackNotificationView item;
    public CashbackItemClickListener(CashbackNotificationView item){
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // setListener must have been called on the row before any tap, and the data may be null if
        // setData was never called.
        CashbackNotificationView.NotificationClickListener listener = CashbackNotificationView.getListener(this.item);
        listener.onItemClick(CashbackNotificationView.getData(this.item));
    }
}
