/*
 * Retrofit callback for the scratch-card game that decides whether the home scratch strip shows
 * and what it says. The body is stored on the fragment, and the strip shows only while the
 * promotion has not ended. The fragment's loaded flag is set true when the user holds unscratched
 * cards, and ScratchStripClickListener reads that flag to choose its path.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardGameData;

import java.util.Date;

import app.prefs.AppPrefs;

public class ScratchCardGameCallBack extends RestCallBack<ScratchCardGameData> {

    public final HomeFragment fragment;

    public ScratchCardGameCallBack(HomeFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        // A failure hides the strip and sets the loaded flag to true, the opposite of the failure
        // path in ScratchPromotionCallBack.
        HomeFragment.setDataLoaded(fragment, true);
        HomeFragment.getScratchStrip(fragment).setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<ScratchCardGameData> response) {
        // A null response or response.body() leaves the screen as it was.
        if (response != null && response.body() != null) {
            HomeFragment.setScratchCardGameData(fragment, response.body());
            Date date = new Date(System.currentTimeMillis());

            // end_time is compared with the device clock, so a wrong device time moves the cutoff;
            // a null promotion_data or end_time throws here.
            if (date.before(HomeFragment.getScratchCardGameData(fragment).promotion_data.end_time)) {
                HomeFragment.getScratchStrip(fragment).setVisibility(View.VISIBLE);

                // Held cards set the loaded flag to true, which sends a strip click to
                // MainActivity instead of the terms dialog.
                if (HomeFragment.getScratchCardGameData(fragment).user_data != null
                        && HomeFragment.getScratchCardGameData(fragment).user_data.unscratched_cards != null
                        && HomeFragment.getScratchCardGameData(fragment).user_data.unscratched_cards.size() > 0) {
                    HomeFragment.getScratchStrip(fragment).setVisibility(View.VISIBLE);
                    HomeFragment.setDataLoaded(fragment, true);
                    if (HomeFragment.getScratchCardGameData(fragment).common_data != null
                            && !TextUtils.isEmpty(HomeFragment.getScratchCardGameData(fragment).common_data.strip_text)) {
                        HomeFragment.getScratchDescription(fragment).setText(HomeFragment.getScratchCardGameData(fragment).common_data.strip_text);
                    } else {
                        HomeFragment.getScratchDescription(fragment).setText("Scratch & Win");
                    }


                } else {
                    // With no unscratched cards the strip stays visible but the flag is false, so
                    // a click shows the terms when they exist.
                    HomeFragment.setDataLoaded(fragment, false);
                    HomeFragment.getKnowMoreScratchCard(fragment).setText("Know more");
                    HomeFragment.getScratchDescription(fragment).setText("Scratch & Win");
                }

                // The terms are kept on the fragment and saved to AppPrefs only when common_data
                // exists; otherwise any earlier terms stay.
                if (HomeFragment.getScratchCardGameData(fragment).common_data != null) {
                    HomeFragment.setRecentStoreIds(fragment, HomeFragment.getScratchCardGameData(fragment).common_data.terms_and_conditions);
                    AppPrefs.getInstance().setScratchTerms(HomeFragment.getRecentStoreIds(fragment));
                }

            } else {
                HomeFragment.getScratchStrip(fragment).setVisibility(View.GONE);
            }
        }
    }
}
