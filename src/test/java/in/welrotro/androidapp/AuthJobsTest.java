/*
 * Drives the app's sign-in, sign-up, password-reset and logout screens end to end under
 * Robolectric through an AppDriver. The AppDriver launches screens, follows the intents one screen
 * starts, hands results back to the opener and idles the main looper. Each test types into fields
 * and clicks views by id, then checks the latest toast, the latest dialog's text, result codes and
 * the shared SessionManager singleton. Server answers come from driver.backend and arrive later,
 * so waitFor polls until a condition holds. Every test stops its driver in a finally block, so the
 * driver is stopped even when an assertion fails.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dialogs.BonusDetailsDialog;
import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.EmailSignInActivity;
import in.welrotro.androidapp.activities.GoogleAuthSignInActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.profile.EmailResetPasswordActivity;
import in.welrotro.androidapp.activities.profile.EmailSignUpActivity;

/** J5 sign in / sign up and J7 session upkeep, run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /**
     * A phone draws a frame when its clock reaches it; left to itself Robolectric moves the clock on
     * for every frame an animation asks for, and after a logout rebuilt the home screen one that
     * never ends kept the main looper from going idle.
     */
    @org.junit.Before
    public void framesByTheClock() {
        // This is a static Robolectric setting, so it is set again before every test, ahead of the
        // driver's launch.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /**
     * Sets the text directly, with no key events, so listeners that react only to typing do not
     * run. The view must be a TextView or subclass (an EditText passes), else the cast throws.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once; idle then flushes what the listener posted to the
     * main looper, such as started screens, dialogs and toasts, before the caller inspects
     * anything.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.idle();
    }

    /**
     * Converts the CharSequence to a String so assertEquals can compare it with a String literal;
     * a styled CharSequence would not equal one.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads whichever dialog was shown last, so it must follow the step that opens the dialog.
     * With no dialog shown, getLatestDialog gives null and the next call throws.
     */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Only the most recent toast is visible, so each check must come right after the step that
     * shows it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * One instance is shared by every screen, so sign-in, logout and token refresh done by any
     * screen show up here.
     */
    private static SessionManager session() {
        return SessionManager.getInstance();
    }

    /** The screen comes back to the front, as it does when the screen it opened closes. */
    private static void resume(AppDriver driver, Activity screen) {
        // Finds the controller that owns this screen by identity. Pausing then resuming runs
        // onResume, where the screen re-reads session state such as the balance chip. An unknown
        // screen matches nothing and only the idle runs.
        for (ActivityController<? extends Activity> c : driver.controllers) {
            if (c.get() == screen) {
                c.pause().resume();
            }
        }
        AppDriver.idle();
    }

    /** Opens the drawer, as a swipe from the edge does (the host draws no frames for the slide animation). */
    private static void openDrawer(Activity main) {
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawerLayout))
                .openDrawer(androidx.core.view.GravityCompat.START, false);
        // The drawer opens without animation (the false argument), and idle lets its header bind
        // before views inside it are tapped.
        AppDriver.idle();
    }

    /** Types the e-mail on the sign-in screen and taps Sign in; returns the e-mail login screen. */
    private static Activity toEmailLogin(AppDriver driver, Activity signin, String email) {
        type(signin, R.id.etEmail, email);
        tap(signin, R.id.btn_sign_in);
        // follow returns the screen the sign-in screen just started, which must be the e-mail
        // login screen showing the typed address.
        Activity login = driver.follow(signin);
        assertTrue(login instanceof EmailSignInActivity);
        assertEquals(email, text(login, R.id.tvEmail));
        return login;
    }

    /** Submits the password and waits for the stand-in's answer (the screen closes or submit comes back). */
    private static void submitPassword(Activity login, String password) {
        type(login, R.id.edtPassword, password);
        View submit = login.findViewById(R.id.btnSignInSubmit);
        submit.performClick();
        // Either outcome ends the wait: success finishes the screen, and a refused answer
        // re-enables submit so the user can try again.
        AppDriver.waitFor(() -> login.isFinishing() || submit.isEnabled());
    }

    /** Opens sign-in from the drawer header as a guest and signs in with e-mail and password. */
    private static void signInFromDrawer(AppDriver driver, Activity main, String email, String password) {
        // Tapping the drawer header as a guest opens the sign-in screen.
        openDrawer(main);
        tap(main, R.id.headerLayout);
        Activity signin = driver.follow(main);
        assertTrue(signin instanceof SigninActivity);
        Activity login = toEmailLogin(driver, signin, email);
        // The results then travel back one screen at a time: login finishes, its result makes
        // sign-in finish, and only then is main resumed so it redraws for the member.
        submitPassword(login, password);
        assertTrue(login.isFinishing());
        driver.returnResult(login);
        assertTrue(signin.isFinishing());
        resume(driver, main);
    }

    /**
     * Tapping the balance chip as a guest opens the sign-in screen; Sign up carries the typed
     * e-mail into the sign-up screen.
     */
    private static Activity openSignupFromChip(AppDriver driver, Activity main, String email) {
        tap(main, R.id.tvToolbarBalance);
        Activity signin = driver.follow(main);
        assertTrue(signin instanceof SigninActivity);
        type(signin, R.id.etEmail, email);
        tap(signin, R.id.btn_sign_up);
        Activity signup = driver.follow(signin);
        assertTrue(signup instanceof EmailSignUpActivity);
        return signup;
    }

    /**
     * Only fills the fields; the caller taps submit, and the e-mail comes pre-filled from the
     * sign-in screen.
     */
    private static void fillSignup(Activity signup, String first, String last, String password, String confirm) {
        type(signup, R.id.edtSignupFirstName, first);
        type(signup, R.id.edtSignupLastName, last);
        type(signup, R.id.edtSignupPassword, password);
        type(signup, R.id.edtSignupConfirmPassword, confirm);
    }

    @Test
    public void signUpSignOutAndSignInAgainWithTheSamePassword() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            assertEquals("₹0", text(main, R.id.tvToolbarBalance));

            // Sign up from the balance chip.
            Activity signup = openSignupFromChip(driver, main, "neha.iyer@example.com");
            // follow appended sign-up after sign-in, so sign-in is the second-to-last controller.
            Activity signin = driver.controllers.get(driver.controllers.size() - 2).get();
            assertEquals("neha.iyer@example.com", text(signup, R.id.edtSignupEmailAddress));
            fillSignup(signup, "Neha", "Iyer", "neha1234", "neha1234");
            tap(signup, R.id.btnSignUpSubmit);
            // The sign-up answer arrives later, so the wait precedes the toast and result checks.
            AppDriver.waitFor(signup::isFinishing);
            assertEquals("Successfully Signed up!", toast());
            assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
            // returnResult hands sign-up's RESULT_OK to sign-in, which passes its own on to main.
            driver.returnResult(signup);
            // Sign-in hands the result on to the main screen, which opens the profile tab (request 1).
            assertTrue(signin.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
            driver.returnResult(signin);
            // Sign-in is complete only here, once main has the result; the session then holds the
            // full name joined from first and last.
            assertTrue(session().isLoggedIn());
            assertEquals("Neha Iyer", session().userDetails.getUserFullName());
            View screen = main.getWindow().getDecorView();
            assertTrue(AppDriver.texts(screen).contains("neha.iyer@example.com"));
            // Once the profile's withdrawal data has come, the chip still shows the new member's balance.
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(screen).contains("What is my balance?")));
            // Resuming main makes it re-read the balance after sign-up.
            resume(driver, main);
            assertEquals("₹0", text(main, R.id.tvToolbarBalance));

            // Sign out from the drawer, confirming the dialog.
            openDrawer(main);
            tap(main, R.id.btnLogout);
            assertTrue(dialogTexts().containsAll(List.of("Confirm Logout", "Are you sure you want to logout?", "Yes", "No")));
            // The dialog's Done button is the "Yes" choice.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
            // Logout finishes after an asynchronous step, so the test waits for the session to
            // clear before checking the toast.
            AppDriver.waitFor(() -> !session().isLoggedIn());
            assertEquals("You have been successfully logged out", toast());
            resume(driver, main);
            assertEquals("₹0", text(main, R.id.tvToolbarBalance));

            // Sign in again from the profile tab with the same e-mail and password.
            tap(main, R.id.navigation_profile);
            signin = driver.follow(main);
            assertTrue(signin instanceof SigninActivity);
            Activity login = toEmailLogin(driver, signin, "neha.iyer@example.com");
            submitPassword(login, "neha1234");
            assertTrue(login.isFinishing());
            assertEquals("Successfully Signed in", toast());
            // Login's result goes to sign-in, whose result goes to main, as in the first sign-in.
            driver.returnResult(login);
            assertTrue(signin.isFinishing());
            driver.returnResult(signin);
            resume(driver, main);
            assertTrue(session().isLoggedIn());
            assertEquals("neha.iyer@example.com", session().userDetails.email);
            openDrawer(main);
            // The drawer header reads its name from the new session.
            assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Neha Iyer"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void referredSignUpShowsTheBonusAndTheRefreshedBalance() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            openDrawer(main);
            tap(main, R.id.headerLayout);
            Activity signin = driver.follow(main);
            type(signin, R.id.etEmail, "ravi.kumar@example.com");
            tap(signin, R.id.btn_sign_up);
            Activity signup = driver.follow(signin);
            fillSignup(signup, "Ravi", "Kumar", "ravi1234", "ravi1234");
            type(signup, R.id.edtEnterReferral, "ASHA100");
            tap(signup, R.id.btnSignUpSubmit);
            // The stand-in gives the referred member a joining bonus: the bonus popup shows, and OK ends sign-up.
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BonusDetailsDialog);
            Dialog bonus = ShadowDialog.getLatestDialog();
            assertTrue(bonus instanceof BonusDetailsDialog);
            assertTrue(bonus.isShowing());
            // Sign-up stays open while the bonus dialog is up; only OK ends it with RESULT_OK.
            assertFalse(signup.isFinishing());
            bonus.findViewById(R.id.btnOkay).performClick();
            AppDriver.idle();
            assertTrue(signup.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
            driver.returnResult(signup);
            assertTrue(signin.isFinishing());
            // The user details fetched after sign-up carry the pending bonus, which the chip shows.
            AppDriver.waitFor(() -> session().userDetails.balance.pending_balance > 0);
            resume(driver, main);
            assertEquals("₹50", text(main, R.id.tvToolbarBalance));
            openDrawer(main);
            assertTrue(AppDriver.texts(main.getWindow().getDecorView()).containsAll(List.of("Ravi Kumar", "₹50")));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void guestTokenMemberBalanceTokenRefreshAndLogout() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            // The first start fetched a guest token from the stand-in, and the home feed loaded with it.
            String guest = session().accessToken;
            // A guest token is fetched on first start, before any sign-in, and the session is not
            // logged in with it.
            assertTrue(guest.startsWith("g_"));
            assertFalse(session().isLoggedIn());

            // A member signs in from the drawer header; the chip and the header show the stand-in's balance.
            signInFromDrawer(driver, main, "asha.rao@example.com", "asha1234");
            assertTrue(session().isLoggedIn());
            // The balance shown comes from the member's details returned by driver.backend.
            assertEquals("₹404", text(main, R.id.tvToolbarBalance));
            openDrawer(main);
            List<String> shown = AppDriver.texts(main.getWindow().getDecorView());
            assertTrue(shown.contains("Asha Rao"));
            assertTrue(shown.contains("asha.rao@example.com"));

            // The access token runs out on the server: the next call is refused, the app refreshes the
            // token and sends the call again.
            String before = session().accessToken;
            // With false, only the access token fails and the refresh still succeeds; the next
            // test passes true, and there the refresh is refused too.
            driver.backend.expireTokens(false);
            // Switching tabs away and back makes home request its feed again, and that request is
            // the one refused.
            tap(main, R.id.navigation_categories);
            tap(main, R.id.navigation_home);
            View root = main.getWindow().getDecorView();
            // The refresh and the resent call finish at different times, so the wait needs both a
            // new token and the reloaded feed.
            AppDriver.waitFor(() -> !before.equals(session().accessToken) && AppDriver.texts(root).contains("Shopmart"));
            assertNotEquals(before, session().accessToken);
            assertTrue(session().accessToken.startsWith("a_"));
            assertTrue(session().isLoggedIn());
            assertTrue(AppDriver.texts(root).contains("Shopmart"));

            // Logout: "No" keeps the session, "Yes" ends it and a guest token is fetched again.
            openDrawer(main);
            tap(main, R.id.btnLogout);
            // Cancel is the "No" choice, which closes the dialog and leaves the session as it was.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
            AppDriver.idle();
            assertTrue(session().isLoggedIn());
            openDrawer(main);
            tap(main, R.id.btnLogout);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
            // The access token can be null between the logout and the new guest token, so the wait
            // checks both before the prefix is read.
            AppDriver.waitFor(() -> !session().isLoggedIn() && session().accessToken != null);
            assertTrue(session().accessToken.startsWith("g_"));
            assertEquals("You have been successfully logged out", toast());
            resume(driver, main);
            // Resuming main redraws the chip from the guest session.
            assertEquals("₹0", text(main, R.id.tvToolbarBalance));
            openDrawer(main);
            // The drawer must no longer show the former member's name or balance.
            assertFalse(AppDriver.texts(main.getWindow().getDecorView()).contains("Asha Rao"));
            assertFalse(AppDriver.texts(main.getWindow().getDecorView()).contains("₹404"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void anEndedSessionSignsTheMemberOut() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            signInFromDrawer(driver, main, "vikram.mehta@example.com", "vikram1234");
            assertTrue(session().isLoggedIn());
            // Both tokens run out: the refresh is refused (483), the member is signed out and told so.
            driver.backend.expireTokens(true);
            tap(main, R.id.navigation_categories);
            // A tab switch sends a request, and its refused refresh triggers the sign-out.
            AppDriver.waitFor(() -> !session().isLoggedIn());
            assertFalse(session().isLoggedIn());
            assertEquals("Your session has expired. Please login to continue", toast());
            // After the forced sign-out a guest token is fetched again, as after a normal logout.
            AppDriver.waitFor(() -> session().accessToken != null);
            assertTrue(session().accessToken.startsWith("g_"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void emailChecksWrongPasswordUnknownMemberAndTakenEmail() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            tap(main, R.id.navigation_profile);
            Activity signin = driver.follow(main);

            // The sign-in screen checks the e-mail before opening the login or sign-up screen.
            type(signin, R.id.etEmail, "");
            tap(signin, R.id.btn_sign_in);
            assertEquals("Please enter your email address", toast());
            type(signin, R.id.etEmail, "asha.rao@example");
            tap(signin, R.id.btn_sign_up);
            assertEquals("Please enter a valid email address", toast());
            // Neither check started a screen, so nothing is queued for follow.
            assertNull(shadowOf(signin).getNextStartedActivityForResult());

            // Wrong password: the stand-in refuses it, the dialog shows its message, the screen stays.
            Activity login = toEmailLogin(driver, signin, "asha.rao@example.com");
            // A refused password leaves the login screen open, with the server's message in a
            // dialog.
            submitPassword(login, "asha9999");
            assertFalse(login.isFinishing());
            assertTrue(dialogTexts().contains("Incorrect password"));
            assertFalse(session().isLoggedIn());
            // A short password is caught before any request.
            type(login, R.id.edtPassword, "asha");
            tap(login, R.id.btnSignInSubmit);
            assertEquals("Password should not be less than 6 characters", toast());
            // Back finishes login; returning its result leaves sign-in open for the next attempt.
            login.onBackPressed();
            driver.returnResult(login);

            // An e-mail with no account.
            login = toEmailLogin(driver, signin, "nobody@example.com");
            submitPassword(login, "nobody123");
            // The server's message names the unknown e-mail.
            assertTrue(dialogTexts().contains("No account exists for nobody@example.com"));
            login.onBackPressed();
            driver.returnResult(login);

            // Sign-up: mismatched passwords are caught on the screen; a taken e-mail is refused by the stand-in.
            type(signin, R.id.etEmail, "asha.rao@example.com");
            tap(signin, R.id.btn_sign_up);
            Activity signup = driver.follow(signin);
            // The confirm field differs by one character, which the screen catches before sending
            // anything.
            fillSignup(signup, "Asha", "Rao", "asha1234", "asha12345");
            tap(signup, R.id.btnSignUpSubmit);
            assertEquals("Password and Confirm Password don't match", toast());
            type(signup, R.id.edtSignupConfirmPassword, "asha1234");
            View submit = signup.findViewById(R.id.btnSignUpSubmit);
            submit.performClick();
            // Submit is re-enabled once the refused answer arrives, and the dialog then shows the
            // server's reason.
            AppDriver.waitFor(submit::isEnabled);
            assertTrue(dialogTexts().contains("An account with this email already exists"));
            assertFalse(signup.isFinishing());
            assertFalse(session().isLoggedIn());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void forgotPasswordFromLoginAndTheResetScreen() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            tap(main, R.id.tvToolbarBalance);
            Activity signin = driver.follow(main);
            Activity login = toEmailLogin(driver, signin, "vikram.mehta@example.com");
            View forgot = login.findViewById(R.id.forgotPassword);
            // Forgot password sends a reset request for the e-mail shown on the login screen and
            // reports the answer in a dialog.
            forgot.performClick();
            AppDriver.waitFor(() -> dialogTexts().contains("Success!"));
            assertTrue(dialogTexts().contains("We have emailed you a link to reset your password."));
            login.onBackPressed();
            driver.returnResult(login);

            login = toEmailLogin(driver, signin, "nobody@example.com");
            login.findViewById(R.id.forgotPassword).performClick();
            AppDriver.waitFor(() -> dialogTexts().contains("Failed"));
            assertTrue(dialogTexts().contains("No account exists for nobody@example.com"));
            // After a failed request the link is enabled again, so the user can retry.
            assertTrue(login.findViewById(R.id.forgotPassword).isEnabled());

            // The reset screen has no caller in the app: it opens by its intent.
            Activity reset = driver.start(new Intent(RuntimeEnvironment.getApplication(), EmailResetPasswordActivity.class));
            TextView error = reset.findViewById(R.id.tvEmailAlert);
            // On this screen errors appear in tvEmailAlert, not as toasts; the first two come from
            // string resources.
            tap(reset, R.id.btnResetPasswordSubmit);
            assertEquals(reset.getString(R.string.fill_email_address), error.getText().toString());
            type(reset, R.id.edtResetPasswordEmail, "vikram.mehta@");
            tap(reset, R.id.btnResetPasswordSubmit);
            assertEquals(reset.getString(R.string.email_invalid), error.getText().toString());
            type(reset, R.id.edtResetPasswordEmail, "nobody@example.com");
            tap(reset, R.id.btnResetPasswordSubmit);
            // The unknown-address error comes from the server, so it appears only after its
            // answer.
            AppDriver.waitFor(() -> error.getText().toString().startsWith("No account"));
            assertEquals("No account exists for nobody@example.com", error.getText().toString());
            type(reset, R.id.edtResetPasswordEmail, "vikram.mehta@example.com");
            tap(reset, R.id.btnResetPasswordSubmit);
            // A successful request finishes the screen and reports by toast instead.
            AppDriver.waitFor(reset::isFinishing);
            assertEquals("We have emailed you a link to reset your password.", toast());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void signInReportsToTheCallersResultReceiver() {
        AppDriver driver = new AppDriver();
        try {
            // A caller outside a screen (the notification-settings check) opens sign-in with a ResultReceiver.
            final int[] got = {0, 0};
            // With a null Handler, send calls onReceiveResult directly on the sending thread, so
            // got is filled by the time returnResult returns.
            android.os.ResultReceiver receiver = new android.os.ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, android.os.Bundle resultData) {
                    got[0] = resultCode;
                    // -1 marks a missing KEY_MESSAGE, so that case cannot pass the check below.
                    got[1] = resultData.getInt("KEY_MESSAGE", -1);
                }
            };
            // The message argument becomes the header text, and this intent makes the Skip button
            // visible.
            Intent intent = SigninActivity.newIntent(RuntimeEnvironment.getApplication(), "Sign in to change notification settings", "merchant_details", true);
            intent.putExtra("KEY_RECEIVER", receiver);
            Activity signin = driver.start(intent);
            assertEquals("Sign in to change notification settings", text(signin, R.id.headerMessage));
            assertEquals(View.VISIBLE, signin.findViewById(R.id.btnSkip).getVisibility());
            Activity login = toEmailLogin(driver, signin, "vikram.mehta@example.com");
            submitPassword(login, "vikram1234");
            // Login's result finishes sign-in, which both sends to the receiver and sets its own
            // result intent with the e-mail.
            driver.returnResult(login);
            assertTrue(signin.isFinishing());
            assertEquals(Activity.RESULT_OK, got[0]);
            assertEquals(3, got[1]);
            assertEquals("vikram.mehta@example.com", shadowOf(signin).getResultIntent().getStringExtra("email"));
            assertTrue(session().isLoggedIn());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void skipGoogleAndFacebookResults() {
        AppDriver driver = new AppDriver();
        try {
            Activity main = driver.launchToHome();
            // Opened from the chip, sign-in offers no skip; the first start's sign-in did (launchToHome skipped it).
            tap(main, R.id.tvToolbarBalance);
            Activity signin = driver.follow(main);
            assertEquals("Sign in to see your profile and cashback", text(signin, R.id.headerMessage));
            // Skip is hidden when sign-in is opened from the chip.
            assertEquals(View.GONE, signin.findViewById(R.id.btnSkip).getVisibility());

            // Google: the sign-in service cannot be reached here, so its screen hands back no token.
            tap(signin, R.id.google_button);
            Activity google = driver.follow(signin);
            assertTrue(google instanceof GoogleAuthSignInActivity);
            // Google's screen starts its own request; a RESULT_CANCELED answer with null data
            // means no token comes back.
            Intent request = shadowOf(google).getNextStartedActivityForResult().intent;
            shadowOf(google).receiveResult(request, Activity.RESULT_CANCELED, null);
            AppDriver.idle();
            // With no token, Google's screen finishes, and the returned result makes sign-in show
            // the failure toast.
            assertTrue(google.isFinishing());
            driver.returnResult(google);
            assertEquals("Sorry, cannot connect to google", toast());

            // Facebook: the login stand-in reports an error, which the callback shows.
            tap(signin, R.id.facebook_button);
            // The Facebook button reports its result at once through a toast, and sign-in stays
            // open with the user still signed out.
            assertEquals(signin.getString(R.string.facebook_login_cancelled), toast());
            assertFalse(signin.isFinishing());
            assertFalse(session().isLoggedIn());
        } finally {
            driver.stop();
        }
    }
}
