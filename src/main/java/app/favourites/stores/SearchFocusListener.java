/*
 * Action for the empty view's no-matches message: tapping it returns focus to the search box, if
 * the fragment's view has been created.
 */
package app.favourites.stores;

import android.view.View;

public class SearchFocusListener implements View.OnClickListener {
    public final SearchStoresCallback callback;

    public SearchFocusListener(SearchStoresCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback.fragment.searchBox != null) {
            callback.fragment.searchBox.requestFocus();
        }
    }
}
