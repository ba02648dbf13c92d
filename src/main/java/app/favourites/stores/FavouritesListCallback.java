package app.favourites.stores;

import h.D;
import h.b_2;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

import app.prefs.FavouritesStore;

/**
 * Loads the user's favourites from the server.
 */
public class FavouritesListCallback extends RestCallBack<ArrayList<StoreModel>> {

    public final MyFavouritesFragment fragment;

    public FavouritesListCallback(MyFavouritesFragment fragment, b_2<ArrayList<StoreModel>> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int responseCode, String errorMessage) {
        // A failure stores its code instead of 200, so onEmpty does not show the no-favourites
        // message.
        fragment.adapter.emptyResponseCode = responseCode;
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onResponseSuccess(D<ArrayList<StoreModel>> response) {
        // The server list replaces the local favourites and is then synced into FavouritesStore.
        fragment.favourites = response.b;
        fragment.adapter.replaceItems(response.b);
        // Setting 200 lets onEmpty show the no-favourites message when the list is empty.
        fragment.adapter.emptyResponseCode = 200;
        fragment.adapter.notifyDataSetChanged();
        FavouritesStore.syncFavourites(response.b);
    }
}
