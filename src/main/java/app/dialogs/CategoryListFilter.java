/*
 * Filters a FilterDialog adapter's full item list by case-insensitive substring match on the typed
 * text and swaps the matches into the adapter's visible list. performFiltering runs on the
 * Filter's worker thread and only reads allItems. publishResults runs on the UI thread, replaces
 * visibleItems, shows or hides the dialog's empty message and refreshes the list.
 */
package app.dialogs;

import android.view.View;
import android.widget.Filter;

import app.dialogs.FilterDialog.FilterAdapter;
import in.welrotro.androidapp.retrofit.CategoryNStoreFilterList;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryListFilter extends Filter {

  /**
   * {@code FilterAdapter} to which this filter is attached
   */
  public final FilterAdapter adapter;

  public CategoryListFilter(FilterAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public FilterResults performFiltering(CharSequence filter) {
    final FilterResults filterResults = new FilterResults();
    final ArrayList<CategoryNStoreFilterList> categoryNStoreFilterLists = new ArrayList<>();
    filter = filter.toString().toLowerCase(Locale.US);

    for (Object item : adapter.allItems) {
      CategoryNStoreFilterList c = (CategoryNStoreFilterList) item;
      // An empty query matches every name because contains("") is true, so clearing the search
      // brings back the full list.
      if (c.name.toLowerCase().contains(filter)) {
        categoryNStoreFilterLists.add(c);
      }
    }
    filterResults.values = categoryNStoreFilterLists;
    filterResults.count = categoryNStoreFilterLists.size();
    return filterResults;
  }

  @Override
  public void publishResults(CharSequence charSequence, FilterResults filterResults) {
    // visibleItems is pointed at a new list each time, so allItems keeps every item for later
    // searches.
    adapter.visibleItems = (ArrayList<CategoryNStoreFilterList>) filterResults.values;
    if (adapter.visibleItems.size() > 0) {
      FilterDialog.getEmptyView(adapter.filterDialog).setVisibility(View.GONE);
    } else {
      FilterDialog.getEmptyView(adapter.filterDialog).setVisibility(View.VISIBLE);
      FilterDialog.getEmptyView(adapter.filterDialog).setText("No matches found for your search!");
    }
    adapter.notifyDataSetChanged();
  }
}
