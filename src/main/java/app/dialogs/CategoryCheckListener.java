/*
 * Handles a click on a category row's checkbox in the category filter list: a category that has
 * subcategories pushes the new checked state to every checkbox stored for it, and the row's holder
 * records the state.
 */
package app.dialogs;

import android.view.View;
import android.widget.CheckBox;

import in.welrotro.androidapp.retrofit.Category;

public class CategoryCheckListener implements View.OnClickListener {

	public final CategoryFilterDialog.CategoryFilterAdapter adapter;
	public final int position;
	public final CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder holder;

	public CategoryCheckListener(CategoryFilterDialog.CategoryFilterAdapter adapter, int position, CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The click arrives after the CheckBox has toggled itself, so this is the new state, and
		// it drives both the child checkboxes and the holder.
		boolean isChecked = ((CheckBox) v).isChecked();
		if (((Category) adapter.items.get(position)).subcategories != null && ((Category) adapter.items.get(position)).subcategories.size() > 0) {
			if (isChecked) {
				// select all children
				for (CheckBox checkbox : CategoryFilterDialog.getCheckBoxesByCategory(adapter.dialog).get(adapter.items.get(position))) {
					checkbox.setChecked(true);
				}
			} else {
				// deselect all children
				for (CheckBox checkbox : CategoryFilterDialog.getCheckBoxesByCategory(adapter.dialog).get(adapter.items.get(position))) {
					checkbox.setChecked(false);
				}
			}
		}
		holder.selected = isChecked;
	}
}
