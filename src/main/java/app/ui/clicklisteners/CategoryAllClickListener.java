package app.ui.clicklisteners;

import android.view.View;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.home.HomeCategoriesFragment;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.widget.rowitems.CategoryListItemWidget;

/**
 * Clicks listener for {@link CategoryListItemWidget}
 * for tracking the clicks on a whole category.
 */
public class CategoryAllClickListener implements View.OnClickListener {
    /**
     * Category of this widget
     */
    private final Category category;

    /**
     * Constructor
     *
     * @param widget the widget at this position
     * @param category Category of this widget
     */
    public CategoryAllClickListener(final CategoryListItemWidget widget, final Category category) {
        // The widget argument is not stored; only the category is kept.
        this.category = category;
    }

    @Override
    public void onClick(final View v) {
        // 0L as the sub-category id marks a click on the whole category, unlike
        // SubCategoryClickListener, which sends the real id.
        Analytics.getTracker().post(new CategoryEvent("Ahome_categories", category.id, 0L,
                HomeCategoriesFragment.class));
    }
}
