/*
 * Retrofit callback for the scratch promotion. It stores the body on the fragment, shows the strip
 * with its text only between the promotion's start and end times, and saves the terms to AppPrefs.
 * The loaded flag is left false on both success and failure, so a strip click takes the terms
 * path.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchPromotionalData;

import java.util.Date;

import app.prefs.AppPrefs;

public class ScratchPromotionCallBack extends RestCallBack<ScratchPromotionalData> {

    public final HomeFragment fragment;

    public ScratchPromotionCallBack(HomeFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        HomeFragment.getScratchStrip(fragment).setVisibility(View.GONE);
        HomeFragment.setDataLoaded(fragment, false);
        return true;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<ScratchPromotionalData> response) {
        if (response == null || response.body() == null) {
            return;
        }
        HomeFragment.setScratchPromotionalData(fragment, response.body());

        // Both bounds are exclusive and each comes from its own read of the clock, so a time
        // exactly equal to either bound hides the strip.
        if (new Date(System.currentTimeMillis()).after(HomeFragment.getScratchPromotionalData(fragment).promotion_start_time)
                && new Date(System.currentTimeMillis()).before(HomeFragment.getScratchPromotionalData(fragment).promotion_end_time)) {
            {
                HomeFragment.getScratchStrip(fragment).setVisibility(View.VISIBLE);
                HomeFragment.getScratchDescription(fragment).setText(!TextUtils.isEmpty(HomeFragment.getScratchPromotionalData(fragment).strip_text)
                        ? HomeFragment.getScratchPromotionalData(fragment).strip_text : "Scratch & Win");
            }
        } else {
            HomeFragment.getScratchStrip(fragment).setVisibility(View.GONE);
        }
        // The terms are stored whether or not the strip is shown, so the terms dialog has them
        // outside the promotion window too.
        HomeFragment.setRecentStoreIds(fragment, HomeFragment.getScratchPromotionalData(fragment).terms_and_conditions);

        AppPrefs.getInstance().setScratchTerms(HomeFragment.getRecentStoreIds(fragment));
        HomeFragment.setDataLoaded(fragment, false);
    }
}
