/*
 * Renders one offer notification row and reports taps on it. The constructor inflates the layout,
 * keeps its text and logo views, and makes the whole row clickable through OfferItemClickListener.
 * setData fills the texts, shows expired offers in the disabled state, and loads the brand logo
 * with Glide over a mascot placeholder. The static accessors let the click listener read the
 * current listener and item.
 */
package app.ui.widget.notification;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.notifications.ui.NotificationsFragment;

import in.welrotro.androidapp.R;

public class OfferNotificationView extends RelativeLayout {

    public TextView storeNameView, relativeTimeView, descriptionView;
    public ImageView brandLogo;
    public OfferClickListener listener;
    /**
     * Stays null until setData is called. It holds the item that a tap reports.
     */
    public NotificationsFragment.NotificationItem data = null;

    public OfferNotificationView(Context context) {
        super(context, null, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rowitem_notification_offer, this, true);

        relativeTimeView = (TextView) findViewById(R.id.tvRelativeTime);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        storeNameView = (TextView) findViewById(R.id.tvStoreName);
        brandLogo = (ImageView) findViewById(R.id.imgBrandLogo);

        setOnClickListener(new OfferItemClickListener(this));
    }

    /**
     * The item and its notification must not be null. Missing texts fall back to "Title",
     * "Description" or an empty time.
     */
    public void setData(NotificationsFragment.NotificationItem storeModel){
        this.data = storeModel;

        storeNameView.setText(storeModel.notification.title != null ? storeModel.notification.title : "Title");
        descriptionView.setText(storeModel.notification.description != null ? storeModel.notification.description : "Description");
        relativeTimeView.setText(storeModel.relativeTime != null ? storeModel.relativeTime : "");
        // An expired offer disables all three text views, so they show their disabled styling. A
        // live offer re-enables them.
        storeNameView.setEnabled(!storeModel.notification.expired);
        descriptionView.setEnabled(!storeModel.notification.expired);
        relativeTimeView.setEnabled(!storeModel.notification.expired);

        // Clearing any pending Glide load first stops an earlier item's logo from landing on this
        // view once it has been rebound.
        Glide.with(getContext()).clear(brandLogo);
        // The mascot drawable stays as the logo when the icon is null or empty, and it shows until
        // a Glide load finishes.
        brandLogo.setImageResource(R.drawable.mascot_red_vector);
        if(!TextUtils.isEmpty(storeModel.notification.icon)){
            Glide.with(getContext()).load(storeModel.notification.icon).into(brandLogo);
        }
    }

    public void setListener(OfferClickListener listener){
        this.listener = listener;
    }
    public static interface OfferClickListener {
        void onItemClick(NotificationsFragment.NotificationItem data);
    }
    /**
     * Static accessors used by OfferItemClickListener. They return whatever is currently stored,
     * including null.
     */
    public static OfferClickListener getListener(OfferNotificationView view){
        return view.listener;
    }
    public static NotificationsFragment.NotificationItem getData(OfferNotificationView view){
        return view.data;
    }
}
