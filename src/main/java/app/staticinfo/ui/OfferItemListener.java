package app.staticinfo.ui;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.event.SearchEvent;
import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

/**
 * Handles BestOfferItemWidget row actions for a CategoryOffersAdapter. A selection goes to the
 * adapter's listener. Share goes to AppHelper with the fragment's activity, and store and category
 * taps are posted as tracker events. Each action carries the fragment's class, which comes from
 * the adapter's fragment field.
 */
public class OfferItemListener implements BestOfferItemWidget.OfferActionListener {

    public final CategoryFragment.CategoryOffersAdapter adapter;

    public OfferItemListener(CategoryFragment.CategoryOffersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOfferSelected(OfferModel offerModel, int position) {
        // CategoryFragment passes itself as the adapter's listener, so this call reaches its
        // onOfferClicked.
        adapter.listener.onOfferClicked(offerModel, position);
    }

    @Override
    public void shareOffer(OfferModel model) {
        AppHelper.shareOffer(adapter.fragment.getActivity(), model, adapter.fragment.getClass());
    }

    @Override
    public void openStore(StoreModel store) {
        Analytics.getInstance().tracker.post(new SearchEvent("Category Details--Offer Card", store, adapter.fragment.getClass()));
    }

    @Override
    public void openCategory(Category category) {
        // The category event is posted with the fixed source tag "Ahome_sub_category".
        Analytics.getInstance().tracker.post(new CategoryEvent("Ahome_sub_category", category, adapter.fragment.getClass()));
    }
}
