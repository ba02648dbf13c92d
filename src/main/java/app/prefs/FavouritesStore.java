package app.prefs;

import android.content.ContentValues;
import android.database.Cursor;

import app.analytics.Analytics;
import app.analytics.event.listing.BasicEvent;
import app.database.CouponDbHelper;

import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Favourites store.
 */
public class FavouritesStore {

    /**
     * Refresh list of favourites if it has been a day since we refreshed it.
     */
    public static void refreshFavouritesIfStale() {
        // The list is stale after 24 hours: 86,400,000 ms or more since the last update triggers a
        // fetch. A missing timestamp reads as 0, so the first call always fetches. If the clock
        // moves backwards, the difference is negative and nothing is fetched.
        long currentTimestamp = System.currentTimeMillis();
        AppPrefs prefs = AppPrefs.getInstance();
        long diffInTime = currentTimestamp - prefs.getFavouritesUpdateTimestamp();
        if (diffInTime >= TimeUnit.DAYS.toMillis(1)) {
            Call<ArrayList<StoreModel>> call = RestClient.REST_CLIENT.getFavouriteList();
            // Stored favourites change only when FavouritesCallback gets a successful response.
            call.enqueue(new FavouritesCallback(call));
        }
    }

    public static ArrayList<StoreModel> getFavourites() {
        ArrayList<StoreModel> favouriteList = new ArrayList<>();
        Cursor cursor = CouponDbHelper.getInstance().getDatabase().query("StoreFavourites",
                null, null, null, null, null, null);
        // Returns an empty list when the table has no rows.
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                StoreModel store = new StoreModel();
                store.id = cursor.getLong(cursor.getColumnIndex("StoreId"));
                store.name = cursor.getString(cursor.getColumnIndex("StoreName"));
                favouriteList.add(store);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return favouriteList;
    }

    /**
     * Also removes the timestamp, so the next staleness check fetches again.
     */
    public static void clearFavourites() {
        CouponDbHelper.getInstance().getDatabase().delete("StoreFavourites", null, null);
        AppPrefs.getInstance().clearFavouritesUpdateTimestamp();
        Analytics.getInstance().tracker.post(new BasicEvent(FavouritesStore.class));
    }

    /**
     * Inserts without checking for an existing row with the same StoreId. Every call refreshes the
     * timestamp.
     */
    public static void addFavourite(StoreModel storeModel, boolean notifyListeners) {
        ContentValues values = new ContentValues();
        values.put("StoreId", storeModel.id);
        values.put("StoreName", storeModel.name);
        CouponDbHelper.getInstance().getDatabase().insert("StoreFavourites", null, values);
        // Notify the changes to the listeners
        if (notifyListeners) {
            Analytics.getInstance().tracker.post(new BasicEvent(FavouritesStore.class));
        }
        // Update the timestamp whenever favourites change
        AppPrefs.getInstance().updateFavouritesTimestamp();
    }

    /**
     * Deletes every row with that StoreId. The timestamp is refreshed even when nothing matched.
     */
    public static void removeFavourite(StoreModel storeModel, boolean notifyListeners) {
        CouponDbHelper.getInstance().getDatabase().delete("StoreFavourites",
                "StoreId=?", new String[] { String.valueOf(storeModel.id) });
        // Notify the changes to the listeners
        if (notifyListeners) {
            Analytics.getInstance().tracker.post(new BasicEvent(FavouritesStore.class));
        }
        // Update the timestamp whenever favourites change
        AppPrefs.getInstance().updateFavouritesTimestamp();
    }

    /**
     * Order matters: clearFavourites removes the timestamp, so it is written again after the rows
     * are added. The adds pass false, so tracker.post runs once at the end, in addition to the call
     * inside clearFavourites.
     */
    public static void syncFavourites(ArrayList<StoreModel> storeModelList) {
        // Remove everything and repopulate with the entries we get
        clearFavourites();
        if (storeModelList != null) {
            for (StoreModel storeModel : storeModelList) {
                addFavourite(storeModel, false);
            }
        }
        AppPrefs.getInstance().updateFavouritesTimestamp();

        Analytics.getInstance().tracker.post(new BasicEvent(FavouritesStore.class));
    }

}
