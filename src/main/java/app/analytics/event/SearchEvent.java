/*
 * Carries a search query plus the numeric id of the chosen store or typeahead suggestion.
 */
package app.analytics.event;

import in.welrotro.androidapp.retrofit.SearchHistoryTypeAheadSuggestion;
import in.welrotro.androidapp.retrofit.StoreModel;

public class SearchEvent {

    public String query;
    public StoreModel store;
    public long id;

    public SearchEvent(String query, StoreModel store, Class filter) {
        this.query = query;
        this.store = store;
        id = store.id;
    }

    public SearchEvent(String query, SearchHistoryTypeAheadSuggestion suggestion, Class filter) {
        this.query = query;
        // This path leaves store null, so readers should use id rather than store.
        id = suggestion.id;
    }

}
