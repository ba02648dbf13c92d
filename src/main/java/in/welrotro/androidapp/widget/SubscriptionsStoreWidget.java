/*
 * Shows a store name with a subscription switch. onItemClick remembers the store and shows the
 * switch as on. SubscriptionCheckListener is given this widget and can read the current store
 * through getStore.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.clicklisteners.ItemClickCallback;
import app.ui.widget.SubscriptionCheckListener;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.StoreModel;

@SuppressWarnings("unused")
public class SubscriptionsStoreWidget extends LinearLayout implements ItemClickCallback<StoreModel> {

    public StoreModel store;

    public TextView nameView;
    public SwitchCompat subscribedSwitch;

    public SubscriptionsStoreWidget(Context context) {
        this(context, null);
    }

    public SubscriptionsStoreWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptionsStoreWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_subscriptionstore, this, true);

        nameView = (TextView) findViewById(R.id.lblStoreName);
        subscribedSwitch = (SwitchCompat) findViewById(R.id.switchSubscribed);
        // Attached once here, so it also fires when onItemClick changes the switch from off to on
        // programmatically.
        subscribedSwitch.setOnCheckedChangeListener(new SubscriptionCheckListener(this));
    }

    @Override
    public void onItemClick(StoreModel store, int position) {
        // The store is stored before setChecked, so getStore already returns the new store if the
        // check listener fires.
        this.store = store;
        nameView.setText(store.name);
        subscribedSwitch.setChecked(true);
    }

    /**
     * Static accessor for the bound store; it is null until onItemClick has run.
     */
    public static StoreModel getStore(SubscriptionsStoreWidget widget) {
        return widget.store;
    }
}
