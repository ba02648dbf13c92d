/*
 * Receives the type-ahead suggestions for the current input. It stores non-empty results on the
 * fragment with a trailing "Show More..." item, gives the body to the suggestions adapter and sets
 * the suggestion status so the adapter can show content or its empty state.
 */
package app.search;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.SearchHistoryTypeAheadSuggestion;

import java.util.ArrayList;
import app.device.AppHelper;

public class TypeAheadCallback extends RestCallBack<ArrayList<SearchHistoryTypeAheadSuggestion>> {

    public final SearchFragment owner;

    public TypeAheadCallback(SearchFragment ref, Call<ArrayList<SearchHistoryTypeAheadSuggestion>> call) {
        super(call, false);
        owner = ref;
    }

    /**
     * Only the status changes on failure, so the adapter keeps the suggestions it showed before.
     */
    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        SearchFragment.setSuggestionStatus(owner, errorCode);
        SearchFragment.getSuggestionAdapter(owner).updateEmptyState();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<SearchHistoryTypeAheadSuggestion>> response) {
        // With 3 suggestions, hasMore is set to true and a fourth item named "Show More..." is
        // added to the fragment's results after they are set.
        if (response.body() != null && response.body().size() > 0) {
            SearchFragment.setHasMore(owner, true);
            SearchFragment.setResults(owner, response.body());
            SearchHistoryTypeAheadSuggestion searchHistoryTypeAheadSuggestion = new SearchHistoryTypeAheadSuggestion();
            searchHistoryTypeAheadSuggestion.name = "Show More...";
            SearchFragment.getResults(owner).add(searchHistoryTypeAheadSuggestion);
        }
        SearchFragment.SuggestionsAdapter suggestionsAdapter = SearchFragment.getSuggestionAdapter(owner);
        // The adapter receives the raw body, which may be null or empty.
        suggestionsAdapter.suggestions = response.body();
        suggestionsAdapter.notifyDataSetChanged();
        // A null or empty body is reported as STATUS_EMPTY, so updateEmptyState can show the empty
        // view. Any other body is reported as 200.
        if(response.body() != null &&  response.body().size() > 0) {
            SearchFragment.setSuggestionStatus(owner, 200);
            SearchFragment.getSuggestionAdapter(owner).updateEmptyState();
        }
        else {
            SearchFragment.setSuggestionStatus(owner, AppHelper.STATUS_EMPTY);
            SearchFragment.getSuggestionAdapter(owner).updateEmptyState();
        }
    }
}
