package app.coupon.bank;

import h.D;
import h.b_2;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.SubscriptionResponseModel;

public class SubscriptionCallback extends RestCallBack<SubscriptionResponseModel> {

    public final SubscriptionsPickerFragment owner;

    public SubscriptionCallback(SubscriptionsPickerFragment owner, b_2<SubscriptionResponseModel> call) {
        super(call, false);

        this.owner = owner;
    }

    @Override
    public void onResponseSuccess(D<SubscriptionResponseModel> response) {

        // Stores in this response are the user's subscriptions, so each is flagged subscribed
        // before reaching the adapter.
        if (response.b != null) {

            if (response.b.subscribed_stores != null) {

                for (StoreModel store : response.b.subscribed_stores) {
                    store.isSubscribed = true;
                }
            }
        }

        if (response.b != null) {
            // Replaces the adapter's items. A null subscribed_stores is passed through unchanged.
            SubscriptionsPickerFragment.getSubscriptionsAdapter(owner).replaceItems(response.b.subscribed_stores);
        }
    }
}
