/*
 * Click handler that posts a CategoryEvent for the clicked offer's category to the shared
 * Analytics tracker, tagged A:homepage with the fragment's class as source; it starts no screen
 * itself.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.retrofit.OfferModel;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;

public class OfferCategoryClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final OfferModel offer;

    public OfferCategoryClickListener(HomeFragment fragment, OfferModel offer) {
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().tracker.post(
                new CategoryEvent("A:homepage",
                        offer.category,
                        fragment.getClass()));
    }
}
