package app.ui.clicklisteners;

import android.view.View;

import app.search.CategoryClickListener;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.widget.rowitems.CategoryListItemWidget;

/**
 * Click listener for {@link CategoryListItemWidget}
 */
public class CategoryItemPressListener implements View.OnClickListener {
    /**
     * CategoryListItemWidget to click
     */
    private final CategoryListItemWidget widget;

    /**
     * Constructor to set the widget
     *
     * @param widget the widget to click
     */
    public CategoryItemPressListener(final CategoryListItemWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(final View view) {
        // The widget's listener must also implement CategoryClickListener, or the cast below
        // throws ClassCastException. Listener and category are read at click time, not at
        // construction.
        final CategoryListItemWidget.CategoryListener listener = CategoryListItemWidget.listenerOf(widget);
        final Category category = CategoryListItemWidget.categoryOf(widget);
        ((CategoryClickListener) listener).onCategoryClick(category);
    }
}
