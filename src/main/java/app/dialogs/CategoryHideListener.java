/*
 * Handles the hide button under an expanded category row in CategoryFilterDialog: it records an
 * analytics event for the tap, then collapses the row's subcategory list and clears the category's
 * isExpanded flag.
 */
package app.dialogs;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.retrofit.Category;

public class CategoryHideListener implements View.OnClickListener {
    public final CategoryFilterDialog.CategoryFilterAdapter adapter;
    public final int position;
    public final CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder;

    public CategoryHideListener(CategoryFilterDialog.CategoryFilterAdapter adapter, int position, CategoryFilterDialog.CategoryFilterAdapter.CategoryViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Analytics failures are reported to Crashlytics and swallowed, so the row still
        // collapses.
        try {
            AnalyticsLogger.sendGaEvent("Item Tap", "Filter Hide Subcategories", ((Category) adapter.items.get(position)).name);
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setEventName("a:filter_hide_categories");
            eventBuilder.send();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Hides the button itself too, giving the same collapsed state that getView and
        // CategoryExpandListener produce.
        viewHolder.subCategoriesList.setVisibility(View.GONE);
        viewHolder.hideSubCategoriesButton.setVisibility(View.GONE);
        ((Category) adapter.items.get(position)).isExpanded = false;

    }
}
