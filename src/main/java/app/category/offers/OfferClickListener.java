/*
 * Forwards offer taps from the offer list adapter to the owning FilteredOffersFragment's
 * showOffer. The tapped position is not used.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import in.welrotro.androidapp.retrofit.OfferModel;

import app.ui.adapter.OfferListAdapter;

public class OfferClickListener implements OfferListAdapter.OfferListener {
    private final FilteredOffersFragment owner;

    public OfferClickListener(FilteredOffersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOfferClicked(OfferModel offer, int pos) {
        owner.showOffer(offer);

    }

    @Override
    public void onLoadMore() {

    }
}
