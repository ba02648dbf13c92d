package app.home;

import in.welrotro.androidapp.retrofit.HighCashBackStores;
import in.welrotro.androidapp.retrofit.RestCallBack;

import android.view.View;

import java.util.List;

/**
 * Loads the high-cashback store strip. Success and failure both refresh the refer card first.
 */
public class HighCashBackStoresCallBack extends RestCallBack<List<HighCashBackStores>> {

    public final HomeFragment fragment;

    public HighCashBackStoresCallBack(HomeFragment fragment, h.b_2 call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        HomeFragment.refreshReferCard(fragment);
        return false;
    }

    @Override
    public void onResponseSuccess(h.D<List<HighCashBackStores>> response) {
        HomeFragment.refreshReferCard(fragment);
        HomeFragment.getHighCashbackShimmer(fragment).b();
        HomeFragment.getHighCashbackShimmer(fragment).setVisibility(View.GONE);

        // A null response, a null response.b and an empty list all hide the placeholder and the
        // card. The shimmer is already hidden by then.
        if (response == null || response.b == null || response.b.isEmpty()) {
            HomeFragment.getCashbackPlaceHolder(fragment).setVisibility(View.GONE);
            HomeFragment.getHighCashbackStoresCard(fragment).setVisibility(View.GONE);
            return;
        }
        HomeFragment.showHighCashbackStores(fragment, response.b);
    }

}
