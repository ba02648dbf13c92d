/*
 * Retrofit callback that binds the home refer-and-earn card from the response body through
 * HomeFragment.bindReferCard, or hides the card when there is nothing to bind.
 */
package app.home;

import in.welrotro.androidapp.retrofit.HomeReferCard;
import in.welrotro.androidapp.retrofit.RestCallBack;

import android.view.View;

public class HomeReferCardCallBack extends RestCallBack<HomeReferCard> {

    public final HomeFragment fragment;

    public HomeReferCardCallBack(HomeFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<HomeReferCard> response) {
        // A null response or response.body() hides the refer card instead of binding it.
        if (response == null || response.body() == null) {
            HomeFragment.getReferEarnCard(fragment).setVisibility(View.GONE);
            return;
        }
        HomeFragment.bindReferCard(fragment, response.body());
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        // A failure leaves the card as it is; this override only returns false to the RestCallBack
        // base.
        return false;
    }
}
