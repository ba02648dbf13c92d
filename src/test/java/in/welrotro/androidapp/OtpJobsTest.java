/*
 * Drives the phone-number sign-in, sign-up and OTP verification screens under Robolectric, with
 * AppDriver serving the backend and recording each SMS it sends per number. The helpers chain:
 * toMobileInput signs in a member with no mobile number, answerPicker answers Play services'
 * phone-number picker, sendOtp moves to the verification screen, receiveSms delivers the recorded
 * SMS as the SMS Retriever broadcast, and submitOtp waits for the outcome. Results go back up the
 * screen stack through driver.returnResult, and the tests then check the session that
 * SessionManager holds. Choreographer frames are paused before each test, so timed UI such as the
 * resend countdown moves only when AppDriver.pump advances the clock.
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
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SessionManager;
import in.welrotro.androidapp.mvp.signinup.MobileInputActivity;
import in.welrotro.androidapp.mvp.signinup.MobileNumberVerificationActivity;
import in.welrotro.androidapp.mvp.signinup.SignInActivityV2;
import in.welrotro.androidapp.mvp.signinup.SignUpActivityV2;
import in.welrotro.androidapp.mvp.signinup.VerifyEmailReceiver;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;

/**
 * J6 the phone-number sign-in and OTP screens, opened by their own intents (nothing in the app
 * opens them) against the backend stand-in, which sends the OTP as the SMS the retriever hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpJobsTest {

    @Before
    public void framesByTheClock() {
        // With frames paused, the OTP countdown cannot run on its own; the wrong-OTP test relies
        // on this to reach the resend state with a single pump.
        ShadowChoreographer.setPaused(true);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets the main-looper work the listener posted run before the caller
     * reads the screen.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static SessionManager session() {
        return SessionManager.getInstance();
    }

    /** The phone receives the stand-in's SMS: Play services hand it to the app as the retriever broadcast. */
    private static void receiveSms(AppDriver driver, String phone) {
        // Reproduces what Play services broadcasts on a matched SMS: the retriever action, a
        // SUCCESS status and the message body.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The body is whatever the backend last sent to that number, so the app must pull the code
        // out of the full SMS text itself.
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, driver.backend.lastSms(phone));
        app().sendBroadcast(sms);
        AppDriver.idle();
    }

    /** Signs in with the e-mail and password of a member who has no mobile number: the mobile input opens. */
    private static Activity toMobileInput(AppDriver driver) {
        // The sign-in screen is opened by its own intent; followWhenOpened waits for the next
        // screen, which opens only after the backend answers the sign-in.
        Activity signin = driver.start(SignInActivityV2.createIntent(app(), null, null, "home_page", null, "otp_test", true));
        type(signin, R.id.emailInput, "rohan.das@example.com");
        type(signin, R.id.passwordInput, "rohan1234");
        tap(signin, R.id.emailSignInButton);
        Activity input = driver.followWhenOpened(signin);
        assertTrue(input instanceof MobileInputActivity);
        return input;
    }

    /**
     * A tap on the number field opens Play services' phone-number picker; it answers as the
     * system does, with the SIM's number or with none to offer (the field then takes typing).
     */
    private static void answerPicker(Activity input, int resultCode, String number) {
        tap(input, R.id.mobileNumberInput);
        // Tapping the field starts the picker rather than taking typing, so the next started
        // activity must be Play services' picker action.
        Intent picker = shadowOf(input).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", picker.getAction());
        // With no number the result carries no data, as when the system has no hint to offer.
        Intent result = number == null ? null : new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder(number).build());
        ((MobileInputActivity) input).onActivityResult(115, resultCode, result);
        AppDriver.idle();
    }

    /** Picks the number, ticks the terms and sends the OTP. */
    private static Activity sendOtp(AppDriver driver, Activity input, String number) {
        // The picker supplies the number with the +91 prefix, and the field shows it unchanged.
        answerPicker(input, Activity.RESULT_OK, "+91" + number);
        assertEquals("+91" + number, text(input, R.id.mobileNumberInput));
        ((CheckBox) input.findViewById(R.id.cBoxTerms)).setChecked(true);
        tap(input, R.id.btnSendOtp);
        Activity verify = driver.followWhenOpened(input);
        assertTrue(verify instanceof MobileNumberVerificationActivity);
        return verify;
    }

    /** Taps submit on the OTP screen and waits for the stand-in's answer. */
    private static void submitOtp(Activity verify) {
        tap(verify, R.id.btnCreateAccount);
        // Waits for either outcome, the screen finishing or the incorrect-code warning, so the
        // wait ends for right and wrong codes alike.
        AppDriver.waitFor(() -> verify.isFinishing() || text(verify, R.id.tvOtpWarning).startsWith("Incorrect"));
    }

    @Test
    public void signInWithEmailThenVerifyTheMobileNumberByOtp() {
        AppDriver driver = new AppDriver();
        try {
            Activity input = toMobileInput(driver);
            assertEquals("Sign In", text(input, R.id.labelStep1));
            Activity verify = sendOtp(driver, input, "9812345678");
            // The OTP screen names the number the code went to.
            assertTrue(text(verify, R.id.tvOtpMobileNum).contains("9812345678"));
            assertEquals("SUBMIT", text(verify, R.id.btnCreateAccount));
            // Submit stays unclickable until a full code is entered.
            assertFalse(verify.findViewById(R.id.btnCreateAccount).isClickable());

            receiveSms(driver, "9812345678");
            // The broadcast alone fills the OTP field with four characters taken from the SMS and
            // makes submit clickable, with nothing typed.
            assertEquals(4, text(verify, R.id.edtOtp).length());
            assertTrue(driver.backend.lastSms("9812345678").contains(text(verify, R.id.edtOtp)));
            assertTrue(verify.findViewById(R.id.btnCreateAccount).isClickable());
            submitOtp(verify);
            assertTrue(verify.isFinishing());
            assertEquals("Successfully Signed in", ShadowToast.getTextOfLatestToast());

            // Each screen hands the result back to the one that opened it.
            Activity back = driver.returnResult(verify);
            // Returning from the OTP screen lands on the mobile input screen, which also finishes;
            // its result in turn finishes the sign-in screen with RESULT_OK.
            assertTrue(back == input && input.isFinishing());
            Activity signin = driver.returnResult(input);
            assertTrue(signin.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
            assertTrue(session().isLoggedIn());
            // The session now holds the e-mail account with the verified number stored without the
            // +91 prefix.
            assertEquals("rohan.das@example.com", session().userDetails.email);
            assertEquals("9812345678", session().userDetails.phone_number);
        } finally {
            driver.stop();
        }
    }

    @Test
    public void signUpWithOtpForANewNumber() {
        AppDriver driver = new AppDriver();
        try {
            Activity signup = driver.start(SignUpActivityV2.createIntent(app()));
            type(signup, R.id.fullNameInput, "Priya Nair");
            type(signup, R.id.emailInput, "priya.nair@example.com");
            type(signup, R.id.passwordInput, "priya1234");
            tap(signup, R.id.mobileNumberInput);
            // Tapping the sign-up form's mobile field fills in the +91 prefix instead of opening
            // the picker, so the full number is then typed over it.
            assertEquals("+91", text(signup, R.id.mobileNumberInput));
            type(signup, R.id.mobileNumberInput, "+919812345670");
            ((CheckBox) signup.findViewById(R.id.TnCInput)).setChecked(true);
            tap(signup, R.id.emailSignUpButton);
            Activity verify = driver.followWhenOpened(signup);
            assertTrue(verify instanceof MobileNumberVerificationActivity);
            assertEquals("CREATE ACCOUNT", text(verify, R.id.btnCreateAccount));

            // The backend keys its SMS log by the ten-digit number without +91.
            receiveSms(driver, "9812345670");
            submitOtp(verify);
            assertTrue(verify.isFinishing());
            assertEquals("Account created successfully", ShadowToast.getTextOfLatestToast());
            driver.returnResult(verify);
            assertTrue(signup.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
            assertTrue(session().isLoggedIn());
            assertEquals("Priya Nair", session().userDetails.getUserFullName());
            assertEquals("9812345670", session().userDetails.phone_number);
        } finally {
            driver.stop();
        }
    }

    @Test
    public void socialSignUpVerifiesTheMobileNumberByOtp() {
        AppDriver driver = new AppDriver();
        try {
            SocialLoginDetails details = new SocialLoginDetails();
            details.email = "kabir.shah@example.com";
            details.firstname = "Kabir";
            details.lastname = "Shah";
            details.login_type = "google";
            details.access_token = "google-token";
            Activity input = driver.start(MobileInputActivity.createIntent("social_login", "home_page", null, details, true, null, null));
            // Opened for a social login, the screen labels its first step Sign Up rather than Sign
            // In.
            assertEquals("Sign Up", text(input, R.id.labelStep1));
            // The referral code is entered before the OTP is sent, as part of the sign-up request.
            type(input, R.id.referralCodeInput, "ASHA100");
            Activity verify = sendOtp(driver, input, "9812345671");
            receiveSms(driver, "9812345671");
            submitOtp(verify);
            assertTrue(verify.isFinishing());
            driver.returnResult(verify);
            assertTrue(input.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
            assertEquals("Kabir Shah", session().userDetails.getUserFullName());
            assertEquals("9812345671", session().userDetails.phone_number);

            // The e-mail reminder's resend action (nothing here posts the reminder) asks the stand-in for the mail.
            app().sendBroadcast(new Intent(app(), VerifyEmailReceiver.class));
            AppDriver.waitFor(() -> "Verification Email sent!".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Verification Email sent!", ShadowToast.getTextOfLatestToast());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void aWrongOtpShowsTheStandInsMessageAndAResentOneSignsIn() {
        AppDriver driver = new AppDriver();
        try {
            Activity verify = sendOtp(driver, toMobileInput(driver), "9812345678");
            String sms = driver.backend.lastSms("9812345678");
            // Uses 2222 only when the SMS contains 1111 and 1111 otherwise, aiming for a code the
            // SMS does not contain.
            String wrong = sms.contains("1111") ? "2222" : "1111";
            type(verify, R.id.edtOtp, wrong);
            submitOtp(verify);
            assertFalse(verify.isFinishing());
            assertEquals("Incorrect OTP. Please check the code and try again", text(verify, R.id.tvOtpWarning));
            // A rejected code keeps the screen open with the backend's message and leaves no one
            // signed in.
            assertFalse(session().isLoggedIn());

            // Once the countdown ends a new code can be asked for; it replaces the old one.
            AppDriver.pump(31_000);
            assertEquals(verify.getString(R.string.resend_code), text(verify, R.id.tvTimeLeft));
            tap(verify, R.id.tvTimeLeft);
            AppDriver.waitFor(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("OTP sent", ShadowToast.getTextOfLatestToast());
            // The new SMS differs from the first, so the code received next is the fresh one that
            // replaces it.
            assertNotEquals(sms, driver.backend.lastSms("9812345678"));
            receiveSms(driver, "9812345678");
            submitOtp(verify);
            assertTrue(verify.isFinishing());
            assertTrue(session().isLoggedIn());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void numbersOfTheWrongLengthOrOfAnotherAccountAreRefused() {
        AppDriver driver = new AppDriver();
        try {
            // Sign-up: the validator marks the mobile field and nothing is sent.
            Activity signup = driver.start(SignUpActivityV2.createIntent(app()));
            type(signup, R.id.fullNameInput, "Priya Nair");
            type(signup, R.id.emailInput, "priya.nair@example.com");
            type(signup, R.id.passwordInput, "priya1234");
            tap(signup, R.id.mobileNumberInput);
            // Only nine digits follow +91, so the validator sets phone_error on the field and
            // starts no activity.
            type(signup, R.id.mobileNumberInput, "+91981234567");
            ((CheckBox) signup.findViewById(R.id.TnCInput)).setChecked(true);
            tap(signup, R.id.emailSignUpButton);
            assertEquals(signup.getString(R.string.phone_error), String.valueOf(((TextView) signup.findViewById(R.id.mobileNumberInput)).getError()));
            assertNull(shadowOf(signup).peekNextStartedActivity());

            // Mobile input: a short number leaves Send OTP off; the terms must be ticked.
            Activity input = toMobileInput(driver);
            // With no hint, the field keeps just the +91 prefix and accepts typing.
            answerPicker(input, CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE, null);
            assertEquals("+91", text(input, R.id.mobileNumberInput));
            type(input, R.id.mobileNumberInput, "+91981234");
            // Six digits after +91 leave Send OTP unclickable; ten make it clickable.
            assertFalse(input.findViewById(R.id.btnSendOtp).isClickable());
            type(input, R.id.mobileNumberInput, "+919800000001");
            assertTrue(input.findViewById(R.id.btnSendOtp).isClickable());
            tap(input, R.id.btnSendOtp);
            // With the terms unticked, Send OTP only shows a toast and sends nothing.
            assertEquals("Please agree the Terms & Conditions", ShadowToast.getTextOfLatestToast());

            // A number another member holds: the stand-in refuses it and the sheet offers sign-in.
            ((CheckBox) input.findViewById(R.id.cBoxTerms)).setChecked(true);
            tap(input, R.id.btnSendOtp);
            // The refusal arrives after a backend call, so the test waits for a dialog that offers
            // Sign In.
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sign In"));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.texts(sheet.getWindow().getDecorView())
                    .contains("This mobile number is already registered with another account"));
            // No SMS was recorded for the refused number, so no code was ever sent to it.
            assertNull(driver.backend.lastSms("9800000001"));
        } finally {
            driver.stop();
        }
    }
}
