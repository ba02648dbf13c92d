/*
 * Receives the favourites list requested by MyFavouritesFragment.refreshContent and records the
 * outcome in the adapter's emptyViewType, which onEmpty checks.
 */
package app.favourites.stores;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

import app.prefs.FavouritesStore;

public class FavouritesListCallback extends RestCallBack<ArrayList<StoreModel>> {

    public final MyFavouritesFragment fragment;

    public FavouritesListCallback(MyFavouritesFragment fragment, Call<ArrayList<StoreModel>> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int responseCode, String errorMessage) {
        // Storing the HTTP code instead of 200 keeps onEmpty from showing the no-favourites
        // message after a failed load.
        fragment.adapter.emptyViewType = responseCode;
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<StoreModel>> response) {
        fragment.favourites = response.body();
        fragment.adapter.replaceItems(response.body());
        // 200 marks a finished load, so an empty result shows the no-favourites message.
        fragment.adapter.emptyViewType = 200;
        fragment.adapter.notifyDataSetChanged();
        // The local favourites store is then synced with the server's list.
        FavouritesStore.syncFavourites(response.body());
    }
}
