/*
 * Delivers search results to AddFavouritesFragment, filling its list or, when nothing comes back,
 * showing a no-matches message whose action refocuses the search box.
 */
package app.favourites.stores;

import app.device.AppHelper;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

public class SearchStoresCallback extends RestCallBack<ArrayList<StoreModel>> {
    public final AddFavouritesFragment fragment;

    public SearchStoresCallback(AddFavouritesFragment fragment, Call<ArrayList<StoreModel>> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int responseCode, String errorMessage) {
        // A failed search shows a retry state built from the HTTP code in the fragment's empty
        // view.
        AppHelper.showRetry(fragment.emptyView, responseCode, null, null);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<StoreModel>> response) {
        if (response != null) {
            fragment.updateAdapter(response.body());
        }

        // A null response or an empty list shows the message; updateAdapter has already left the
        // list empty.
        if (response == null || response.body().size() == 0) {
            AppHelper.showMessage(fragment.emptyView,
                    0,
                    "No Matches",
                    "Sorry, we couldn't find any matches for your search",
                    null,
                    new SearchFocusListener(SearchStoresCallback.this));
        }
    }
}
