/*
 * Drives the filter dialog's search: each text change re-filters the adapter, and typing a first
 * character also logs analytics events.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import app.analytics.events.tracking.AnalyticsLogger;

/**
 * {@link android.text.TextWatcher} for {@code searchInput} view
 */
public class SearchTextWatcher implements TextWatcher {

  /**
   * dialog that displays list for search
   */
  public final FilterDialog filterDialog;

  public SearchTextWatcher(FilterDialog filterDialog) {
    this.filterDialog = filterDialog;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // A length of 1 marks the first character of a search, so the events go out once per search
    // rather than on every keystroke; deleting back to one character fires them again.
    if (s.length() == 1) {
      AnalyticsLogger.sendGaEvent("Search", "Filter Search Used", "Category");
      AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
      eventBuilder.setEventName("a:filter_search");
      eventBuilder.addParam("page", "Category");
      eventBuilder.send();
    }
    // The Filter runs asynchronously and CategoryListFilter publishes the result, so the list
    // updates after this call returns.
    FilterDialog.getAdapter(filterDialog).filter.filter(s.toString());
  }

  @Override
  public void afterTextChanged(Editable s) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
