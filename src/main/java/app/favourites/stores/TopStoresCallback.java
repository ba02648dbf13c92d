package app.favourites.stores;

import h.D;
import h.b_2;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.List;

/**
 * Loads the suggested stores for AddFavouritesFragment. The result is kept in topStores even while
 * a search is showing.
 */
public class TopStoresCallback extends RestCallBack<List<StoreModel>> {
    public final AddFavouritesFragment fragment;

    public TopStoresCallback(AddFavouritesFragment fragment, b_2<List<StoreModel>> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(D<List<StoreModel>> response) {
        if (response != null) {
            fragment.topStores = response.b;
            // The list is shown only while the search box exists and is empty, so a late reply
            // does not replace search results.
            if (fragment.searchBox != null && fragment.searchBox.getText().length() == 0) {
                fragment.updateAdapter(fragment.topStores);
            }
        }
    }
}
