/*
 * Click handler for one unscratched card. It opens a ScratchCardDialog for the card, using the
 * sponsor logo from the fragment's stored game data and the fragment's child fragment manager. It
 * then logs a click event and a screen view.
 */
package app.profile;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.scratchcard.details.ScratchCardDialog;
import in.welrotro.androidapp.retrofit.scratchcard.UnscratchedScratchCard;

public class ScratchCardClickListener implements View.OnClickListener {

    public final ProfileRecentActivityFragment fragment;
    public final UnscratchedScratchCard card;

    public ScratchCardClickListener(ProfileRecentActivityFragment fragment, UnscratchedScratchCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Requires ScratchCardCallBack to have stored game data with common_data before any click;
        // otherwise this dereference throws.
        ScratchCardDialog.newInstance(this.card, ProfileRecentActivityFragment.getGameData(this.fragment).common_data.sponsor_logo).show(
                fragment.getChildFragmentManager(), ScratchCardDialog.class.getSimpleName());
        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
        builder.setSource("profile_scratch_card");
        builder.setEventName("scratch_card_clicked");
        builder.setDestination("scratch_card");
        builder.send();
        AnalyticsLogger.trackScreenView("Scratch Card");
    }
}
