/*
 * Click handler for the home scratch strip, which branches on the fragment's loaded flag. When the
 * flag is false the terms dialog opens if any terms are stored, and when it is true MainActivity
 * opens; each path sends an analytics event that names its destination.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import in.welrotro.androidapp.activities.MainActivity;

import app.analytics.events.tracking.AnalyticsLogger;
import app.scratchcard.details.ScratchTermsDialog;

public class ScratchStripClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ScratchStripClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!HomeFragment.isDataLoaded(fragment)) {
            // With no stored terms, whether the list is null or empty, the click does nothing, not
            // even the analytics event.
            if (HomeFragment.getRecentStoreIds(fragment) != null && HomeFragment.getRecentStoreIds(fragment).size() > 0) {
                ScratchTermsDialog.newInstance("homepage").show(fragment.getChildFragmentManager(), ScratchTermsDialog.class.getSimpleName());

                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSourceClass(fragment.getClass());
                eventBuilder.setEventName("scratch_strip_know_more");
                eventBuilder.setDestination("scratch_terms_and_conditions");
                eventBuilder.send();

                String beautifulPresentableMessage = "From - " + fragment.getClass() + ", To - scratch_terms_and_conditions";
            }

        } else {
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, removes the
            // activities above it and delivers the intent to its onNewIntent.
            fragment.startActivity(MainActivity.newIntent(3, 1, "source_other")
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), null);
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setSourceClass(fragment.getClass());
            eventBuilder.setEventName("scratch_strip_know_more");
            eventBuilder.setDestination("ProfileActivity");
            eventBuilder.send();

            String beautifulPresentableMessage = "From - " + fragment.getClass() + ", To - ProfileActivity";
        }
    }
}
