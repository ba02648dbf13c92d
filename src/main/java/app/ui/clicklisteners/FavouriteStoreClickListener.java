/*
 * Handles a tap on a favourite-store row in one of two modes, read from the favourites fragment
 * that is reached through the widget's listener. Outside selection mode the tap only posts a
 * search analytics event for the store. In selection mode it adds or removes the store in the
 * fragment's selected stores, leaves selection mode once none are left, and refreshes the adapter.
 */
package app.ui.clicklisteners;

import android.view.View;

import app.analytics.Analytics;
import app.analytics.event.SearchEvent;
import app.favourites.stores.FavouriteItemListener;
import app.favourites.stores.MyFavouritesFragment;

import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.rowitems.StoreListItemFavouriteWidget;

/**
 * Click listener for interacting with the {@link StoreListItemFavouriteWidget}
 */
public class FavouriteStoreClickListener implements View.OnClickListener {
    /**
     * Widget to click
     */
    private final StoreListItemFavouriteWidget widget;

    /**
     * Constructor to set the store widget
     *
     * @param storeWidget the widget to click
     */
    public FavouriteStoreClickListener(final StoreListItemFavouriteWidget storeWidget) {
        this.widget = storeWidget;
    }

    @Override
    public void onClick(final View view) {
        // A widget with no listener ignores the tap.
        if (StoreListItemFavouriteWidget.getListener(widget) != null) {
            final StoreListItemFavouriteWidget.FavouriteListener listener =
                    StoreListItemFavouriteWidget.getListener(widget);
            final StoreModel model = StoreListItemFavouriteWidget.getStoreModel(widget);

            // The cast assumes the listener is a FavouriteItemListener, since its adapter is the
            // only route to the fragment; any other implementation throws a ClassCastException.
            final FavouriteItemListener favouriteListener = (FavouriteItemListener) listener;

            if (!MyFavouritesFragment.isSelectionMode(favouriteListener.adapter.fragment)) {
                Analytics.getTracker().post(new SearchEvent("Favourites", model
                        , favouriteListener.adapter.fragment.getScreenClass()));
            } else {
                // contains and remove depend on how StoreModel defines equality inside the
                // selected stores.
                if (!MyFavouritesFragment.getSelectedStores(favouriteListener.adapter.fragment).
                        contains(model)) {
                    MyFavouritesFragment.getSelectedStores(favouriteListener.adapter.fragment).add(model);
                } else {
                    MyFavouritesFragment.getSelectedStores(favouriteListener.adapter.fragment).remove(model);
                    // Removing the last selected store ends selection mode; for example,
                    // deselecting the only chosen store leaves a size of 0.
                    if (MyFavouritesFragment.getSelectedStores(favouriteListener.adapter.fragment).size() == 0)
                        MyFavouritesFragment.applySelectionMode(favouriteListener.adapter.fragment, false);
                }
                // Refreshes the whole list so every row can redraw its selection state.
                favouriteListener.adapter.notifyDataSetChanged();
            }
        }
    }
}
