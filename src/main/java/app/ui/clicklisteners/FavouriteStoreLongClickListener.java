/*
 * Enters selection mode for favourite stores on a long press. If the fragment is not already
 * selecting, the press turns the mode on, adds the pressed store as the first selection and
 * refreshes the adapter. When selection mode is already on, the press changes nothing.
 */
package app.ui.clicklisteners;

import android.view.View;

import app.favourites.stores.FavouriteItemListener;
import app.favourites.stores.MyFavouritesFragment;

import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.StoreListItemFavouriteWidget;

/**
 * Click listener for {@link StoreListItemFavouriteWidget}
 */
public class FavouriteStoreLongClickListener implements View.OnLongClickListener {

    /**
     * Widget to click
     */
    private final StoreListItemFavouriteWidget widget;

    /**
     * Constructor to set the store widget
     *
     * @param storeWidget the widget to click
     */
    public FavouriteStoreLongClickListener(final StoreListItemFavouriteWidget storeWidget) {
        this.widget = storeWidget;
    }

    @Override
    public boolean onLongClick(final View view) {
        // A widget with no listener does nothing but still consumes the press.
        if (StoreListItemFavouriteWidget.getListener(widget) != null) {
            final StoreListItemFavouriteWidget.FavouriteListener listener =
                    StoreListItemFavouriteWidget.getListener(widget);
            final StoreModel model = StoreListItemFavouriteWidget.getStoreModel(widget);

            final FavouriteItemListener favouriteListener = (FavouriteItemListener) listener;

            if (!MyFavouritesFragment.isSelectionMode(favouriteListener.adapter.fragment)) {
                MyFavouritesFragment.applySelectionMode(favouriteListener.adapter.fragment, true);
                MyFavouritesFragment.getSelectedStores(favouriteListener.adapter.fragment).add(model);
                favouriteListener.adapter.notifyDataSetChanged();
            }
        }

        // Returning true in every case marks the long press as handled, so Android does not also
        // send the normal click for the same press.
        return true;
    }
}
