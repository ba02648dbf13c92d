/*
 * Listener attached to each favourite row in MyFavouritesAdapter.getView; it holds the adapter
 * that created it, whose fragment field reaches the owning fragment.
 */
package app.favourites.stores;

import in.welrotro.androidapp.widget.rowitems.StoreListItemFavouriteWidget;

public class FavouriteItemListener implements StoreListItemFavouriteWidget.FavouriteListener {
    public final MyFavouritesFragment.MyFavouritesAdapter adapter;

    public FavouriteItemListener(MyFavouritesFragment.MyFavouritesAdapter adapter) {
        this.adapter = adapter;
    }
}
