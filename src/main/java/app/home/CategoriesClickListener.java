/*
 * Click handler for the home screen's view-all categories action: it logs the tap to both
 * analytics paths and switches the host activity's bottom navigation to the categories tab. The
 * host activity must be a BaseActivity, or the cast throws ClassCastException.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.R;

import app.analytics.events.tracking.AnalyticsLogger;
import app.home.callbacks.BaseActivity;

public class CategoriesClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public CategoriesClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
        builder.setEventName("home_categories");
        builder.send();
        AnalyticsLogger.sendGaEvent("Homepage", "View all Categories", "");
        ((BaseActivity) fragment.getActivity()).bottomNavigationView.setSelectedItemId(R.id.navigation_categories);
    }
}
