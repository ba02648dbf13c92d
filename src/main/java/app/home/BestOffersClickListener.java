/*
 * Click handler that sends a Homepage analytics event and then opens BestOffersActivity from the
 * owning fragment, with no extra options.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.activities.BestOffersActivity;

import app.analytics.events.tracking.AnalyticsLogger;

public class BestOffersClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public BestOffersClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.sendGaEvent("Homepage", "View Best Offers List", "");
        fragment.startActivity(BestOffersActivity.newIntent(), null);
    }
}
