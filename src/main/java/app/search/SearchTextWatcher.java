/*
 * Watches the search field as it changes. Each change cancels any pending suggestion request and
 * updates the search icon and the "Results for" label. A non-empty field schedules a type-ahead
 * request 300 ms later through the fragment's Handler, while an empty field shows the saved search
 * history as suggestions.
 */
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements android.text.TextWatcher {
    public final SearchFragment owner;

    public SearchTextWatcher(SearchFragment ref) {
        owner = ref;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Shows the icon only while there is text, and uses GONE so an empty field leaves no space
        // for it.
        SearchFragment.getSearchIcon(owner).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Cancelling first makes each keystroke restart the 300 ms delay, so a quick typist sends
        // one request instead of many.
        SearchFragment.getHandler(owner).removeMessages(0);
        // expandTemplate puts the text in place of ^1. For example, "shoes" gives Results for
        // "shoes".
        SearchFragment.getCurrentSearchText(owner).setText(TextUtils.expandTemplate("Results for \"^1\"", s.toString()));
        SearchFragment.triggerOpenSearchBar(owner);

        if(SearchFragment.getSearchInput(owner).getText().length() > 0) {
            // The message carries the input text as obj and is handled by SearchMessageHandler's
            // what-0 case.
            SearchFragment.getHandler(owner).sendMessageDelayed(SearchFragment.getHandler(owner).obtainMessage(0, 0, 0, SearchFragment.getSearchInput(owner).getText().toString()), 300L);
        }
        else {
            // With the field cleared, the history list takes the place of the suggestions, and the
            // status is set to 200 so updateEmptyState treats the history as content.
            SearchFragment.SuggestionsAdapter suggestionsAdapter = SearchFragment.getSuggestionAdapter(owner);

            suggestionsAdapter.suggestions =
                    SearchFragment.getSearchHistory(owner);
            suggestionsAdapter.notifyDataSetChanged();
            SearchFragment.setSuggestionStatus(owner, 200);
            SearchFragment.getSuggestionAdapter(owner).updateEmptyState();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
