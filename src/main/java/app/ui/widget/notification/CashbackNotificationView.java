/*
 * Renders one cashback notification row and reports taps on it. The constructor inflates the row
 * layout, keeps its text and status views, and makes the whole row clickable through
 * CashbackItemClickListener. setData stores the item and fills the views, and the static accessors
 * let the click listener read back the current listener and item. setListener and setData must
 * both be called before the first tap.
 */
package app.ui.widget.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.notifications.ui.NotificationsFragment;

import in.welrotro.androidapp.R;

public class CashbackNotificationView extends RelativeLayout {

    public TextView storeNameView, relativeTimeView, descriptionView;
    public ImageView statusImage;
    public NotificationClickListener listener;
    /**
     * Stays null until setData is called. It holds the item that a tap reports.
     */
    public NotificationsFragment.NotificationItem data = null;

    public CashbackNotificationView(Context context) {
        super(context, null, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rowitem_notification_cashback, this, true);

        relativeTimeView = (TextView) findViewById(R.id.tvRelativeTime);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        storeNameView = (TextView) findViewById(R.id.tvStoreName);
        statusImage = (ImageView) findViewById(R.id.imgStatusUnseen);

        // The click listener reads the listener and data at tap time, so it picks up any later
        // calls to setListener or setData.
        setOnClickListener(new CashbackItemClickListener(this));
    }

    /**
     * The item and its notification must not be null. Missing text fields fall back to an empty
     * time, "Title" or "Description".
     */
    public void setData(NotificationsFragment.NotificationItem storeModel){
        this.data = storeModel;

        relativeTimeView.setText(storeModel.relativeTime != null ? storeModel.relativeTime : "");
        storeNameView.setText(storeModel.notification.title != null ? storeModel.notification.title : "Title");
        descriptionView.setText(storeModel.notification.description != null ? storeModel.notification.description : "Description");
        // The status icon switches between the seen and unseen indicator drawables according to
        // the notification's seen flag.
        statusImage.setImageResource(storeModel.notification.seen ? R.drawable.ic_notification_indicator_vector_seen : R.drawable.ic_notification_indicator_vector_unseen);
    }

    public void setListener(NotificationClickListener listener){
        this.listener = listener;
    }
    public static interface NotificationClickListener {
        void onItemClick(NotificationsFragment.NotificationItem data);
    }
    /**
     * Static accessors used by CashbackItemClickListener. They return whatever is currently
     * stored, including null.
     */
    public static NotificationClickListener getListener(CashbackNotificationView view){
        return view.listener;
    }
    public static NotificationsFragment.NotificationItem getData(CashbackNotificationView view){
        return view.data;
    }
}
