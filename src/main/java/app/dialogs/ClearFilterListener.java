/*
 * Clears the filter: it empties the selected categories, unchecks every subcategory and category
 * checkbox and hides the clear-all button.
 */
package app.dialogs;

import android.view.View;
import android.widget.CheckBox;

import in.welrotro.androidapp.retrofit.Category;

import java.util.ArrayList;
import java.util.Map;

public class ClearFilterListener implements View.OnClickListener {

	public final CategoryFilterDialog fragment;

	public ClearFilterListener(CategoryFilterDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CategoryFilterDialog.getSelectedCategories(fragment).clear();
		for (Map.Entry<Category, ArrayList<CheckBox>> entry : CategoryFilterDialog.getCheckBoxesByCategory(fragment).entrySet()) {
			for (CheckBox cbs : entry.getValue()) {
				cbs.setChecked(false);
			}
		}
		for (CheckBox cbs : CategoryFilterDialog.getCategoryCheckBoxes(fragment)) {
			cbs.setChecked(false);
		}
		// Hiding comes after the unchecking, since setChecked calls any change listener at once
		// and ShowOnCheckListener would show the button again.
		CategoryFilterDialog.getClearAllButton(fragment).setVisibility(View.GONE);
	}
}
