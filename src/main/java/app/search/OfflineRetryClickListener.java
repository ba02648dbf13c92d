/*
 * Holds the results adapter of a SearchFragment. On a click it reads that fragment's current query
 * through SearchFragment.getQuery and passes both to SearchFragment.performSearch, so a retry
 * repeats the latest query.
 */
package app.search;

import android.view.View;

/**
 * Retry click on the results empty state shown while offline (status 65535 or 65534): runs the
 * search again for the stored query.
 */
public class OfflineRetryClickListener implements View.OnClickListener {
    public final SearchFragment.SearchResultsAdapter owner;

    public OfflineRetryClickListener(SearchFragment.SearchResultsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        SearchFragment fragment = owner.fragment;
        SearchFragment.performSearch(fragment, SearchFragment.getQuery(fragment));
    }
}
