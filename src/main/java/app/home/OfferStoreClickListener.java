/*
 * Click handler that posts a SearchEvent for the clicked offer's store to the shared Analytics
 * tracker, tagged Homepage with the fragment's class as source; it starts no screen itself.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.retrofit.OfferModel;

import app.analytics.Analytics;
import app.analytics.event.SearchEvent;

public class OfferStoreClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final OfferModel offer;

    public OfferStoreClickListener(HomeFragment fragment, OfferModel offer) {
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().tracker.post(
                new SearchEvent("Homepage",
                        offer.store,
                        fragment.getClass()));
    }
}
