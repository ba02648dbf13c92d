/*
 * Handles the keyboard's search action on the query field. It stores the typed text as the last
 * query and runs the search. On success it hides the keyboard and shows results, then logs the
 * query to GA.
 */
package app.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.analytics.events.tracking.AnalyticsLogger;
import app.device.ViewUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment owner;

    public SearchEditorActionListener(SearchFragment ref) {
        owner = ref;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Other editor actions fall through and return false, so the default handling still
        // applies to them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // An empty field consumes the action by returning true, so nothing is searched or
            // logged.
            if(v.getText().length() == 0) return true;

            // The last query must be set before performSearch, because both the search and
            // showSearchResults read it back through getLastQuery.
            SearchFragment.setLastQuery(owner, v.getText().toString());
            if(SearchFragment.performSearch(owner, SearchFragment.getLastQuery(owner))) {
                ViewUtils.hideKeyboard(v);
                SearchFragment.showSearchResults(owner, SearchFragment.getLastQuery(owner));
            }
            //Track search
            SearchFragment.getSearchInput(owner).getText().toString();

            AnalyticsLogger.sendGaEvent("Search", "App Search", v.getText().toString());
        }
        // A non-empty search also returns false, which leaves the default IME handling in place.
        return false;
    }
}
