/*
 * Routes the actions of one best-offer row on a sale page. Selecting an offer goes to the
 * adapter's click tracking, and sharing goes through AppHelper with the owning fragment's
 * activity. Opening a store or a category posts a SearchEvent or CategoryEvent to the analytics
 * tracker, each tagged with the fragment's class. The fragment is reached only through the
 * adapter's fragment field.
 */
package app.ui.promotions;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.event.SearchEvent;
import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

/**
 * Listener to handle offer item events.
 */
public class BestOfferListener implements BestOfferItemWidget.OfferActionListener {

    public final GosfPromotionFragment.PromotionOffersAdapter adapter;

    public BestOfferListener(GosfPromotionFragment.PromotionOffersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOfferSelected(OfferModel offerModel, int position) {
        // Selection shares the adapter's tracking path, so the click counter in AppPrefs rises
        // just as it does from onItemUpdated.
        adapter.trackOfferClick(offerModel, position);
    }

    @Override
    public void shareOffer(OfferModel offerModel) {
        AppHelper.shareOffer(adapter.fragment.getActivity(), offerModel, adapter.fragment.getClass());
    }

    @Override
    public void openStore(StoreModel store) {
        Analytics.getInstance().tracker.post(new SearchEvent("Sale Page -- Offer Card", store, adapter.fragment.getClass()));
    }

    @Override
    public void openCategory(Category category) {
        Analytics.getInstance().tracker.post(new CategoryEvent("A:home_best_offers", category, adapter.fragment.getClass()));
    }
}
