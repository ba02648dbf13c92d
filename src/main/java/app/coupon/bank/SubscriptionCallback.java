/*
 * On success, marks each store in subscribed_stores as subscribed, then hands that list to the
 * owner's subscriptions adapter.
 */
package app.coupon.bank;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.SubscriptionResponseModel;

public class SubscriptionCallback extends RestCallBack<SubscriptionResponseModel> {

    public final SubscriptionsPickerFragment owner;

    public SubscriptionCallback(SubscriptionsPickerFragment owner, Call<SubscriptionResponseModel> call) {
        super(call, false);

        this.owner = owner;
    }

    @Override
    public void onResponseSuccess(Response<SubscriptionResponseModel> response) {

        if (response.body() != null) {

            if (response.body().subscribed_stores != null) {

                // The flags are set before setItems so the adapter receives stores that are
                // already marked.
                for (StoreModel store : response.body().subscribed_stores) {
                    store.isSubscribed = true;
                }
            }
        }

        if (response.body() != null) {
            SubscriptionsPickerFragment.getSubscriptionsAdapter(owner).setItems(response.body().subscribed_stores);
        }
    }
}
