/*
 * Shows the dialog's clear-all button whenever a watched checkbox changes state, checked or
 * unchecked; ClearFilterListener hides it again.
 */
package app.dialogs;

import android.view.View;
import android.widget.CompoundButton;

public class ShowOnCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final CategoryFilterDialog.CategoryFilterAdapter adapter;

	public ShowOnCheckListener(CategoryFilterDialog.CategoryFilterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CategoryFilterDialog.getClearAllButton(adapter.dialog).setVisibility(View.VISIBLE);
	}
}
