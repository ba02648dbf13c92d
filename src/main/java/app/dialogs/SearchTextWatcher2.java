/*
 * Runs the category filter on each change to the search field's text and logs a search analytics
 * event.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import app.analytics.events.tracking.AnalyticsLogger;

public class SearchTextWatcher2 implements TextWatcher {

	public final CategoryFilterDialog fragment;

	/**
	 * Current instance of CategoryFilterDialog where the filter will be executed
	 */
	public SearchTextWatcher2(CategoryFilterDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires whenever the text is exactly one character after a change, e.g. when the first
		// letter is typed or when deleting leaves one.
		if (s.length() == 1) {
			AnalyticsLogger.sendGaEvent("Search", "Filter Search Used", "Store");
			AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
			eventBuilder.setEventName("a:filter_search");
			eventBuilder.addParam("page", "Store");
			eventBuilder.send();
		}
		// Empty text is filtered too, which restores the full list.
		CategoryFilterDialog.getAdapter(fragment).filter.filter(s.toString());
	}

	@Override public void afterTextChanged(Editable s) {
	}
}
