/*
 * Fetches a unique coupon code for the offer shown in an OfferDetailFragment. Failures and empty
 * results show a toast, while a received code is stored on the offer details before the fragment
 * continues its post-login flow.
 */
package app.category.offers;

import android.text.TextUtils;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.UniqueCode;

public class CouponCodeCallback extends RestCallBack<UniqueCode> {

    public final OfferDetailFragment owner;

    public CouponCodeCallback(OfferDetailFragment owner, Call call) {
        super(call,false);
        this.owner = owner;
    }

    @Override
    public boolean onResponseFailure(int modelCode, String error) {
        // Uses the server's error text when there is any, otherwise a generic retry message.
        String toastText = TextUtils.isEmpty(error) ? "Sorry, we couldn't fetch the coupon code. Please try again." : error;
        Toast.makeText(owner.getActivity(), toastText, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<UniqueCode> response) {
        if (response.body() == null || TextUtils.isEmpty(response.body().code)) {
            Toast.makeText(owner.getActivity(), "Sorry, we couldn't fetch the coupon code. Please try after sometime.", Toast.LENGTH_SHORT).show();
        } else {
            OfferDetailFragment.getOfferDetails(owner).coupon_code = response.body().code;
            // The code is set first so the continuation started with argument 3 finds it on the
            // offer details.
            OfferDetailFragment.proceedAfterLoginFor(owner, 3);
        }
    }
}
