/*
 * Runs the store, offer-comment and review journeys from the app's start against the driver's
 * backend, and holds helpers the other tests reuse. openStore finds a store row on the home feed
 * through storeRow, taps it and waits for the page; signIn walks both sign-in screens and hands
 * their results back down the chain; nextView, dialogTexts, tapText and toastContaining read what
 * a tap produced. background and resume move screens between stopped and resumed through the
 * driver's controllers, recording stopped ones in a static set that stop(driver) drains, so each
 * test ends through stop(driver) rather than driver.stop. forgetSession runs after every test.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.main.category.offers.FilteredOffersFragment;
import app.prefs.FavouritesStore;
import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.CCTBottomDetailsActivity;
import in.welrotro.androidapp.activities.CommentsActivity;
import in.welrotro.androidapp.activities.EmailSignInActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.MerchantRatingActivity;
import in.welrotro.androidapp.activities.NewMerchantDetailsActivity;
import in.welrotro.androidapp.activities.NewOfferDetailsActivity;
import in.welrotro.androidapp.activities.RewardRateSearchActivity;
import in.welrotro.androidapp.activities.RewardRatesFragment;
import in.welrotro.androidapp.activities.StoreRewardRatesActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.managers.CCTBottomBarManagerAndReceiver;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;
import in.welrotro.androidapp.retrofit.EntityType;

/** The store page and shop now (J11), comments and reviews (J12), run from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /** What a member's session leaves in the app's singletons and local tables goes, so the next test starts as a first run. */
    @After
    public void forgetSession() {
        FavouritesStore.clearFavourites();
        // Dropping the singleton keeps this test's session object from reaching the next test.
        SessionManager.instance = null;
    }

    /** A phone has a web browser; the host has none. */
    static void installBrowser() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // Registering the component alone resolves no implicit intents; the filter added below is
        // what makes it a handler.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        // A VIEW filter with the default category for http and https matches the implicit intents
        // that open web pages, so such intents find a handler instead of none.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            // addIntentFilterForActivity declares a checked exception; it is rethrown unchecked so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The home feed's high-cashback store row showing the given name, scrolled into view. */
    static View storeRow(Activity main, String name) {
        RecyclerView rv = main.findViewById(R.id.highCashbackStoresRV);
        // The loop bound comes from the adapter's item count, not from the attached children,
        // since RecyclerView attaches only the rows in view.
        AppDriver.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            // Each position is scrolled to and laid out before the attached children are searched,
            // so a row far down the list is found once it is attached.
            rv.scrollToPosition(pos);
            AppDriver.idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                // contains on the list compares whole strings, so the name must equal one of the
                // row's texts exactly.
                if (AppDriver.texts(row).contains(name)) {
                    return row;
                }
            }
        }
        // Null when no row in the whole adapter shows the name; openStore asserts on it with the
        // name in the message.
        return null;
    }

    /** Taps the store on the home feed and waits for its page to load. */
    static Activity openStore(AppDriver driver, Activity main, String name) {
        // Defaults to the slow-network order, with the backend held back until the page is up.
        return openStore(driver, main, name, false);
    }

    /**
     * As a slow network meets the page, the stand-in answers once the page is up with its toolbar menu; as a quick
     * one does (quick), the store is read before the menu is built.
     */
    static Activity openStore(AppDriver driver, Activity main, String name, boolean quick) {
        View row = storeRow(main, name);
        assertNotNull(name + " on the home feed", row);
        Activity store;
        // In the quick case the tap comes first with no lock held, and the started intent goes to
        // ListsJobsTest.startReplyFirst with a condition that the page's first fragment already
        // has its store.
        if (quick) {
            row.performClick();
            store = ListsJobsTest.startReplyFirst(driver, shadowOf(main).getNextStartedActivity(),
                    a -> ((FilteredOffersFragment) ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(0)).getStore() != null);
        } else synchronized (standInLock(driver)) {
            row.performClick();
            AppDriver.idle();
            store = driver.follow(main);
        }
        assertTrue(store instanceof MerchantDetailsActivity);
        // The main screen is stopped as Android stops a covered screen, and recorded so
        // stop(driver) destroys it later.
        background(driver, main);
        View root = store.getWindow().getDecorView();
        // The offer list's heading starts with "Showing " followed by its count, so such a text
        // marks the list as loaded; callers check the count itself.
        AppDriver.waitFor(() -> AppDriver.texts(root).stream().anyMatch(t -> t.startsWith("Showing ")));
        // The wait above ends once the heading is bound; this extra idle lets the offer rows
        // themselves be laid out.
        AppDriver.idle(); // the offers' rows are laid out on the frames after the list gets them
        return store;
    }

    /**
     * Reads the private lock field of the driver's BackendServer by reflection so openStore can
     * synchronize on it; if the field is missing or renamed this throws IllegalStateException.
     */
    static Object standInLock(AppDriver driver) {
        try {
            java.lang.reflect.Field lock = stubs.backend.BackendServer.class.getDeclaredField("lock");
            lock.setAccessible(true);
            return lock.get(driver.backend);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in on the sign-in screen with e-mail and password, and hands both results back. */
    static void signIn(AppDriver driver, Activity signin, String email, String password) {
        ((TextView) signin.findViewById(R.id.etEmail)).setText(email);
        // The first screen takes only the e-mail; its button opens the password screen, which is
        // followed next.
        signin.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.idle();
        Activity login = driver.follow(signin);
        assertTrue(login instanceof EmailSignInActivity);
        ((TextView) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnSignInSubmit).performClick();
        // Each screen finishes on success, and its result goes back with returnResult only after
        // that, password screen first and then the first sign-in screen, in the order Android
        // delivers results down the chain.
        AppDriver.waitFor(login::isFinishing);
        driver.returnResult(login);
        AppDriver.waitFor(signin::isFinishing);
        driver.returnResult(signin);
        // The session is checked last, after both results have been handed back.
        AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn());
    }

    /** Forgets the screens started so far, so the next one looked at is the one a tap starts. */
    static void clearStarted() {
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue and later reads see only starts after this call.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    static List<String> dialogTexts() {
        // If no dialog has been shown the latest dialog is null and the next line throws
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }

    static View viewWithText(View root, String text) {
        // Depth-first in child order, returning the first TextView whose whole text equals the
        // given one; partial matches don't count, and buttons match too since Button extends
        // TextView.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Screens stopped by background and not yet resumed or destroyed; being static, entries
     * outlive a test unless stop(driver) or resume removes them.
     */
    private static final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    /** The screen goes to the back, as Android stops it when the screen it opened covers it. */
    static void background(AppDriver driver, Activity screen) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : driver.controllers) {
            // add returns false for a screen already in the set, so a second background call does
            // not pause and stop it again; screens the driver did not start are never matched.
            if (c.get() == screen && stopped.add(screen)) {
                c.pause().stop();
            }
        }
        AppDriver.idle();
    }

    /** Ends the run: the screens sent to the back are destroyed from there, then the driver stops the rest. */
    static void stop(AppDriver driver) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : driver.controllers) {
            // Only screens still in the set are destroyed here; a failure destroying one that had
            // already finished is swallowed so the driver still stops the rest.
            if (stopped.remove(c.get())) {
                try {
                    c.destroy();
                } catch (Throwable ignored) {
                    // already finished
                }
            }
        }
        driver.stop();
    }

    /** The screen comes back to the front, as it does when the screen it opened closes. */
    static void resume(AppDriver driver, Activity screen) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : driver.controllers) {
            if (c.get() == screen) {
                // A stopped screen is restarted then resumed, the order Android uses coming back
                // from stopped; one that was only covered is paused then resumed.
                if (stopped.remove(screen)) {
                    c.restart().resume();
                } else {
                    c.pause().resume();
                }
            }
        }
        AppDriver.idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void tapText(Dialog dialog, String text) {
        View v = viewWithText(dialog.getWindow().getDecorView(), text);
        // Fails with the text as the message when nothing in the dialog shows exactly that text.
        assertNotNull(text, v);
        v.performClick();
        AppDriver.idle();
    }

    /** The next web page the screen opens (the browser's VIEW intent), skipping other screens it started before. */
    static Intent nextView(Activity from) {
        // The lambda cannot assign a local, so the found intent goes out through a one-element
        // array; after a timeout it stays null and null is returned.
        Intent[] out = new Intent[1];
        AppDriver.waitFor(() -> {
            Intent next;
            // Each poll drains the screen's queued starts, and non-VIEW intents are dropped for
            // good, so a caller needing them must read them before.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    out[0] = next;
                    return true;
                }
                // another screen (e.g. the sign-in steps), not the store
            }
            return false;
        });
        return out[0];
    }

    static String toastContaining(String part) {
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part));
        // The toast is read again after the wait, so a toast shown in between would be the one
        // returned.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void storePageFromHomeFeedThenSignInShopNowWithCashbackOptionAndFavourite() {
        AppDriver driver = new AppDriver();
        try {
            // Installed before launch so the out URL's VIEW intent has a handler.
            installBrowser();
            Activity main = driver.launchToHome();
            Activity store = openStore(driver, main, "Shopmart");
            List<String> shown = AppDriver.texts(store.getWindow().getDecorView());
            // Header and offer list from the stand-in's Shopmart.
            assertTrue(shown.toString(), shown.containsAll(List.of("Shopmart", "Up to 7% Cashback", "\u20B985", "\u20B912,40,000", "Tracks in 30 minutes",
                    "Activate Cashback", "Showing 5 Offers", "Flat 10% off on smartphones", "Winter jackets from Rs 999",
                    "Rs 100 off on staples above Rs 800")));

            // Cashback rates: the store's three labels.
            store.findViewById(R.id.showRewardRates).performClick();
            AppDriver.idle();
            // The rates come up in a dialog, read as the latest one.
            List<String> rates = dialogTexts();
            assertTrue(rates.toString(), rates.containsAll(List.of("5%", "7%", "3%")));
            // Dismissed so the next latestDialog read is the shop flow's option dialog.
            latestDialog().dismiss();

            // A guest's shop now asks for sign-in first, with the store's cashback.
            store.findViewById(R.id.btnShopNow).performClick();
            AppDriver.idle();
            Activity signin = driver.follow(store);
            assertTrue(signin instanceof SigninActivity);
            assertTrue(AppDriver.texts(signin.getWindow().getDecorView()).contains("Sign in & earn 7% cashback on this purchase"));
            // The advertising id is stored before signing in; the out URL asserted below ends with
            // google_aid set to this value.
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("advertising_id", "ad-77").commit();
            signIn(driver, signin, "vikram.mehta@example.com", "vikram1234");

            // Signed in, the shop flow goes on: three cashback options; the chosen one's out URL opens with the ad id.
            assertEquals(List.of("Electronics - up to 5% Cashback", "Fashion - up to 7% Cashback", "Everything else - 3% Cashback"),
                    dialogTexts());
            // Cleared so nextView skips everything started before the option is tapped.
            clearStarted();
            tapText(latestDialog(), "Fashion - up to 7% Cashback");
            Intent out = nextView(store);
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            // cd_click is matched as any run of digits, since its value is not fixed; the other
            // parameters are exact.
            assertTrue(out.getDataString(), out.getDataString().matches(
                    "https://shopmart\\.example/fashion\\?aff=dealsite&cd_click=\\d+&google_aid=ad-77"));

            // Favourite: added on the stand-in, and listed among the favourites of the drawer back on the main screen.
            shadowOf(store).clickMenuItem(R.id.actionFav);
            assertEquals("Shopmart has been added to your favourites.", toastContaining("favourites"));
            // Finishing the page then resuming main restarts it, since openStore stopped it.
            store.finish();
            resume(driver, main);
            View favourites = main.findViewById(R.id.layoutFavourites);
            AppDriver.waitFor(() -> AppDriver.texts(favourites).contains("Shopmart"));
            assertTrue(AppDriver.texts(favourites).containsAll(List.of("Shopmart", "Tripora")));

            // Opened again on a quick network (the store read before the menu is built), the page shows the heart set.
            Activity again = openStore(driver, main, "Shopmart", true);
            android.view.MenuItem heart = shadowOf(again).getOptionsMenu().findItem(R.id.actionFav);
            // getCreatedFromResId gives the resource the icon was made from, so this checks the
            // filled heart was set and not just some icon.
            assertEquals(R.drawable.ic_heart_fill, shadowOf(heart.getIcon()).getCreatedFromResId());
        } finally {
            stop(driver);
        }
    }

    @Test
    public void customTabBottomBarOpensTheStoresCouponsRatesAndTips() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            Activity store = openStore(driver, main, "Shopmart");
            // The loaded store model is read from the page's first fragment and handed to the
            // bar's pending intent.
            DetailedStoreModel loaded = ((FilteredOffersFragment) ((androidx.fragment.app.FragmentActivity) store)
                    .getSupportFragmentManager().getFragments().get(0)).getStore();

            // The bar's coupons button, tapped in the browser: it sends the bar's broadcast, whose receiver opens the details.
            clearStarted();
            // send fires the bar's broadcast, whose receiver starts the details screen; idle lets
            // the broadcast be delivered.
            CCTBottomBarManagerAndReceiver.createPendingIntent(RuntimeEnvironment.getApplication(), loaded,
                    R.id.couponsButton, true, true, true).send();
            AppDriver.idle();
            // The receiver's start is read from the application's queue, not a screen's, and
            // driver.start brings it up.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity details = driver.start(next);
            assertTrue(details instanceof CCTBottomDetailsActivity);
            // The details screen shows its content in a dialog, so its texts are read from the
            // latest dialog.
            List<String> coupons = dialogTexts();
            assertTrue(coupons.toString(), coupons.containsAll(List.of("Shopmart", "Flat 10% off on smartphones", "10% off up to Rs 2,000")));

            // The sheet's other sections: the store's rates, then its tips.
            tapText(latestDialog(), "Rates");
            assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("5%", "Electronics", "7%", "Fashion")));
            tapText(latestDialog(), "Tips");
            assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Average cashback per order", "85",
                    "Total cashback given", "12,40,000", "On clothing and footwear")));

            // Closing the sheet closes its screen, back to the browser.
            latestDialog().dismiss();
            // idle lets the dismissal reach the screen, which finishes with its dialog.
            AppDriver.idle();
            assertTrue(details.isFinishing());

            // After a process restart the app's static fields are empty: the bar's broadcast still carries the store.
            Dialog closed = latestDialog();
            android.app.PendingIntent rates = CCTBottomBarManagerAndReceiver.createPendingIntent(
                    RuntimeEnvironment.getApplication(), loaded, R.id.ratesButton, true, true, true);
            // The pending intent was built before the static field is cleared, so the store the
            // new dialog shows can only come from that intent.
            WelroTro.storeDetails = null;
            clearStarted();
            rates.send();
            AppDriver.idle();
            driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // An identity check, so the closed dialog cannot pass for the new one.
            assertTrue(latestDialog() != closed && latestDialog().isShowing());
            assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Shopmart", "5%", "Electronics")));
        } finally {
            stop(driver);
        }
    }

    @Test
    public void alertMeNeedsAValidEmailSingleOptionStoreShopsDirectlyAndUnknownStoreFails() {
        AppDriver driver = new AppDriver();
        try {
            installBrowser();
            Activity main = driver.launchToHome();
            Activity store = openStore(driver, main, "Threadloom");

            // A guest's alert-me asks for an address; an empty one and a malformed one are refused.
            shadowOf(store).clickMenuItem(R.id.actionSubscribe);
            AppDriver.idle();
            Dialog ask = latestDialog();
            assertTrue(dialogTexts().contains("Subscribe to Threadloom"));
            // Submitting with an empty address is the first refusal.
            ask.findViewById(R.id.btnSubmit).performClick();
            assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
            ((TextView) ask.findViewById(R.id.edtFeedback)).setText("neha@");
            // An address with no domain is the second refusal.
            ask.findViewById(R.id.btnSubmit).performClick();
            assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
            // The dialog stays open after both refusals, so the address can be corrected in place.
            assertTrue(ask.isShowing());
            ((TextView) ask.findViewById(R.id.edtFeedback)).setText("neha.iyer@example.com");
            ask.findViewById(R.id.btnSubmit).performClick();
            assertEquals("You've been successfully subscribed to Threadloom. Keep an eye on your inbox for best Threadloom offers.",
                    toastContaining("subscribed"));

            // A store with one cashback option: shop now (signed in) opens its out URL with no choice to make.
            store.findViewById(R.id.btnShopNow).performClick();
            AppDriver.idle();
            // The guest tap on this store serves only to sign in; the single-option check runs on
            // another store page started directly by its id.
            signIn(driver, driver.follow(store), "asha.rao@example.com", "asha1234");
            Activity gadgets = driver.start(MerchantDetailsActivity.newIntent(2, "Search"));
            AppDriver.waitFor(() -> AppDriver.texts(gadgets.getWindow().getDecorView()).contains("Showing 4 Offers"));
            // The latest dialog is kept before the tap; the identity check afterwards shows shop
            // now opened no option dialog.
            Dialog before = latestDialog();
            clearStarted();
            gadgets.findViewById(R.id.btnShopNow).performClick();
            Intent out = nextView(gadgets);
            // The out URL comes straight from the one option, with cd_click matched as any digits.
            assertTrue(out.getDataString(), out.getDataString().matches("https://gadgetbay\\.example/\\?ref=dealsite&cd_click=\\d+"));
            assertTrue(latestDialog() == before);

            // A store the stand-in does not know: the page shows the error, no header.
            Activity unknown = driver.start(MerchantDetailsActivity.newIntent(999, "Search"));
            View root = unknown.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(root).contains("Something went wrong"));
            // With the lookup failed, the header's parent layout stays gone while the error text
            // shows.
            assertEquals(View.GONE, unknown.findViewById(R.id.parentLayout).getVisibility());
        } finally {
            stop(driver);
        }
    }

    @Test
    public void offerCommentsFromOfferPageEmptyRefusedGuestSignsInThenPostedAndListed() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            Activity offer = OfferJobsTest.openOffer(driver, main, "Flat 10% off on smartphones");
            offer.findViewById(R.id.tvViewAllComments).performClick();
            AppDriver.idle();
            Activity comments = driver.follow(offer);
            // The offer page is stopped as Android stops it when the comments screen covers it.
            background(driver, offer);
            assertTrue(String.valueOf(comments), comments instanceof CommentsActivity);
            View root = comments.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(root).contains("Did not work on refurbished phones."));
            // The title's count matches the two comments listed before posting.
            assertTrue(AppDriver.texts(root).contains("Offer Comments (2)"));

            // An empty comment is refused.
            // The writing box (each comment row has a text of the same id).
            TextView box = ((View) comments.findViewById(R.id.btn_send).getParent()).findViewById(R.id.tvComment);
            // A comment of only spaces is refused like an empty one, as the toast below shows.
            box.setText("   ");
            comments.findViewById(R.id.btn_send).performClick();
            assertEquals("Enter a comment", ShadowToast.getTextOfLatestToast());

            // A guest signs in first; the comment is then posted and heads the list.
            box.setText("Worked on my new phone, cashback tracked next day.");
            // As a guest the second tap opens sign-in instead of posting.
            comments.findViewById(R.id.btn_send).performClick();
            AppDriver.idle();
            Activity signin = driver.follow(comments);
            assertTrue(AppDriver.texts(signin.getWindow().getDecorView()).contains("You need to sign in to post your comment"));
            signIn(driver, signin, "asha.rao@example.com", "asha1234");
            // The comment is posted after sign-in with no further tap.
            assertEquals("Comment posted successfully", toastContaining("posted"));
            // The title count rises from 2 to 3 once the new comment is listed.
            AppDriver.waitFor(() -> AppDriver.texts(root).contains("Offer Comments (3)"));
            List<String> after = AppDriver.texts(root);
            assertTrue(after.toString(), after.containsAll(List.of("Worked on my new phone, cashback tracked next day.", "Asha Rao:", "0 minutes ago")));
            // The box is emptied after a successful post.
            assertEquals("", box.getText().toString());

            // The stand-in lists it too: the comments opened again show it first.
            Activity again = driver.start(CommentsActivity.newIntent(EntityType.Offer, 1001, "Flat 10% off on smartphones", 3));
            // Opened again by offer id, the list is read afresh from the backend.
            View againRoot = again.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(againRoot).contains("Worked on my new phone, cashback tracked next day."));
            List<String> listed = AppDriver.texts(againRoot);
            // The pinned comment stays first; the new one comes next, before the older ones.
            assertTrue(listed.toString(), listed.indexOf("Code worked on a mid-range phone, saved Rs 1,400.")
                    < listed.indexOf("Worked on my new phone, cashback tracked next day."));
            // The reopened list shows the author's name in shortened form, while the row added
            // right after posting showed the full name.
            assertTrue(listed.toString(), listed.contains("Asha R.:"));
        } finally {
            stop(driver);
        }
    }

    static Activity reviews(AppDriver driver, long storeId, String name, String shows) {
        // Built directly with the store's id as a long extra, its name and an empty URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantRatingActivity.class)
                .putExtra("WEBSITE_ID", storeId).putExtra("WEBSITE_NAME", name).putExtra("WEBSITE_URL", "");
        Activity page = driver.start(intent);
        View root = page.getWindow().getDecorView();
        // Waits until the given text shows, so callers pass a review they expect on the page.
        AppDriver.waitFor(() -> AppDriver.texts(root).contains(shows));
        return page;
    }

    @Test
    public void storeReviewsListedGuestSignsInAndTheReviewNeedsRatingTitleAndDescription() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            Activity page = reviews(driver, 1, "Shopmart", "Cashback showed up the same day.");
            assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("Took the full 60 days to confirm."));

            // A guest is asked to sign in; signed in, the next tap opens the review form.
            page.findViewById(R.id.btn_send).performClick();
            // As a guest the tap opens sign-in.
            AppDriver.idle();
            Activity signin = driver.follow(page);
            assertTrue(AppDriver.texts(signin.getWindow().getDecorView()).contains("Sign in to post a review"));
            signIn(driver, signin, "vikram.mehta@example.com", "vikram1234");
            // Signed in, the same button opens the review form.
            page.findViewById(R.id.btn_send).performClick();
            AppDriver.idle();
            Dialog form = latestDialog();
            assertTrue(dialogTexts().contains("Rate this store"));
            assertEquals("Review title", ((TextView) form.findViewById(R.id.edtTitle)).getHint().toString());

            // Each field is checked in turn.
            form.findViewById(R.id.btnSubmit).performClick();
            // Fields are checked in order rating, title, description, each refusing with its own
            // toast until filled.
            assertEquals("Please enter a rating", ShadowToast.getTextOfLatestToast());
            ((android.widget.RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
            form.findViewById(R.id.btnSubmit).performClick();
            assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
            ((TextView) form.findViewById(R.id.edtTitle)).setText("Smooth tracking");
            form.findViewById(R.id.btnSubmit).performClick();
            assertEquals("Please enter a description", ShadowToast.getTextOfLatestToast());
            // The form stays open while any field is missing.
            assertTrue(form.isShowing());
            ((TextView) form.findViewById(R.id.edtDescription)).setText("Cashback tracked within the hour.");
            form.findViewById(R.id.btnSubmit).performClick();
            // With all three fields set the form closes.
            assertTrue(!form.isShowing());

            // The stand-in keeps it: the store's reviews opened again list it.
            Activity again = reviews(driver, 1, "Shopmart", "Cashback tracked within the hour.");
            assertTrue(AppDriver.texts(again.getWindow().getDecorView()).contains("Vikram M.:"));
        } finally {
            stop(driver);
        }
    }

    @Test
    public void newStorePageFromActivateCashbackNotificationAndStoreRewardRates() {
        AppDriver driver = new AppDriver();
        try {
            installBrowser();
            // Threadloom's app is on the phone, but without a launcher screen.
            PackageInfo threadloomApp = new PackageInfo();
            threadloomApp.packageName = "com.example.threadloom";
            threadloomApp.applicationInfo = new ApplicationInfo();
            threadloomApp.applicationInfo.packageName = threadloomApp.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(threadloomApp);
            driver.launchToHome();
            // The contextual "activate cashback" notification's page: the store page of Threadloom (boosted cashback).
            Activity page = driver.start(NewMerchantDetailsActivity.Companion.createPushIntent(3, "77", null));
            View root = page.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(root).contains("Flat 30% off on dresses"));
            List<String> shown = AppDriver.texts(root);
            assertTrue(shown.toString(), shown.containsAll(List.of("Threadloom", "Activate Cashback", "Tracks in 1 hour", "Flat 30% off on dresses")));
            // The alert's "Activate Cashback" goes on with shop now: a guest signs in, then picks a cashback option.
            Activity signin = driver.follow(page);
            // The push page started sign-in by itself with no tap, carrying on into shop now.
            assertTrue(AppDriver.texts(signin.getWindow().getDecorView()).contains("Sign in & earn 10% cashback on this purchase"));
            signIn(driver, signin, "asha.rao@example.com", "asha1234");
            // The option dialog shows the store's two options in the order given.
            assertEquals(List.of("New customers - 10% Cashback", "Existing customers - 6% Cashback"), dialogTexts());
            // The option picked: with no screen of the store's app to launch, its out URL opens on the web.
            clearStarted();
            tapText(latestDialog(), "New customers - 10% Cashback");
            Intent out = nextView(page);
            assertNotNull("the option's web page opens", out);
            assertTrue(out.getDataString(), out.getDataString().matches("https://threadloom\\.example/new\\?src=dealsite&cd_click=\\d+"));

            // A store link carrying an app link to an offer goes on to that offer's page instead.
            clearStarted();
            Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("shopapp://merchant/1?applink=shop.example/offer/1001"));
            link.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), NewMerchantDetailsActivity.class));
            Activity linked = driver.start(link);
            // The page finishes itself once it sees the app link and starts the offer's page.
            assertTrue(linked.isFinishing());
            Activity offer = driver.follow(linked);
            assertTrue(String.valueOf(offer), offer instanceof NewOfferDetailsActivity);
            // The offer id extra equals the number at the end of the app link.
            assertEquals(1001L, offer.getIntent().getLongExtra("OFFER_ID", -1));
            View offerRoot = offer.getWindow().getDecorView();
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(offerRoot).contains("Flat 10% off on smartphones")));

            // Reward rates: the rules page, then the tracking page.
            Activity rules = driver.start(StoreRewardRatesActivity.starter.createIntent(3, "Threadloom", 0));
            // The last argument picks the page: 0 gives the rules and 1 the tracking, as the texts
            // asserted show.
            View rulesRoot = rules.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(rulesRoot).stream().anyMatch(t -> t.startsWith("New customers")));
            assertTrue(AppDriver.texts(rulesRoot).toString(), AppDriver.texts(rulesRoot).contains(
                    "New customers\n10% - First order on the store (new users 10%, existing users 6%)"));
            Activity tracking = driver.start(StoreRewardRatesActivity.starter.createIntent(3, "Threadloom", 1));
            View trackingRoot = tracking.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(trackingRoot).contains("How Threadloom cashback tracks"));
            assertTrue(AppDriver.texts(trackingRoot).contains("Tracking speed\n  \u2022 Tracks in 1 hour"));
            // The tracking page lists none of the rules.
            assertTrue(AppDriver.texts(trackingRoot).stream().noneMatch(t -> t.startsWith("New customers")));

            // The rules page's search button opens the rate search on the loaded rates: rules and tracking, filtered as typed.
            viewWithText(rulesRoot, "Search Threadloom rates").performClick();
            Activity search = driver.follow(rules);
            assertTrue(search instanceof RewardRateSearchActivity);
            View searchRoot = search.getWindow().getDecorView();
            // The search box is read off the search screen's first fragment; results are asserted
            // right after setText with no idle, so the filtering is shown to run at once.
            TextView box = ((RewardRatesFragment) ((RewardRateSearchActivity) search).getSupportFragmentManager().getFragments().get(0)).searchBox;
            box.setText("later");
            // The typed word appears in the list because texts collects every TextView, the box
            // included; after it come only the matching entries.
            assertEquals(List.of("Threadloom Rates Search", "later", "Existing customers\n6% - Every later order"), AppDriver.texts(searchRoot));
            box.setText("paid");
            // A word found only in the tracking text yields the tracking heading and its entry, so
            // both sections are searched.
            assertEquals(List.of("Threadloom Rates Search", "paid", "How Threadloom cashback tracks", "Cashback is paid\n  \u2022 60 days after purchase"),
                    AppDriver.texts(searchRoot));
            box.setText("refund");
            // With nothing matching, a single message quoting the query replaces the entries.
            assertEquals(List.of("Threadloom Rates Search", "refund", "No rates match \"refund\"."), AppDriver.texts(searchRoot));
        } finally {
            stop(driver);
        }
    }
}
