/*
 * Applies the top stores REST result to the fragment's adapter. A non-empty body sets status 200
 * and the items, a null or empty body sets STATUS_EMPTY, and a failure stores the error code as
 * the empty view type.
 */
package app.home;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.List;
import app.device.AppHelper;

public class StoreListCallback extends RestCallBack<List<StoreModel>> {

	public final TopStoresFragment fragment;

	public StoreListCallback(TopStoresFragment fragment, retrofit2.Call call) {
		super(call, false);
		this.fragment = fragment;
	}

	@Override
	public boolean onResponseFailure(int errorCode, String message) {
		// The adapter is refreshed only when it has no rows, so a failed reload leaves any stores
		// already shown in place.
		fragment.storeAdapter.emptyViewType = errorCode;
		if (fragment.storeAdapter.getItemCount() == 0) {
			fragment.storeAdapter.notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public void onResponseSuccess(retrofit2.Response<List<StoreModel>> response) {
		if (response != null && response.body() != null && response.body().size() > 0) {
			fragment.storeAdapter.setEmptyViewType(200);
			fragment.storeAdapter.setItems(response.body());
		} else {
			fragment.storeAdapter.setEmptyViewType(AppHelper.STATUS_EMPTY);
		}
	}

}
