/*
 * Robolectric tests drive the app from its launcher through AppDriver, which launches activities,
 * follows them to the next one and pumps or idles the main looper until asynchronous work settles.
 * Each test builds its own driver and stops it in a finally block so that the driver's backend and
 * app state end with the test. The app reads shared singletons, AppPrefs and RemoteConfig, which
 * the tests write directly before launching. The cases are a first start ending in the home feed,
 * tab switching, later starts with and without a reachable backend, and a stored forced update
 * that stops the splash screen.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.home.HomeCategoriesFragment;
import app.home.HomeFragment;
import app.home.callbacks.BaseActivity;
import app.prefs.AppPrefs;
import app.staticinfo.ui.CurrencyInfoFragment2;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.SplashActivity;

/** The start (J1, J3), the main screen (J8) and its home feed (J9), run from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void firstStartGoesThroughPrivacyAndOnboardingToTheHomeFeed() {
        AppDriver driver = new AppDriver();
        try {
            // The driver takes the app from the splash screen to the main activity, passing the
            // first-start screens on the way.
            Activity main = driver.launchToHome();
            assertTrue(main instanceof MainActivity);
            List<String> home = AppDriver.texts(main.getWindow().getDecorView());
            // stores and best offers of the stand-in's data file
            assertTrue(home.toString(), home.contains("Shopmart"));
            assertTrue(home.toString(), home.contains("Flat 10% off on smartphones"));
            // a store row reads as a user reads it: name, rate, then its Activate link
            androidx.recyclerview.widget.RecyclerView stores = main.findViewById(R.id.highCashbackStoresRV);
            // Rows are bound asynchronously, so a child can exist before its texts are set.
            // Waiting for both a child and non-empty text keeps the next assertion from reading an
            // empty row.
            assertTrue(AppDriver.waitFor(() -> stores.getChildCount() > 0 && !AppDriver.texts(stores.getChildAt(0)).isEmpty()));
            assertEquals(List.of("Lumelle Beauty", "12%", "Activate Cashback"), AppDriver.texts(stores.getChildAt(0)));
            // The onboarding version is stored when onboarding completes. The value is checked
            // exactly, so a change to the number the app writes fails here.
            assertEquals(186, AppPrefs.getInstance().prefs.getInt("lastOnboardingCompletedVersion", 0));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void bottomTabsSwitchTheMainScreen() {
        AppDriver driver = new AppDriver();
        try {
            // The server's flag for the middle button: the middle tab's icon is enlarged to 26 dp.
            app.prefs.RemoteConfig.getInstance().config.setDefaults(java.util.Map.of("android_show_middle_button", true));
            BaseActivity main = (BaseActivity) driver.launchToHome();
            BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
            // Child 0 of the bottom bar holds the item views, and index 2 is the third item.
            View icon = ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(2).findViewById(R.id.navigation_bar_item_icon_view);
            // Dp are converted to pixels using the screen density: at density 1.0 this is 26 px,
            // and at 2.0 it is 52.
            assertEquals(Math.round(26 * main.getResources().getDisplayMetrics().density), icon.getLayoutParams().height);

            tabs.setSelectedItemId(R.id.navigation_categories);
            // The result of waitFor is ignored here; the fragment check below decides the outcome.
            AppDriver.waitFor(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("Electronics"));
            assertTrue(main.getCurrentFragment() instanceof HomeCategoriesFragment);

            tabs.setSelectedItemId(R.id.navigation_how_it_works);
            AppDriver.pump(1000);
            assertTrue(main.getCurrentFragment() instanceof CurrencyInfoFragment2);

            tabs.setSelectedItemId(R.id.navigation_home);
            AppDriver.idle();
            assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        } finally {
            driver.stop();
        }
    }

    @Test
    public void laterStartsGoStraightToTheHomeFeedOrItsErrorState() {
        AppDriver driver = new AppDriver();
        stubs.backend.BackendServer again = null;
        try {
            // The first run completes onboarding, so the launches below count as later starts.
            driver.launchToHome();

            Activity splash = driver.launch();
            // The button is taken before following, so its visibility is read on the splash screen
            // itself.
            View accept = splash.findViewById(R.id.btnPrivacyPolicyAccepted);
            Activity next = driver.followWhenOpened(splash);
            // Not VISIBLE allows either GONE or INVISIBLE.
            assertNotEquals(View.VISIBLE, accept.getVisibility());
            assertTrue(String.valueOf(next), next instanceof MainActivity);

            // with the backend unreachable the home tab shows its error state instead of the feed
            driver.backend.stop();
            Activity offline = driver.followWhenOpened(driver.launch());
            // The pump gives the failing request time to reach the home tab's error state.
            AppDriver.pump(3000);
            assertEquals(View.VISIBLE, offline.findViewById(R.id.emptyView).getVisibility());
            assertEquals(View.GONE, offline.findViewById(R.id.scrollView).getVisibility());
            assertTrue(AppDriver.texts(offline.getWindow().getDecorView()).contains("Something went wrong"));

            // Back online, the error's RETRY loads the feed.
            again = stubs.backend.BackendServer.start(0);
            // The new server's URL can differ from the first one, so the client is pointed at it
            // before RETRY.
            in.welrotro.androidapp.retrofit.RestClient.setRootUrl(again.rootUrl());
            ListsJobsTest.click(ListsJobsTest.textView(offline.findViewById(R.id.emptyView), "RETRY"));
            assertTrue(AppDriver.waitFor(() -> offline.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE));
        } finally {
            // Null when the test fails before the second server starts.
            if (again != null) {
                again.stop();
            }
            driver.stop();
        }
    }

    @Test
    public void aForcedUpdateBlocksTheWayOn() {
        AppDriver driver = new AppDriver();
        try {
            // stored by an earlier version check that answered "forced"
            AppPrefs.getInstance().prefs.edit().putInt("forced_version", 999).commit();
            Activity splash = driver.launch();
            AppDriver.pump(4000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // No started intent means the splash screen did not move on.
            assertNull(shadowOf(splash).getNextStartedActivity());

            // "Update" sends the user to the app's page in the store.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
            AppDriver.idle();
            // Robolectric's getNextStartedActivity removes the intent it returns, so this reads
            // the intent started by the click.
            android.content.Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(android.content.Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=in.welrotro.androidapp", store.getDataString());
        } finally {
            driver.stop();
        }
    }
}
