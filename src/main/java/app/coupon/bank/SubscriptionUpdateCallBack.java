/*
 * Callback for the request that saves subscription settings. It is built with the settings
 * fragment but keeps no reference to it, and a successful reply needs no further action.
 */
package app.coupon.bank;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public class SubscriptionUpdateCallBack extends RestCallBack<SimpleStatusResponseModel> {

	public SubscriptionUpdateCallBack(SubscriptionSettingsFragment fragment, Call call) {
		super(call, false);

	}

	@Override
	public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {

	}
}
