package app.coupon.bank;

import h.D;
import h.b_2;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

/**
 * Takes an owner but keeps no reference to it, and a successful response is ignored.
 */
public class SimpleStatusCallback extends RestCallBack<SimpleStatusResponseModel> {

    public SimpleStatusCallback(SubscriptionsPickerFragment owner, b_2<SimpleStatusResponseModel> call) {
        super(call, false);
    }

    @Override
    public void onResponseSuccess(D<SimpleStatusResponseModel> response) {
    }
}
