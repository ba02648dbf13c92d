package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowToast;

import app.category.offers.CategoryFragment;
import app.dialogs.FilterDialog;
import app.dialogs.FilterDialog2;
import app.dialogs.RangeFilterDialog;
import in.welrotro.androidapp.activities.CategoryDetailsActivity;
import in.welrotro.androidapp.activities.BestOffersActivity;
import in.welrotro.androidapp.activities.GosfActivity;
import in.welrotro.androidapp.activities.OnlineTopBrandsActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.SearchActivity;
import app.tracking.SearchHistoryManager;
import app.prefs.SessionManager;
import app.prefs.FavouritesStore;
import in.welrotro.androidapp.activities.EmailSignInActivity;
import in.welrotro.androidapp.activities.FavouritesActivity;
import in.welrotro.androidapp.widget.rowitems.StoreListItemFavouriteWidget;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import in.welrotro.androidapp.widget.rowitems.CategoryListItemWidget;
import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

/**
 * Categories, category offers with filters, search, favourite stores, the home "view all" lists and
 * the sale page, run from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that each list shows all of the stand-in's few rows without scrolling.
@Config(qualifiers = "w360dp-h2400dp")
public class ListsJobsTest {

    /**
     * A new test is a new start of the app, but the app's session, search history and local
     * database are held in statics, which the host keeps from one test to the next (a phone's new
     * process and fresh install would not).
     */
    @org.junit.After
    public void forgetSessionHistoryAndFavourites() {
        FavouritesStore.clearFavourites();
        SessionManager.instance = null;
        SearchHistoryManager.history = null;
    }

    /**
     * Starts a screen as a phone does: its window is up, with the toolbar menu built, before the
     * first reply is read. On the host the test thread runs the start slowly while the local
     * stand-in answers at once, so its replies are held (its request lock taken) until the screen
     * is up; the category page, for one, sets its filter icon on the reply.
     */
    @SuppressWarnings("unchecked")
    static Activity startFramed(AppDriver driver, Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            java.lang.reflect.Field lockField = driver.backend.getClass().getDeclaredField("lock");
            lockField.setAccessible(true);
            ActivityController<? extends Activity> c;
            synchronized (lockField.get(driver.backend)) {
                c = Robolectric.buildActivity(type, intent).setup();
                driver.controllers.add(c);
            }
            AppDriver.idle();
            return c.get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts a screen as a quick network meets it: the first reply (until replied holds) is read
     * before the first frame builds the toolbar menu.
     */
    @SuppressWarnings("unchecked")
    static Activity startReplyFirst(AppDriver driver, Intent intent, java.util.function.Predicate<Activity> replied) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            driver.controllers.add(c);
            for (int i = 0; i < 300 && !replied.test(c.get()); i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            AppDriver.idle();
            return c.get();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the app started last, started by startFramed. */
    static Activity followFramed(AppDriver driver, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return startFramed(driver, next);
    }

    /** The view under root showing exactly this text. */
    static TextView textView(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = textView(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest enclosing view of the given type. */
    static View ancestor(View v, Class<?> type) {
        while (v != null && !type.isInstance(v)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * The page a ViewPager shows now. A phone moves a paging scroll on with each frame it draws;
     * the host draws none, so the scroll is moved on here (the clock has already run on).
     */
    static View currentPage(ViewPager pager) {
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** A dialog the fragment shows, by its class name (the tag the app shows it under). */
    static DialogFragment dialog(Fragment host, Class<? extends DialogFragment> type) {
        AppDriver.idle();
        return (DialogFragment) host.getChildFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    static View dialogView(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        AppDriver.idle();
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static Activity openCategoriesTab(AppDriver driver) {
        Activity main = driver.launchToHome();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_categories);
        AppDriver.waitFor(() -> AppDriver.texts(screen(main)).contains("Home & Kitchen"));
        return main;
    }

    @Test
    public void j16CategoryListExpandsARowAndOpensASubCategory() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = openCategoriesTab(driver);
            AppDriver.print(main);
            List<String> shown = AppDriver.texts(screen(main));
            assertTrue(shown.contains("Electronics"));
            assertFalse(shown.contains("Kitchen Appliances"));

            // A row with sub-categories expands in place, listing them.
            ancestor(textView(screen(main), "Home & Kitchen"), CategoryListItemWidget.class).performClick();
            AppDriver.idle();
            shown = AppDriver.texts(screen(main));
            assertTrue(shown.toString(), shown.contains("Furniture") && shown.contains("Kitchen Appliances"));

            ((View) textView(screen(main), "Kitchen Appliances").getParent()).performClick();
            AppDriver.idle();
            Activity details = followFramed(driver, main);
            assertTrue(String.valueOf(details), details instanceof CategoryDetailsActivity);
            assertEquals(3L, details.getIntent().getLongExtra("CATEGORY_ID", -1));
            assertEquals(302L, details.getIntent().getLongExtra("SUB_CATEGORY_ID", -1));
            AppDriver.waitFor(() -> AppDriver.texts(screen(details)).contains("Rs 750 off on mixer grinders"));
            AppDriver.print(details);
            // The visit is kept for the home's recently visited categories.
            try (android.database.Cursor c = app.database.CouponDbHelper.getInstance().getDatabase()
                    .rawQuery("SELECT CategoryId FROM RecentHomeActivity WHERE ActivityType = 'category'", null)) {
                assertTrue(c.moveToLast());
                assertEquals("3", c.getString(0));
            }
            // The tab of the tapped sub-category is the one shown, listing its offers.
            ViewPager pager = details.findViewById(R.id.viewPager);
            assertEquals(2, pager.getCurrentItem());
            List<String> page = AppDriver.texts(currentPage(pager));
            assertTrue(page.toString(), page.contains("Extra 5% off with Amberleaf Bank cards") && page.contains("Rs 750 off on mixer grinders"));
            assertFalse(page.contains("Sofas up to 45% off"));
        } finally {
            driver.stop();
        }
    }

    /** Opens the category page of Home & Kitchen (two sub-categories) as the Categories tab does, on a quick network. */
    static Activity openHomeAndKitchen(AppDriver driver) {
        Activity main = openCategoriesTab(driver);
        click(textView(screen(main), "Home & Kitchen"));
        Activity details = startReplyFirst(driver, shadowOf(main).getNextStartedActivity(), a -> ((CategoryFragment)
                ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content)).category != null);
        AppDriver.waitFor(() -> AppDriver.texts(screen(details)).contains("Sofas up to 45% off"));
        return details;
    }

    /** The filter sheet: picks the given stores (ticking or unticking each) and the range at that index, then applies. */
    static void filter(Activity details, String[] storeTaps, int rangeIndex) {
        CategoryFragment page = (CategoryFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shadowOf(details).clickMenuItem(R.id.actionFilter));
        DialogFragment sheet = dialog(page, FilterDialog2.class);
        click(dialogView(sheet).findViewById(R.id.storeFilterLayout));
        DialogFragment stores = dialog(sheet, FilterDialog.class);
        for (String store : storeTaps) {
            click((View) textView(dialogView(stores), store).getParent());
        }
        click(dialogView(stores).findViewById(R.id.btnApply));
        click(dialogView(sheet).findViewById(R.id.rangeFilterLayout));
        DialogFragment ranges = dialog(sheet, RangeFilterDialog.class);
        android.widget.RadioGroup group = dialogView(ranges).findViewById(R.id.radioGroup);
        click(group.getChildAt(rangeIndex));
        click(dialogView(ranges).findViewById(R.id.btnApply));
        click(dialogView(sheet).findViewById(R.id.btnApply));
    }

    @Test
    public void j17CategoryOffersFilteredByStoreAndCashbackRange() {
        AppDriver driver = new AppDriver();
        try {
            Activity details = openHomeAndKitchen(driver);
            List<String> tabs = AppDriver.texts(details.findViewById(R.id.tabStrip));
            assertEquals(java.util.Arrays.asList("ALL", "FURNITURE", "KITCHEN APPLIANCES"), tabs);

            // Nestora Home at 5% cashback or more: of its two offers here, only the 8% one.
            filter(details, new String[]{"Nestora Home"}, 1);
            ViewPager pager = details.findViewById(R.id.viewPager);
            AppDriver.waitFor(() -> AppDriver.texts(details.findViewById(R.id.tabStrip)).contains("FILTERED (1)"));
            AppDriver.print(details);
            List<String> shown = AppDriver.texts(currentPage(pager));
            assertTrue(shown.toString(), shown.contains("Sofas up to 45% off"));
            assertFalse(shown.contains("Rs 750 off on mixer grinders"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j17CategoryPageRecreatedKeepsItsCategory() {
        AppDriver driver = new AppDriver();
        try {
            // Rebuilt from its saved state (a turn of the phone), the page loads the same category again.
            Activity details = driver.recreate(openHomeAndKitchen(driver));
            boolean shown = AppDriver.waitFor(() -> AppDriver.texts(screen(details)).contains("Sofas up to 45% off"));
            assertTrue(AppDriver.texts(screen(details)).toString(), shown);
            assertEquals(java.util.Arrays.asList("ALL", "FURNITURE", "KITCHEN APPLIANCES"), AppDriver.texts(details.findViewById(R.id.tabStrip)));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j17FilterNeedsAChoiceCanLeaveNothingAndResetsAndAnUnknownCategoryFails() {
        AppDriver driver = new AppDriver();
        try {
            Activity details = openHomeAndKitchen(driver);
            CategoryFragment page = (CategoryFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.content);

            // Apply with nothing chosen keeps the sheet open with the code's message.
            shadowOf(details).clickMenuItem(R.id.actionFilter);
            DialogFragment sheet = dialog(page, FilterDialog2.class);
            click(dialogView(sheet).findViewById(R.id.btnApply));
            assertEquals("Please select a filter.", ShadowToast.getTextOfLatestToast());
            assertTrue(sheet.isAdded());
            click(dialogView(sheet).findViewById(R.id.btnClose));

            // Shopmart has no offer here at 10% cashback or more: the filtered tab is empty.
            filter(details, new String[]{"Shopmart"}, 2);
            AppDriver.waitFor(() -> AppDriver.texts(details.findViewById(R.id.tabStrip)).contains("FILTERED (0)"));
            ViewPager pager = details.findViewById(R.id.viewPager);
            assertEquals(java.util.Arrays.asList("FILTERED (0)"), AppDriver.texts(details.findViewById(R.id.tabStrip)));
            assertEquals(View.VISIBLE, currentPage(pager).findViewById(R.id.emptyView).getVisibility());
            assertFalse(AppDriver.texts(currentPage(pager)).toString(), AppDriver.texts(currentPage(pager)).contains("Shopmart"));

            // Reset clears the filter at once: the sub-category tabs are back.
            shadowOf(details).clickMenuItem(R.id.actionFilter);
            sheet = dialog(page, FilterDialog2.class);
            click(dialogView(sheet).findViewById(R.id.resetBtn));
            AppDriver.waitFor(() -> AppDriver.texts(details.findViewById(R.id.tabStrip)).contains("ALL"));
            assertEquals(java.util.Arrays.asList("ALL", "FURNITURE", "KITCHEN APPLIANCES"), AppDriver.texts(details.findViewById(R.id.tabStrip)));

            // A sub-category picked in the sheet keeps only its offers.
            shadowOf(details).clickMenuItem(R.id.actionFilter);
            sheet = dialog(page, FilterDialog2.class);
            click(dialogView(sheet).findViewById(R.id.categoryFilterLayout));
            DialogFragment subCategories = dialog(sheet, FilterDialog.class);
            click((View) textView(dialogView(subCategories), "Kitchen Appliances").getParent());
            click(dialogView(subCategories).findViewById(R.id.btnApply));
            click(dialogView(sheet).findViewById(R.id.btnApply));
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(details.findViewById(R.id.tabStrip)).contains("FILTERED (2)")));
            List<String> kitchen = AppDriver.texts(currentPage(pager));
            assertTrue(kitchen.toString(), kitchen.contains("Rs 750 off on mixer grinders") && !kitchen.contains("Sofas up to 45% off"));

            // A category the server does not know (a stale deep link) shows the error with a retry.
            Activity unknown = startFramed(driver, CategoryDetailsActivity.newIntent(999, -1, null));
            AppDriver.waitFor(() -> AppDriver.texts(screen(unknown)).contains("RETRY"));
            List<String> shown = AppDriver.texts(screen(unknown));
            assertTrue(shown.toString(), shown.contains("Something went wrong"));
        } finally {
            driver.stop();
        }
    }

    /** The toolbar search of the Categories tab, as a user taps it. */
    static Activity openSearch(AppDriver driver, Activity main) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.actionSearch));
        AppDriver.idle();
        Activity search = driver.follow(main);
        assertTrue(String.valueOf(search), search instanceof SearchActivity);
        return search;
    }

    static void type(Activity search, String text) {
        EditText input = search.findViewById(R.id.edtSearch);
        input.setText(text);
        AppDriver.idle();
    }

    static void submit(Activity search, String text) {
        EditText input = search.findViewById(R.id.edtSearch);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
    }

    @Test
    public void j18SearchSuggestsThenGroupsStoresAndOffersAndRemembersThePick() {
        SearchHistoryManager.history = null;
        AppDriver driver = new AppDriver();
        try {
            Activity main = openCategoriesTab(driver);
            Activity search = openSearch(driver, main);
            View suggestions = search.findViewById(R.id.listSearchSuggestions);

            // Type-ahead: a store whose name holds the typed text.
            type(search, "gad");
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(suggestions).contains("Gadget Bay")));
            assertTrue(AppDriver.texts(suggestions).contains("Store"));

            // The full search groups what matched: the store, then its offers.
            submit(search, "tripora");
            View results = search.findViewById(R.id.listResults);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(results).contains("Hotels: 25% off weekend stays")));
            AppDriver.print(search);
            List<String> shown = AppDriver.texts(results);
            assertTrue(shown.toString(), shown.contains("Tripora") && shown.contains("Domestic flights: Rs 600 off"));
            assertTrue(shown.indexOf("Tripora") < shown.indexOf("Domestic flights: Rs 600 off"));
            assertEquals(View.GONE, search.findViewById(R.id.layoutSearchSuggestions).getVisibility());

            // Tapping the store opens its page.
            click(((ViewGroup) ancestor(textView(results, "Tripora"), StoreListItemWidget.class)).getChildAt(0));
            Intent next = shadowOf(search).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MerchantDetailsActivity.class.getName(), next.getComponent().getClassName());

            // The picked store is a recent search the next time search opens with nothing typed.
            Activity again = openSearch(driver, main);
            List<String> recent = AppDriver.texts(again.findViewById(R.id.listSearchSuggestions));
            assertTrue(recent.toString(), recent.contains("Tripora"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j18SearchRulesNoMatchShortAndEmptyQueriesAndCategorySuggestions() throws InterruptedException {
        SearchHistoryManager.history = null;
        AppDriver driver = new AppDriver();
        try {
            Activity main = openCategoriesTab(driver);
            Activity search = openSearch(driver, main);
            View suggestionsEmpty = search.findViewById(R.id.emptyViewSuggestions);

            // Nothing is suggested for text nothing holds.
            type(search, "zzqx");
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(suggestionsEmpty).contains("No suggestions found for your search!")));

            // An empty query does nothing; one under three characters is refused with the code's message.
            submit(search, "");
            assertEquals(View.GONE, search.findViewById(R.id.layoutSearchResults).getVisibility());
            submit(search, "ab");
            assertEquals("Minimum 3 characters are needed for search.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, search.findViewById(R.id.layoutSearchResults).getVisibility());

            // A search nothing matches, sent before the type-ahead's pause is over, shows the no-results message for
            // the query searched (not the last one suggested for).
            submit(search, "qwzx");
            View resultsEmpty = search.findViewById(R.id.emptyViewResults);
            String noResults = android.text.TextUtils.expandTemplate(search.getString(R.string.template_message_no_search_results), "qwzx").toString();
            for (int i = 0; i < 100 && !AppDriver.texts(resultsEmpty).contains(noResults); i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertTrue(AppDriver.texts(resultsEmpty).toString(), AppDriver.texts(resultsEmpty).contains(noResults));
            assertTrue(AppDriver.texts(search.findViewById(R.id.listResults)).isEmpty());

            // A sub-category suggestion opens its parent category on that sub-category's tab.
            click(search.findViewById(R.id.imgSearch));
            type(search, "kitchen");
            View suggestions = search.findViewById(R.id.listSearchSuggestions);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(suggestions).contains("Kitchen Appliances")));
            click((View) textView(suggestions, "Kitchen Appliances").getParent());
            Intent next = shadowOf(search).getNextStartedActivity();
            assertEquals(CategoryDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(3L, next.getLongExtra("CATEGORY_ID", -1));
            assertEquals(302L, next.getLongExtra("SUB_CATEGORY_ID", -1));
        } finally {
            driver.stop();
        }
    }

    /** Signs the seed member in through the app's e-mail sign-in screen. */
    static void signIn(AppDriver driver) {
        Activity signIn = driver.start(new Intent(RuntimeEnvironment.getApplication(), EmailSignInActivity.class));
        ((TextView) signIn.findViewById(R.id.tvEmail)).setText("asha.rao@example.com");
        ((TextView) signIn.findViewById(R.id.edtPassword)).setText("asha1234");
        click(signIn.findViewById(R.id.btnSignInSubmit));
        assertTrue(AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn()));
    }

    /** The drawer's Favourites entry. */
    static Activity openFavourites(AppDriver driver, Activity main) {
        click(main.findViewById(R.id.btnFavourites));
        Activity favourites = driver.follow(main);
        assertTrue(String.valueOf(favourites), favourites instanceof FavouritesActivity);
        return favourites;
    }

    static java.util.Set<String> storeNames(List<in.welrotro.androidapp.retrofit.StoreModel> stores) {
        java.util.Set<String> names = new java.util.HashSet<>();
        for (in.welrotro.androidapp.retrofit.StoreModel s : stores) {
            names.add(s.name);
        }
        return names;
    }

    static List<String> favouriteNames(Activity favourites) {
        android.widget.ListView list = favourites.findViewById(R.id.scroll);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvStoreName)).getText().toString());
        }
        return names;
    }

    /** Add, then tap the store named in the list the add screen shows (after typing the query, if any). */
    static void addFavourite(Activity favourites, String query, String store) {
        assertTrue(shadowOf(favourites).clickMenuItem(R.id.actionAdd));
        AppDriver.idle();
        View list = favourites.findViewById(R.id.rvStoreList);
        if (query != null) {
            ((TextView) favourites.findViewById(R.id.edtSearch)).setText(query);
        }
        assertTrue(AppDriver.waitFor(() -> textView(list, store) != null));
        click(ancestor(textView(list, store), StoreListItemFavouriteWidget.class));
    }

    @Test
    public void j19FavouriteStoresAddTwoRemoveOneAndReopen() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver);
            Activity favourites = openFavourites(driver, main);
            assertTrue(AppDriver.waitFor(() -> favouriteNames(favourites).size() == 2));
            assertEquals(java.util.Arrays.asList("Shopmart", "Gadget Bay"), favouriteNames(favourites));

            // One from the suggested stores (those already kept are left out), one found by search.
            addFavourite(favourites, null, "Threadloom");
            assertTrue(AppDriver.waitFor(() -> favouriteNames(favourites).contains("Threadloom")));
            addFavourite(favourites, "trip", "Tripora");
            assertTrue(AppDriver.waitFor(() -> favouriteNames(favourites).contains("Tripora")));

            // A long press selects a store; delete removes it.
            android.widget.ListView list = favourites.findViewById(R.id.scroll);
            ancestor(textView(list, "Shopmart"), StoreListItemFavouriteWidget.class).performLongClick();
            AppDriver.idle();
            click(favourites.findViewById(R.id.btnDeleteFavourites));
            assertFalse(favouriteNames(favourites).contains("Shopmart"));

            // Once the server confirms, the local copy the drawer shows follows.
            assertTrue(AppDriver.waitFor(() -> storeNames(FavouritesStore.getFavourites()).equals(
                    new java.util.HashSet<>(java.util.Arrays.asList("Gadget Bay", "Threadloom", "Tripora")))));
            List<String> drawer = AppDriver.texts(main.findViewById(R.id.layoutFavourites));
            assertTrue(drawer.toString(), drawer.contains("Tripora") && !drawer.contains("Shopmart"));

            // Reopened, the list comes from the server again.
            Activity again = openFavourites(driver, main);
            assertTrue(AppDriver.waitFor(() -> favouriteNames(again).size() == 3));
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Gadget Bay", "Threadloom", "Tripora")),
                    new java.util.HashSet<>(favouriteNames(again)));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j19FavouritesRecreatedStillAddAStore() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver);
            Activity before = openFavourites(driver, main);
            assertTrue(AppDriver.waitFor(() -> favouriteNames(before).size() == 2));

            // The screen is rebuilt from its saved state (a turn of the phone); adding a store still works.
            Activity favourites = driver.recreate(before);
            assertTrue(AppDriver.waitFor(() -> favouriteNames(favourites).size() == 2));
            addFavourite(favourites, null, "Threadloom");
            assertTrue(AppDriver.waitFor(() -> favouriteNames(favourites).contains("Threadloom")));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j19FavouritesNeedSignInAndASearchWithoutMatchesSaysSo() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            // A guest is sent to sign in first.
            click(main.findViewById(R.id.btnFavourites));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(in.welrotro.androidapp.activities.SigninActivity.class.getName(), next.getComponent().getClassName());

            signIn(driver);
            Activity favourites = openFavourites(driver, main);
            assertTrue(AppDriver.waitFor(() -> favouriteNames(favourites).size() == 2));
            assertTrue(shadowOf(favourites).clickMenuItem(R.id.actionAdd));
            AppDriver.idle();
            ((TextView) favourites.findViewById(R.id.edtSearch)).setText("zzqx");
            View add = ((FragmentActivity) favourites).getSupportFragmentManager().findFragmentById(R.id.content).getView();
            View empty = add.findViewById(R.id.emptyView);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(empty).contains("Sorry, we couldn't find any matches for your search")));
            assertTrue(AppDriver.texts(empty).contains("No Matches"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j9ViewAllBestOffersByCategoryAndTopStores() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();

            app.home.HomeFragment home = (app.home.HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content);
            click(home.viewAllBestOffers);
            Activity best = followFramed(driver, main);
            assertTrue(String.valueOf(best), best instanceof BestOffersActivity);
            View strip = best.findViewById(R.id.tabStrip);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(strip).contains("FASHION")));
            assertEquals(java.util.Arrays.asList("ALL", "ELECTRONICS", "FASHION", "HOME & KITCHEN", "TRAVEL", "GROCERY", "BEAUTY"),
                    AppDriver.texts(strip));
            ViewPager pager = best.findViewById(R.id.viewPager);
            AppDriver.waitFor(() -> AppDriver.texts(currentPage(pager)).contains("Skincare: buy 2 get 1 free"));
            List<String> all = AppDriver.texts(currentPage(pager));
            assertTrue(all.toString(), all.contains("Flat 10% off on smartphones") && all.contains("Skincare: buy 2 get 1 free"));

            // A category's tab lists only its best offers.
            pager.setCurrentItem(2);
            AppDriver.idle();
            boolean shown = AppDriver.waitFor(() -> AppDriver.texts(currentPage(pager)).contains("Flat 30% off on dresses"));
            assertTrue(AppDriver.texts(currentPage(pager)).toString(), shown);
            List<String> fashion = AppDriver.texts(currentPage(pager));
            assertTrue(fashion.toString(), fashion.contains("Winter jackets from Rs 999"));
            assertFalse(fashion.contains("Sofas up to 45% off"));

            click(home.viewAllStores);
            Activity stores = followFramed(driver, main);
            assertTrue(String.valueOf(stores), stores instanceof OnlineTopBrandsActivity);
            View list = stores.findViewById(R.id.scroll);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains("Nestora Home")));
            List<String> top = AppDriver.texts(list);
            assertTrue(top.toString(), top.contains("Shopmart") && top.contains("Threadloom"));
            assertFalse(top.contains("Tripora"));
            // A store row reads its name, then its cashback, then its number of offers.
            assertTrue(top.toString(), top.indexOf("Shopmart") + 1 == top.indexOf("7% Cashback") && top.indexOf("5 Offers") == top.indexOf("7% Cashback") + 1);
            // A store row opens that store's page.
            forgetStarted();
            click(((ViewGroup) ancestor(textView(list, "Shopmart"), StoreListItemWidget.class)).getChildAt(0));
            Intent store = shadowOf(stores).getNextStartedActivity();
            assertNotNull(store);
            assertEquals(MerchantDetailsActivity.class.getName(), store.getComponent().getClassName());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j10BigSalePromotionsOpenOnTheLinkedPageAndViewAllOpensTheStore() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            // The sale link big_sale/1: the second promotion's page.
            Activity sale = startFramed(driver, GosfActivity.createIntent(1));
            View strip = sale.findViewById(R.id.tabStrip);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(strip).size() == 2));
            AppDriver.print(sale);
            ViewPager pager = sale.findViewById(R.id.viewPager);
            assertEquals(1, pager.getCurrentItem());
            AppDriver.waitFor(() -> AppDriver.texts(currentPage(pager)).contains("Threadloom Style Fest"));
            List<String> page = AppDriver.texts(currentPage(pager));
            assertTrue(page.toString(), page.contains("Threadloom Style Fest") && page.contains("18 Dec - 24 Dec"));
            assertTrue(page.toString(), page.contains("Flat 30% off on dresses") && page.contains("Sneakers: buy 1 get 1 at 50%"));
            assertFalse(page.contains("Winter jackets from Rs 999"));

            click(currentPage(pager).findViewById(R.id.tvViewAllOffers));
            Intent next = shadowOf(sale).getNextStartedActivity();
            assertEquals(MerchantDetailsActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void otherVersionScreensShowTheStandInsDataByTheirOwnIntents() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            // The newer category page opens on the sub-category's tab.
            Activity category = startFramed(driver, in.welrotro.androidapp.activities.NewCategoryDetailsActivity.intentFactory.createIntent(3, 302, null));
            ViewPager pager = category.findViewById(R.id.viewPager);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(currentPage(pager)).contains("Rs 750 off on mixer grinders")));
            assertEquals(2, pager.getCurrentItem());
            assertFalse(AppDriver.texts(currentPage(pager)).contains("Sofas up to 45% off"));

            // The search's full lists: the stores, then the offers, matching the query; an offer opens its page.
            Activity stores = startFramed(driver, in.welrotro.androidapp.activities.SearchViewAllItemsActivity.createIntent("stores", "trip"));
            View list = stores.findViewById(R.id.scroll);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains("Tripora")));
            assertEquals("Stores", stores.getTitle().toString());
            assertFalse(AppDriver.texts(list).contains("Shopmart"));
            forgetStarted();
            click(((ViewGroup) ancestor(textView(list, "Tripora"), StoreListItemWidget.class)).getChildAt(0));
            Intent store = shadowOf(stores).getNextStartedActivity();
            assertNotNull(store);
            assertEquals(MerchantDetailsActivity.class.getName(), store.getComponent().getClassName());
            Activity offers = startFramed(driver, in.welrotro.androidapp.activities.SearchViewAllItemsActivity.createIntent("offers", "tripora"));
            View offerList = offers.findViewById(R.id.scroll);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(offerList).contains("Hotels: 25% off weekend stays")));
            assertTrue(AppDriver.texts(offerList).contains("Domestic flights: Rs 600 off"));
            forgetStarted();
            click(((ViewGroup) ancestor(textView(offerList, "Hotels: 25% off weekend stays"), in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget.class)).getChildAt(0));
            assertEquals(in.welrotro.androidapp.activities.OfferDetailsActivity.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());

            // The newer favourites screen lists the member's stores; back first leaves the selection.
            // Opened offline, the list fails; back online, its RETRY loads the member's stores.
            signIn(driver);
            in.welrotro.androidapp.retrofit.RestClient.setRootUrl("http://offline.invalid/cd-api/");
            Activity favourites = startFramed(driver, in.welrotro.androidapp.activities.NewAddFavouriteStoresActivity.intentFactory.createIntent());
            View favouritesEmpty = ((in.welrotro.androidapp.activities.NewAddFavouriteStoresActivity) favourites).favouritesFragment.emptyView;
            assertTrue(AppDriver.waitFor(() -> textView(favouritesEmpty, "RETRY") != null));
            in.welrotro.androidapp.retrofit.RestClient.setRootUrl(driver.backend.rootUrl());
            click(textView(favouritesEmpty, "RETRY"));
            assertTrue(AppDriver.waitFor(() -> favouriteNames(favourites).size() == 2));
            assertEquals(java.util.Arrays.asList("Shopmart", "Gadget Bay"), favouriteNames(favourites));
            ancestor(textView(favourites.findViewById(R.id.scroll), "Shopmart"), StoreListItemFavouriteWidget.class).performLongClick();
            AppDriver.idle();
            app.favourites.stores.MyFavouritesFragment mine = ((in.welrotro.androidapp.activities.NewAddFavouriteStoresActivity) favourites).favouritesFragment;
            assertTrue(mine.selectionMode);
            // (The screen's own back handling: here every screen is its task's root, which a phone's opened screen is not.)
            ((FragmentActivity) favourites).getOnBackPressedDispatcher().onBackPressed();
            assertFalse(mine.selectionMode);
            assertFalse(favourites.isFinishing());
            ((FragmentActivity) favourites).getOnBackPressedDispatcher().onBackPressed();
            assertTrue(favourites.isFinishing());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void j18OfflineSearchShowsItsStateAndRetriesOnceBackOnline() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = openCategoriesTab(driver);
            Activity search = openSearch(driver, main);
            // A phone without a network cannot look the server's name up: so here, a name that never resolves.
            in.welrotro.androidapp.retrofit.RestClient.setRootUrl("http://offline.invalid/cd-api/");
            type(search, "trip");
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(search.findViewById(R.id.emptyViewSuggestions)).contains("You are offline!")));
            submit(search, "tripora");
            View empty = search.findViewById(R.id.emptyViewResults);
            assertTrue(AppDriver.waitFor(() -> textView(empty, "RETRY") != null));

            // Back online, the retry runs the same search again.
            in.welrotro.androidapp.retrofit.RestClient.setRootUrl(driver.backend.rootUrl());
            click(textView(empty, "RETRY"));
            View results = search.findViewById(R.id.listResults);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(results).contains("Hotels: 25% off weekend stays")));
        } finally {
            driver.stop();
        }
    }

    /** The screen the splash screen routes an app link to. */
    static String routed(AppDriver driver, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        view.setClassName(RuntimeEnvironment.getApplication(), in.welrotro.androidapp.activities.SplashActivity.class.getName());
        forgetStarted();
        Activity splash = driver.start(view);
        assertTrue(AppDriver.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getShortClassName() + (next.hasExtra("CATEGORY_ID") ? ":" + next.getLongExtra("CATEGORY_ID", -1) + "/" + next.getLongExtra("SUB_CATEGORY_ID", -1) : "");
    }

    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
    }

    /** The sale icon the home screen shows in its toolbar, tapped. */
    static void tapSaleIcon(Activity main) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        AppDriver.waitFor(() -> menu.findItem(302) != null && menu.findItem(302).isVisible());
        assertNotNull(menu.findItem(302));
        assertTrue(menu.findItem(302).isVisible());
        menu.performIdentifierAction(302, 0);
        AppDriver.idle();
    }

    @Test
    public void j9j10j17LinksOpenTheirPagesAndTheSaleFollowsItsRemoteFlags() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            // Each link is an app open: a member who declined the rating prompt keeps it from opening among these screens.
            app.prefs.AppPrefs.getInstance().prefs.edit().putBoolean("feedbackDialogNeverShowAgain", true).apply();
            assertEquals(".activities.BestOffersActivity", routed(driver, "shopapp://home/best_offers"));
            assertEquals(".activities.OnlineTopBrandsActivity", routed(driver, "shopapp://home/top_stores"));
            assertEquals(".activities.CategoryDetailsActivity:3/302", routed(driver, "shopapp://category/3?sub_category_id=302"));
            // The sale link leads home while the sale is off.
            assertEquals(".activities.MainActivity", routed(driver, "shopapp://big_sale/1"));

            // The sale on (the remote flag), with no sale page: the link and the home icon open the in-app sale.
            app.prefs.RemoteConfig.getInstance().config.setDefaults(java.util.Map.of("is_big_sale_enabled_android_version154_onwards_v2", true));
            assertEquals(".activities.GosfActivity", routed(driver, "shopapp://big_sale/1"));
            Activity home = driver.start(in.welrotro.androidapp.activities.MainActivity.newIntent(0, -1, "source_other"));
            forgetStarted();
            tapSaleIcon(home);
            assertEquals(GosfActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            // With a sale page that needs sign-in: a guest signs in first; a member gets the page with the web token.
            app.prefs.RemoteConfig.getInstance().config.setDefaults(java.util.Map.of("is_big_sale_enabled_android_version154_onwards_v2", true,
                    "mweb_gosf_sale_url", "https://m.shop.example/big-sale?login_required=true"));
            Activity withPage = driver.start(in.welrotro.androidapp.activities.MainActivity.newIntent(0, -1, "source_other"));
            forgetStarted();
            tapSaleIcon(withPage);
            assertEquals(in.welrotro.androidapp.activities.SigninActivity.class.getName(), shadowOf(withPage).getNextStartedActivity().getComponent().getClassName());
            signIn(driver);
            forgetStarted();
            tapSaleIcon(withPage);
            assertTrue(AppDriver.waitFor(() -> shadowOf(withPage).peekNextStartedActivity() != null));
            Intent page = shadowOf(withPage).getNextStartedActivity();
            assertEquals(in.welrotro.androidapp.activities.WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://m.shop.example/big-sale?login_required=true&authtoken="));
        } finally {
            driver.stop();
        }
    }
}
