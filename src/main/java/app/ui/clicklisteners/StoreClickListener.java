package app.ui.clicklisteners;

import android.view.View;

import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

/**
 * Click listener for {@link StoreListItemWidget}
 */
public class StoreClickListener implements View.OnClickListener {
    /**
     * Widget to click
     */
    private final StoreListItemWidget widget;

    /**
     * Constructor to set the store widget
     *
     * @param storeWidget the widget to click
     */
    public StoreClickListener(final StoreListItemWidget storeWidget) {
        this.widget = storeWidget;
    }

    @Override
    public void onClick(final View view) {
        // With no listener the click is ignored. The store id is passed along with the model it
        // comes from and the row position.
        if (StoreListItemWidget.getListener(widget) != null) {
            StoreListItemWidget.getListener(widget).
                    onStoreLongClick(StoreListItemWidget.getStoreModel(widget), StoreListItemWidget.getStoreModel(widget).id,
                            StoreListItemWidget.getPosition(widget));
        }
    }
}
