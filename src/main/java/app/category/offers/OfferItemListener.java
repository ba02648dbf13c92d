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
        // The fragment advances the page and fetches it while more pages remain.
        owner.onLoadMore();
    }

    @Override
    public void onOfferClicked(OfferModel item, int position) {
        owner.onOfferClicked(item, position);
    }

}
