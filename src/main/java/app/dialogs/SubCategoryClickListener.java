/*
 * Reacts to a user tap on a subcategory checkbox by updating the parent category box of the row at
 * position.
 */
package app.dialogs;

import android.view.View;
import android.widget.CheckBox;

import in.welrotro.androidapp.retrofit.SubCategory;

public class SubCategoryClickListener implements View.OnClickListener {
    public final CategoryFilterDialog.CategoryFilterAdapter adapter;
    public final SubCategory subCategory;
    public final CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder;
    public final int position;

    public SubCategoryClickListener(CategoryFilterDialog.CategoryFilterAdapter adapter, SubCategory subCategory, CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.subCategory = subCategory;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Click listeners run after the box has toggled, so this is the new state.
        boolean isChecked = ((CheckBox) v).isChecked();
        subCategory.isChecked = isChecked;
        if (isChecked) {
            viewHolder.checkBox.setChecked(true);
        } else {
            boolean unCheckCat = true;
            // The tapped box is in this category's list too and is already unchecked: with
            // siblings A and B ticked, unticking A leaves the parent checked because B is, then
            // unticking B clears it.
            for (CheckBox subCat : adapter.dialog.checkBoxesByCategory.get(adapter.items.get(position))) {
                if (subCat.isChecked()) {
                    unCheckCat = false;
                }
            }
            viewHolder.checkBox.setChecked(!unCheckCat);
        }
    }
}
