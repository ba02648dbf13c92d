/*
 * After the server accepts the favourites sent by AddFavouritesFragment.saveFavourites, adds every
 * store in addedStores to the local FavouritesStore.
 */
package app.favourites.stores;

import retrofit2.Response;
import retrofit2.Call;

import app.prefs.AppPrefs;
import app.prefs.FavouritesStore;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class UpdateFavouritesCallback extends RestCallBack<SimpleStatusResponseModel> {
    public final AddFavouritesFragment fragment;

    public UpdateFavouritesCallback(AddFavouritesFragment fragment,
                                    Call<SimpleStatusResponseModel> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int responseCode, String errorMessage) {
        return false;
    }

    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
        if (fragment.addedStores.size() > 0) {
            int max = fragment.addedStores.size();
            for (int i = 0; i < max; i++) {
                // The flag is true only for the last store: with two stores, index 0 passes false
                // and index 1 passes true.
                FavouritesStore.addFavourite(fragment.addedStores.get(i), i == max - 1);
                // The favourites timestamp is updated once per store, so twice for two stores.
                AppPrefs.getInstance().updateFavouritesTimestamp();
            }
        }
    }
}
