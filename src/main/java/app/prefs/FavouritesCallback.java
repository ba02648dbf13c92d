/*
 * Handles the favourites list request. A successful response body replaces the locally stored
 * favourites through FavouritesStore.syncFavourites, and a null body just clears them. A failure
 * is ignored and onResponseFailure returns false.
 */
package app.prefs;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

/**
 * Callback for Favourites.
 */
public final class FavouritesCallback extends RestCallBack<ArrayList<StoreModel>> {

    public FavouritesCallback(Call<ArrayList<StoreModel>> call) {
        super(call, false);
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<StoreModel>> response) {
        // Store the list of favourites
        FavouritesStore.syncFavourites(response.body());
    }

    @Override
    public boolean onResponseFailure(int statusCode, String errorBody) {
        // Do nothing
        return false;
    }
}
