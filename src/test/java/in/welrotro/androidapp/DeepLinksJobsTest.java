/*
 * Drives the app under Robolectric through its link, push-notification and in-app web-page
 * journeys, using an AppDriver that launches, follows and stops screens against a local backend.
 * The private helpers build a VIEW intent aimed at the splash screen, hand data messages to the
 * push listener service, read the in-app inbox table, tap a posted notification and sign a member
 * in through the drawer. Screens that any code starts are queued on the application's shadow, so
 * tests drain that queue with forgetStartedScreens before an action whose next started screen they
 * inspect. Each test builds its own driver and stops it in a finally block, and it sets or reads
 * preferences and the coupon database singleton directly to arrange or check state.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.CouponDbHelper;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.AboutUsActivity;
import in.welrotro.androidapp.activities.CustomTabDialogActivity;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.OfferDetailsActivity;
import in.welrotro.androidapp.activities.SettingsActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import in.welrotro.androidapp.push.GcmPushListenerService;

/** Deep links and tapped notifications (J2), push notifications (J38), About and in-app web pages (J32). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksJobsTest {

    /**
     * A link as another app or the browser sends it, to the splash screen: several screens carry
     * the app's VIEW filter, the one the splash declares is taken (the user's pick in the chooser).
     */
    private static Intent viewIntent(String link) {
        // Resolves the link against the package manager, limited to the app's package so that only
        // the app's own filters count, then makes the splash screen's match the explicit target.
        // If the splash screen declares no matching filter, the test fails here instead of running
        // with an unresolved intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Several activities may match the same filter, and their order does not matter because
        // the loop picks the match by class name.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.name.equals(SplashActivity.class.getName())) {
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                return intent;
            }
        }
        // An AssertionError marks a broken link filter as a test failure, not as an error in the
        // helper.
        throw new AssertionError("the splash screen does not take " + link);
    }

    /** Forgets the screens the start opened (the driver has followed them already). */
    private static void forgetStartedScreens() {
        // Each getNextStartedActivity call pops one queued intent and returns null once the queue
        // is empty, so this loop empties the queue. After it, later checks see only screens
        // started after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands a data message to the push listener, as the push library does when one arrives. */
    private static GcmPushListenerService deliver(Map<String, String> data) {
        // A new service is built through Robolectric's controller for each delivery, so that
        // onCreate has run before the message arrives.
        GcmPushListenerService service = Robolectric.buildService(GcmPushListenerService.class).create().get();
        // The sender address only satisfies the builder; the payload the listener acts on is the
        // data map.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // Idling runs the work the listener posted, such as the inbox insert and the notification,
        // before the caller asserts on it.
        AppDriver.idle();
        return service;
    }

    /**
     * The pushId value also becomes the notification id: a push built with 8101 is later found by
     * tap(driver, 8101). Callers overwrite keys such as pushType ("2" for silent, "0" for a best
     * offer) or pushId before they deliver.
     */
    private static Map<String, String> push(long pushId, String title, String deeplink) {
        Map<String, String> data = new HashMap<>();
        data.put("pushId", String.valueOf(pushId));
        data.put("pushType", "1");
        data.put("title", title);
        data.put("description", title + " - tap to see it");
        data.put("deeplink", deeplink);
        return data;
    }

    /** The pushes in the in-app inbox (CD4Notifications), as "pushId:details". */
    private static String inbox() {
        StringBuilder out = new StringBuilder();
        // Rows come back in the table's own order, so a test that stores one push can check the
        // prefix, for example "7001:". The try-with-resources closes the cursor even when a read
        // fails.
        try (Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery("SELECT PushId, Details FROM CD4Notifications", null)) {
            while (c.moveToNext()) {
                out.append(c.getLong(0)).append(':').append(c.getString(1)).append('\n');
            }
        }
        return out.toString();
    }

    /** The user taps the shown notification: its content intent is sent. */
    private static Activity tap(AppDriver driver, int notificationId) {
        // The shadow returns null for an id that was never posted or was already cleared, so the
        // null check distinguishes a missing notification from a later failure.
        Notification shown = shadowOf(notifications()).getNotification(notificationId);
        assertNotNull("notification " + notificationId + " is not shown", shown);
        // The intent saved in the content PendingIntent is started as the system would start it on
        // a tap. The assertion requires every notification tap to enter the app through the splash
        // screen.
        Activity splash = driver.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(String.valueOf(splash), splash instanceof SplashActivity);
        return splash;
    }

    /** Signs the seed member in from the drawer's Profile row: e-mail, then password, as a user does. */
    private static void signIn(AppDriver driver, Activity main) {
        // The drawer's Profile row is found by its tag, not its id, and the click is idled so that
        // follow can find the screen it started.
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionProfile).performClick();
        AppDriver.idle();
        Activity signin = driver.follow(main);
        ((TextView) signin.findViewById(R.id.etEmail)).setText("asha.rao@example.com");
        signin.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.idle();
        Activity email = driver.follow(signin);
        ((TextView) email.findViewById(R.id.edtPassword)).setText("asha1234");
        email.findViewById(R.id.btnSignInSubmit).performClick();
        // The password screen finishes on a successful sign-in. returnResult then hands its result
        // back to the caller, and only after that does the session report a logged-in user.
        assertTrue(AppDriver.waitFor(email::isFinishing));
        driver.returnResult(email);
        assertTrue(AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn()));
        AppDriver.idle();
        // The sign-in screens stay queued as started, so they are drained here so that the
        // caller's next-started checks are not confused.
        forgetStartedScreens();
    }

    // ---- J2: deep links and tapped notifications ------------------------------------------

    @Test
    public void aDeepLinkOpensTheScreenWithTheLinksId() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            forgetStartedScreens();

            // driver.start opens the splash screen with the link, and followWhenOpened opens the
            // screen the splash then starts. The number in the path comes back as the WEBSITE_ID
            // extra: merchant/1 gives 1.
            Activity merchant = driver.followWhenOpened(driver.start(viewIntent("shopapp://merchant/1")));
            assertTrue(String.valueOf(merchant), merchant instanceof MerchantDetailsActivity);
            assertEquals(1L, merchant.getIntent().getLongExtra("WEBSITE_ID", -1));
            View merchantRoot = merchant.getWindow().getDecorView();
            // The merchant's name comes from the backend reply, so the test polls until it is
            // drawn.
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(merchantRoot).contains("Shopmart")));

            forgetStartedScreens();
            Activity offer = driver.followWhenOpened(driver.start(viewIntent("shopapp://offer/1001")));
            assertTrue(String.valueOf(offer), offer instanceof OfferDetailsActivity);
            assertEquals(1001L, offer.getIntent().getLongExtra("OFFER_ID", -1));
            View offerRoot = offer.getWindow().getDecorView();
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(offerRoot).contains("Flat 10% off on smartphones")));

            // a guest's link to the settings opens the account page, its fields empty
            forgetStartedScreens();
            Activity settings = driver.followWhenOpened(driver.start(viewIntent("shopapp://profile/settings")));
            assertTrue(String.valueOf(settings), settings instanceof SettingsActivity);
            TextView firstName = settings.findViewById(R.id.edtFirstName);
            assertNotNull(firstName);
            // For a guest there is no profile data, so the first-name field stays empty.
            assertEquals("", firstName.getText().toString());

            // the gold pages' link: back from them leads home
            forgetStartedScreens();
            Activity gold = driver.followWhenOpened(driver.start(viewIntent("shopapp://loyalty_scheme_gold_info")));
            assertTrue(String.valueOf(gold), gold instanceof in.welrotro.androidapp.activities.GoldInfoActivity);
            gold.onBackPressed();
            // Back from the gold page starts MainActivity instead of only finishing.
            assertEquals(MainActivity.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void linksThatNeedSignInOrRedirectTakeTheirWay() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            forgetStartedScreens();

            // the favourites need a signed-in user: a guest is told so and lands on home
            Activity home = driver.followWhenOpened(driver.start(viewIntent("shopapp://favourites")));
            assertTrue(String.valueOf(home), home instanceof MainActivity);
            assertTrue(ShadowToast.showedToast("You should be logged in to visit user related section. So, redirecting you to home page."));

            // a push of a web page that needs login: a guest's tap goes to sign-in first
            Map<String, String> web = push(8101, "Your rewards", "https://m.shop.example/rewards");
            // These three keys move the push onto the web-view path with a sign-in requirement,
            // and they set the page title.
            web.put("showInWebview", "true");
            web.put("isLoginRequired", "true");
            web.put("webViewTitle", "Rewards");
            deliver(web);
            forgetStartedScreens();
            Activity splash = tap(driver, 8101);
            Activity signin = driver.followWhenOpened(splash);
            assertTrue(String.valueOf(signin), signin instanceof SigninActivity);
            // The sign-in screen carries both the URL and the title, so the page can open once
            // sign-in succeeds.
            assertEquals("https://m.shop.example/rewards", signin.getIntent().getStringExtra("webViewSignInDeeplink"));
            assertEquals("Rewards", signin.getIntent().getStringExtra("webViewSignInTitle"));
            assertTrue(splash.isFinishing());
            // Handling the tap removes notification 8101 from the manager.
            assertNull("the tapped notification is cleared", shadowOf(notifications()).getNotification(8101));

            // signed in, the same page opens in the web view with the stand-in's web token
            signIn(driver, main);
            // The same map is sent again under a new id, so a second notification is posted to tap
            // as a member.
            web.put("pushId", "8102");
            deliver(web);
            Activity page = driver.followWhenOpened(tap(driver, 8102));
            assertTrue(String.valueOf(page), page instanceof WebViewActivity);
            String url = page.getIntent().getStringExtra("url");
            // The token value is not known to the test, so only the authtoken prefix and the
            // trailing header and footer flags are checked.
            assertTrue(url, url.startsWith("https://m.shop.example/rewards?authtoken="));
            assertTrue(url, url.endsWith("&header=false&footer=false"));
            assertEquals("Rewards", ((AppCompatActivity) page).getSupportActionBar().getTitle());

            // redirect mode: the store's out link from the stand-in opens in a custom tab over home
            Map<String, String> redirect = push(8103, "Shopmart sale", "shopapp://merchant/1");
            // With enableRedirection set to "1", a tap leads to the store's outbound link instead
            // of the merchant screen.
            redirect.put("enableRedirection", "1");
            deliver(redirect);
            forgetStartedScreens();
            Activity redirecting = tap(driver, 8103);
            assertTrue(AppDriver.waitFor(redirecting::isFinishing));
            assertTrue(ShadowToast.showedToast("Redirecting to Merchant..."));
            // The first queued intent is the custom tab and the next is home, so this order of
            // reads matches the order in which the screens were started.
            Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertTrue(tab.getDataString(), tab.getDataString().startsWith("https://shopmart.example/?aff=dealsite"));
            // These are the custom-tabs library's extras: a session is present, and title
            // visibility 1 asks for the page title to be shown.
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
            assertEquals(1, tab.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
            Intent underTab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), underTab.getComponent().getClassName());
        } finally {
            driver.stop();
        }
    }

    // ---- J38: push notifications ----------------------------------------------------------

    @Test
    public void aPushIsStoredShownAndItsTapOpensTheOffer() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();
            forgetStartedScreens();

            Map<String, String> data = push(7001, "Flat 10% off on smartphones", "shopapp://offer/1001");
            data.put("images", "https://img.dealsite.example/offers/1001.png");
            deliver(data);
            // the image cannot be had here: the notification is posted without it once loading fails
            assertTrue(AppDriver.waitFor(() -> shadowOf(notifications()).getNotification(7001) != null));
            // The inbox row is written when the push arrives, independent of whether the
            // notification shows.
            assertTrue(inbox(), inbox().startsWith("7001:") && inbox().contains("Flat 10% off on smartphones"));

            Notification shown = shadowOf(notifications()).getNotification(7001);
            Context context = RuntimeEnvironment.getApplication();
            // The collapsed and expanded custom layouts are each inflated into a throwaway
            // FrameLayout, so their title and description texts can be read.
            for (android.widget.RemoteViews views : new android.widget.RemoteViews[]{shown.contentView, shown.bigContentView}) {
                View content = views.apply(context, new FrameLayout(context));
                assertEquals("Flat 10% off on smartphones", ((TextView) content.findViewById(R.id.tvTitle)).getText().toString());
                assertEquals("Flat 10% off on smartphones - tap to see it", ((TextView) content.findViewById(R.id.description)).getText().toString());
            }

            forgetStartedScreens();
            Activity offer = driver.followWhenOpened(tap(driver, 7001));
            assertTrue(String.valueOf(offer), offer instanceof OfferDetailsActivity);
            assertEquals(1001L, offer.getIntent().getLongExtra("OFFER_ID", -1));
            View root = offer.getWindow().getDecorView();
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(root).contains("Flat 10% off on smartphones")));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void controlSilentAndMutedPushesAndANewToken() {
        AppDriver driver = new AppDriver();
        try {
            driver.launchToHome();

            // a control push changes the setting and shows nothing
            AppPrefs.getInstance().prefs.edit().putBoolean("showHomepageSlider", true).commit();
            deliver(push(7101, "", "shopapp://control/disableBanner"));
            assertFalse(AppPrefs.getInstance().prefs.getBoolean("showHomepageSlider", true));
            // The number after forceUpdate is stored as forced_version (190 here).
            deliver(push(7102, "", "shopapp://control/forceUpdate/190"));
            assertEquals(190, AppPrefs.getInstance().prefs.getInt("forced_version", 0));
            // The key is removed so that the later launch in this test does not see a forced
            // version.
            AppPrefs.getInstance().prefs.edit().remove("forced_version").commit();

            // a silent push goes to the inbox only; a best-offer push is dropped when the user muted them
            Map<String, String> silent = push(7103, "Cashback confirmed", "shopapp://profile");
            silent.put("pushType", "2");
            deliver(silent);
            AppPrefs.getInstance().prefs.edit().putBoolean("showBestOffersPush", false).commit();
            Map<String, String> offer = push(7104, "Best offer", "shopapp://offer/1001");
            offer.put("pushType", "0");
            deliver(offer);
            // None of the four pushes posted anything: two are control pushes, one is silent, and
            // one is a best offer while best-offer pushes are muted.
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
            // Of the four ids, only the silent push 7103 reached the inbox.
            assertTrue(inbox(), inbox().startsWith("7103:") && !inbox().contains("7101:") && !inbox().contains("7104:"));

            // a new push token (an earlier one kept) is sent to the server with the device id
            AppPrefs.getInstance().prefs.edit().putString("gi", "fcm-token-41").commit();
            GcmPushListenerService service = Robolectric.buildService(GcmPushListenerService.class).create().get();
            service.onNewToken("fcm-token-42");
            // The upload runs off the main thread, so the test polls until the backend's device
            // record holds a gcm_id.
            assertTrue(AppDriver.waitFor(() -> driver.backend.device(WelroTro.deviceId) != null
                    && driver.backend.device(WelroTro.deviceId).has("gcm_id")));
            JsonObject device = driver.backend.device(WelroTro.deviceId);
            assertEquals("fcm-token-42", device.get("gcm_id").getAsString());
            assertEquals("android", device.get("device_os").getAsString());

            // three days on, a start's device sync sends the token kept
            AppPrefs.getInstance().prefs.edit().putLong("uploadDeviceDataCounter", 1L).commit();
            driver.launch();
            assertTrue(AppDriver.waitFor(() -> AppPrefs.getInstance().prefs.getLong("uploadDeviceDataCounter", 1L) > 1L));
            assertEquals("fcm-token-42", driver.backend.device(WelroTro.deviceId).get("gcm_id").getAsString());
        } finally {
            driver.stop();
        }
    }

    // ---- J32: About and in-app web pages --------------------------------------------------

    @Test
    public void aboutUsOpensItsPagesInTheInAppBrowser() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            forgetStartedScreens();
            main.findViewById(R.id.btnAboutUs).performClick();
            AppDriver.idle();
            Activity about = driver.follow(main);
            assertTrue(String.valueOf(about), about instanceof AboutUsActivity);
            assertEquals("About Us", ((AppCompatActivity) about).getSupportActionBar().getTitle());
            // The version line shown on the About screen is fixed by the app's build.
            assertEquals("version 4.1.0.4", ((TextView) about.findViewById(R.id.tvVersionDetails)).getText().toString());
            assertTrue(AppDriver.texts(about.getWindow().getDecorView()).containsAll(List.of("Privacy Policy", "Terms & Conditions")));

            about.findViewById(R.id.tvPrivacyPolicy).performClick();
            WebViewActivity page = (WebViewActivity) driver.follow(about);
            assertEquals("Privacy Policy", page.getSupportActionBar().getTitle());
            WebView web = page.findViewById(R.id.webView);
            // The privacy URL loads unchanged, without the header and footer flags the terms URL
            // gets.
            assertEquals("https://www.dealsportal.example/privacy.html", shadowOf(web).getLastLoadedUrl());
            // back with no page history leaves the page, to About (not home)
            forgetStartedScreens();
            page.onBackPressed();
            assertTrue(page.isFinishing());
            // Back with no page history only finishes the web page, so About beneath it shows
            // again and no new screen is started.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            about.findViewById(R.id.tvTermsConditions).performClick();
            WebViewActivity terms = (WebViewActivity) driver.follow(about);
            assertEquals("Terms & Conditions", terms.getSupportActionBar().getTitle());
            // The terms page URL gets header=false and footer=false appended.
            assertEquals("https://m.dealsportal.example/terms-service?header=false&footer=false",
                    shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

            // a tapped link to the app's own site loads in the same page, without the site's header and footer
            WebView termsWeb = terms.findViewById(R.id.webView);
            // A dynamic proxy implements WebResourceRequest by answering every method call with
            // the same Uri. getUrl therefore yields the tapped link, but a method with a different
            // return type would fail with a cast error.
            android.webkit.WebResourceRequest tap = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class},
                    (proxy, method, args) -> android.net.Uri.parse("https://m.savingshub.example/stores"));
            // A true return means the page's client handled the link itself and reloaded it with
            // the header and footer flags, instead of leaving it to the WebView.
            assertTrue(shadowOf(termsWeb).getWebViewClient().shouldOverrideUrlLoading(termsWeb, tap));
            assertEquals("https://m.savingshub.example/stores?header=false&footer=false", shadowOf(termsWeb).getLastLoadedUrl());
            assertFalse(terms.isFinishing());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void webPageAndCouponPopupFromTheirIntents() {
        AppDriver driver = new AppDriver();
        try {
            // a page opened from a push without a title: the app's name, and back goes home
            WebViewActivity page = (WebViewActivity) driver.start(
                    WebViewActivity.createIntent(null, "https://m.shop.example/help", true, "push_notification"));
            assertEquals("Savings Hub", page.getSupportActionBar().getTitle());
            page.onBackPressed();
            assertTrue(page.isFinishing());
            // Because this page was opened from a push, back starts MainActivity instead of
            // returning to a previous screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            // the coupon popup: title and code; a tap on the code copies it; dismiss closes
            Intent popupIntent = new Intent(RuntimeEnvironment.getApplication(), CustomTabDialogActivity.class);
            popupIntent.putExtra("Title", "Flat 10% off on smartphones");
            popupIntent.putExtra("Code", "SMART10");
            Activity popup = driver.start(popupIntent);
            assertEquals("Flat 10% off on smartphones", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("SMART10", ((TextView) popup.findViewById(R.id.tvCode)).getText().toString());
            popup.findViewById(R.id.tvCode).performClick();
            ClipboardManager clipboard = (ClipboardManager) popup.getSystemService(Context.CLIPBOARD_SERVICE);
            // Tapping the code puts exactly the shown code on the clipboard as the first item of
            // the primary clip.
            assertEquals("SMART10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertTrue(ShadowToast.showedToast("Coupon Code has been copied to your clipboard"));
            popup.findViewById(R.id.btnDismiss).performClick();
            assertTrue(popup.isFinishing());

            // opened without extras it shows its placeholders
            Activity empty = driver.start(new Intent(RuntimeEnvironment.getApplication(), CustomTabDialogActivity.class));
            // Without a Code extra, the popup shows its placeholder text instead of crashing or
            // leaving the field empty.
            assertEquals("<Error getting Code>", ((TextView) empty.findViewById(R.id.tvCode)).getText().toString());
        } finally {
            driver.stop();
        }
    }
}
