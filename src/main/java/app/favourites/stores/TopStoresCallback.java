/*
 * Stores the top stores list on AddFavouritesFragment when it arrives.
 */
package app.favourites.stores;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.List;

public class TopStoresCallback extends RestCallBack<List<StoreModel>> {
    public final AddFavouritesFragment fragment;

    public TopStoresCallback(AddFavouritesFragment fragment, Call<List<StoreModel>> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(Response<List<StoreModel>> response) {
        if (response != null) {
            fragment.topStores = response.body();
            // Top stores replace the list only when the search box exists and is empty, so a late
            // reply does not cover search results for typed text.
            if (fragment.searchBox != null && fragment.searchBox.getText().length() == 0) {
                fragment.updateAdapter(fragment.topStores);
            }
        }
    }
}
