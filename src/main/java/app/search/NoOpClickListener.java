/*
 * A click listener that deliberately ignores every click.
 */
package app.search;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    /**
     * The adapter argument is not kept, so the constructor matches the other result-row listeners.
     */
    public NoOpClickListener(SearchFragment.SearchResultsAdapter owner) {
    }

    @Override
    public void onClick(final View v) {
        //DO nothing
    }
}
