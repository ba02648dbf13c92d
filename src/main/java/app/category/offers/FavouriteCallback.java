/*
 * Handles the server's answer to a favourite add or remove request for the store shown in the
 * owning FilteredOffersFragment. On success, the action string is matched case-insensitively
 * against "add" and "remove". That match sets the favourite menu icon, the store's favourited
 * flag, the toast text and whether FavouritesStore gains or loses the store. An analytics
 * StoreEvent is posted between the toast and the FavouritesStore update. The owner's store and
 * favourite menu item are read on every step, so both must be set before the request completes.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.event.StoreEvent;
import app.prefs.FavouritesStore;

import retrofit2.Call;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AddFavSubResponse;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class FavouriteCallback extends RestCallBack<AddFavSubResponse> {

    /**
     * Action given when the request was built; only "add" and "remove" change any state below.
     */
    private final String action;
    private final FilteredOffersFragment owner;

    public FavouriteCallback(FilteredOffersFragment owner, Call<AddFavSubResponse> call, String action) {
        super(call, false);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message) {
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<AddFavSubResponse> response) {
        // Stays false for "remove", so the StoreEvent records an unsubscribe.
        boolean subscribe = false;
        String msg = null;
        if (action.equalsIgnoreCase("add")) {
            owner.getFavMenuItem().setIcon(R.drawable.ic_heart_fill);
            subscribe = true;
            owner.getStore().favourited = 1;
            msg = new StringBuilder().append(owner.getStore().name).append(" has been added to your favourites.").toString();
        } else if (action.equalsIgnoreCase("remove")) {
            owner.getFavMenuItem().setIcon(R.drawable.ic_heart_blank);
            owner.getStore().favourited = 0;
            msg = new StringBuilder().append(owner.getStore().name).append(" has been removed from your favourites.").toString();
        }

        Toast.makeText(WelroTro.appContext, msg, Toast.LENGTH_SHORT).show();
        // The event reads the store after its favourited flag was updated above, so it carries the
        // new value.
        Analytics.getTracker().post(new StoreEvent(owner.getStore(), subscribe));
        if (action.equalsIgnoreCase("add")) {
            FavouritesStore.addFavourite(owner.getStore(), true);
        } else if (action.equalsIgnoreCase("remove")) {
            FavouritesStore.removeFavourite(owner.getStore(), true);
        }

    }
}
