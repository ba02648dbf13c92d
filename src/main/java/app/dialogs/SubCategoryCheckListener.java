/*
 * Mirrors one subcategory checkbox into the model: the SubCategory's isChecked follows the box,
 * and the subcategory joins or leaves the dialog's selectedCategories.
 */
package app.dialogs;

import android.widget.CompoundButton;

import in.welrotro.androidapp.retrofit.SubCategory;

import java.util.ArrayList;

public class SubCategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CategoryFilterDialog.CategoryFilterAdapter adapter;
    public final SubCategory subCategory;
    public final CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder;

    public SubCategoryCheckListener(CategoryFilterDialog.CategoryFilterAdapter adapter, SubCategory subCategory, CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder) {
        this.adapter = adapter;
        this.subCategory = subCategory;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        subCategory.isChecked = isChecked;
        if (isChecked) {
            ((ArrayList) adapter.dialog.selectedCategories).add(subCategory);
            // Checking a subcategory also ticks its parent category box; unchecking leaves the
            // parent to SubCategoryClickListener, which looks at the sibling boxes.
            viewHolder.checkBox.setChecked(true);
        } else {
            adapter.dialog.selectedCategories.remove(subCategory);
        }
    }
}
