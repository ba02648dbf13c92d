/*
 * After the server accepts a removal sent by MyFavouritesFragment.deleteSelected, removes the same
 * stores from the local FavouritesStore.
 */
package app.favourites.stores;

import retrofit2.Response;
import retrofit2.Call;

import app.prefs.FavouritesStore;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import java.util.ArrayList;

public class DeleteFavouritesCallback extends RestCallBack<SimpleStatusResponseModel> {
    /**
     * Copy of the selected stores, taken before the fragment clears its selection; entries are
     * cast to StoreModel when read.
     */
    public final ArrayList stores;

    public DeleteFavouritesCallback(MyFavouritesFragment fragment,
                                    Call<SimpleStatusResponseModel> call, ArrayList stores) {
        super(call, false);
        this.stores = stores;
    }

    @Override
    public boolean onResponseFailure(int responseCode, String errorMessage) {
        return false;
    }

    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {

        if (stores.size() > 0) {
            int max = stores.size();
            for (int i = 0; i < max; i++) {
                // The second argument is true only for the last store, so with three stores only
                // the call for index 2 passes true.
                FavouritesStore.removeFavourite((StoreModel) stores.get(i), i == max - 1);
            }
        }
    }
}
