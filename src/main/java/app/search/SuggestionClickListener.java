/*
 * Handles a tap on a suggestion row: if the fragment reports more results and the tapped row is
 * the last of its current results, it runs the full search on the trimmed input and switches to
 * the results panel; otherwise it passes the suggestion to onItemClicked as a suggestion tap.
 */
package app.search;

import android.view.View;

import app.device.ViewUtils;

import in.welrotro.androidapp.retrofit.SearchHistoryTypeAheadSuggestion;

public class SuggestionClickListener implements View.OnClickListener {

  private final SearchHistoryTypeAheadSuggestion suggestion;

  private final SearchFragment.SuggestionsAdapter owner;

  private final int position;

  public SuggestionClickListener(SearchFragment.SuggestionsAdapter adapter, int position,
      SearchHistoryTypeAheadSuggestion suggestion) {
    this.owner = adapter;
    this.position = position;
    this.suggestion = suggestion;
  }

  @Override public void onClick(View v) {
    if (owner.fragment.hasMore()
        && position == owner.fragment.getResults().size() - 1) {
      // Last row is "Show More...": run the full search
      if (owner.fragment.performSearch(owner.fragment.getSearchInput().getText().toString().trim())) {
        ViewUtils.hideKeyboard(owner.fragment.getSearchInput());
        owner.fragment.showSearchResults(owner.fragment.getSearchInput().getText().toString());
      }

      String searchText = owner.fragment.getSearchInput().getText().toString();

    } else {
      owner.fragment.onItemClicked(suggestion, false);
    }
  }

}
