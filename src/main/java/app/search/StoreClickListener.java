/*
 * Store rows in the search results call this listener. Plain taps are ignored. A long press logs
 * the click and opens the matching store from the adapter's stores list.
 */
package app.search;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.retrofit.CategoryNStoreFilterList;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

public class StoreClickListener implements StoreListItemWidget.StoreListener {

    public final SearchFragment.SearchResultsAdapter owner;

    public StoreClickListener(SearchFragment.SearchResultsAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onStoreClick(final StoreModel storeModel) {
        //Do Nothing
    }

    /**
     * Logs the GA event and a search_result_click event with type "1" before the lookup, so both
     * are sent even if no store matches.
     */
    @Override
    public void onStoreLongClick(StoreModel storeModel, long storeId, int position) {
        String uniqueKey = SearchFragment.getSearchInput(owner.fragment).getText().toString() + ";" + storeModel.name + ";store";
        AnalyticsLogger.sendGaEvent("Search", "Search Result Clicked", "store -- " + storeModel.name);

        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("a:search_result_click");
        eventBuilder.addParam("type", String.valueOf(1));
        eventBuilder.send();

        // Matches on the storeId argument rather than on storeModel. The first entry with that id
        // is opened and the loop stops. If no id matches, nothing is opened.
        for (final CategoryNStoreFilterList model : owner.stores) {
            if (model.id == storeId) {
                SearchFragment.openStoreResult(owner.fragment, model, true);
                break;
            }
        }
    }
}
