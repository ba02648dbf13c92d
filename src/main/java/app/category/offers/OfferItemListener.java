package app.category.offers;

import app.ui.adapter.OfferListAdapter;
import in.welrotro.androidapp.retrofit.OfferModel;

public class OfferItemListener implements OfferListAdapter.OfferListener {

    public final CategoryFragment owner;

    public OfferItemListener(CategoryFragment categoryFragment) {
        this.owner = categoryFragment;
    }

    @Override
    public void onLoadMore() {
        // The stored page was already advanced after the last load, so this fetches the following
        // page.
        CategoryFragment.loadOffersFor(owner, CategoryFragment.getPage(owner));
    }

    @Override
    public void onOfferClicked(OfferModel item, int position) {
        owner.onOfferClicked(item, position);
    }

}
