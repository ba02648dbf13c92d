package app.ui.clicklisteners;

import android.view.View;

import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

/**
 * Click listener for {@link StoreListItemWidget}
 */
public class StoreLongClickListener implements View.OnLongClickListener {
    /**
     * Widget to click
     */
    private final StoreListItemWidget widget;

    /**
     * Constructor to set the store widget
     *
     * @param storeWidget the widget to click
     */
    public StoreLongClickListener(final StoreListItemWidget storeWidget) {
        this.widget = storeWidget;
    }

    @Override
    public boolean onLongClick(final View view) {
        if (StoreListItemWidget.getListener(widget) != null) {
            StoreListItemWidget.getListener(widget).onStoreClick(StoreListItemWidget.getStoreModel(widget));
        }

        // Returns true even when no listener is set, so the long press is always consumed and no
        // click follows.
        return true;
    }
}
