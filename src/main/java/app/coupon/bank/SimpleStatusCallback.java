/*
 * Callback for a status request. A successful response is ignored, and the owner argument is not
 * stored.
 */
package app.coupon.bank;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class SimpleStatusCallback extends RestCallBack<SimpleStatusResponseModel> {

    public SimpleStatusCallback(SubscriptionsPickerFragment owner, Call<SimpleStatusResponseModel> call) {
        super(call, false);
    }

    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
    }
}
