/*
 * Runs a search with the fragment's current query when the search button is tapped.
 */
package app.search;

import android.view.View;

public class SearchButtonClickListener implements View.OnClickListener {

    public final SearchFragment.SearchResultsAdapter owner;

    public SearchButtonClickListener(SearchFragment.SearchResultsAdapter owner) {
        this.owner = owner;
    }

    /**
     * Ignores the boolean that performSearch returns. Unlike the keyboard action, it neither hides
     * the keyboard nor calls showSearchResults itself.
     */
    @Override
    public void onClick(final View v) {
        SearchFragment fragment = owner.fragment;
        SearchFragment.performSearch(fragment, SearchFragment.getQuery(fragment));
    }
}
