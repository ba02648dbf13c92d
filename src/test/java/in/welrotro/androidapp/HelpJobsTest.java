/*
 * Drives the help, how-it-works, missing-cashback claim, contact and refer-and-earn screens end to
 * end under Robolectric, starting from a launched home screen and tapping views as a user would.
 * Each test builds its own AppDriver and stops it in a finally block. The static helpers sign a
 * member in, walk adapter-backed lists and dialogs, and read the texts a window shows. They expect
 * one order of steps: click, let the app settle with AppDriver.idle or waitFor, then either follow
 * the screen that was started or read the latest dialog.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.shadows.ShadowDialog;
import app.claim.outclick.IssueDetailFragment;
import app.claim.outclick.HelpMissingClaimsFragment;
import in.welrotro.androidapp.activities.ContactUsActivity;
import in.welrotro.androidapp.activities.HelpActivity;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.home.callbacks.BaseActivity;
import app.prefs.SessionManager;
import app.staticinfo.ui.CurrencyInfoFragment2;

/** How it works (J24), help centre and contact us (J25), missing cashback claims (J26), refer and earn (J27). */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    /**
     * Collects the texts under the activity's own decor view. A dialog has its own window, so
     * dialog text is never in this list; dialogTexts reads that. Checks use List.contains, which
     * needs one view's whole text to equal the expected string.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    @Test
    public void howItWorksTabShowsTheStaticPageAndItsFourPages() {
        // A fresh driver per test, stopped in finally even when an assertion fails, so screens and
        // backend state from one test do not reach the next.
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
            // setSelectedItemId goes through the same selection path as a tap on the tab, so the
            // how-it-works fragment becomes the activity's current fragment.
            tabs.setSelectedItemId(R.id.navigation_how_it_works);
            // waitFor's result is asserted so that a page that never loads fails here, with a
            // clear cause, rather than at the fragment cast below.
            assertTrue(AppDriver.waitFor(() -> texts(main).contains("Shop. Earn. Repeat.")));
            CurrencyInfoFragment2 how = (CurrencyInfoFragment2) main.getCurrentFragment();
            List<String> shown = texts(main);
            // Passing the shown list as the message makes a failure print every text the screen
            // had, which shows which tab title was missing.
            assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("OVERVIEW", "FAQ", "CASHBACK ISSUES", "CONTACT US")));
            // Tab order is overview, FAQ, cashback issues, contact us, so index 1 is the FAQ page;
            // its question text exists only once that page has been built.
            how.pager.setCurrentItem(1);
            assertTrue(AppDriver.waitFor(() -> texts(main).contains("How do I earn cashback?")));
            // the overview's steps and withdrawal text of the stand-in's static page
            assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Pick a store in the app", "Withdraw to your bank, wallet or as a gift card")));
            // the overview's video opens the player screen (the player stand-in reports its service missing)
            drainStarted();
            // The started-screen queue was emptied just before, so driver.follow below reads the
            // screen this thumbnail click opens and not one started earlier in the launch.
            how.contentFragment.videoThumbnail.performClick();
            Activity video = driver.follow(main);
            // The player screen is handed its video address in the YOUTUBE_URL extra, and the test
            // checks it arrives unchanged.
            assertEquals("https://video.example/how-it-works", video.getIntent().getStringExtra("YOUTUBE_URL"));
            // A non-null playerView shows the screen built its player view even though playback
            // cannot start on the host.
            assertNotNull(((in.welrotro.androidapp.activities.YouTubeActivity) video).playerView);
            how.pager.setCurrentItem(3);
            // AppDriver.idle runs before currentPage is read, so the page change to index 3, the
            // last tab, has been handled by the fragment.
            AppDriver.idle();
            assertEquals(3, how.currentPage);
        } finally {
            driver.stop();
        }
    }

    /** Signs the seed member in from the drawer's Profile row: e-mail, then password, as a user does. */
    static void signIn(AppDriver driver, Activity main) {
        // Uses the seed member's e-mail and password, the pair the backend accepts; tests that
        // need another member call the four-argument form.
        signIn(driver, main, "asha.rao@example.com", "asha1234");
    }

    static void signIn(AppDriver driver, Activity main, String address, String password) {
        // The drawer's Profile row is found by its tag, which holds the menu id, not by its view
        // id.
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionProfile).performClick();
        AppDriver.idle();
        // driver.follow returns the screen that the Profile click started: the first sign-in step,
        // which takes only the e-mail.
        Activity signin = driver.follow(main);
        ((TextView) signin.findViewById(R.id.etEmail)).setText(address);
        signin.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.idle();
        // Tapping sign in with the e-mail starts a second screen, which takes the password for
        // that address.
        Activity email = driver.follow(signin);
        ((TextView) email.findViewById(R.id.edtPassword)).setText(password);
        email.findViewById(R.id.btnSignInSubmit).performClick();
        // A successful sign-in finishes the password screen; waiting for isFinishing keeps the
        // result from being returned before the app has set it.
        assertTrue(AppDriver.waitFor(email::isFinishing));
        // returnResult hands the finished screen's result back to the screen that started it, so
        // the flow that opened sign-in can carry on.
        driver.returnResult(email);
        // Polling the session last confirms the member is signed in before any caller's next step
        // relies on it.
        assertTrue(AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn()));
        AppDriver.idle();
    }

    /** Taps the row of a list that shows the given text. */
    static void tapRow(ListView list, String text) {
        // seen gathers the texts of every row examined, so a miss reports what the list held.
        List<String> seen = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is drawn from the adapter with no recycled view, so rows the list has not
            // laid out on screen can still be found and clicked.
            View row = list.getAdapter().getView(i, null, list);
            seen.addAll(AppDriver.texts(row));
            // A substring test on the row's joined texts: "Cashback basics" matches a row reading
            // "Cashback basics (3)". The first matching row wins, so text that also appears in an
            // earlier row picks that earlier row.
            if (AppDriver.texts(row).toString().contains(text)) {
                // performItemClick fires the list's item-click listener with this position and the
                // adapter's id, as a tap would; the freshly drawn row is passed as the clicked
                // view.
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                AppDriver.idle();
                return;
            }
        }
        // Reached only when no row matched; the message lists every text seen so the wrong wording
        // is easy to spot.
        throw new AssertionError(text + " not in " + seen);
    }

    /** The rows a list shows, as its adapter draws them. */
    static List<String> rows(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Texts are flattened in adapter order, so a row with two texts adds two entries and a
            // size check counts texts, not rows.
            out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Forgets the screens started so far, so the next one started is the action's own. */
    static void drainStarted() {
        // Each call removes one intent from the application's started queue and returns null once
        // it is empty, so the loop ends with nothing left queued.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    static List<String> dialogTexts() {
        // Reads the newest dialog Robolectric recorded, so an older dialog still open is not seen;
        // if no dialog was ever shown, getLatestDialog returns null and this call fails with a
        // NullPointerException.
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Help from the drawer, a FAQ category, an issue and "still need help": the contact form. */
    static ContactUsActivity openContactForm(AppDriver driver, Activity main) {
        // Help is reached from the drawer row whose tag is the Help menu id, the same way Profile
        // is found in signIn.
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionHelp).performClick();
        AppDriver.idle();
        Activity help = driver.follow(main);
        // The help screen opens on FAQ categories, each row showing its question count in brackets
        // as part of the text.
        assertTrue(help instanceof HelpActivity);
        assertTrue(AppDriver.waitFor(() -> texts(help).contains("Cashback basics (3)")));
        tapRow((ListView) help.findViewById(R.id.lvIssueList), "Cashback basics");
        assertTrue(AppDriver.waitFor(() -> texts(help).contains("When is cashback confirmed?")));
        // After a category tap, the content container's second child holds the issue list. An
        // activity-wide lookup by lvIssueList would return the first, the category list, so the
        // search is narrowed to that child.
        tapRow((ListView) ((ViewGroup) help.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.lvIssueList), "When is cashback confirmed?");
        // The answer text shows the issue detail is on screen before its fragment is read.
        assertTrue(texts(help).toString(), texts(help).contains("Each store confirms orders after its return period, shown on the store page."));
        // The content container now holds the issue detail fragment, whose help button leads to
        // the contact form.
        IssueDetailFragment detail = (IssueDetailFragment) ((FragmentActivity) help).getSupportFragmentManager().findFragmentById(R.id.content);
        detail.helpButton.performClick();
        AppDriver.idle();
        // The cast fails if the help button starts any screen other than the contact form.
        return (ContactUsActivity) driver.follow(help);
    }

    @Test
    public void helpCentreLeadsFromAFaqToTheContactForm() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            ContactUsActivity contact = openContactForm(driver, main);
            // The description is the only field filled; the e-mail comes from the session, as the
            // failure test checks.
            contact.issueField.setText("My order from Shopmart has not shown up");
            // Submit is an options-menu item, and clickMenuItem calls the activity's menu handling
            // as a tap would.
            shadowOf(contact).clickMenuItem(R.id.actionSubmit);
            // A dialog reading SUBMITTED is the success outcome; waitFor allows for the network
            // round trip.
            assertTrue(AppDriver.waitFor(() -> dialogTexts().contains("SUBMITTED")));
            // After a successful submit the form clears the description, whereas after a failed
            // one it is kept.
            assertEquals("", contact.issueField.getText().toString());
        } finally {
            driver.stop();
        }
    }

    /** Picks the row showing the given text in the list dialog shown last. */
    static void pickInDialog(String text) {
        // The newest dialog must be a list dialog, since its lvList is cast and searched without a
        // null check.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        tapRow((ListView) d.findViewById(R.id.lvList), text);
    }

    /** The "Cashback issues" page of the How it works tab. */
    static HelpMissingClaimsFragment openCashbackIssues(BaseActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_how_it_works);
        // Waiting for the tab titles ensures the pager and its pages exist before the pager is
        // moved.
        assertTrue(AppDriver.waitFor(() -> texts(main).contains("CASHBACK ISSUES")));
        CurrencyInfoFragment2 how = (CurrencyInfoFragment2) main.getCurrentFragment();
        // Index 2 is the cashback issues page; its fragment is taken from the container's
        // cashbackFragment field after the looper has idled.
        how.pager.setCurrentItem(2);
        AppDriver.idle();
        return how.cashbackFragment;
    }

    @Test
    public void missingCashbackClaimForAVisitToAStore() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main);
            // an out-click: the member shops Gadget Bay from its store page
            Activity store = driver.start(in.welrotro.androidapp.activities.MerchantDetailsActivity.newIntent(2, "test"));
            assertTrue(AppDriver.waitFor(() -> texts(store).contains("Gadget Bay")));
            // Shop Now on a store page records an outgoing visit, which the claim form later
            // offers as a visit to claim against.
            store.findViewById(R.id.btnShopNow).performClick();
            // pump(500) lets the visit's request go through before the claims page is opened.
            AppDriver.pump(500);

            HelpMissingClaimsFragment claims = openCashbackIssues(main);
            // The page's root view is kept so issue rows and its texts can be read directly.
            View page = claims.getView();
            // the page shows its four issues
            assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).containsAll(java.util.Arrays.asList(
                    "Cashback not tracked", "Cashback amount incorrect", "Cashback declined", "Cashback pending for too long")));
            // The not-tracked row opens the claim form within the same fragment; claims are read
            // through its fields.
            page.findViewById(R.id.layoutNotTracked).performClick();
            // claimType becomes 1 for the not-tracked issue. The guest test expects it to stay 0
            // when the sign-in dialog stops the tap.
            assertTrue(AppDriver.waitFor(() -> claims.claimType == 1));
            // The form's title follows the issue picked.
            assertEquals("Cashback Not Tracked", claims.titleText.getText().toString());
            claims.merchantNameText.performClick();
            AppDriver.idle();
            // Only stores the member has visited are offered in the merchant dialog; the store
            // just visited is chosen.
            pickInDialog("Gadget Bay");
            // the visit just made is listed, last, but is not 48 hours old yet
            claims.outclickDateTimeText.performClick();
            AppDriver.idle();
            ListView visits = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
            List<String> shownVisits = rows(visits);
            // Two entries: the seed member's older visit to the store first and the visit just
            // made last. With rows() each visit row contributes one text here.
            assertEquals(shownVisits.toString(), 2, shownVisits.size());
            // Position 1 is the fresh visit; no row view is needed for the listener, so null is
            // passed.
            visits.performItemClick(null, 1, 0);
            AppDriver.idle();
            // A visit under 48 hours old is refused with a dialog rather than being set.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Outclick is not older than 48 hours"));
            // the seed member's older visit to the store
            claims.outclickDateTimeText.performClick();
            AppDriver.idle();
            // The older visit at position 0 is picked by its own text, which the field then shows
            // unchanged.
            pickInDialog(shownVisits.get(0));
            assertEquals(shownVisits.get(0), claims.outclickDateTimeText.getText().toString());
            claims.transactedPlaceText.performClick();
            AppDriver.idle();
            // The place-of-purchase dialog lists the store together with its channel; the app
            // channel is chosen.
            pickInDialog("Gadget Bay - Android App");
            claims.orderIdEdit.setText("GB-20261130-77");
            claims.amountEdit.setText("2499");
            // no purchase date yet
            claims.btnSubmit.performClick();
            // The form is submitted with order id and amount set but no purchase date.
            AppDriver.idle();
            // Only the date error shows, so the date is checked before the confirmation e-mail is.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Please select a transaction date and time"));
            claims.purchaseDateText.performClick();
            AppDriver.idle();
            ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Accepting the date picker without changing it keeps the preset date and time, which
            // the next line expects to equal the picked visit's text.
            AppDriver.idle();
            assertEquals(shownVisits.get(0), claims.purchaseDateText.getText().toString());
            // no details of the order yet
            claims.btnSubmit.performClick();
            AppDriver.idle();
            // The confirmation e-mail text is required even when order id and amount are filled.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Please enter the contents of the order confirmation email"));
            claims.confirmationEmailEdit.setText("Your Gadget Bay order GB-20261130-77 of Rs 2,499 is confirmed");
            claims.btnSubmit.performClick();
            // Success! reports the claim was accepted by the backend.
            assertTrue(AppDriver.waitFor(() -> dialogTexts().contains("Success!")));
        } finally {
            driver.stop();
        }
    }

    /** A messaging app on the phone that takes text shares, as Android lists it. */
    static void installShareApp(String pkg, String label) {
        // Robolectric's package manager knows only what a test installs, so both the package and
        // an activity that takes text shares have to be registered.
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Installing the package makes the app known, with the label the share button later shows.
        shadowOf(pm).installPackage(info);
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".ShareActivity";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        ri.nonLocalizedLabel = label;
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
        send.setType("text/plain");
        // The resolve info is bound to an ACTION_SEND intent of type text/plain, so only queries
        // for plain-text shares return this app.
        shadowOf(pm).addResolveInfoForIntent(send, ri);
    }

    @Test
    public void referAndEarnSharesTheMembersCode() {
        // Installed before the driver starts, so the refer screen finds the app when it builds its
        // share targets.
        installShareApp("com.whatsapp", "WhatsApp");
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            main.getWindow().getDecorView().findViewWithTag(R.id.menuActionRefer).performClick();
            AppDriver.idle();
            Activity refer = driver.follow(main);
            assertTrue(refer instanceof in.welrotro.androidapp.mvvm.refer.view.ui.ReferEarnActivity);
            // The member's referral code is on screen once the refer data has loaded.
            assertTrue(AppDriver.waitFor(() -> texts(refer).contains("ASHA100")));
            TextView first = refer.findViewById(R.id.btnFirstShare);
            // The first share button carries the label of the first target, the installed app
            // ahead of SMS.
            assertEquals("WhatsApp", first.getText().toString());
            // two targets (the app and SMS): no button beyond them shows
            assertEquals(View.GONE, refer.findViewById(R.id.btnSixthShare).getVisibility());
            first.performClick();
            AppDriver.idle();
            // The share intent names the app's package directly, without a chooser in between.
            android.content.Intent shared = shadowOf(refer).getNextStartedActivity();
            assertEquals(android.content.Intent.ACTION_SEND, shared.getAction());
            assertEquals("com.whatsapp", shared.getPackage());
            // The shared text carries the referral code.
            assertTrue(shared.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("ASHA100"));

            refer.findViewById(R.id.btnPastReferrals).performClick();
            AppDriver.idle();
            Activity history = driver.follow(refer);
            // The history screen lists the member's past referrals once its request returns.
            assertTrue(AppDriver.waitFor(() -> texts(history).toString().contains("Rahul Sen")));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void aGuestIsAskedToSignInBeforeClaimingOrWriting() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            HelpMissingClaimsFragment claims = openCashbackIssues(main);
            // No sign-in has happened in this test, so the tap meets the guest check.
            claims.getView().findViewById(R.id.layoutNotTracked).performClick();
            AppDriver.idle();
            // A guest tap on a claim type shows the login dialog instead of the form.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("You need to Login to perform this action"));
            // claimType stays at its starting 0, so no claim form was opened.
            assertEquals(0, claims.claimType);

            main.getWindow().getDecorView().findViewWithTag(R.id.menuActionHelp).performClick();
            AppDriver.idle();
            Activity help = driver.follow(main);
            // The missing-cashback category holds two issues, as its bracketed count shows.
            assertTrue(AppDriver.waitFor(() -> texts(help).contains("Missing cashback (2)")));
            tapRow((ListView) help.findViewById(R.id.lvIssueList), "Missing cashback");
            // The issue list is again the second child of the content container, for the reason
            // given in openContactForm.
            tapRow((ListView) ((ViewGroup) help.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.lvIssueList), "My cashback did not track");
            IssueDetailFragment detail = (IssueDetailFragment) ((FragmentActivity) help).getSupportFragmentManager().findFragmentById(R.id.content);
            // Started screens are cleared first, so the null check below proves the help button
            // started nothing.
            drainStarted();
            detail.helpButton.performClick();
            AppDriver.idle();
            // For a guest the help button shows a login dialog instead of starting the contact
            // form.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("You need to Login to submit the form"));
            // A null from the started queue means no screen was started; the dialog was the only
            // response.
            assertEquals(null, shadowOf(help).getNextStartedActivity());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void contactFormChecksTheDescriptionAndReportsAFailedSubmit() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            ContactUsActivity contact = openContactForm(driver, main);
            // the member's address is filled from the session
            assertEquals("asha.rao@example.com", contact.emailField.getText().toString());
            // Text made only of spaces is refused like empty text.
            contact.issueField.setText("   ");
            shadowOf(contact).clickMenuItem(R.id.actionSubmit);
            AppDriver.idle();
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Please enter a description"));

            // With the backend stopped, the next submit cannot reach it.
            driver.backend.stop();
            contact.issueField.setText("My order from Shopmart has not shown up");
            shadowOf(contact).clickMenuItem(R.id.actionSubmit);
            // A failed submit is reported with a FAILED dialog.
            assertTrue(AppDriver.waitFor(() -> dialogTexts().contains("FAILED")));
            // On failure the description is kept, unlike after success, so the member can send it
            // again.
            assertEquals("My order from Shopmart has not shown up", contact.issueField.getText().toString());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void referAndEarnForAMemberWithNoReferralsAndNoSmsApp() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            // A second seed member, one who has no referrals.
            signIn(driver, main, "vikram.mehta@example.com", "vikram1234");
            main.getWindow().getDecorView().findViewWithTag(R.id.menuActionRefer).performClick();
            AppDriver.idle();
            Activity refer = driver.follow(main);
            // This member's own referral code shows once the screen has loaded.
            assertTrue(AppDriver.waitFor(() -> texts(refer).contains("VIKRAM100")));
            // no app is installed: SMS is the only target, and the phone has no SMS app
            TextView first = refer.findViewById(R.id.btnFirstShare);
            assertEquals("SMS", first.getText().toString());
            // Earlier starts are cleared, so the null check below shows the SMS tap started
            // nothing.
            drainStarted();
            first.performClick();
            AppDriver.idle();
            // With no app able to take the SMS intent, a toast is the only outcome.
            assertEquals("App Not Found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(refer).getNextStartedActivity());

            refer.findViewById(R.id.btnPastReferrals).performClick();
            AppDriver.idle();
            Activity history = driver.follow(refer);
            // pump(2000) gives the history request time to answer; afterwards no text reads
            // exactly Referral, so the list is empty.
            AppDriver.pump(2000);
            assertTrue(texts(history).toString(), !texts(history).contains("Referral"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void aHelpIssueOpensItsClaimFormWhenRemoteConfigNamesIt() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            // The issue ids come from Remote Config, which has no server here: the test serves the stand-in FAQ's ids.
            app.prefs.RemoteConfig.getInstance().config.setDefaults(java.util.Map.of("id_issue_not_tracked", 4L, "id_issue_amount_incorrect", 5L));
            main.getWindow().getDecorView().findViewWithTag(R.id.menuActionHelp).performClick();
            AppDriver.idle();
            Activity help = driver.follow(main);
            assertTrue(AppDriver.waitFor(() -> texts(help).contains("Missing cashback (2)")));
            tapRow((ListView) help.findViewById(R.id.lvIssueList), "Missing cashback");
            // This issue's id is one of the configured issue ids, so its help button opens a claim
            // form rather than the contact form.
            tapRow((ListView) ((ViewGroup) help.findViewById(R.id.content)).getChildAt(1).findViewById(R.id.lvIssueList), "Cashback amount is wrong");
            ((IssueDetailFragment) ((FragmentActivity) help).getSupportFragmentManager().findFragmentById(R.id.content)).helpButton.performClick();
            AppDriver.idle();
            Activity form = driver.follow(help);
            // The claim form is hosted in CashbackHelpActivity, with MissingClaimFragment in its
            // content container.
            assertTrue(form instanceof in.welrotro.androidapp.activities.CashbackHelpActivity);
            app.claim.outclick.MissingClaimFragment claim = (app.claim.outclick.MissingClaimFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentById(R.id.content);
            // issueType 2 is the amount-incorrect claim, set from the issue that opened the form.
            assertTrue(AppDriver.waitFor(() -> claim.issueType == 2));
            // The form's title names the claim type.
            assertEquals("Cashback Amount Incorrect", claim.issueName.getText().toString());
            claim.merchantName.performClick();
            AppDriver.idle();
            pickInDialog("Threadloom");
            claim.outclickDateTime.performClick();
            AppDriver.idle();
            // The first visit row is picked by reading the visits dialog, so its text need not be
            // known in advance.
            pickInDialog(rows((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvList)).get(0));
            claim.transactedPlace.performClick();
            AppDriver.idle();
            pickInDialog("Threadloom - Website");
            claim.orderIdField.setText("TL-1128");
            claim.amountField.setText("1500");
            claim.confirmationEmailField.setText("Threadloom order TL-1128 of Rs 1,500 is confirmed");
            claim.submitButton.performClick();
            // Success! shows the claim was accepted with all fields filled.
            assertTrue(AppDriver.waitFor(() -> dialogTexts().contains("Success!")));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void theOlderHelpContainerRunsWhenTheDebugScreenTurnsTheNewHelpOff() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signIn(driver, main);
            // btnTest on the home screen opens the experiment screen, which can turn the newer
            // help off.
            main.findViewById(R.id.btnTest).performClick();
            AppDriver.idle();
            in.welrotro.androidapp.activities.InAppExperimentActivity debug = (in.welrotro.androidapp.activities.InAppExperimentActivity) driver.follow(main);
            // Unchecking help support and applying makes the drawer's Help open the older tabbed
            // container instead of the FAQ list.
            debug.helpSupportCheckBox.setChecked(false);
            debug.applyButton.performClick();
            AppDriver.idle();
            main.getWindow().getDecorView().findViewWithTag(R.id.menuActionHelp).performClick();
            AppDriver.idle();
            Activity help = driver.follow(main);
            // The older container is a ViewPager of tabs, taken from the help screen's content
            // container.
            app.claim.outclick.HelpContainerFragment tabs = (app.claim.outclick.HelpContainerFragment) ((FragmentActivity) help).getSupportFragmentManager().findFragmentById(R.id.content);
            assertTrue(AppDriver.waitFor(() -> texts(help).contains("How do I earn cashback?")));
            // The older container shows its tab titles and FAQ section headings together.
            assertTrue(texts(help).toString(), texts(help).containsAll(java.util.Arrays.asList("CASHBACK ISSUES", "OTHER ISSUES", "CONTACT US", "Top Questions", "Withdrawals")));
            // Tab index 2 is the contact form.
            tabs.viewPager.setCurrentItem(2);
            AppDriver.idle();
            app.claim.outclick.HelpContactUsFragment contact = tabs.contactUsFragment;
            contact.descriptionEdit.setText("My Shopmart order is missing");
            contact.submitButton.performClick();
            AppDriver.idle();
            // With a description but no category, submit stops at the category check first.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Please select a Category"));
            // The list's last entry asks for a subject instead of a category.
            contact.categoryView.performClick();
            AppDriver.idle();
            // The categories are read from the app's string array, so the last entry is chosen by
            // position rather than by fixed text.
            String[] categories = help.getResources().getStringArray(R.array.contactus_categories);
            pickInDialog(categories[categories.length - 1]);
            contact.submitButton.performClick();
            AppDriver.idle();
            // That entry then requires a subject before submit goes on.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Please enter a subject"));
            contact.subjectEdit.setText("Missing cashback");
            contact.submitButton.performClick();
            // the stand-in's answer, and the screen is left
            assertTrue(AppDriver.waitFor(() -> dialogTexts().toString().contains("Thanks, we got your message")));
            // After the reply dialog the help screen finishes.
            assertTrue(help.isFinishing());
        } finally {
            driver.stop();
        }
    }

    /** The first button showing the given text. */
    static View button(Activity a, String text) {
        // findViewsWithText matches by case-insensitive substring, so the matches are narrowed to
        // Buttons whose text equals the query exactly.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof android.widget.Button && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // No exact match among the found views fails with the button's text.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void shareAndEarnAsksAGuestToSignInThenSharesAnOffersLink() {
        AppDriver driver = new AppDriver();
        try {
            // Home is launched first so the app is set up; the share-and-earn screen is then
            // started directly.
            driver.launchToHome();
            Activity share = driver.start(in.welrotro.androidapp.activities.ShareAndEarnActivity.Companion.createIntent());
            // A guest sees a Sign in button on share-and-earn, which starts the sign-in flow.
            button(share, "Sign in").performClick();
            AppDriver.idle();
            Activity signin = driver.follow(share);
            ((TextView) signin.findViewById(R.id.etEmail)).setText("asha.rao@example.com");
            signin.findViewById(R.id.btn_sign_in).performClick();
            AppDriver.idle();
            Activity email = driver.follow(signin);
            ((TextView) email.findViewById(R.id.edtPassword)).setText("asha1234");
            email.findViewById(R.id.btnSignInSubmit).performClick();
            assertTrue(AppDriver.waitFor(email::isFinishing));
            driver.returnResult(email);
            // Here both the password screen and the first sign-in screen finish, and each result
            // is returned in turn so share-and-earn learns of the sign-in.
            assertTrue(AppDriver.waitFor(signin::isFinishing));
            driver.returnResult(signin);
            // the member's balance and the stand-in's cashback offers
            assertTrue(AppDriver.waitFor(() -> texts(share).contains("Links shared: 0   Purchases tracked: 0")));
            // An offer row shows its title and store name in one text, joined by a newline.
            assertTrue(texts(share).toString(), texts(share).contains("Flat 10% off on smartphones\nShopmart"));
            // Earlier starts are cleared, so the next intent read is the one the share opens.
            drainStarted();
            button(share, "Share & Earn").performClick();
            // The links-shared count rises to 1 after sharing.
            assertTrue(AppDriver.waitFor(() -> texts(share).contains("Links shared: 1   Purchases tracked: 0")));
            android.content.Intent chooser = shadowOf(share).getNextStartedActivity();
            // The share goes through a chooser, whose EXTRA_INTENT holds the actual ACTION_SEND
            // intent.
            android.content.Intent sent = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            assertEquals(android.content.Intent.ACTION_SEND, sent.getAction());
            // The text is the offer title, a newline, then a link that carries the member's
            // referral code.
            assertEquals("Flat 10% off on smartphones\nhttps://www.dealsite.example/sne/ASHA100/1001", sent.getStringExtra(android.content.Intent.EXTRA_TEXT));
            // the page's FAQs: the stand-in's static page
            java.util.ArrayList<View> faqLink = new java.util.ArrayList<>();
            // The FAQ link is found by its text and the first match is clicked.
            share.getWindow().getDecorView().findViewsWithText(faqLink, "How does share and earn work?", View.FIND_VIEWS_WITH_TEXT);
            faqLink.get(0).performClick();
            Activity faqs = driver.follow(share);
            assertTrue(AppDriver.waitFor(() -> texts(faqs).contains("How do I earn from a shared offer?")));
        } finally {
            driver.stop();
        }
    }
}
