/*
 * Checks lower-layer rules under Robolectric: how RestClient normalises and chooses its root URL,
 * how GsonHolder's Gson reads server dates, what SessionManager needs before it reports a login,
 * and how FavouritesStore keeps favourites in the local database. Each test starts from a fresh
 * process state through AppDriver.freshProcess, and restoreRoot resets debug mode, the debug URL
 * and the root afterwards.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.core.GsonHolder;
import app.database.CouponDbHelper;
import app.prefs.FavouritesStore;
import app.prefs.SessionManager;
import in.welrotro.androidapp.retrofit.ActivePromotionModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;

/** The rules the app's jobs rest on in its lower layers: API root, server dates, session, local tables. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Read before any test changes the root, so restoreRoot can put it back.
     */
    private final String defaultRoot = RestClient.ROOT;

    @Before
    public void newProcess() {
        AppDriver.freshProcess();
    }

    @After
    public void restoreRoot() {
        // Debug mode and debugUrl are reset along with the root, because getRootUrl would
        // otherwise keep returning the debug URL.
        RestClient.setDebugMode(false);
        RestClient.debugUrl = null;
        RestClient.setRootUrl(defaultRoot);
    }

    @Test
    public void rootUrlGetsSchemeAndSlashAndDebugUrlWinsOnlyInDebugMode() {
        RestClient.setRootUrl("localhost:8080/cd-api");
        assertEquals("http://localhost:8080/cd-api/", RestClient.ROOT);
        RestClient.setRootUrl("https://api.example.org/cd-api/");
        assertEquals("https://api.example.org/cd-api/", RestClient.ROOT);

        RestClient.debugUrl = "http://localhost:9090/cd-api/";
        // A debugUrl alone does not count while debug mode is off.
        assertEquals("https://api.example.org/cd-api/", RestClient.getRootUrl());
        RestClient.setDebugMode(true);
        assertEquals("http://localhost:9090/cd-api/", RestClient.getRootUrl());
        // An empty debugUrl counts as unset, even in debug mode.
        RestClient.debugUrl = "";
        assertEquals("https://api.example.org/cd-api/", RestClient.getRootUrl());
    }

    @Test
    public void serverDatesAreReadAsUtc() {
        // The string carries no zone, so it must be read as UTC; the expected millis come from a
        // UTC calendar.
        ActivePromotionModel model = GsonHolder.getGson().fromJson(
                "{\"expiry_date\":\"2024-03-05 10:20:30\"}", ActivePromotionModel.class);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() also zeroes the milliseconds, which a date parsed to whole seconds has as zero
        // too.
        utc.clear();
        utc.set(2024, Calendar.MARCH, 5, 10, 20, 30);
        assertEquals(utc.getTimeInMillis(), model.expiry_date.getTime());

        // A JSON null leaves the field null instead of failing.
        ActivePromotionModel empty = GsonHolder.getGson().fromJson("{\"expiry_date\":null}", ActivePromotionModel.class);
        assertNull(empty.expiry_date);
    }

    @Test
    public void signedInNeedsStoredRefreshTokenAndUserDetails() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPrefs", 0).edit().putString("accessToken", "a1").commit();
        // An access token alone is not enough for isLoggedIn.
        assertFalse(new SessionManager(context).isLoggedIn());

        context.getSharedPreferences("MyPrefs", 0).edit()
                .putString("refreshToken", "r1")
                .putString("userDetails", "{\"public_id\":\"CDU1\",\"email\":\"asha.rao@example.com\"}")
                .commit();
        // A refresh token together with the user-details JSON makes a new SessionManager report a
        // login.
        assertTrue(new SessionManager(context).isLoggedIn());
    }

    @Test
    public void favouritesAreKeptInTheLocalTable() {
        StoreModel shop = new StoreModel();
        shop.id = 7;
        shop.name = "Shopmart";
        FavouritesStore.addFavourite(shop, false);

        // The table is queried directly to show the favourite was written to the database.
        Cursor cursor = CouponDbHelper.getInstance().getDatabase()
                .rawQuery("SELECT StoreName FROM StoreFavourites WHERE StoreId = ?", new String[]{"7"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Shopmart", cursor.getString(0));
        cursor.close();

        ArrayList<StoreModel> favourites = FavouritesStore.getFavourites();
        assertEquals(1, favourites.size());
        FavouritesStore.removeFavourite(shop, false);
        // Removal deletes the entry, so the list read back is empty.
        assertTrue(FavouritesStore.getFavourites().isEmpty());
    }
}
