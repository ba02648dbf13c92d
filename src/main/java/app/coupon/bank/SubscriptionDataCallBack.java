/*
 * Receives the user's subscription settings for SubscriptionSettingsFragment and stores the data
 * and load status on that fragment.
 */
package app.coupon.bank;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.SubscriptionResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public class SubscriptionDataCallBack extends RestCallBack<SubscriptionResponseModel> {
	public final SubscriptionSettingsFragment fragment;

	public SubscriptionDataCallBack(SubscriptionSettingsFragment ssFragment, Call call) {
		super(call, false);
		this.fragment = ssFragment;
	}

	@Override
	public boolean onResponseFailure(int status, String error) {
		// Only the status is stored here; the views show it the next time bindViews runs.
		SubscriptionSettingsFragment.setLoadStatus(fragment, status);
		return false;
	}

	@Override
	public void onResponseSuccess(Response<SubscriptionResponseModel> response) {
		// The data is stored before the status becomes 200 and the views are rebound, because the
		// 200 branch of bindViews reads its fields.
		SubscriptionSettingsFragment.setSubscriptionData(fragment, response.body());
		SubscriptionSettingsFragment.setLoadStatus(fragment, 200);
		SubscriptionSettingsFragment.updateViews(fragment);
	}
}
