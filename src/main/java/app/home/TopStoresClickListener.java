/*
 * Click handler that sends a Homepage analytics event and then opens OnlineTopBrandsActivity from
 * the owning fragment, with no extra options.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.activities.OnlineTopBrandsActivity;

import app.analytics.events.tracking.AnalyticsLogger;

public class TopStoresClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public TopStoresClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.sendGaEvent("Homepage", "View Top Stores List", "");
        fragment.startActivity(OnlineTopBrandsActivity.newIntent(), null);
    }
}
