/*
 * Click listener for the suggestions empty view; it keeps no state and ignores every click.
 */
package app.search;

import android.view.View;

public class EmptySuggestionsClickListener implements View.OnClickListener {

  public EmptySuggestionsClickListener(SearchFragment.SuggestionsAdapter adapter) {
  }

  @Override public void onClick(View v) {
    // Intentionally does nothing
  }

}
