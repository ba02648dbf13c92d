/*
 * Handles the actions an offer row in the search results can raise. Selecting an offer logs the
 * click and opens the offer. Sharing goes to AppHelper. Store and category taps only post a
 * tracker event. Each action reaches the fragment through the owning adapter's fragment field.
 */
package app.search;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.event.SearchEvent;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

public class OfferClickListener implements BestOfferItemWidget.OfferActionListener {

    public final SearchFragment.SearchResultsAdapter owner;

    public OfferClickListener(SearchFragment.SearchResultsAdapter owner) {
        this.owner = owner;
    }

    /**
     * Logs a GA event labelled with the offer title and a search_result_click event with type "3",
     * then opens the offer. The indexInList argument is not used here.
     */
    @Override
    public void onOfferSelected(final OfferModel model, int indexInList) {
        String uniqueKey = SearchFragment.getSearchInput(owner.fragment).getText().toString() + ";" + model.title + ";offer";
        AnalyticsLogger.sendGaEvent("Search", "Search Result Clicked", "offer -- " + model.title);

        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("a:search_result_click");
        eventBuilder.addParam("type", String.valueOf(3));
        eventBuilder.send();

        SearchFragment.openOfferResult(owner.fragment, model, true);
    }

    /**
     * Needs the fragment to be attached, because it passes the host activity along with the
     * fragment class as the share source.
     */
    @Override
    public void shareOffer(final OfferModel model) {
        AppHelper.shareOffer(owner.fragment.getActivity(), model, owner.fragment.getClass());
    }

    /**
     * Posts a SearchEvent with the "Search Results" label, the store and the fragment class.
     * Nothing else happens in this class.
     */
    @Override
    public void openStore(StoreModel model) {
        Analytics.getTracker().post(new SearchEvent("Search Results", model, owner.fragment.getClass()));
    }

    /**
     * Posts a CategoryEvent labelled "A:search_results" for the tapped category, with the fragment
     * class as its source.
     */
    @Override
    public void openCategory(Category category) {
        Analytics.getTracker().post(new CategoryEvent("A:search_results", category, owner.fragment.getClass()));
    }

}
