package app.ui.clicklisteners;

import android.view.View;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.events.tracking.AnalyticsLogger;
import app.home.HomeCategoriesFragment;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.SubCategory;
import in.welrotro.androidapp.widget.rowitems.CategoryListItemWidget;

/**
 * Clicks listener for {@link CategoryListItemWidget}
 * for tracking the sub category clicks
 */
public class SubCategoryClickListener implements View.OnClickListener {
    /**
     * Parent Category
     */
    private final Category category;
    /**
     * SubCategory at that index
     */
    private final SubCategory subCategory;
    /**
     * Position of this SubCategory in List
     */
    private final int position;

    /**
     * Constructor
     *
     * @param widget the widget at this position
     * @param category Category of this widget
     * @param subCategory SubCategory of this widget
     * @param position the position in the user visible list
     */
    public SubCategoryClickListener(final CategoryListItemWidget widget,
                                    final Category category,
                                    final SubCategory subCategory,
                                    final int position) {
        // The widget argument is not stored; only the category data and position are kept.
        this.category = category;
        this.subCategory = subCategory;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        try {
            String eventCatgory = category.name.trim() + ";" + subCategory.name.trim() + ";" + position;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Names are trimmed, so " Food " and "Pizza" give "sxn:Food/Pizza". A null name throws
        // here, because this call is outside the try above.
        AnalyticsLogger.sendDmpEvents("int",
                new String[]{new StringBuilder().append("sxn:").append(category.name.trim()).append("/").append(subCategory.name.trim()).toString()});

        // Uses the same screen label and fragment as whole-category clicks and differs only by the
        // real sub-category id.
        Analytics.getTracker().post(new CategoryEvent("Ahome_categories", category.id, subCategory.id,
                HomeCategoriesFragment.class));
    }
}
