/*
 * Bridges a BestOfferItemWidget's actions to the owning OfferListAdapter. Selecting an offer goes
 * through its onOfferClicked, and sharing goes to AppHelper with the adapter's activity. Opening a
 * store or a category only posts an analytics event tagged with the activity's class.
 */
package app.ui.adapter;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.event.SearchEvent;
import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

public class OfferListenerAdapter implements BestOfferItemWidget.OfferActionListener {

    public final OfferListAdapter owner;

    public OfferListenerAdapter(OfferListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onOfferSelected(OfferModel model, int position) {
        owner.onOfferClicked(model, position);
    }

    @Override
    public void shareOffer(OfferModel model) {
        // The owner's activity must be non-null, since its class is read for the share call.
        AppHelper.shareOffer(OfferListAdapter.getActivity(owner), model, OfferListAdapter.getActivity(owner).getClass());
    }

    @Override
    public void openStore(StoreModel model) {
        Analytics.getInstance().tracker.post(new SearchEvent("Offer Card", model, OfferListAdapter.getActivity(owner).getClass()));
    }

    @Override
    public void openCategory(Category category) {
        Analytics.getInstance().tracker.post(new CategoryEvent("A:", category, OfferListAdapter.getActivity(owner).getClass()));
    }

}
