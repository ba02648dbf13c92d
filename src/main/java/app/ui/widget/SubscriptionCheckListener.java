/*
 * Copies each checkbox change straight onto the subscribed flag of the store bound to the given
 * widget.
 */
package app.ui.widget;

import android.widget.CompoundButton;

import in.welrotro.androidapp.widget.SubscriptionsStoreWidget;

public class SubscriptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SubscriptionsStoreWidget widget;
    public SubscriptionCheckListener(SubscriptionsStoreWidget widget){
        this.widget = widget;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The store is looked up on every change, so if the widget is rebound to a different
        // store, later changes go to that store.
        SubscriptionsStoreWidget.getStore(this.widget).isSubscribed = isChecked;
    }
}
