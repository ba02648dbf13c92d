/*
 * Filters the dialog's category list by a search string. performFiltering marks every category as
 * searching or not, sets each subcategory's visibility and collects the categories to show.
 * publishResults swaps that list into the adapter, toggles the empty view and refreshes the list.
 * Android's Filter runs the first step on a worker thread and the second on the UI thread.
 */
package app.dialogs;

import android.view.View;
import android.widget.Filter;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.SubCategory;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryFilter extends Filter {

	public final CategoryFilterDialog.CategoryFilterAdapter adapter;

	public CategoryFilter(CategoryFilterDialog.CategoryFilterAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		ArrayList<Category> categoryList = new ArrayList<>();
		String searchText = constraint.toString().toLowerCase(Locale.US);
		// An empty search, such as after the field is cleared, resets every category, shows all
		// subcategories again and returns the full filteredItems list.
		if (searchText.isEmpty()) {
			for (Category category : CategoryFilterDialog.getCategories(adapter.dialog)) {
				category.isSearching = false;
				for (SubCategory sub : category.subcategories) {
					sub.setShowCategory(true);
				}
			}
			categoryList.addAll(adapter.filteredItems);
		} else {
			// Every subcategory is hidden first, and the matching steps below turn back on only
			// the ones to show.
			for (Category category : CategoryFilterDialog.getCategories(adapter.dialog)) {
				category.isSearching = true;
				for (SubCategory sub : category.subcategories) {
					sub.setShowCategory(false);
				}
			}
			for (Category category : (ArrayList<Category>) adapter.filteredItems) {
				// A category whose own name matches is kept with all its subcategories, e.g. "bag"
				// keeps "Bags" and every child under it.
				if (category.name.toLowerCase().contains(searchText)) {
					category.isSearching = true;
					categoryList.add(category);
					for (SubCategory sub : category.subcategories) {
						sub.setShowCategory(true);
					}
				} else {
					// Otherwise any matching subcategory keeps the category, and every matching
					// subcategory is shown. For example, a search for "sh" over "Shoes" and
					// "Shirts" shows both.
					boolean added = false;
					for (SubCategory sub : category.subcategories) {
						if (sub.name.toLowerCase().contains(searchText)) {
							category.isSearching = true;
							sub.setShowCategory(true);
							if (!added) {
								categoryList.add(category);
								added = true;
							}
							continue;
						}
						sub.setShowCategory(false);
					}
				}
			}
		}
		results.values = categoryList;
		results.count = categoryList.size();
		return results;
	}

	@Override
	public void publishResults(CharSequence constraint, FilterResults results) {
		adapter.items = (ArrayList<Category>) results.values;
		// An empty result shows the no-match message in place of the list.
		if (adapter.items.size() > 0) {
			CategoryFilterDialog.getEmptyView(adapter.dialog).setVisibility(View.GONE);
		} else {
			CategoryFilterDialog.getEmptyView(adapter.dialog).setVisibility(View.VISIBLE);
			CategoryFilterDialog.getEmptyView(adapter.dialog).setText("No matches found for your search!");
		}
		adapter.notifyDataSetChanged();
	}
}
