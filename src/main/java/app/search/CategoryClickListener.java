/*
 * Category rows in the search results call this listener when tapped. It logs the tap to analytics
 * and then opens the category through the owning adapter's fragment.
 */
package app.search;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.widget.rowitems.CategoryListItemWidget;

public class CategoryClickListener implements CategoryListItemWidget.CategoryListener {

    public final SearchFragment.SearchResultsAdapter owner;

    public CategoryClickListener(SearchFragment.SearchResultsAdapter owner) {

        this.owner = owner;
    }

    /**
     * Sends the GA event labelled with the category name, then a search_result_click event with
     * type "2", and only then opens the category. Category clicks use 2, store clicks 1 and offer
     * clicks 3.
     */
    public void onCategoryClick(final Category cat) {
        String uniqueKey = SearchFragment.getSearchInput(owner.fragment).getText().toString() + ";" + cat.name + ";category";
        AnalyticsLogger.sendGaEvent("Search", "Search Result Clicked", "category -- " + cat.name);

        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("a:search_result_click");
        eventBuilder.addParam("type", String.valueOf(2));
        eventBuilder.send();

        SearchFragment.openCategoryResult(owner.fragment, cat, true);
    }
}
