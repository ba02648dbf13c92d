/*
 * Robolectric tests drive the app's Profile area the way a member would: from a launched home
 * screen through sign-in, the Profile tab's pages and the withdrawal screens, checking views,
 * dialogs, toasts and the balances the backend reports. Each test builds its own AppDriver and
 * stops it in a finally block, even when an assertion fails. The static helpers keep one order:
 * sign in or sign up first, then open the Profile tab, then a page or a withdrawal option, with
 * transfer last, on a screen a withdrawal option has opened. Balance and account checks ask the
 * backend directly through the app's REST client, so they see what the server recorded rather than
 * what a view draws.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.home.callbacks.BaseActivity;
import app.prefs.SessionManager;
import app.profile.ProfileFragment;
import app.profile.ProfileOverviewFragment;
import app.profile.ProfileRecentActivityFragment;

/** Profile overview (J20), activity history (J21), withdrawals (J22), loyalty and gold (J23), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** Signs a member in from the drawer's Profile row: e-mail, then password, as a user does. */
    static void signIn(AppDriver driver, Activity main, String email, String password) {
        // The drawer's Profile row is found by a view tag holding its id, so the lookup searches
        // the whole window's view tree; with no member signed in, the tap is expected to start the
        // e-mail screen that driver.follow hands back.
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionProfile).performClick();
        AppDriver.idle();
        Activity signin = driver.follow(main);
        ((TextView) signin.findViewById(R.id.etEmail)).setText(email);
        // The sign-in button, not sign-up, is what leads on to the password screen here; signUp
        // taps btn_sign_up on the same screen instead.
        signin.findViewById(R.id.btn_sign_in).performClick();
        AppDriver.idle();
        Activity mail = driver.follow(signin);
        ((TextView) mail.findViewById(R.id.edtPassword)).setText(password);
        mail.findViewById(R.id.btnSignInSubmit).performClick();
        // The test takes the password screen finishing as the sign of an accepted password, so the
        // result is not handed back while the request may still be running.
        assertTrue(AppDriver.waitFor(mail::isFinishing));
        // The finished screen's result is passed on through the driver before the login state is
        // checked, so whatever the app does with that result has run first.
        driver.returnResult(mail);
        // isLoggedIn is polled rather than read once because the session may be stored after the
        // screens have closed.
        assertTrue(AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn()));
        // A last idle lets the home screen settle for the signed-in member before the caller taps
        // anything.
        AppDriver.idle();
    }

    /** Signs a new member up from the drawer's Profile row: e-mail, then "Sign up" with name and password. */
    static void signUp(AppDriver driver, Activity main, String email) {
        main.getWindow().getDecorView().findViewWithTag(R.id.menuActionProfile).performClick();
        AppDriver.idle();
        Activity signin = driver.follow(main);
        ((TextView) signin.findViewById(R.id.etEmail)).setText(email);
        // Unlike signIn, this taps btn_sign_up, which leads to the name and password form rather
        // than the password screen.
        signin.findViewById(R.id.btn_sign_up).performClick();
        AppDriver.idle();
        Activity form = driver.follow(signin);
        ((TextView) form.findViewById(R.id.edtSignupFirstName)).setText("Neel");
        ((TextView) form.findViewById(R.id.edtSignupLastName)).setText("Kapoor");
        ((TextView) form.findViewById(R.id.edtSignupPassword)).setText("neel12345");
        ((TextView) form.findViewById(R.id.edtSignupConfirmPassword)).setText("neel12345");
        // Both password fields hold the same value; submitting is expected to finish the form,
        // which the wait below checks.
        form.findViewById(R.id.btnSignUpSubmit).performClick();
        // Same finish, result and session order as signIn.
        assertTrue(AppDriver.waitFor(form::isFinishing));
        driver.returnResult(form);
        assertTrue(AppDriver.waitFor(() -> SessionManager.getInstance().isLoggedIn()));
        AppDriver.idle();
    }

    /** The Profile tab of the bottom bar, tapped. */
    static ProfileFragment openProfileTab(BaseActivity main) {
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // The bottom bar item is clicked as a view, so the navigation listener runs as it would
        // for a real tap.
        tabs.findViewById(R.id.navigation_profile).performClick();
        AppDriver.idle();
        // The failure message is the current fragment's text, so a failed run shows what is on
        // screen instead of the Profile page.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof ProfileFragment);
        return (ProfileFragment) main.getCurrentFragment();
    }

    /** The first visible view under root showing exactly this text. */
    static View viewWithText(View root, String text) {
        // Hidden and gone subtrees are skipped whole, so a match inside an invisible container is
        // never returned, even if its own visibility is VISIBLE.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text is compared after trim, so padding spaces or a trailing newline in a label still
        // match; case is not folded, so "ACTIVITIES" only matches a label shown in capitals.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            // The search is depth-first in child order, and the first match returns at once, so
            // with duplicate labels the earlier one in the tree wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing visible in the subtree matches.
        return null;
    }

    /** Taps the profile's tab strip on the tab with this title and waits for the page to load. */
    static ProfileRecentActivityFragment openActivitiesPage(ProfileFragment profile) {
        // The tab strip is searched by its shown title rather than by position, so the test
        // follows the label a user sees.
        viewWithText(profile.tabStrip, "ACTIVITIES").performClick();
        AppDriver.idle();
        // Index 1 is the activities page of the profile pager, the same index the TARGET_PAGE
        // extra selects in a later test.
        assertEquals(1, profile.viewPager.getCurrentItem());
        ProfileRecentActivityFragment page = profile.activitiesFragment;
        // Ready means the view exists, no activities request is open, and either the page counter
        // has moved past 1, which the test takes as a loaded page, or the empty view shows for a
        // member with no history; either outcome ends the wait.
        assertTrue(AppDriver.waitFor(() -> page.getView() != null && page.activitiesCall == null
                && (page.page > 1 || page.activityEmptyView.getVisibility() == View.VISIBLE)));
        return page;
    }

    @Test
    public void overviewShowsBalancesLoyaltyAndReferrals() {
        AppDriver driver = new AppDriver();
        try {
            // launchToHome returns the home screen as an Activity; the cast to BaseActivity gives
            // access to getCurrentFragment.
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            ProfileFragment profile = openProfileTab(main);
            ProfileOverviewFragment overview = profile.overviewFragment;
            // The overview and the loyalty scheme load separately, so the wait needs both fields
            // set before any label is read.
            assertTrue(AppDriver.waitFor(() -> overview.profileOverview != null && overview.loyaltySchemeResponse != null));
            // The idle after the wait lets the views bound to those responses be drawn.
            AppDriver.idle();
            View page = overview.getView();
            // Balances worked out by the stand-in from Asha's activity: 120 + 350 + 100 + 50 confirmed, less 300 withdrawn.
            assertEquals("Rs. 320", text(page, R.id.tvAvailableBalance));
            // The pending figure is the backend's own sum and is not derived in this test.
            assertEquals("Rs. 84", text(page, R.id.tvPendingBalance));
            // The loyalty card from the seed's scheme, and the referral card.
            assertEquals(View.VISIBLE, page.findViewById(R.id.cardLoyaltyScheme).getVisibility());
            assertEquals("CASHBACK CHAMPIONS", text(page, R.id.tvLoyaltySchemeName));
            assertEquals(View.VISIBLE, page.findViewById(R.id.cardRefer).getVisibility());
            // The five latest activity rows and the active promotions.
            List<String> shown = AppDriver.texts(page.findViewById(R.id.layoutRecentActivity));
            assertTrue(shown.toString(), shown.contains("Threadloom: Flat 30% off on dresses"));
            // Exactly five children are expected, even though this member's history runs to a
            // second page on the activities tab.
            assertEquals(5, ((android.view.ViewGroup) page.findViewById(R.id.layoutRecentActivity)).getChildCount());
            assertTrue(AppDriver.texts(page.findViewById(R.id.layoutActivePromotions)).contains("Welcome bonus"));
            // The e-mail label belongs to the ProfileFragment header, not to the overview page.
            assertEquals("asha.rao@example.com", profile.emailText.getText().toString());

            // "See more" opens the full activity list.
            page.findViewById(R.id.btnSeeMoreRecentActivity).performClick();
            AppDriver.idle();
            // The overview fragment lives in the home activity, so the "See more" screen is
            // followed from main.
            Activity next = driver.follow(main);
            assertTrue(String.valueOf(next), next instanceof in.welrotro.androidapp.activities.RecentActivitiesActivity);
        } finally {
            // Stopping in finally runs even when an assertion fails mid-test.
            driver.stop();
        }
    }

    static String text(View root, int id) {
        // The cast to TextView means an id on some other view type fails with ClassCastException
        // rather than returning text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Activity rows of the activities page, as texts. */
    static List<String> rows(ProfileRecentActivityFragment page) {
        // Texts are read from the list's view tree, so only rows already inflated into
        // lvTransactions are seen.
        return AppDriver.texts(page.getView().findViewById(R.id.lvTransactions));
    }

    @Test
    public void activitiesPageListsFiltersAndPagesTheHistory() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            ProfileFragment profile = openProfileTab(main);
            ProfileRecentActivityFragment page = openActivitiesPage(profile);
            List<String> first = rows(page);
            // The first page holds the withdrawal rows; the referral bonus is expected only once
            // the next page is loaded.
            assertTrue(first.toString(), first.contains("Bank transfer to Amberleaf Bank ****4321"));
            assertTrue(first.toString(), first.contains("Withdrawal"));
            assertFalse(first.toString(), first.contains("Referral bonus: Rahul Sen"));

            // Scrolled to the bottom, page 2 of the stand-in's list comes in.
            android.view.ViewTreeObserver observer = page.scrollView.getViewTreeObserver();
            // The scroll view's single child holds the content; scrolling to its bottom minus the
            // viewport height puts the last row at the bottom edge, e.g. content 3000 px tall in a
            // 1000 px view scrolls to 2000.
            View content = page.scrollView.getChildAt(0);
            page.scrollView.scrollTo(0, content.getBottom() - page.scrollView.getHeight());
            // dispatchOnScrollChanged is not public, so it is reached by reflection with
            // setAccessible; calling it runs any OnScrollChangedListener on the observer now,
            // instead of waiting for a draw pass to notice the new scroll position.
            java.lang.reflect.Method dispatch = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(observer);
            // The next page loads asynchronously, so the wait polls until one of its rows is
            // present.
            assertTrue(AppDriver.waitFor(() -> rows(page).contains("Referral bonus: Rahul Sen")));
            assertTrue(rows(page).contains("Welcome bonus"));

            // The filter icon: only transfers.
            page.getView().findViewById(R.id.filterIcon).performClick();
            AppDriver.idle();
            // The dialog is found by its class's simple name in the fragment's child manager,
            // which only works if the filter icon shows it under that tag.
            app.dialogs.FilterDialogFragment filter = (app.dialogs.FilterDialogFragment) page.getChildFragmentManager()
                    .findFragmentByTag(app.dialogs.FilterDialogFragment.class.getSimpleName());
            View dialog = filter.getView();
            ((android.widget.CheckBox) dialog.findViewById(R.id.cboxTypeTransfers)).setChecked(true);
            dialog.findViewById(R.id.btnApply).performClick();
            AppDriver.idle();
            // Apply has stored the choice in filterModel by the time idle returns, before any
            // reload completes.
            assertEquals("transfers", page.filterModel.filter);
            // Rows of other types vanish only once the filtered list replaces the old one; waiting
            // on that and on no open call avoids reading a half-updated list.
            assertTrue(AppDriver.waitFor(() -> page.activitiesCall == null && !rows(page).contains("Shopmart")));
            List<String> transfers = rows(page);
            assertTrue(transfers.toString(), transfers.contains("Bank transfer to Amberleaf Bank ****4321"));
            assertFalse(transfers.toString(), transfers.contains("Cashback"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void aNewMemberSeesNoActivityAndCannotWithdraw() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            // signUp creates a fresh member, so there is no activity and no balance.
            signUp(driver, main, "neel.kapoor@example.com");
            ProfileFragment profile = openProfileTab(main);
            ProfileRecentActivityFragment page = openActivitiesPage(profile);
            View empty = page.getView().findViewById(R.id.activityEmptyView);
            // For a new member the activities page ends its wait through the empty view, not a
            // loaded page.
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertTrue(AppDriver.texts(empty).toString(), AppDriver.texts(empty).contains("No Activity Found"));
            ProfileOverviewFragment overview = profile.overviewFragment;
            // The overview is a different pager page, so its own load is awaited separately.
            assertTrue(AppDriver.waitFor(() -> overview.profileOverview != null));
            AppDriver.idle();
            // A zero balance is still shown with the "Rs. " prefix.
            assertEquals("Rs. 0", text(overview.getView(), R.id.tvAvailableBalance));
            assertEquals(View.VISIBLE, overview.getView().findViewById(R.id.lblNoRecentActivity).getVisibility());

            // With no balance, the bank option gives the code's message instead of opening.
            viewWithText(profile.tabStrip, "WITHDRAWALS").performClick();
            AppDriver.idle();
            app.ui.profile.WithdrawalsFragment withdrawals = profile.withdrawalsFragment;
            assertTrue(AppDriver.waitFor(() -> withdrawals.accountsResponse != null));
            AppDriver.idle();
            // The bank section is opened before its create-request button is tapped, mirroring a
            // user's taps.
            withdrawals.getView().findViewById(R.id.tvBank).performClick();
            AppDriver.idle();
            withdrawals.getView().findViewById(R.id.btnCreateRequestBank).performClick();
            AppDriver.idle();
            // The refusal comes as a dialog rather than a new screen, so the latest dialog is read
            // instead of a started activity.
            android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            List<String> message = AppDriver.texts(refused.getWindow().getDecorView());
            // At Rs. 0 the member is below the 250 the bank option asks for, so the refusal shows
            // instead of the bank screen.
            assertTrue(message.toString(), message.contains("Insufficient Cashback Balance"));
            assertTrue(message.toString(), message.contains("You have insufficient cashback balance for this transaction (\u20b9250 required atleast)"));
        } finally {
            driver.stop();
        }
    }

    /** The fragment of the given type shown in the activity's content, or null. */
    static <T> T shown(Activity screen, Class<T> type) {
        // Only visible fragments count, so one kept in the back stack behind the current one is
        // skipped; the first match in getFragments order is returned, and the cast fails for a
        // screen that is not a FragmentActivity.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        // Null means no fragment of that type is on screen.
        return null;
    }

    /** The member's bank accounts as the stand-in holds them, asked through the app's own client. */
    static int savedBankAccounts() {
        try {
            // execute() runs the call synchronously on the test thread, so the count reflects what
            // the backend stored, apart from any list drawn on screen.
            return in.welrotro.androidapp.retrofit.RestClient.REST_CLIENT.getAccountsDetails().execute().body().bank_accounts.size();
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so the test fails with its cause and
            // callers need not declare IOException.
            throw new AssertionError(e);
        }
    }

    /** The member's available balance as the stand-in works it out. */
    static String availableBalance() {
        try {
            // The balance comes back as a bare string without the "Rs. " prefix, e.g. "320" or
            // "20".
            return in.welrotro.androidapp.retrofit.RestClient.REST_CLIENT.getUserProfileOverview().execute().body().getAvailableBalance();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String lastToast() {
        // Null until some toast has been shown since the last ShadowToast.reset.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The Profile tab's Withdrawals page, its bank option opened as a user does. */
    static Activity openBankWithdrawal(AppDriver driver, BaseActivity main) {
        // Bank is one pair of section and button ids; recharge, wallet and gift card pass their
        // own pairs to the same helper.
        return openWithdrawalOption(driver, main, R.id.tvBank, R.id.btnCreateRequestBank);
    }

    /**
     * A Withdrawals page option opened as a user does: its section, then its button. The screen's intent goes
     * through a parcel, as between screens on a device, so the screen holds its own copy of the accounts.
     */
    static Activity openWithdrawalOption(AppDriver driver, BaseActivity main, int section, int button) {
        // Each call reopens the Profile tab, so it works after an earlier withdrawal screen has
        // been finished.
        ProfileFragment profile = openProfileTab(main);
        viewWithText(profile.tabStrip, "WITHDRAWALS").performClick();
        AppDriver.idle();
        app.ui.profile.WithdrawalsFragment withdrawals = profile.withdrawalsFragment;
        // The page's account list must have loaded before its options are tapped.
        assertTrue(AppDriver.waitFor(() -> withdrawals.accountsResponse != null));
        AppDriver.idle();
        View page = withdrawals.getView();
        page.findViewById(section).performClick();
        AppDriver.idle();
        page.findViewById(button).performClick();
        AppDriver.idle();
        // The button starts its screen for a result from the home activity; Robolectric records
        // the intent instead of launching it, so it is taken from the shadow's queue.
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing and reading back the intent runs every extra through its Parcelable code, so
        // anything those classes fail to write is lost on the new screen.
        sent.writeToParcel(parcel, 0);
        // Reading must start at position 0, where writing began; without the rewind,
        // createFromParcel would start after the written data.
        parcel.setDataPosition(0);
        android.content.Intent received = android.content.Intent.CREATOR.createFromParcel(parcel);
        // The parcel is returned to the pool once the new Intent has been built from it.
        parcel.recycle();
        // Bundle extras are unparcelled lazily with this class loader, so the app's Parcelable
        // classes can be found when the new screen reads them.
        received.setExtrasClassLoader(ProfileJobsTest.class.getClassLoader());
        return driver.start(received);
    }

    /** Picks the row at this position in the list dialog shown last. */
    static void pick(int position) {
        // The list is taken from the last dialog shown, so the picker must have been opened just
        // before this call.
        android.widget.ListView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
        // The row view is made fresh by the adapter, and the position is also passed as the row
        // id; the item click listener then runs as for a tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.idle();
    }

    /** Fills the transfer form's amount, confirms and proceeds; returns the message shown. */
    static String transfer(Activity details, String amount) {
        // The form is the visible TransferAccountFragment on the given screen, so the option's
        // proceed button must already have led to it.
        View form = shown(details, app.profile.TransferAccountFragment.class).getView();
        ((TextView) form.findViewById(R.id.edtEnterAmount)).setText(amount);
        ((android.widget.CheckBox) form.findViewById(R.id.cBoxAccountConfirmation)).setChecked(true);
        // Clearing old toasts first makes the wait below end only on the toast this Proceed
        // raises.
        org.robolectric.shadows.ShadowToast.reset();
        form.findViewById(R.id.btnProceed).performClick();
        // Whatever message comes first is returned, success or refusal, and callers check what it
        // says.
        assertTrue(AppDriver.waitFor(() -> lastToast() != null));
        return lastToast();
    }

    @Test
    public void withdrawToANewBankAccountAddedByIfsc() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            // The returned screen is built from the parcelled copy of the intent, not the one the
            // button sent.
            Activity details = openBankWithdrawal(driver, main);
            assertTrue(details instanceof in.welrotro.androidapp.activities.profile.WithdrawalDetailsActivity);
            app.profile.BankWithdrawalFragment banks = shown(details, app.profile.BankWithdrawalFragment.class);
            // The saved account's number is listed in full on the picker.
            assertTrue(AppDriver.texts(banks.getView()).contains("001234564321"));

            // "+ Add new bank account": the IFSC code fills in bank and branch from the stand-in.
            banks.getView().findViewById(R.id.tvAddAccountButton).performClick();
            AppDriver.idle();
            app.profile.IfscLookupFragment add = shown(details, app.profile.IfscLookupFragment.class);
            View form = add.getView();
            ((TextView) form.findViewById(R.id.edtAccountHolder)).setText("Asha Rao");
            ((TextView) form.findViewById(R.id.edtIfscCode)).setText("BRKV0000456");
            // Time is pumped 1200 ms so that any lookup the typing queued with a delay can fire
            // before the fields are polled.
            AppDriver.pump(1200);
            assertTrue(AppDriver.waitFor(() -> text(form, R.id.edtBankName).length() > 0));
            // The fields hold labelled text, with "Bank: " and "Branch: " before the names, not
            // the bare values.
            assertEquals("Bank: Brookvale Bank", text(form, R.id.edtBankName));
            assertEquals("Branch: Connaught Place, Delhi", text(form, R.id.edtBranchName));
            ((TextView) form.findViewById(R.id.edtAccountNumber)).setText("556677889900");
            ((TextView) form.findViewById(R.id.edtAccountPhoneNumber)).setText("9800000001");
            ((android.widget.CheckBox) form.findViewById(R.id.cBoxAccountConfirmation)).setChecked(true);
            form.findViewById(R.id.btnProceed).performClick();
            // Success is read from the toast; the backend count then confirms the account was
            // stored, going from one to two.
            assertTrue(AppDriver.waitFor(() -> "Successfully added Bank Account".equals(lastToast())));
            assertEquals(2, savedBankAccounts());

            // Back on the list, the account just added is drawn first and picked; part of the balance goes there.
            android.view.ViewGroup rows = banks.getView().findViewById(R.id.layoutUserAccounts);
            assertEquals(2, rows.getChildCount());
            // The newest account is drawn at index 0 and shows its full number, unlike the masked
            // form in the transfer message.
            assertEquals("556677889900", text(rows.getChildAt(0), R.id.tvPhoneNumber));
            assertTrue(((android.widget.RadioButton) rows.getChildAt(0).findViewById(R.id.rButtonNumber)).isChecked());
            banks.getView().findViewById(R.id.btnProceed).performClick();
            AppDriver.idle();
            // Worked: 300 is within the 250 to 10000 range, and 320 available less 300 sent leaves
            // 20.
            String sent = transfer(details, "300");
            // The message masks the account to its last four digits, 9900 from 556677889900.
            assertTrue(sent, sent.startsWith("Rs 300 is on its way (Bank transfer to Brookvale Bank ****9900)"));
            // The balance is asked of the backend after the toast, so it reflects the recorded
            // withdrawal.
            assertEquals("20", availableBalance());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void withdrawalChecksIfscAmountAndBalanceAndDeletesAnAccount() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            Activity details = openBankWithdrawal(driver, main);
            app.profile.BankWithdrawalFragment banks = shown(details, app.profile.BankWithdrawalFragment.class);

            // An IFSC code the stand-in does not know: the code's message, and bank and branch to type in.
            banks.getView().findViewById(R.id.tvAddAccountButton).performClick();
            AppDriver.idle();
            View form = shown(details, app.profile.IfscLookupFragment.class).getView();
            ((TextView) form.findViewById(R.id.edtIfscCode)).setText("ZZZZ0000999");
            // The same 1200 ms pump as the successful lookup, so the failed lookup has had its
            // chance to run.
            AppDriver.pump(1200);
            assertTrue(lastToast(), AppDriver.waitFor(() ->
                    "Failed to retrieve bank details. Please enter bank name and branch name".equals(lastToast())));
            // After a failed lookup the bank and branch fields are shown for typing by hand.
            assertEquals(View.VISIBLE, form.findViewById(R.id.layoutBankBranch).getVisibility());
            // Cancel goes back to the account list, where the saved account used below is still
            // selected.
            form.findViewById(R.id.btnCancel).performClick();
            AppDriver.idle();

            banks.getView().findViewById(R.id.btnProceed).performClick();
            AppDriver.idle();
            View amountForm = shown(details, app.profile.TransferAccountFragment.class).getView();
            // The form names the chosen account and its limits.
            List<String> shownForm = AppDriver.texts(amountForm);
            // The first saved account is the one named, since nothing else was picked.
            assertTrue(shownForm.toString(), shownForm.contains("Account number: 001234564321") && shownForm.contains("Bank: Amberleaf Bank"));
            assertTrue(shownForm.toString(), shownForm.contains("NOTE: Each transfer must be between Rs. 250 and Rs. 10000, and up to Rs. 10000 can be sent in a day."));
            TextView amount = amountForm.findViewById(R.id.edtEnterAmount);
            View proceed = amountForm.findViewById(R.id.btnProceed);
            // Below the bank option's minimum (250) and above its daily limit (10000).
            amount.setText("100");
            // lastToast is read right after each click with no wait, so these checks raise their
            // toast on the click itself; toasts are not reset between them, so each assert reads
            // the newest.
            proceed.performClick();
            assertEquals("Amount is less than minimum transfer amount", lastToast());
            // 20000 is above 10000, both the single-transfer maximum and the daily cap.
            amount.setText("20000");
            proceed.performClick();
            assertEquals("Amount is greater than the maximum transfer amount", lastToast());
            // Within the limits, but not confirmed.
            amount.setText("300");
            proceed.performClick();
            // With the amount valid, the unchecked confirmation box is what stops the transfer;
            // transfer() below ticks it.
            assertEquals("Please confirm to proceed", lastToast());
            // Above the balance (Rs 320): the stand-in's refusal shows and nothing is withdrawn.
            assertEquals("Insufficient balance: Rs 320 available", transfer(details, "500"));
            // Still 320: the refused transfer recorded nothing.
            assertEquals("320", availableBalance());
            // Back leaves the transfer form for the account list, whose rows are read below.
            details.onBackPressed();
            AppDriver.idle();

            // The saved account deleted from its row, after the confirmation.
            android.view.ViewGroup rows = banks.getView().findViewById(R.id.layoutUserAccounts);
            // Row 0 is the only saved account, since the unknown-IFSC form was cancelled without
            // adding one.
            rows.getChildAt(0).findViewById(R.id.ivDeleteAccount).performClick();
            AppDriver.idle();
            android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("Confirm Delete"));
            // The delete runs only after btnDone on the confirmation dialog.
            confirm.findViewById(R.id.btnDone).performClick();
            assertTrue(AppDriver.waitFor(() -> "Account deleted successfully".equals(lastToast())));
            // The row leaves the list and the backend count drops to zero, so the view and the
            // server agree.
            assertEquals(0, rows.getChildCount());
            assertEquals(0, savedBankAccounts());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void rechargeToANewMobileAccountWithOperatorAndCircle() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            Activity details = openWithdrawalOption(driver, main, R.id.tvRecharge, R.id.btnRechargeNow);
            app.profile.RechargeAccountsFragment accounts = shown(details, app.profile.RechargeAccountsFragment.class);
            assertTrue(AppDriver.texts(accounts.getView()).contains("9800000001"));

            // "+ Add account": the stand-in's account types, operators and circles fill the form.
            accounts.getView().findViewById(R.id.tvAddAccountButton).performClick();
            AppDriver.idle();
            app.profile.AddRechargeAccountFragment add = shown(details, app.profile.AddRechargeAccountFragment.class);
            // The form's pickers need both the provider and circle lists loaded before they can
            // offer rows.
            assertTrue(AppDriver.waitFor(() -> add.mobileProviders != null && add.circles != null));
            View form = add.getView();
            View proceed = form.findViewById(R.id.btnProceed);
            // Proceed on an empty form reports the provider first, then the circle, then the
            // number; the test fills them in that order.
            proceed.performClick();
            assertEquals("Please select the provider", lastToast());
            form.findViewById(R.id.txtServiceProvider).performClick();
            // pick(1) taps the second row of the provider dialog.
            pick(1);
            assertEquals("Orbiqa Telecom", text(form, R.id.txtServiceProvider));
            proceed.performClick();
            assertEquals("Please select the recharge circle", lastToast());
            form.findViewById(R.id.txtRechargeCircle).performClick();
            pick(2);
            assertEquals("Delhi NCR", text(form, R.id.txtRechargeCircle));
            ((TextView) form.findViewById(R.id.edtMobileNumber)).setText("981112223");
            proceed.performClick();
            // Nine digits are refused; the ten-digit number set next passes.
            assertEquals("Please enter a valid phone number", lastToast());
            ((TextView) form.findViewById(R.id.edtMobileNumber)).setText("9811122233");
            ((android.widget.CheckBox) form.findViewById(R.id.cBoxAccountConfirmation)).setChecked(true);
            proceed.performClick();
            // The wait polls because adding the account goes through the backend.
            assertTrue(AppDriver.waitFor(() -> "Successfully added Recharge account".equals(lastToast())));

            // The list again, the new number first and picked: a recharge of Rs 100 to it.
            AppDriver.idle();
            android.view.ViewGroup rows = accounts.getView().findViewById(R.id.layoutUserAccounts);
            // The new account is drawn first, at index 0.
            assertEquals("9811122233", text(rows.getChildAt(0), R.id.tvPhoneNumber));
            // Provider and circle are joined with a space in one label.
            assertEquals("Orbiqa Telecom Delhi NCR", text(rows.getChildAt(0), R.id.tvServiceProvider));
            accounts.getView().findViewById(R.id.btnProceed).performClick();
            AppDriver.idle();
            String sent = transfer(details, "100");
            assertTrue(sent, sent.startsWith("Rs 100 is on its way (Orbiqa Telecom recharge for 9811122233)"));
            // Worked: 320 less 100 leaves 220.
            assertEquals("220", availableBalance());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void rechargeAndBankAccountsStayListedWhenTheScreenIsRotated() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            // The screen is rebuilt after the parcel round trip, as a rotation would rebuild it,
            // and the account list must come back on the new instance.
            Activity recharge = driver.recreate(openWithdrawalOption(driver, main, R.id.tvRecharge, R.id.btnRechargeNow));
            View accounts = shown(recharge, app.profile.RechargeAccountsFragment.class).getView();
            assertTrue(AppDriver.texts(accounts).toString(), AppDriver.texts(accounts).contains("9800000001"));
            // The recharge screen is finished so the bank option can be opened from the home
            // screen next.
            recharge.finish();
            AppDriver.idle();

            Activity bank = driver.recreate(openBankWithdrawal(driver, main));
            View banks = shown(bank, app.profile.BankWithdrawalFragment.class).getView();
            assertTrue(AppDriver.texts(banks).toString(), AppDriver.texts(banks).contains("001234564321"));

            // The rebuilt screen still deletes a saved account.
            android.view.ViewGroup rows = banks.findViewById(R.id.layoutUserAccounts);
            // Deleting from the rebuilt screen checks that its row listeners were set up again on
            // the new instance.
            rows.getChildAt(0).findViewById(R.id.ivDeleteAccount).performClick();
            AppDriver.idle();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
            assertTrue(AppDriver.waitFor(() -> "Account deleted successfully".equals(lastToast())));
            // Zero afterwards, as the member had one saved bank account.
            assertEquals(0, savedBankAccounts());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void withdrawToTheSavedWalletAndAsAGiftCard() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            // The wallet option: the first wallet (Walletto) and the member's saved Walletto number.
            Activity wallet = openWithdrawalOption(driver, main, R.id.tvWallet, R.id.btnWalletTransferNow);
            View wallets = shown(wallet, app.profile.WalletWithdrawFragment.class).getView();
            // The wallet option lists the wallet names, one of which is checked here.
            assertTrue(AppDriver.texts(wallets).toString(), AppDriver.texts(wallets).contains("ZipPurse"));
            wallets.findViewById(R.id.btnProceed).performClick();
            AppDriver.idle();
            View walletForm = shown(wallet, app.profile.TransferAccountFragment.class).getView();
            // The transfer form lists the member's saved wallet number.
            assertTrue(AppDriver.texts(walletForm.findViewById(R.id.layoutUserAccounts)).contains("9800000001"));
            String sent = transfer(wallet, "100");
            assertTrue(sent, sent.startsWith("Rs 100 is on its way (Walletto transfer)"));
            wallet.finish();
            AppDriver.idle();

            // The gift card option: the second partner picked, the card sent to the member's e-mail.
            Activity giftCard = openWithdrawalOption(driver, main, R.id.tvGiftcard, R.id.btnGetGiftcards);
            View partners = shown(giftCard, app.profile.GiftCardWithdrawFragment.class).getView();
            // The partner is picked by its label before Proceed, so the transfer goes to that
            // card.
            viewWithText(partners, "Pagewell Books Voucher").performClick();
            partners.findViewById(R.id.btnProceed).performClick();
            AppDriver.idle();
            View cardForm = shown(giftCard, app.profile.TransferAccountFragment.class).getView();
            // The gift card form shows the signed-in e-mail as the card's destination.
            assertEquals("asha.rao@example.com", text(cardForm, R.id.tvUserEmail));
            sent = transfer(giftCard, "100");
            assertTrue(sent, sent.startsWith("Rs 100 is on its way (Pagewell Books Voucher)"));
            // Worked: 320 less 100 to the wallet and 100 for the gift card leaves 120.
            assertEquals("120", availableBalance());
            giftCard.finish();
            AppDriver.idle();

            // The saved wallet deleted from its row in the form: the toast, and the Withdrawals page's list without it.
            wallet = openWithdrawalOption(driver, main, R.id.tvWallet, R.id.btnWalletTransferNow);
            shown(wallet, app.profile.WalletWithdrawFragment.class).getView().findViewById(R.id.btnProceed).performClick();
            AppDriver.idle();
            // The delete icon sits in the transfer form's own account list, not in the wallet
            // option list.
            shown(wallet, app.profile.TransferAccountFragment.class).getView().findViewById(R.id.layoutUserAccounts).findViewById(R.id.ivDeleteAccount).performClick();
            AppDriver.idle();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
            assertTrue(AppDriver.waitFor(() -> "Account deleted successfully".equals(lastToast())));
            // Reopening the Profile tab reads the Withdrawals page's accounts response, whose
            // wallet list must now be empty.
            assertTrue(openProfileTab(main).withdrawalsFragment.accountsResponse.wallet_accounts.isEmpty());

            // A wallet number added in the form takes the next transfer.
            wallet = openWithdrawalOption(driver, main, R.id.tvWallet, R.id.btnWalletTransferNow);
            shown(wallet, app.profile.WalletWithdrawFragment.class).getView().findViewById(R.id.btnProceed).performClick();
            AppDriver.idle();
            View addForm = shown(wallet, app.profile.TransferAccountFragment.class).getView();
            addForm.findViewById(R.id.tvAddWalletAccountButton).performClick();
            ((TextView) addForm.findViewById(R.id.edtEnterAmount)).setText("9811122233");
            addForm.findViewById(R.id.btnProceed).performClick();
            // Waits until the added number is listed in the form, which happens only once the
            // backend has answered.
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(addForm.findViewById(R.id.layoutUserAccounts)).contains("9811122233")));
            sent = transfer(wallet, "100");
            // The transfer goes through with the added number as the only wallet account.
            assertTrue(sent, sent.startsWith("Rs 100 is on its way (Walletto transfer)"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void profileAndActivityScreensOpenByTheirIntents() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            // The profile screen on its activities page.
            android.content.Intent intent = new android.content.Intent(main, in.welrotro.androidapp.activities.profile.ProfileActivity.class);
            // TARGET_PAGE 1 selects the activities page of the pager, the same index tapping the
            // ACTIVITIES tab gives.
            Activity profileScreen = driver.start(intent.putExtra("TARGET_PAGE", 1));
            ProfileFragment profile = shown(profileScreen, ProfileFragment.class);
            // The idle lets the pager settle on its page before getCurrentItem is read.
            AppDriver.idle();
            assertEquals(1, profile.viewPager.getCurrentItem());
            ProfileRecentActivityFragment page = profile.activitiesFragment;
            assertTrue(AppDriver.waitFor(() -> page.getView() != null && rows(page).contains("Bank transfer to Amberleaf Bank ****4321")));

            // The newer activity list of one type, and a row's details.
            Activity list = driver.start(in.welrotro.androidapp.mvvm.profile.activity.ProfileActivitiesActivity.Companion.createIntent("cashback", null));
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list.getWindow().getDecorView()).contains("Threadloom")));
            List<String> shownRows = AppDriver.texts(list.getWindow().getDecorView());
            assertFalse(shownRows.toString(), shownRows.contains("Bank transfer to Amberleaf Bank ****4321"));
            // findViewById returns the first row with this id, so the first listed item is opened.
            list.findViewById(R.id.consraintLayoutActivityItem).performClick();
            AppDriver.idle();
            // The row tap starts a details screen from the list, followed here.
            Activity details = driver.follow(list);
            List<String> detailRows = AppDriver.texts(details.getWindow().getDecorView());
            assertTrue(detailRows.toString(), detailRows.contains("Threadloom") && detailRows.contains("Pending"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void loyaltyDetailsFromTheOverviewAndGoldPagesFromTheDrawer() {
        AppDriver driver = new AppDriver();
        try {
            BaseActivity main = (BaseActivity) driver.launchToHome();
            signIn(driver, main, "asha.rao@example.com", "asha1234");
            ProfileFragment profile = openProfileTab(main);
            ProfileOverviewFragment overview = profile.overviewFragment;
            assertTrue(AppDriver.waitFor(() -> overview.profileOverview != null && overview.loyaltySchemeResponse != null));
            AppDriver.idle();
            // Learn more opens the scheme screen from the overview once the scheme has loaded
            // there.
            overview.getView().findViewById(R.id.lblLoyaltySchemeLearnMore).performClick();
            AppDriver.idle();
            Activity loyalty = driver.follow(main);
            assertTrue(String.valueOf(loyalty), loyalty instanceof in.welrotro.androidapp.activities.UserLoyaltySchemeActivity);
            List<String> scheme = AppDriver.texts(loyalty.getWindow().getDecorView());
            assertTrue(scheme.toString(), scheme.contains("CASHBACK CHAMPIONS"));
            // The message counts the member's transactions, 2 here.
            assertTrue(scheme.toString(), scheme.contains("You've made 2 transactions, you're in!"));

            // Opened without the scheme, as its app link opens it, while offline: once back online, RETRY loads it.
            in.welrotro.androidapp.retrofit.RestClient.setRootUrl("http://offline.invalid/cd-api/");
            Activity linked = driver.start(in.welrotro.androidapp.activities.UserLoyaltySchemeActivity.createIntent(
                    (in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel) null));
            View linkedEmpty = linked.findViewById(R.id.emptyView);
            // Waiting for RETRY together with the absence of the empty-data text tells a failed
            // load apart from a load that found nothing.
            assertTrue(AppDriver.waitFor(() -> ListsJobsTest.textView(linkedEmpty, "RETRY") != null
                    && !AppDriver.texts(linkedEmpty).contains("Nothing to show here yet")));
            // The root URL goes back to the running backend before RETRY, so the retried request
            // can succeed.
            in.welrotro.androidapp.retrofit.RestClient.setRootUrl(driver.backend.rootUrl());
            ListsJobsTest.click(ListsJobsTest.textView(linkedEmpty, "RETRY"));
            // The scheme appears on the same screen, with no new activity started.
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(linked.getWindow().getDecorView()).contains("CASHBACK CHAMPIONS")));
            // and the loading mascot no longer covers it
            assertEquals(View.GONE, ((in.welrotro.androidapp.widget.EmptyView) linkedEmpty).loadingImage.getVisibility());

            // The drawer's Gold membership row: header, one page per benefit, footer.
            main.getWindow().getDecorView().findViewWithTag(R.id.menuActionGold).performClick();
            AppDriver.idle();
            Activity gold = driver.follow(main);
            androidx.viewpager.widget.ViewPager pager = gold.findViewById(R.id.viewPager);
            // The pager has no adapter until the pages arrive; the offline check below relies on
            // it staying null.
            assertTrue(AppDriver.waitFor(() -> pager.getAdapter() != null));
            AppDriver.idle();
            // Five pages: one header, one footer and, by that count, three benefit pages.
            assertEquals(5, pager.getAdapter().getCount());
            assertTrue(AppDriver.texts(pager).toString(), AppDriver.texts(pager).contains("Gold membership"));
            // imgNext moves the pager on by one, from 0 to 1.
            gold.findViewById(R.id.imgNext).performClick();
            AppDriver.idle();
            assertEquals(1, pager.getCurrentItem());
            assertTrue(AppDriver.texts(pager).contains("Extra cashback"));

            // With the backend out of reach, the gold screen shows the error state and no pages.
            gold.finish();
            // Stopping the backend makes the next load fail on connection, unlike the root URL
            // swap used for the loyalty screen.
            driver.backend.stop();
            main.getWindow().getDecorView().findViewWithTag(R.id.menuActionGold).performClick();
            AppDriver.idle();
            Activity offline = driver.follow(main);
            View empty = offline.findViewById(R.id.emptyView);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(empty).contains("Something went wrong")));
            // No adapter is set when the load fails, so no pages are shown.
            assertEquals(null, ((androidx.viewpager.widget.ViewPager) offline.findViewById(R.id.viewPager)).getAdapter());
        } finally {
            driver.stop();
        }
    }
}
