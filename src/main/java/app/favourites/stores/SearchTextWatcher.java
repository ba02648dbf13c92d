/*
 * Runs a new store search with the box's full text on each change, typing or deleting, including
 * when the text becomes empty; searchStores cancels the previous request.
 */
package app.favourites.stores;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final AddFavouritesFragment fragment;

    public SearchTextWatcher(AddFavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.searchStores(text.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
