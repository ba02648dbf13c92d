/*
 * Forwards the actions of one best-offer row widget. A selection goes to the owning adapter's
 * click handling, and sharing goes through the app helper. Opening a store or a category posts a
 * tracker event tagged with the owning fragment's class.
 */
package app.staticinfo.ui;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.event.SearchEvent;
import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

public class BestOfferListener implements BestOfferItemWidget.OfferActionListener {

    public final BestOffersFragment.BestOffersAdapter adapterItem;

    public BestOfferListener(final BestOffersFragment.BestOffersAdapter adapterItem) {
        this.adapterItem = adapterItem;
    }

    @Override public void onOfferSelected(final OfferModel offer, final int position) {
        adapterItem.onOfferClicked(offer, position);
    }

    @Override public void shareOffer(final OfferModel offer) {
        // The fragment's activity is the context here, so the fragment must still be attached when
        // the row is shared.
        AppHelper.shareOffer(adapterItem.getFragment().getActivity(), offer, adapterItem.getFragment().getClass());
    }

    @Override public void openStore(final StoreModel store) {
        Analytics.getInstance().tracker.post(new SearchEvent("Best Offers -- Offer Card", store, adapterItem.getFragment().getClass()));
    }

    @Override public void openCategory(final Category category) {
        Analytics.getInstance().tracker.post(new CategoryEvent("A:home_best_offers", category, adapterItem.getFragment().getClass()));
    }

}
