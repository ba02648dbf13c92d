package app.home;

import in.welrotro.androidapp.retrofit.HomeReferCard;
import in.welrotro.androidapp.retrofit.RestCallBack;

import android.view.View;

public class HomeReferCardCallBack extends RestCallBack<HomeReferCard> {

    public final HomeFragment fragment;

    public HomeReferCardCallBack(HomeFragment fragment, h.b_2 call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(h.D<HomeReferCard> response) {
        // A null response or response.b hides the refer card instead of binding it.
        if (response == null || response.b == null) {
            HomeFragment.getReferEarnCard(fragment).setVisibility(View.GONE);
            return;
        }
        HomeFragment.bindReferCard(fragment, response.b);
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        // Failure changes nothing on screen, so the card keeps whatever state it had.
        return false;
    }
}
