/*
 * Drives the app's settings-related screens end to end under Robolectric: the debug override
 * screen, the bell notification inbox, the feedback dialog and rating popup, account details,
 * notification preferences and e-mail and store subscriptions. Each test builds an AppDriver,
 * reaches the home screen through launchToHome, acts through real views and menu items, and always
 * calls driver.stop() in a finally block. Shared state is the process-wide RestClient.ROOT, the
 * SessionManager and AppPrefs singletons, the CouponDbHelper database and shared preferences, so
 * tests read them back to check what a screen kept. Helpers sign the seed member in, store pushes,
 * bring screens back to the foreground and pump the main looper while the local BackendServer
 * answers in real time.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.ListView;
import androidx.viewpager.widget.ViewPager;
import android.widget.RatingBar;
import android.app.Dialog;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;
import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.Date;
import java.util.List;

import app.core.GsonHolder;
import app.coupon.bank.AccountFragment;
import app.coupon.bank.SettingsContainerFragment;
import app.coupon.bank.SubscriptionSettingsFragment;
import app.coupon.bank.SubscriptionsPickerFragment;
import app.database.CouponDbHelper;
import app.dialogs.FeedbackDialog;
import app.home.DelayedRefreshRunnable;
import app.notifications.ui.NotificationSettingsFragment;
import app.prefs.AppPrefs;
import app.home.callbacks.BaseActivity;
import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.InAppExperimentActivity;
import in.welrotro.androidapp.activities.InvisibleActivity;
import in.welrotro.androidapp.activities.NotificationsActivity;
import in.welrotro.androidapp.activities.SettingsActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.UsageStatsDialogActivity;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;
import in.welrotro.androidapp.service.AccessibilityServiceForContextualNotifications;
import in.welrotro.androidapp.retrofit.interceptors.MockResponseInterceptor;
import in.welrotro.androidapp.push.GcmPushListenerService;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.RestClient;
import stubs.backend.BackendServer;

/** Debug overrides (J45), notification centre (J28), feedback (J31), account settings (J30), notification preferences (J29). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Captured when the instance is built; JUnit 4 builds one instance per test method, so this
     * holds the root in effect just before each test.
     */
    private final String defaultRoot = RestClient.ROOT;

    @After
    public void restoreRoot() {
        // Needed because the debug-screen tests and the mock-host test move RestClient.ROOT, and a
        // moved root would send every later test's calls to a stopped or mock server.
        RestClient.setRootUrl(defaultRoot);
    }

    /**
     * Preferences file where the debug screen keeps its applied URL (key "DEBUG_URL") and flags
     * such as "is_loyalty_enabled", as the debug tests read them back.
     */
    private static SharedPreferences debugDefaults() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DEBUG_DEFAULTS", Context.MODE_PRIVATE);
    }

    /** The drawer header's "test" button, as a user taps it on the home screen of a debug build. */
    private static InAppExperimentActivity openDebugScreen(AppDriver driver, Activity main) {
        // The button must already be visible on the home screen; the assertion fails fast on a
        // build where the debug entry is hidden.
        View test = main.findViewById(R.id.btnTest);
        assertEquals(View.VISIBLE, test.getVisibility());
        test.performClick();
        AppDriver.idle();
        // The cast fails with ClassCastException if the screen driver.follow returns for main is
        // not the debug screen, which catches a tap that opened something else.
        return (InAppExperimentActivity) driver.follow(main);
    }


    /** Signs the seed member in from the drawer's Profile row: e-mail, then password, as a user does. */
    private static void signIn(AppDriver driver, Activity main) {
        // Drawer rows are found by a tag equal to their menu id, not by view id, so
        // findViewWithTag is used on the whole decor view.
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionProfile).performClick();
        AppDriver.idle();
        // Sign-in runs over two screens: the first takes the e-mail, the screen it starts takes
        // the password.
        Activity signin = driver.follow(main);
        ((TextView) signin.findViewById(R.id.etEmail)).setText("asha.rao@example.com");
        signin.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.idle();
        Activity email = driver.follow(signin);
        ((TextView) email.findViewById(R.id.edtPassword)).setText("asha1234");
        email.findViewById(R.id.btnSignInSubmit).performClick();
        // Submitting must finish the password screen; waitFor returns false on timeout, so the
        // assertion fails rather than hanging.
        assertTrue(AppDriver.waitFor(email::isFinishing));
        // The session is checked only after driver.returnResult(email) has run, and the test keeps
        // waiting until SessionManager reports a signed-in user.
        driver.returnResult(email);
        assertTrue(AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn()));
        AppDriver.idle();
    }

    /** A push as it arrives: stored in the in-app inbox. */
    private static void storePush(long pushId, int type, String userId, String title, boolean seen, long minutesAgo) {
        // Builds the inbox row that GcmPushListenerService.storeNotification writes into
        // CD4Notifications, with the Seen column taken from seen.
        CD4PushNotification push = new CD4PushNotification();
        push.pushId = pushId;
        push.pushType = type;
        push.userId = userId;
        push.title = title;
        // The description is derived from the title, so a test only has to supply the title it
        // looks for on screen.
        push.description = title + " today";
        push.deeplink = "shopapp://stores/1";
        // minutesAgo is multiplied by a long so large ages do not overflow int; for example 90
        // minutes gives a time 5,400,000 ms before now.
        push.dateTime = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        push.seen = seen;
        GcmPushListenerService.storeNotification(push);
    }

    /** The screen goes to the background and comes back, as when the user returns to it. */
    private static void returnTo(AppDriver driver, Activity screen) {
        // Only the controller that owns screen is paused and resumed, so other open screens keep
        // their lifecycle state.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : driver.controllers) {
            if (c.get() == screen) {
                // A pause followed by resume runs the screen's onResume again, which is where the
                // tests expect the badge and the notification switches to refresh.
                c.pause().resume();
            }
        }
        // Runs main-looper work queued up to 200 ms ahead so delayed UI updates triggered by
        // onResume have landed before assertions.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Lets the stand-in answer for a while (real time), running the main thread meanwhile. */
    private static void pump(long millis) {
        // Uses wall-clock time, not the looper's clock, because the backend answers on real
        // threads that Robolectric idling does not advance.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle();
            try {
                // Sleeps in 50 ms steps and idles between them, so a 1000 ms pump drains the main
                // thread about twenty times.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns at once, which skips the final idle.
                Thread.currentThread().interrupt();
                return;
            }
        }
        AppDriver.idle();
    }

    private static int unseenRows() {
        // Counts unseen rows for every user, including rows for other members that the inbox never
        // shows, so callers must allow for those.
        Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery("SELECT count(*) FROM CD4Notifications WHERE Seen = 0", null);
        c.moveToFirst();
        int n = c.getInt(0);
        // The cursor is closed before returning so repeated calls within a test do not leak it.
        c.close();
        return n;
    }

    @Test
    public void bellOpensStoredOffersMarksThemSeenAndClearsTheBadge() {
        // Two offers are stored before launch, one unseen and one seen; two bell pushes are stored
        // after sign-in, one for this member and one for another member.
        AppDriver driver = new AppDriver();
        try {
            storePush(501, CD4PushNotification.TYPE_SPECIAL_OFFER, "-1", "Shopmart weekend sale", false, 5);
            storePush(502, CD4PushNotification.TYPE_SPECIAL_OFFER, "-1", "Gadget Bay price drop", true, 90);
            Activity main = driver.launchToHome();
            signIn(driver, main);
            String member = SessionManager.getInstance().userDetails.public_id;
            // The bell pushes below are addressed by the signed-in member's public id, so the test
            // first pins that id.
            assertEquals("CDU1001", member);
            storePush(503, CD4PushNotification.TYPE_BELL_NOTIFICATION, member, "Cashback tracked", false, 30);
            storePush(504, CD4PushNotification.TYPE_BELL_NOTIFICATION, "CDU1002", "Not for this member", false, 30);
            // Unseen rows are 501, 503 and 504, so the count is 3; 504 belongs to another member
            // and is never counted for this user, leaving 2 for the badge.
            int unseen = unseenRows() - 1;
            assertEquals(2, unseen);
            // The badge is read only after the home screen comes back to the foreground, since the
            // pushes were stored while it was already showing.
            returnTo(driver, main);
            TextView badge = ((BaseActivity) main).toolbar.notificationCountView;
            assertEquals(String.valueOf(unseen), badge.getText().toString());

            main.findViewById(R.id.layoutNotification).performClick();
            AppDriver.idle();
            Activity bell = driver.follow(main);
            assertTrue(bell instanceof NotificationsActivity);
            View screen = bell.getWindow().getDecorView();
            List<String> shown = AppDriver.texts(screen);
            System.out.println("NOTIFICATIONS " + shown);
            // Bell pushes appear under the CASHBACK tab and offers under OFFERS, while the other
            // member's push is absent.
            assertTrue(shown.contains("CASHBACK"));
            assertTrue(shown.contains("Cashback tracked"));
            assertTrue(shown.contains("OFFERS"));
            assertTrue(shown.contains("Shopmart weekend sale"));
            assertTrue(shown.contains("Gadget Bay price drop"));
            assertFalse(shown.contains("Not for this member"));
            // Opening the inbox marks every shown row seen; only the other member's row 504 stays
            // unseen, giving 1.
            assertEquals(1, unseenRows());

            // Back on the home screen the badge gives way to the plain icon.
            bell.finish();
            returnTo(driver, main);
            // With no unseen rows for this member the count view is hidden rather than showing
            // zero.
            assertEquals(View.GONE, badge.getVisibility());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void bellOpenWhileTheGuestSignsInShowsBothPages() {
        // Starts signed out, so the inbox opens with a single OFFERS page.
        AppDriver driver = new AppDriver();
        try {
            storePush(501, CD4PushNotification.TYPE_SPECIAL_OFFER, "-1", "Shopmart weekend sale", false, 5);
            Activity main = driver.launchToHome();
            main.findViewById(R.id.layoutNotification).performClick();
            AppDriver.idle();
            Activity bell = driver.follow(main);
            View tabs = bell.findViewById(R.id.tabStrip);
            ViewPager pager = bell.findViewById(R.id.viewPager);
            assertEquals(List.of("OFFERS"), AppDriver.texts(tabs));
            // Page views are looked up by id inside the pager; before sign-in the offers list is
            // under id 1.
            assertTrue(AppDriver.texts(pager.findViewById(1)).contains("Shopmart weekend sale"));

            // Signed in meanwhile, the screen gets the cashback page first and the offers second once the
            // app hears of the member's session (here when it refreshes the run-out access token).
            signIn(driver, main);
            // Expiring tokens forces the next request through a token refresh, and tapping the
            // categories tab sends such a request.
            driver.backend.expireTokens(false);
            main.findViewById(R.id.navigation_categories).performClick();
            // The wait result is not asserted; the exact tab list asserted next fails if the
            // second tab never arrives.
            AppDriver.waitFor(() -> AppDriver.texts(tabs).size() == 2);
            assertEquals(List.of("CASHBACK", "OFFERS"), AppDriver.texts(tabs));
            // After sign-in id 1 holds the empty cashback page, so its parent shows only the
            // empty-state line, and the offers list moves to id 11.
            assertEquals(List.of("Start shopping and we will notify you when your cashback gets tracked"),
                    AppDriver.texts((View) pager.findViewById(1).getParent()));
            assertTrue(AppDriver.texts(pager.findViewById(11)).contains("Shopmart weekend sale"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void debugScreenPointsTheAppAtAnotherStandInAndKeepsItsFlags() {
        AppDriver driver = new AppDriver();
        // A second BackendServer is started so the debug screen can point the app at it; it is
        // stopped in finally even when assertions fail.
        BackendServer other = BackendServer.start(0);
        try {
            Activity main = driver.launchToHome();
            InAppExperimentActivity debug = openDebugScreen(driver, main);
            // The URL field opens filled with the root the app currently uses.
            assertEquals(driver.backend.rootUrl(), debug.urlEditText.getText().toString());

            ((EditText) debug.findViewById(R.id.edIp)).setText(other.rootUrl());
            // (the loyalty flag: with the big-sale flag on, the home screen would fetch a sale icon
            // that the remote config does not name here)
            CheckBox loyalty = debug.findViewById(R.id.cbLoyalty);
            // Flipping instead of setting a fixed value makes the test independent of the flag's
            // starting state; the resulting state is recorded as the expected one.
            loyalty.setChecked(!loyalty.isChecked());
            boolean loyaltyWanted = loyalty.isChecked();
            debug.findViewById(R.id.btApply).performClick();
            // Apply must show the success toast, close the screen, move RestClient.ROOT and keep
            // the URL and flag under DEBUG_DEFAULTS.
            AppDriver.idle();

            assertEquals("Settings Applied Successfully.", ShadowToast.getTextOfLatestToast());
            assertTrue(debug.isFinishing());
            assertEquals(other.rootUrl(), RestClient.ROOT);
            assertEquals(other.rootUrl(), debugDefaults().getString("DEBUG_URL", null));
            // The default passed is the opposite of the expected value, so the assertion fails if
            // the key was never written.
            assertEquals(loyaltyWanted, debugDefaults().getBoolean("is_loyalty_enabled", !loyaltyWanted));

            // The first stand-in goes away: the next start reads the kept URL and loads its home feed from the other one.
            driver.backend.stop();
            // The first server is stopped before relaunch, so a home feed that still loads can
            // only come from the kept URL.
            Activity again = driver.launchToHome();
            assertTrue(AppDriver.texts(again.getWindow().getDecorView()).contains("Shopmart"));

            // Reopened, the screen shows what was kept.
            InAppExperimentActivity reopened = openDebugScreen(driver, again);
            // The reopened screen reads both the URL and the loyalty flag from what was kept, not
            // from defaults.
            assertEquals(other.rootUrl(), reopened.urlEditText.getText().toString());
            assertEquals(loyaltyWanted, reopened.loyaltyCheckBox.isChecked());
        } finally {
            other.stop();
            driver.stop();
        }
    }

    @Test
    public void debugScreenKeepsTheOldUrlWhenEmptyAndMockUrlsComeFromAssets() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            String before = RestClient.ROOT;
            // The debug screen is started on its own without going through the home screen.
            InAppExperimentActivity debug = (InAppExperimentActivity) driver.start(
                    new Intent(RuntimeEnvironment.getApplication(), InAppExperimentActivity.class));
            debug.urlEditText.setText("");
            debug.findViewById(R.id.btApply).performClick();
            // An empty URL leaves RestClient.ROOT unchanged.
            assertEquals(before, RestClient.ROOT);
            // The kept DEBUG_URL equals the running backend's root, so an empty field does not
            // overwrite it with an empty string.
            assertEquals(driver.backend.rootUrl(), debugDefaults().getString("DEBUG_URL", null));

            // With the root on the mock host, the app's own client answers a matched URL from its
            // bundled asset; the stand-in's URLs still go to the server.
            RestClient.setRootUrl("https://" + MockResponseInterceptor.AUTHORITY + "/cd-api/");
            // A mock-host root lets MockResponseInterceptor answer getMerchantDetails(101) from a
            // bundled asset, with one offer and no network.
            DetailedStoreModel store = RestClient.get().getMerchantDetails(101).execute().body();
            assertEquals("Mockmart", store.name);
            assertEquals(1, store.offers.size());
            // Back on the backend's root, the same client reaches the real server; the asserted
            // code comes from the server, not the interceptor.
            RestClient.setRootUrl(driver.backend.rootUrl());
            // reached the stand-in, which asks for a token first
            assertEquals(481, RestClient.get().getCities().execute().code());
        } finally {
            driver.stop();
        }
    }

    private static FeedbackDialog openFeedbackFromDrawer(Activity main) {
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionFeedback).performClick();
        AppDriver.idle();
        // The latest dialog must be the feedback dialog; the cast fails if a different dialog
        // opened last.
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void drawerFeedbackSendsTheRatingWithAnEmptyMessage() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            FeedbackDialog dialog = openFeedbackFromDrawer(main);
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutContent).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.btnPlayStore).getVisibility());

            // Signed out, the e-mail is asked for; the message may stay empty.
            ((EditText) dialog.findViewById(R.id.edtEmail)).setText("reader@example.com");
            dialog.findViewById(R.id.btnSubmit).performClick();
            // The dialog closes only after the post succeeds, so waitFor covers the network round
            // trip.
            assertTrue(AppDriver.waitFor(() -> !dialog.isShowing()));
            assertEquals("You have successfully submitted the feedback", ShadowToast.getTextOfLatestToast());
            // The submitted rating is kept under "rating"; the default 0 would fail the assertion
            // if nothing were stored.
            assertEquals(3, AppPrefs.getInstance().prefs.getInt("rating", 0));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void feedbackNeedsAnEmailAndShowsAFailedPost() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            FeedbackDialog dialog = openFeedbackFromDrawer(main);
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
            // Submitting without an e-mail is refused locally with a toast and the dialog stays
            // open, so no request is sent.
            dialog.findViewById(R.id.btnSubmit).performClick();
            AppDriver.idle();
            assertEquals(main.getString(R.string.message_enter_valid_email), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            // The server is gone: the progress dialog turns into the failure notice and Submit works again.
            driver.backend.stop();
            ((EditText) dialog.findViewById(R.id.edtEmail)).setText("reader@example.com");
            ((EditText) dialog.findViewById(R.id.edtMessage)).setText("Slow app");
            View submit = dialog.findViewById(R.id.btnSubmit);
            submit.performClick();
            // Submit is disabled at once while the post is in flight and enabled again when it
            // fails, so a second tap cannot send a duplicate.
            assertFalse(submit.isEnabled());
            assertTrue(AppDriver.waitFor(submit::isEnabled));
            Dialog notice = ShadowDialog.getLatestDialog();
            // The latest dialog is the failure notice that replaced the progress dialog, and the
            // feedback dialog stays open for a retry.
            assertTrue(AppDriver.texts(notice.getWindow().getDecorView()).contains("Failed"));
            assertTrue(dialog.isShowing());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void ratingPopupCountsItsShowingsAndNeverAgainIsKept() {
        AppDriver driver = new AppDriver();
        try {
            // The stand-in asks for the rating popup from the fifth start on.
            AppPrefs.getInstance().prefs.edit().putInt("app.launchCount", 5).commit();
            Activity main = driver.launchToHome();
            // The server's wait passes, then the popup's host opens (other screens the home opened are passed over).
            Intent[] popup = new Intent[1];
            // Each poll advances the main looper by one second and drains started intents, keeping
            // the first whose component is InvisibleActivity; other intents are discarded.
            assertTrue(AppDriver.waitFor(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                // The loop stops early once the popup intent is found, leaving later intents
                // queued.
                for (Intent i = shadowOf(main).getNextStartedActivity(); i != null && popup[0] == null; i = shadowOf(main).getNextStartedActivity()) {
                    if (InvisibleActivity.class.getName().equals(i.getComponent().getClassName())) {
                        popup[0] = i;
                    }
                }
                return popup[0] != null;
            }));
            // The popup host is started by hand because Robolectric only records the intent.
            Activity host = driver.start(popup[0]);
            assertTrue(host instanceof InvisibleActivity);
            // Starting the host counts one showing under "feedbackDialogDisplayCount".
            assertEquals(1, AppPrefs.getInstance().prefs.getInt("feedbackDialogDisplayCount", 0));

            FeedbackDialog dialog = InvisibleActivity.getFeedbackDialog((InvisibleActivity) host);
            // Never-ask-again stores the flag and finishes the host.
            dialog.findViewById(R.id.neverAskAgain).performClick();
            AppDriver.idle();
            assertTrue(AppPrefs.getInstance().prefs.getBoolean("feedbackDialogNeverShowAgain", false));
            assertTrue(host.isFinishing());

            // With never-again stored, the next check brings no popup.
            DelayedRefreshRunnable.requestRatingPopup(main, false);
            pump(1500);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            // Every started intent is checked; with none started the loop passes, which is the
            // expected outcome.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                assertFalse(InvisibleActivity.class.getName().equals(i.getComponent().getClassName()));
            }
        } finally {
            driver.stop();
        }
    }

    private static AccountFragment accountPage(Activity settings) {
        // The account page is a child of SettingsContainerFragment, so the search goes through the
        // container's child manager; it returns null if the page is not attached.
        for (Fragment f : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsContainerFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof AccountFragment) {
                        return (AccountFragment) page;
                    }
                }
            }
        }
        return null;
    }

    private static Activity openSettings(AppDriver driver, Activity main) {
        // The settings icon on the home screen opens SettingsActivity, and the assertion fails if
        // it opens anything else.
        main.findViewById(R.id.imgSettings).performClick();
        AppDriver.idle();
        Activity settings = driver.follow(main);
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }

    @Test
    public void accountSettingsKeepANewCityAfterReopening() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            Activity settings = openSettings(driver, main);
            AccountFragment account = accountPage(settings);
            // The fields open filled from the signed-in member's details.
            assertEquals("Asha", account.firstNameField.getText().toString());
            assertEquals("9800000001", account.phoneField.getText().toString());
            assertEquals("Bengaluru", account.cityField.getText().toString());
            assertEquals("18 March 1994", account.birthdayField.getText().toString());

            // The city picker lists the stand-in's cities.
            account.cityField.performClick();
            // The picker's list is ready when getCities() stops returning null.
            assertTrue(AppDriver.waitFor(() -> account.getCities() != null));
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            ListView list = picker.findViewById(R.id.lvCities);
            // The index in getCities() is used as both position and id, matching the picker's list
            // order.
            int chennai = account.getCities().indexOf("Chennai");
            list.performItemClick(null, chennai, chennai);
            assertEquals("Chennai", account.cityField.getText().toString());

            shadowOf(settings).clickMenuItem(R.id.actionSave);
            // Saving goes to the server; the wait ends when the session's city changes, showing
            // the server accepted it.
            assertTrue(AppDriver.waitFor(() -> "Chennai".equals(SessionManager.getInstance().userDetails.city)));
            assertEquals("Your details were updated successfully", ShadowToast.getTextOfLatestToast());
            settings.finish();

            // Opening settings again reads the city from the updated session rather than from the
            // previous screen.
            Activity again = openSettings(driver, main);
            assertEquals("Chennai", accountPage(again).cityField.getText().toString());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void accountSaveChecksTheNameAndShowsARefusal() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            Activity settings = openSettings(driver, main);
            AccountFragment account = accountPage(settings);

            // A first name of only a space counts as empty, and the save is stopped locally with a
            // message dialog.
            account.firstNameField.setText(" ");
            shadowOf(settings).clickMenuItem(R.id.actionSave);
            Dialog message = ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(message.getWindow().getDecorView()).contains("Please enter First Name"));
            // The dialog is dismissed so the next getLatestDialog or toast check is not confused
            // with it.
            message.dismiss();

            // The stand-in refuses a malformed phone number; the old details stay.
            account.firstNameField.setText("Asha");
            // The server refuses a two-digit phone; the session keeps the old number and the save
            // item is enabled again for a retry.
            account.phoneField.setText("12");
            shadowOf(settings).clickMenuItem(R.id.actionSave);
            assertTrue(AppDriver.waitFor(() -> "Sorry, we failed to update your details".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("9800000001", SessionManager.getInstance().userDetails.phone_number);
            assertTrue(account.getSaveMenuItem().isEnabled());
        } finally {
            driver.stop();
        }
    }

    private static NotificationSettingsFragment notificationsPage(Activity settings) {
        // Page 1 of the settings pager is selected first so its fragment is created before the
        // search.
        ViewPager pager = settings.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        AppDriver.idle();
        // Every top-level fragment's children are searched without checking the container type;
        // returns null if the page is not found.
        for (Fragment f : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof NotificationSettingsFragment) {
                    return (NotificationSettingsFragment) page;
                }
            }
        }
        return null;
    }

    @Test
    public void notificationPreferencesAreStoredUnderTheirKeys() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            Activity settings = openSettings(driver, main);
            View page = notificationsPage(settings).getView();
            AppPrefs prefs = AppPrefs.getInstance();

            // Tapping turns best-offers pushes off, so this assumes they start on.
            page.findViewById(R.id.switchPushOffers).performClick();
            assertFalse(prefs.isShowBestOffersPush());
            // The cashback value before tapping is recorded since its starting state varies, and
            // the tap must invert it.
            boolean cashbackBefore = prefs.isShowCashbackOffersPush();
            page.findViewById(R.id.switchCashbackOffers).performClick();
            assertEquals(!cashbackBefore, prefs.isShowCashbackOffersPush());
            page.findViewById(R.id.week_radio).performClick();
            // The week option stores "W" as the trigger frequency.
            assertEquals("W", prefs.getContextualNotificationTriggerFrequency());
            page.findViewById(R.id.automatic_check).performClick();
            // Unticking automatic leaves only shake, and the stored trigger becomes "S".
            assertEquals("S", prefs.getContextualNotificationTrigger());

            // The last trigger left cannot be unticked.
            page.findViewById(R.id.shake_check).performClick();
            // Unticking the last remaining trigger is refused with a toast; the box stays checked
            // and the stored trigger stays "S".
            assertEquals("At least one option should be checked", ShadowToast.getTextOfLatestToast());
            assertTrue(((CheckBox) page.findViewById(R.id.shake_check)).isChecked());
            assertEquals("S", prefs.getContextualNotificationTrigger());

            // Offer alerts need usage access first: the app asks for it and leaves the switch off.
            CompoundButton alerts = page.findViewById(R.id.switchToggleContextualOffers);
            // setChecked fires the switch's listener like a user tap; without usage access it
            // starts UsageStatsDialogActivity and turns the switch back off.
            alerts.setChecked(true);
            Intent asked = shadowOf(settings).getNextStartedActivity();
            assertEquals(UsageStatsDialogActivity.class.getName(), asked.getComponent().getClassName());
            assertFalse(alerts.isChecked());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void cashbackPushesNeedSignIn() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            assertFalse(SessionManager.getInstance().isLoggedIn());
            // Signed out, the page comes from the notifications/settings deep link's intent. Cashback
            // pushes left on by an earlier sign-in cannot be turned off.
            AppPrefs.getInstance().setShowCashbackOffersPush(true);
            // newIntent(true) opens the notifications screen directly, here while signed out.
            Activity locked = driver.start(NotificationsActivity.newIntent(true));
            // Signed out, the cashback switch is disabled even though the preference is on, and
            // the page says sign-in is needed.
            assertFalse(locked.findViewById(R.id.switchCashbackOffers).isEnabled());
            assertTrue(AppDriver.texts(locked.getWindow().getDecorView())
                    .contains("Any time we track cashback or see any transactional activity on your account. Please login to enable/disable."));
            // Coming back to the page (here after switching the accessibility service on) neither turns the
            // switch off nor opens sign-in; offer alerts, now on, can be switched off.
            Settings.Secure.putInt(locked.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
            // Enabling the app's accessibility service in secure settings is what turns offer
            // alerts on when the page resumes.
            Settings.Secure.putString(locked.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    locked.getPackageName() + "/" + AccessibilityServiceForContextualNotifications.class.getName());
            // Started intents are cleared so the null check after resume only sees what resuming
            // started.
            shadowOf(locked).clearNextStartedActivities();
            returnTo(driver, locked);
            // Resuming leaves the cashback switch on and opens no sign-in screen.
            assertTrue(((CompoundButton) locked.findViewById(R.id.switchCashbackOffers)).isChecked());
            assertEquals(null, shadowOf(locked).getNextStartedActivity());
            // With offer alerts on from the accessibility setting, one tap turns them off in
            // AppPrefs.
            locked.findViewById(R.id.switchToggleContextualOffers).performClick();
            assertFalse(AppPrefs.getInstance().isShowContextualPush());

            // Off, the switch leads to sign-in instead of turning them on.
            AppPrefs.getInstance().setShowCashbackOffersPush(false);
            // With cashback pushes off, a fresh screen is started so the page reads the new
            // preference.
            Activity bell = driver.start(NotificationsActivity.newIntent(true));
            NotificationSettingsFragment settingsPage = null;
            // The settings page is a direct fragment of the screen here; the loop keeps the last
            // match and leaves null if none.
            for (Fragment f : ((FragmentActivity) bell).getSupportFragmentManager().getFragments()) {
                if (f instanceof NotificationSettingsFragment) {
                    settingsPage = (NotificationSettingsFragment) f;
                }
            }
            View page = settingsPage.getView();
            Activity settings = bell;
            CompoundButton cashback = page.findViewById(R.id.switchCashbackOffers);
            assertTrue(cashback.isEnabled());
            // Tapping while signed out does not turn pushes on: the switch and preference stay off
            // and sign-in is started instead.
            cashback.performClick();
            assertFalse(cashback.isChecked());
            assertFalse(AppPrefs.getInstance().isShowCashbackOffersPush());
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            driver.stop();
        }
    }

    private static SubscriptionSettingsFragment subscriptionsPage(Activity settings) {
        // Page 2 of the settings pager is selected first so the subscriptions fragment is created.
        ViewPager pager = settings.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        AppDriver.idle();
        for (Fragment f : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof SubscriptionSettingsFragment) {
                    return (SubscriptionSettingsFragment) page;
                }
            }
        }
        return null;
    }

    @Test
    public void emailSubscriptionsAreSavedWhenTheScreenCloses() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            Activity settings = openSettings(driver, main);
            SubscriptionSettingsFragment page = subscriptionsPage(settings);
            // The switches are only valid after the load finishes with status 200.
            assertTrue(AppDriver.waitFor(() -> page.loadStatus == 200));
            assertTrue(page.topOffersSwitch.isChecked());
            assertFalse(page.promotionsSwitch.isChecked());
            assertEquals(View.VISIBLE, page.scrollView.getVisibility());

            // Tapping the description text toggles the promotions switch.
            page.promotionsDescription.performClick();
            assertTrue(page.promotionsSwitch.isChecked());
            // The settings screen is destroyed through its controller, because saving happens when
            // the screen closes.
            for (org.robolectric.android.controller.ActivityController<? extends Activity> c : driver.controllers) {
                if (c.get() == settings) {
                    c.pause().stop().destroy();
                }
            }
            // Real time lets the save request reach the backend before settings open again.
            pump(1000);

            // A new settings screen reloads from the server, so both switches show what was saved.
            SubscriptionSettingsFragment again = subscriptionsPage(openSettings(driver, main));
            assertTrue(AppDriver.waitFor(() -> again.loadStatus == 200));
            assertTrue(again.promotionsSwitch.isChecked());
            assertTrue(again.topOffersSwitch.isChecked());
        } finally {
            driver.stop();
        }
    }

    private static SubscriptionsPickerFragment openStorePicker(Activity settings) {
        SubscriptionSettingsFragment page = subscriptionsPage(settings);
        // The manage link is only tapped after the subscriptions page has loaded.
        assertTrue(AppDriver.waitFor(() -> page.loadStatus == 200));
        settings.findViewById(R.id.tvManageSubscriptions).performClick();
        AppDriver.idle();
        // The picker replaces the content container of the settings screen, and the assertion
        // fails if something else was placed there.
        Fragment picker = ((FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(picker instanceof SubscriptionsPickerFragment);
        return (SubscriptionsPickerFragment) picker;
    }

    @Test
    public void storePickerSubscribesToAStoreFoundBySearch() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            Activity settings = openSettings(driver, main);
            SubscriptionsPickerFragment picker = openStorePicker(settings);
            View screen = picker.getView();
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains("Shopmart")));

            // Three letters ask nothing; the fourth searches, leaving out the stores already picked.
            picker.searchEditText.setText("Gad");
            // Three letters send no search, so after half a second of real time the results stay
            // empty.
            pump(500);
            assertEquals(0, picker.searchResultsView.getAdapter().getItemCount());
            picker.searchEditText.setText("Gadg");
            // Four letters search; the single result shows that stores already picked are left
            // out.
            assertTrue(AppDriver.waitFor(() -> picker.searchResultsView.getChildCount() == 1));
            assertEquals("Gadget Bay", ((TextView) picker.searchResultsView.getChildAt(0)).getText().toString());
            picker.searchResultsView.getChildAt(0).performClick();
            AppDriver.idle();
            // Tapping a result adds it to the picked stores alongside the one already there.
            assertTrue(AppDriver.texts(picker.subscriptionsView).containsAll(List.of("Shopmart", "Gadget Bay")));

            // Leaving the picker saves the stores; they are there when it opens again.
            // (Opened from the home screen, the settings screen is not its task's root; the host
            // starts each screen as a root.)
            shadowOf(settings).setIsTaskRoot(false);
            // Back leaves the picker, which saves the stores; pump gives the save real time before
            // reopening.
            settings.onBackPressed();
            pump(1000);
            // Reopening on the same settings screen reloads the picked stores from the server.
            SubscriptionsPickerFragment again = openStorePicker(settings);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(again.subscriptionsView).contains("Gadget Bay")));
        } finally {
            driver.stop();
        }
    }
}
