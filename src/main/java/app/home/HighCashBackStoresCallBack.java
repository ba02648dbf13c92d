/*
 * Retrofit callback for the high-cashback stores list. On either outcome it asks the fragment to
 * refresh the refer card, and on success it also stops the loading shimmer and then either binds
 * the stores or hides the section.
 */
package app.home;

import in.welrotro.androidapp.retrofit.HighCashBackStores;
import in.welrotro.androidapp.retrofit.RestCallBack;

import android.view.View;

import java.util.List;

public class HighCashBackStoresCallBack extends RestCallBack<List<HighCashBackStores>> {

    public final HomeFragment fragment;

    public HighCashBackStoresCallBack(HomeFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        HomeFragment.refreshReferCard(fragment);
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<List<HighCashBackStores>> response) {
        // The refer card refresh is chained here on success as well as on failure, so it follows
        // this response whatever its content.
        HomeFragment.refreshReferCard(fragment);
        HomeFragment.getHighCashbackShimmer(fragment).stopShimmer();
        HomeFragment.getHighCashbackShimmer(fragment).setVisibility(View.GONE);

        // A null response, a null response.body() and an empty list all hide the placeholder and the
        // card. The shimmer is already hidden by then.
        if (response == null || response.body() == null || response.body().isEmpty()) {
            HomeFragment.getCashbackPlaceHolder(fragment).setVisibility(View.GONE);
            HomeFragment.getHighCashbackStoresCard(fragment).setVisibility(View.GONE);
            return;
        }
        HomeFragment.showHighCashbackStores(fragment, response.body());
    }

}
