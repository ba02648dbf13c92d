/*
 * Handles the scratch-card game response for ProfileRecentActivityFragment. Failure resets the
 * empty view, triggers refreshContent to load recent activity, hides the scratch card and activity
 * containers and renders the scratch cards. A success with a body does the same reset and refresh,
 * then stores the game data and saves its terms in AppPrefs. It shows both containers, renders the
 * cards and logs analytics. A null response or body does nothing at all.
 */
package app.profile;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.AppPrefs;
import app.device.AppHelper;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardGameData;

public class ScratchCardCallBack extends RestCallBack<ScratchCardGameData> {

    public final ProfileRecentActivityFragment fragment;

    public ScratchCardCallBack(ProfileRecentActivityFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int code, String responseBody) {
        // Recent activity is still requested when the scratch-card request fails.
        this.fragment.refreshContent();
        AppHelper.showDefault(ProfileRecentActivityFragment.getEmptyView(this.fragment));
        ProfileRecentActivityFragment.getScratchCardContainer(this.fragment).setVisibility(View.GONE);
        ProfileRecentActivityFragment.getActivitiesCard(this.fragment).setVisibility(View.GONE);
        ProfileRecentActivityFragment.invokeRenderScratchCards(this.fragment);
        return true;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<ScratchCardGameData> response) {
        // With no response or body, neither the containers nor the activity list are touched.
        if (response != null && response.body() != null) {
            AppHelper.showDefault(ProfileRecentActivityFragment.getEmptyView(this.fragment));
            this.fragment.refreshContent();
            // Stored before rendering, because rendering and ScratchCardClickListener read
            // common_data from this game data.
            ProfileRecentActivityFragment.setGameData(this.fragment, response.body());
            // A missing common_data throws here. The exception is logged to Crashlytics, and the
            // containers are still shown and rendered.
            try {
                AppPrefs.getInstance().setScratchTerms(ProfileRecentActivityFragment.getGameData(this.fragment).common_data.terms_and_conditions);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            ProfileRecentActivityFragment.getScratchCardContainer(this.fragment).setVisibility(View.VISIBLE);
            ProfileRecentActivityFragment.getActivitiesCard(this.fragment).setVisibility(View.VISIBLE);
            ProfileRecentActivityFragment.invokeRenderScratchCards(this.fragment);
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSourceClass(this.fragment.getScreenClass());
            builder.setEventName("profile_scratch_card");
            builder.send();
            AnalyticsLogger.trackScreenView("Scratch Card Profile");
        }
    }
}
