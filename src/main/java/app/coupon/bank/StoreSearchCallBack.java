/*
 * Handles the reply to a store search for the picker fragment. On success it fills the search
 * adapter with the stores that the subscriptions adapter does not already hold. On failure it
 * records the status code for the empty view.
 */
package app.coupon.bank;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class StoreSearchCallBack extends RestCallBack<ArrayList<StoreModel>> {
	public final SubscriptionsPickerFragment fragment;

	public StoreSearchCallBack(SubscriptionsPickerFragment fragment, Call call) {
		super(call, false);
		this.fragment = fragment;
	}

	@Override
	public boolean onResponseFailure(int status, String error) {
		SubscriptionsPickerFragment.SearchAdapter adapter = SubscriptionsPickerFragment.getSearchAdapter(fragment);
		// The failure status becomes the adapter's empty view type, but the list is redrawn only
		// when it has no rows, so results from an earlier search stay on screen.
		adapter.emptyViewType = status;
		if (adapter.getItemCount() == 0) {
			adapter.notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public void onResponseSuccess(Response<ArrayList<StoreModel>> response) {
		SubscriptionsPickerFragment.SearchAdapter searchAdapter = SubscriptionsPickerFragment.getSearchAdapter(fragment);
		SubscriptionsPickerFragment.SubscriptionsAdapter subscriptionsAdapter = SubscriptionsPickerFragment.getSubscriptionsAdapter(fragment);
		// 200 marks a successful load for the empty view before the old results are cleared.
		searchAdapter.setEmptyViewType(200);
		searchAdapter.clearItems();
		if (response.body() != null) {
			// stores the user is already subscribed to are not offered again
			for (StoreModel storeModel : response.body()) {
				// List.contains matches with StoreModel's equals.
				if (!subscriptionsAdapter.items.contains(storeModel)) {
					searchAdapter.addItem(storeModel);
				}
			}
		}
	}
}
