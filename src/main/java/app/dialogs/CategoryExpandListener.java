/*
 * Expands or collapses the subcategory list of one row in CategoryFilterDialog when the row's name
 * is tapped, keeping the row's Category.isExpanded flag in step with what is shown.
 */
package app.dialogs;

import android.view.View;

import in.welrotro.androidapp.retrofit.Category;

public class CategoryExpandListener implements View.OnClickListener {
    public final CategoryFilterDialog.CategoryFilterAdapter adapter;
    public final int position;
    public final CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder;

    public CategoryExpandListener(CategoryFilterDialog.CategoryFilterAdapter adapter, int position, CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // position is the one captured when the row was bound, so it indexes adapter.items
        // directly.
        if (((Category) adapter.items.get(position)).isExpanded) {
            viewHolder.subCategoriesList.setVisibility(View.GONE);
            viewHolder.hideSubCategoriesButton.setVisibility(View.GONE);
            ((Category) adapter.items.get(position)).isExpanded = false;
        } else if (((Category) adapter.items.get(position)).subcategories.size() > 0) {
            viewHolder.subCategoriesList.setVisibility(View.VISIBLE);
            viewHolder.hideSubCategoriesButton.setVisibility(View.VISIBLE);
            ((Category) adapter.items.get(position)).isExpanded = true;
        }
    }
}
