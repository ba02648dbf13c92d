/*
 * Handles a tap on a whole category row. A category with subcategories acts as an accordion: the
 * tap collapses it, or expands it and collapses any other open row, with the adapter's
 * expandedPosition recording which row is open. A category without subcategories sends analytics
 * events instead. The captured views change at once, and the adapter refresh then rebinds every
 * row from the isExpanded flags.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Category;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.events.tracking.AnalyticsLogger;

public class CategoryItemClickListener implements View.OnClickListener {

  public final HomeCategoriesFragment.CategoryAdapter adapter;

  public final Category category;

  public final TextView nameView;

  public final View detailsView;

  public final ImageView indicatorView;

  public final int position;

  public CategoryItemClickListener(HomeCategoriesFragment.CategoryAdapter adapter,
                                   Category category, TextView nameView, View detailsView,
                                   ImageView indicatorView, int position) {
    this.adapter = adapter;
    this.category = category;
    this.nameView = nameView;
    this.detailsView = detailsView;
    this.indicatorView = indicatorView;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // A null or empty subcategory list skips the accordion and goes to the analytics branch below.
    if (category.subcategories != null && category.subcategories.size() > 0) {
      if (category.isExpanded) {
        nameView.setTextColor(adapter.fragment.getResources().getColor(R.color.black));
        detailsView.setVisibility(View.GONE);
        indicatorView.setImageResource(R.drawable.ic_expand_more);
        // -1 means no row is open; the expand branch checks for it before indexing the category
        // list.
        HomeCategoriesFragment.CategoryAdapter.setExpandedPosition(adapter, -1);
      } else {
        try {
          String productAction = category.name + ";" + (position + 1);
        } catch (Exception e) {
          e.printStackTrace();
        }
        nameView.setTextColor(adapter.fragment.getResources().getColor(R.color.red_btn));
        detailsView.setVisibility(View.VISIBLE);
        indicatorView.setImageResource(R.drawable.ic_expand_less);
        // Only one row stays open: if row 2 is open and row 5 is tapped, row 2's flag is cleared
        // here and the refresh below redraws it collapsed.
        if (HomeCategoriesFragment.CategoryAdapter.getExpandedPosition(adapter) != -1) {
          HomeCategoriesFragment.getCategories(adapter.fragment)
                  .get(HomeCategoriesFragment.CategoryAdapter.getExpandedPosition(adapter)).isExpanded = false;
        }
        HomeCategoriesFragment.CategoryAdapter.setExpandedPosition(adapter, position);
      }
      // The flag flips after both branches so it matches the colour, visibility and arrow just
      // set, which onBindViewHolder reads again on the refresh.
      category.isExpanded = !category.isExpanded;
      adapter.notifyDataSetChanged();
    } else {
      // A leaf category sends a DMP event labelled sxn: plus its name, for example sxn:Shoes, then
      // posts a CategoryEvent to the tracker.
      AnalyticsLogger.sendDmpEvents("int", new String[]{new StringBuilder("sxn:").append(category.name).toString()});
      Analytics.getTracker().post(new CategoryEvent("Ahome_categories", category, adapter.fragment.getClass()));
    }
  }
}
