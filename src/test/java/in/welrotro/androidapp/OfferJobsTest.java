/*
 * Exercises the offer pages end to end under Robolectric, starting the app with AppDriver and
 * reading screens through the text lists AppDriver.texts collects. openOffer finds a card in the
 * home feed's best-offer section, taps it and waits for the details to load, and reopen loads an
 * offer page again by id. Redeem flows go through sign-in, then read the outgoing view intent and
 * the clipboard. Every test closes its driver through StoreJobsTest.stop in a finally block. The
 * @After hook clears favourites and the SessionManager singleton so one test's sign-in never
 * carries into the next.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.category.offers.VoteCallback;
import app.prefs.FavouritesStore;
import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.CouponTnCActivity;
import in.welrotro.androidapp.activities.NewOfferDetailsActivity;
import in.welrotro.androidapp.activities.OfferDetailsActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.mvvm.cd_exclusive.ExclusiveOffersActivity;
import in.welrotro.androidapp.mvvm.cd_exclusive.ExpiringOffersActivity;
import in.welrotro.androidapp.retrofit.scratchcard.CardRewardDetails;
import in.welrotro.androidapp.shoppingassistant.NotificationOfferDetailsReceiver;

/** The offer page and redeem (J14) and the new offer lists and page (J15), run from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {

    /** What a member's session leaves in the app's singletons and local tables goes, so the next test starts as a first run. */
    @After
    public void forgetSession() {
        // Both singletons outlive a Robolectric test's activities, so without this a later test
        // could start already signed in or with favourites it never added.
        FavouritesStore.clearFavourites();
        SessionManager.instance = null;
    }

    /** The home feed's best-offer card with the given title. */
    static View offerCard(Activity main, String title) {
        return offerCardIn(main.getWindow().getDecorView(), title);
    }

    /**
     * Searches depth first and checks each child of the sectionBestOffer group before descending
     * into it, so the whole card is returned rather than the inner TextView holding the title;
     * leaf views and a tree with no match give null.
     */
    private static View offerCardIn(View v, String title) {
        if (!(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            // The id test is on the parent g, so only direct children of the section count as
            // cards, and a title shown anywhere else on the screen is ignored.
            if (g.getId() == R.id.sectionBestOffer && AppDriver.texts(child).contains(title)) {
                return child;
            }
            View found = offerCardIn(child, title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The card must exist, and the screen it opens must be an OfferDetailsActivity; otherwise the
     * test fails here.
     */
    static Activity openOffer(AppDriver driver, Activity main, String title) {
        View card = offerCard(main, title);
        assertNotNull(title + " on the home feed", card);
        card.performClick();
        // The click's work runs on the main looper, so it must be idled before driver.follow can
        // see the activity it started.
        AppDriver.idle();
        Activity offer = driver.follow(main);
        // Called with the home screen once the offer page has been followed, so the home screen is
        // no longer in the foreground.
        StoreJobsTest.background(driver, main);
        assertTrue(String.valueOf(offer), offer instanceof OfferDetailsActivity);
        View root = offer.getWindow().getDecorView();
        // Returns only once the page shows more than eight texts, so callers assert on the loaded
        // offer rather than on a bare layout.
        AppDriver.waitFor(() -> AppDriver.texts(root).size() > 8);
        return offer;
    }

    static String clipboard(Activity screen) {
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Gives null when nothing was ever copied, so an assertEquals against a code fails cleanly
        // instead of throwing.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    static int icon(Activity screen, int id) {
        // Robolectric's shadow records which resource a drawable was inflated from, so a test can
        // compare a button's current icon with an R.drawable constant.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Activity reopen(AppDriver driver, long offerId) {
        // Starts a fresh page rather than reusing an open one, so it shows what the backend now
        // holds for the offer.
        Activity page = driver.start(OfferDetailsActivity.newIntent(offerId, "Homepage", false));
        View root = page.getWindow().getDecorView();
        // The vote prompt is the sign the page has loaded; icons read before it appears would
        // still be the defaults.
        AppDriver.waitFor(() -> AppDriver.texts(root).contains("Did this offer work for you?"));
        return page;
    }

    @Test
    public void couponOfferFromHomeFeedCopyCodeSignInActivateAndShopThenVote() {
        AppDriver driver = new AppDriver();
        try {
            StoreJobsTest.installBrowser();
            // commit writes synchronously before the app launches; the value then appears as
            // google_aid in the store URL checked below.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("advertising_id", "ad-77").commit();
            Activity main = driver.launchToHome();
            Activity offer = openOffer(driver, main, "Flat 10% off on smartphones");
            List<String> shown = AppDriver.texts(offer.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(List.of("Shopmart", "Mobiles", "Flat 10% off on smartphones", "Up to 5% Cashback", "94% Success",
                    "42 Uses Today", "Coupon code", "SMART10", "COPY CODE", "Up to 5.0%", "Use the code at checkout to get 10% off on any smartphone.",
                    "Did not work on refurbished phones.", "All comments", "COPY CODE AND GO TO STORE")));

            // Copy the code.
            offer.findViewById(R.id.tvCopyCode).performClick();
            // The copy button puts the bare code on the clipboard.
            assertEquals("SMART10", clipboard(offer));
            assertEquals("Code Copied", ShadowToast.getTextOfLatestToast());

            // Activate & shop as a guest: sign in first to earn the cashback, then the store opens with the click's URL.
            offer.findViewById(R.id.btnCouponCode).performClick();
            AppDriver.idle();
            Activity signin = driver.follow(offer);
            assertTrue(signin instanceof SigninActivity);
            assertTrue(AppDriver.texts(signin.getWindow().getDecorView()).contains("Sign in & earn 5% cashback on this purchase"));
            // Drops intents started earlier, so nextView returns the store intent fired after
            // sign-in and nothing from before it.
            StoreJobsTest.clearStarted();
            StoreJobsTest.signIn(driver, signin, "asha.rao@example.com", "asha1234");
            Intent out = StoreJobsTest.nextView(offer);
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertTrue(out.getDataString(), out.getDataString().matches(
                    "https://shopmart\\.example/mobiles\\?aff=dealsite&cd_click=\\d+&google_aid=ad-77"));
            // Activating the offer copies the code again, so it is still on the clipboard when the
            // store opens.
            assertEquals("SMART10", clipboard(offer));

            // Vote up: kept by the stand-in, so the page opened again shows it; then down.
            offer.findViewById(R.id.btnSuccessYes).performClick();
            // The icon turns green as soon as it is tapped, before the vote call returns.
            assertEquals(R.drawable.ic_thumb_up_green, icon(offer, R.id.btnSuccessYes));
            // Waits until no VoteCallback is pending, meaning the backend has the vote; reopening
            // sooner could load the offer as it was before the vote.
            AppDriver.waitFor(() -> SessionManager.getInstance().pendingCalls.stream().noneMatch(c -> c instanceof VoteCallback));
            Activity again = reopen(driver, 1001);
            assertEquals(R.drawable.ic_thumb_up_green, icon(again, R.id.btnSuccessYes));
            again.findViewById(R.id.btnSuccessNo).performClick();
            AppDriver.waitFor(() -> SessionManager.getInstance().pendingCalls.stream().noneMatch(c -> c instanceof VoteCallback));
            Activity third = reopen(driver, 1001);
            // A down vote replaces the up vote: the down icon turns red and the up icon goes back
            // to black.
            assertEquals(R.drawable.ic_thumb_down_red, icon(third, R.id.btnSuccessNo));
            assertEquals(R.drawable.ic_thumb_up_black_48px, icon(third, R.id.btnSuccessYes));
        } finally {
            StoreJobsTest.stop(driver);
        }
    }

    @Test
    public void dealNeedsNoCodePersonalCodeNeedsSignInAndUnknownOfferShowsError() {
        AppDriver driver = new AppDriver();
        try {
            StoreJobsTest.installBrowser();
            Activity main = driver.launchToHome();

            // A deal: no code to copy, the button only goes to the store.
            Activity deal = openOffer(driver, main, "Winter jackets from Rs 999");
            List<String> shown = AppDriver.texts(deal.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(List.of("No Code Required", "DEAL ACTIVATED", "GO TO STORE")));
            // A deal has no code, so the copy field is removed from the layout altogether, not
            // just left empty.
            assertEquals(View.GONE, deal.findViewById(R.id.tvCopyCode).getVisibility());

            // A personal code: a guest is asked to sign in to redeem; signed in, the member's own code is fetched and copied.
            Activity personal = openOffer(driver, main, "Personal code: Rs 500 off on phones");
            personal.findViewById(R.id.btnCouponCode).performClick();
            AppDriver.idle();
            Activity signin = driver.follow(personal);
            // This prompt differs from the coupon offer's cashback prompt, which tells a
            // personal-code offer apart from a guest-redeemable one.
            assertTrue(AppDriver.texts(signin.getWindow().getDecorView()).contains("Please sign in to redeem this offer"));
            StoreJobsTest.clearStarted();
            StoreJobsTest.signIn(driver, signin, "vikram.mehta@example.com", "vikram1234");
            Intent out = StoreJobsTest.nextView(personal);
            assertTrue(out.getDataString(), out.getDataString().startsWith("https://gadgetbay.example/"));
            // The copied code is issued per member on sign-in, so only its shape is checked: GADG-
            // and six characters from A–Z and 2–9.
            assertTrue(clipboard(personal), clipboard(personal).matches("GADG-[A-Z2-9]{6}"));

            // An offer id the stand-in does not know: the error view, and the button closes the screen.
            Activity unknown = driver.start(OfferDetailsActivity.newIntent(99999, "Homepage", false));
            View root = unknown.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(root).contains("Something went wrong"));
            // On error the content scroll is hidden, and btnCouponCode then finishes the screen
            // instead of redeeming.
            assertEquals(View.GONE, unknown.findViewById(R.id.scroll).getVisibility());
            unknown.findViewById(R.id.btnCouponCode).performClick();
            assertTrue(unknown.isFinishing());
        } finally {
            StoreJobsTest.stop(driver);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text begins with the prefix,
     * checking a view before its children; it gives null when nothing matches. Prefix matching
     * lets a row whose text carries extra lines after the title be found by the title alone.
     */
    static View rowStartingWith(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowStartingWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void offerFromNotificationAndExclusiveAndExpiringListsOpenTheNewOfferPage() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            // Moves the home screen out of the foreground first, so the activity the notification
            // receiver starts is the next one driver.follow picks up.
            StoreJobsTest.background(driver, main);

            // The offer notification's tap opens the new offer page for the deal.
            Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationOfferDetailsReceiver.class).putExtra("offerId", "1002");
            // The receiver is called directly with the offer id as a string extra, as a
            // notification tap would deliver it, and it opens the new offer page rather than
            // OfferDetailsActivity.
            new NotificationOfferDetailsReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
            Activity fromPush = driver.follow(main);
            assertTrue(String.valueOf(fromPush), fromPush instanceof NewOfferDetailsActivity);
            View pushRoot = fromPush.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(pushRoot).contains("Winter jackets from Rs 999"));
            assertTrue(AppDriver.texts(pushRoot).containsAll(List.of("Shopmart", "DEAL ACTIVATED", "GO TO STORE")));

            // Members-only offers: the one personal-code offer; its row opens its page.
            Activity exclusive = driver.start(new Intent(RuntimeEnvironment.getApplication(), ExclusiveOffersActivity.class));
            View exRoot = exclusive.getWindow().getDecorView();
            // The count label reads "1 offer" once the list has loaded, so the one exclusive offer
            // is the personal-code offer.
            AppDriver.waitFor(() -> AppDriver.texts(exRoot).contains("1 offer"));
            View row = rowStartingWith(exRoot, "Personal code: Rs 500 off on phones");
            assertNotNull(AppDriver.texts(exRoot).toString(), row);
            row.performClick();
            Activity page = driver.follow(exclusive);
            assertTrue(page instanceof NewOfferDetailsActivity);
            View pageRoot = page.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(pageRoot).contains("COPY CODE AND GO TO STORE"));
            assertTrue(AppDriver.texts(pageRoot).contains("Personal code: Rs 500 off on phones"));

            // Expiring offers: the one that ends soonest comes first.
            Activity expiring = driver.start(new Intent(RuntimeEnvironment.getApplication(), ExpiringOffersActivity.class));
            View expRoot = expiring.getWindow().getDecorView();
            AppDriver.waitFor(() -> AppDriver.texts(expRoot).stream().anyMatch(t -> t.endsWith(" offers")));
            List<String> listed = AppDriver.texts(expRoot);
            // Takes the text straight after the first "N offers" count label, which is the first
            // row's, and checks that it holds the title and the store name on two lines, so the
            // offer ending soonest is listed first.
            assertTrue(listed.toString(), listed.get(listed.indexOf(listed.stream().filter(t -> t.endsWith(" offers")).findFirst().get()) + 1)
                    .startsWith("Rs 100 off on staples above Rs 800\nShopmart"));
        } finally {
            StoreJobsTest.stop(driver);
        }
    }

    @Test
    public void scratchCardCouponTermsShowTheRewardCopyItsCodeAndShop() {
        AppDriver driver = new AppDriver();
        try {
            StoreJobsTest.installBrowser();
            // A coupon won on a scratch card, as ScratchCardInfoActivity builds its details, with the season's terms.
            CardRewardDetails reward = new CardRewardDetails();
            reward.setTitle("Shopmart Rs 200 voucher");
            reward.setDescription("On orders above Rs 999");
            reward.setCouponCode("SHOP200");
            reward.setOutUrl("https://shopmart.example/?aff=dealsite");
            reward.setExpiryDate("2030-12-31");
            reward.setTermsAndConditions(new java.util.ArrayList<>(List.of("One card per cashback order.", "Cards expire at the end of the season.")));
            Activity terms = driver.start(new Intent(RuntimeEnvironment.getApplication(), CouponTnCActivity.class)
                    .putExtra("cardRewardDetails", reward).putExtra("type", "Coupon terms"));
            View root = terms.getWindow().getDecorView();
            // The "type" extra is shown as the heading of the terms, which are numbered from 1 in
            // the order given.
            assertTrue(AppDriver.texts(root).toString(), AppDriver.texts(root).containsAll(List.of("Terms & Conditions",
                    "Shopmart Rs 200 voucher", "On orders above Rs 999", "Valid till 2030-12-31", "Code: SHOP200  (tap to copy)",
                    "Coupon terms", "1. One card per cashback order.", "2. Cards expire at the end of the season.")));

            StoreJobsTest.viewWithText(root, "Code: SHOP200  (tap to copy)").performClick();
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("SHOP200", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // This screen's toast spells "Code copied", unlike the offer page's "Code Copied".
            assertEquals("Code copied", ShadowToast.getTextOfLatestToast());
            StoreJobsTest.viewWithText(root, "Shop now").performClick();
            // Shop now opens outUrl unchanged, with no click id or advertising id appended as on
            // the offer page.
            assertEquals("https://shopmart.example/?aff=dealsite", StoreJobsTest.nextView(terms).getDataString());
        } finally {
            StoreJobsTest.stop(driver);
        }
    }
}
