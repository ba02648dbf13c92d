/*
 * Collects the one-time code that finishes a sign-up or sign-in by mobile number, for both
 * form-based and social logins. One of the two static factories packs the caller's data into
 * extras. onCreate reads those extras back, reuses or creates the presenter through
 * PresenterStore, sets up the views, starts the ResendTimer and the SMS retriever, and registers
 * with the shared SmsObservable. SMS broadcasts that SMSBroadcastReceiver hands to that observable
 * arrive in update, which copies the first four-digit run into the OTP field. Submitting sends the
 * code to one of four presenter calls, and the presenter answers through the
 * MobileVerificationView callbacks such as finishWithBundle and showOtpError.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.signup.SignUpBundle;

import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;

import in.welrotro.androidapp.retrofit.requestmodels.SignUpRequest;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;

import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.welrotro.androidapp.mvp.PresenterStore;

import app.analytics.events.tracking.AnalyticsLogger;

import app.tracking.annotations.AnalyticsTag;

import com.crashlytics.android.Crashlytics;
import app.device.FontLoader;

import app.ui.widget.CustomTypefaceSpan;

@AnalyticsTag(name = "mobile_verification")
public class MobileNumberVerificationActivity extends AppCompatActivity implements MobileVerificationView,
        View.OnClickListener, Observer {

    public static final int DEFAULT_FLAG = 0;
    public TextView titleLineOne;
    public TextView labelStep1;
    public String source;
    public String fromPage;
    public String headerTitle;
    public TextView otpMobileNumText;
    public CheckBox allAccountsCheckBox;
    public TextView continueToVerifyText;
    public TextView otpWarning;
    public TextView timeLeftText;
    public EditText otpEditText;
    public TextView createAccountButton;
    public TextView changeMobileNumberText;
    public SignUpBundle signUpBundleData;
    public int otpTimeSeconds;
    public ResendTimer resendTimer;
    public boolean isNewUser;
    public MobileVerificationPresenter presenter;
    /**
     * Built in a field initializer, keyed by the class's simple name plus "mail". setupPresenter
     * stores the presenter here under MobileVerificationPresenter's simple name, and onCreate
     * looks it up under the same name when the store is not empty.
     */
    public final PresenterStore resultStore =
            new PresenterStore(getSupportFragmentManager(), getClass().getSimpleName() + "mail");
    public String mobileNumber;
    public boolean isSocial;
    public SocialLoginDetails socialLoginDetails;
    public SignUpRequest signUpFormData;
    public SignInRequest signInFormData;
    public String primaryEmail;
    /**
     * Holds at most one sheet at a time and is null when none is showing; dismissLoadingResult
     * keeps it that way.
     */
    public LoadingResultBottomSheet loadingSheet = null;
    public String signType;
    public String shortMobileNumber;
    /**
     * While true, back opens a confirmation sheet instead of leaving. Only the change-number click
     * sets it to false, so that the next back press goes straight to the default handling.
     */
    public boolean allowBackPress = true;

    /**
     * Builds the non-social intent, with is_social false, both form objects and the type. Every
     * key here must match what onCreate reads. A type of "email_signup" later selects sign-up, and
     * any other value selects sign-in.
     */
    public static Intent createSignUpIntent(String source, String fromPage, String headerTitle, String mobileNumber,
                                            boolean isNewUser, boolean isPhoneVerified, int resendOtpTimeInSeconds,
                                            SignUpRequest signUpForm, SignInRequest signInFormData,
                                            SignUpBundle signUpBundle, String type, String primaryEmail) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("ket_from_page", fromPage);
        bundle.putString("header_title", headerTitle);
        bundle.putString("mobile_num", mobileNumber);
        bundle.putBoolean("isNewUser", isNewUser);
        bundle.putBoolean("isPhoneVerified", isPhoneVerified);
        bundle.putInt("otp_time", resendOtpTimeInSeconds);
        bundle.putBoolean("is_social", false);
        bundle.putParcelable("sign_up_form_data", signUpForm);
        bundle.putParcelable("sign_in_form_data", signInFormData);
        bundle.putParcelable("sign_up_bundle_data", signUpBundle);
        bundle.putString("type", type);
        bundle.putString("primary_email", primaryEmail);
        Intent intent = new Intent(WelroTro.appContext, MobileNumberVerificationActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds the social variant, with is_social true and the SocialLoginDetails in place of the
     * forms and type. signType therefore stays null on this path, and only the isSocial branches
     * use it.
     */
    public static Intent createSocialLoginIntent(String source, String fromPage, String headerTitle,
                                                 String mobileNumber, boolean isNewUser, boolean isPhoneVerified,
                                                 int resendOtpTimeInSeconds, SignUpBundle signUpBundle,
                                                 SocialLoginDetails socialLoginDetails, String primaryEmail) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("ket_from_page", fromPage);
        bundle.putString("header_title", headerTitle);
        bundle.putString("mobile_num", mobileNumber);
        bundle.putBoolean("isPhoneVerified", isPhoneVerified);
        bundle.putBoolean("isNewUser", isNewUser);
        bundle.putInt("otp_time", resendOtpTimeInSeconds);
        bundle.putBoolean("is_social", true);
        bundle.putParcelable("sign_up_bundle_data", signUpBundle);
        bundle.putParcelable("social_login_form_data", socialLoginDetails);
        bundle.putString("primary_email", primaryEmail);
        Intent intent = new Intent(WelroTro.appContext, MobileNumberVerificationActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public final void finishWithBundle(SignUpBundle bundle) {
        // The timer is cancelled and then onFinish is called directly, so its finishing step still
        // runs before the screen closes.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer.onFinish();
        }
        Intent intent = new Intent();
        intent.putExtra("bundle_data", bundle);
        // The result goes back to the caller as RESULT_OK, with the bundle under "bundle_data".
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void showOtpError(String message) {
        // A null or empty message falls back to the generic wrong-OTP text, so the warning is
        // never blank.
        if (TextUtils.isEmpty(message)) {
            otpWarning.setText("Wrong OTP entered, please try again");
        } else {
            otpWarning.setText(message);
        }
        otpWarning.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.cashback_v3_red));
        otpWarning.setVisibility(View.VISIBLE);
    }

    public final void setupPresenter(MobileVerificationView view) {
        // Reads the fromPage field, so onCreate must load the extras before calling this.
        presenter = new MobileVerificationPresenterImpl(view, fromPage);
        resultStore.put(MobileVerificationPresenter.class.getSimpleName(), presenter);
    }

    public final void focusOtpField() {
        // Only allows the field to take focus on touch; it does not request focus itself.
        otpEditText.setFocusableInTouchMode(true);
    }

    // Starts the SMS retriever so that the OTP message can be read automatically.
    public final void requestSmsConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        com.google.android.gms.tasks.Task<Void> task = client.startSmsRetriever();
        // Both listener classes have empty bodies, so the result of starting the retriever is not
        // acted on here.
        task.addOnSuccessListener(new SmsConsentSuccessListener());
        task.addOnFailureListener(new SmsConsentFailureListener());
    }

    /**
     * Logs the submit, then copies the raw field text onto whichever request object matches the
     * case. Social logins go to submitSocialSignUp for new users and submitSocialSignIn otherwise.
     * Other logins go to submitSignUp when signType is "email_signup" and to submitSignIn for any
     * other type.
     */
    public final void submitOtp() {
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setScreen(this.getClass());
        eventBuilder.setAction("a:otp_submit");
        eventBuilder.send();
        if (isSocial) {
            socialLoginDetails.setOtpCode(otpEditText.getText().toString());
            if (isNewUser) {
                presenter.submitSocialSignUp(socialLoginDetails);
            } else {
                presenter.submitSocialSignIn(socialLoginDetails);
            }
        } else {
            if (signType.equals("email_signup")) {
                signUpFormData.otp = otpEditText.getText().toString();
                presenter.submitSignUp(signUpFormData);
            } else {
                signInFormData.otp = otpEditText.getText().toString();
                presenter.submitSignIn(signInFormData);
            }
        }
    }

    @Override
    public final void showLoadingResult(boolean showRetryButton, boolean isError, int imageId,
                                        CharSequence title,
                                        CharSequence message,
                                        CharSequence primaryButtonLabel,
                                        CharSequence secondaryButtonLabel,
                                        LoadingResultBottomSheet.Listener listener) {
        // A new sheet always replaces the current one, so two sheets never stack.
        if (loadingSheet != null) {
            dismissLoadingResult();
        }
        loadingSheet = new LoadingResultBottomSheet(this, showRetryButton, isError,
                imageId, title, message, primaryButtonLabel, null, listener);
        loadingSheet.show(getSupportFragmentManager(), "loading_result_bottomsheet");
    }

    @Override
    public final void dismissLoadingResult() {
        if (loadingSheet != null) {
            loadingSheet.dismiss();
            loadingSheet = null;
        }
    }

    @Override
    public final void showToast(String message) {
        // Null or empty messages are dropped without showing anything.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        if (allowBackPress) {
            // The sheet's primary action exits to the main screen as a guest, and its secondary
            // action only closes the sheet, leaving the user on this screen.
            showLoadingResult(false, false, R.drawable.ic_error_generic_inset,
                    "Are you sure?",
                    "If you quit now, you'll have to signup again",
                    "Yes, Continue as Guest",
                    null,
                    new LoadingResultBottomSheet.Listener() {
                        @Override
                        public final void onPrimaryClick(LoadingResultBottomSheet bottomSheet) {
                            dismissLoadingResult();
                            Intent intent = MainActivity.newIntent(0, -1, "source_other");
                            startActivity(intent);
                            // finishAffinity runs after startActivity, so this activity and those
                            // below it in the task are closed, and back from the main screen
                            // cannot return to sign-up.
                            finishAffinity();
                        }

                        @Override
                        public final void onSecondaryClick(LoadingResultBottomSheet bottomSheet) {
                            dismissLoadingResult();
                        }
                    });
        } else {
            // Default handling finishes the activity without calling setResult, so the caller gets
            // RESULT_CANCELED rather than a bundle.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCreateAccount:
                // The checkbox is shown only when a primary email was passed in, and in that case
                // submitting requires it to be checked.
                if (allAccountsCheckBox.getVisibility() == View.VISIBLE) {
                    if (allAccountsCheckBox.isChecked()) {
                        submitOtp();
                    } else {
                        Toast.makeText(this, "Please confirm the Checkbox.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    submitOtp();
                }
                break;
            case R.id.tvTimeLeft:
                // Acts only while the label shows the resend_code string; taps at any other time
                // do nothing.
                if (timeLeftText.getText().equals(getText(R.string.resend_code))) {
                    AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setScreen(this.getClass());
                    eventBuilder.setAction("a:otpResend");
                    eventBuilder.send();
                    // Clears the old code, greys out the submit button, restarts the countdown
                    // with the same duration (otp_time 30 gives 30000 ms) and re-arms SMS reading
                    // before asking for a new code.
                    otpEditText.setText("");
                    createAccountButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.greyish));
                    createAccountButton.setClickable(false);
                    resendTimer = new ResendTimer(this, otpTimeSeconds * 1000);
                    resendTimer.start();
                    timeLeftText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.brownish_grey));
                    otpWarning.setVisibility(View.VISIBLE);
                    otpWarning.setText("Trying to read OTP");
                    otpWarning.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black_2));
                    requestSmsConsent();
                    // New social users resend with the shortened number and social details, and
                    // new form users resend with the sign-up form. Existing users resend with only
                    // the shortened number.
                    if (isNewUser) {
                        if (isSocial) {
                            presenter.resendSocialOtp(shortMobileNumber, socialLoginDetails);
                        } else {
                            presenter.resendSignUpOtp(signUpFormData);
                        }
                    } else {
                        presenter.resendOtp(shortMobileNumber);
                    }
                }
                break;
            case R.id.tvChangeMobileNumber:
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setScreen(this.getClass());
                eventBuilder.setAction("a:change_mobile");
                eventBuilder.send();
                Toast.makeText(this, "Please enter the new Number", Toast.LENGTH_SHORT).show();

                // Back confirmation is turned off before the call, so onBackPressed skips the
                // sheet and finishes, returning to the previous screen where the number can be
                // changed.
                allowBackPress = false;
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_verification);
        // Without extras, every field keeps its default: strings stay null, isSocial and isNewUser
        // stay false, and otpTimeSeconds stays 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            source = extras.getString("source");
            fromPage = extras.getString("ket_from_page");
            isSocial = extras.getBoolean("is_social");
            headerTitle = extras.getString("header_title", "Sign In to Proceed");
            mobileNumber = extras.getString("mobile_num");
            extras.getBoolean("isPhoneVerified");
            // Keeps only the last 10 characters. For example, "+910123456789" (13 characters)
            // becomes substring(3), which is "0123456789". Values of 10 characters or fewer, and
            // null, are kept unchanged.
            if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() > 10) {
                shortMobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
            } else {
                shortMobileNumber = mobileNumber;
            }
            otpTimeSeconds = extras.getInt("otp_time");
            primaryEmail = extras.getString("primary_email");
            isNewUser = extras.getBoolean("isNewUser");
            signUpBundleData = extras.getParcelable("sign_up_bundle_data");
            // Social logins read only the social details; all other logins read the type and both
            // forms.
            if (isSocial) {
                socialLoginDetails = extras.getParcelable("social_login_form_data");
            } else {
                signType = extras.getString("type");
                signUpFormData = extras.getParcelable("sign_up_form_data");
                signInFormData = extras.getParcelable("sign_in_form_data");
            }
        }

        try {
            // An empty store means a fresh presenter. Otherwise the stored presenter is reused and
            // re-bound with attachView, and a new one is made only if none is stored under the
            // key. Any exception here is rethrown as a RuntimeException, so onCreate fails instead
            // of continuing without a presenter.
            if (resultStore.isEmpty()) {
                setupPresenter(this);
            } else {
                presenter =
                        (MobileVerificationPresenter) resultStore.get(MobileVerificationPresenter.class.getSimpleName());
                if (presenter == null) {
                    setupPresenter(this);
                } else {
                    presenter.attachView(this);
                }
            }
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException(e);
            throw runtimeException;
        }
        // Runs for both new and reused presenters, so the presenter always holds the bundle from
        // the current intent.
        presenter.setSignUpBundle(signUpBundleData);
        titleLineOne = findViewById(R.id.titleLineOne);
        otpMobileNumText = findViewById(R.id.tvOtpMobileNum);
        changeMobileNumberText = findViewById(R.id.tvChangeMobileNumber);
        changeMobileNumberText.setOnClickListener(this);
        continueToVerifyText = findViewById(R.id.tvContinueToVerify);
        otpWarning = findViewById(R.id.tvOtpWarning);
        final TextView didNotReceivedText = findViewById(R.id.tvDidNotReceive);
        timeLeftText = findViewById(R.id.tvTimeLeft);
        timeLeftText.setOnClickListener(this);
        timeLeftText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.brownish_grey));
        // The resend label is wired to onClick but starts unclickable, so it cannot trigger a
        // resend at first.
        timeLeftText.setClickable(false);
        otpEditText = findViewById(R.id.edtOtp);

        titleLineOne.setText(headerTitle);
        labelStep1 = findViewById(R.id.labelStep1);
        allAccountsCheckBox = findViewById(R.id.cBoxAllAccounts);

        createAccountButton = findViewById(R.id.btnCreateAccount);
        createAccountButton.setOnClickListener(this);
        OtpTextWatcher otpTextWatcher = new OtpTextWatcher(this);
        otpEditText.addTextChangedListener(otpTextWatcher);
        // The submit button starts grey and unclickable; the watcher attached just above is given
        // the activity.
        createAccountButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.greyish));
        createAccountButton.setClickable(false);

        otpWarning.setVisibility(View.VISIBLE);
        otpWarning.setText("Trying to read OTP");
        otpWarning.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black_2));
        createAccountButton.setText(isNewUser ? "CREATE ACCOUNT" : "SUBMIT");
        // The countdown length is otpTimeSeconds times 1000 ms; a missing otp_time gives 0 ms.
        resendTimer = new ResendTimer(this, otpTimeSeconds * 1000);
        resendTimer.start();


        labelStep1.setText(isNewUser ? "Sign Up" : "Sign In");
        // With no primary email, the full number is shown with an inline Edit label, and the
        // change-number text, continue text and checkbox are hidden. With an email, the shortened
        // number and email are shown together, and the checkbox that gates submit becomes visible.
        if (TextUtils.isEmpty(primaryEmail)) {
            SpannableString ss1 = new SpannableString(mobileNumber);
            SpannableString editLabelString = new SpannableString("Edit");
            editLabelString.setSpan(new CustomTypefaceSpan(FontLoader.getTypeface(
                    "NotoSans-Medium.ttf")), 0, editLabelString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editLabelString.setSpan(
                    new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this,
                            R.color.dark_sky_blue)), 0,
                    editLabelString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editLabelString.setSpan(new EditNumberSpan(this), 0, editLabelString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // expandTemplate puts the two spanned strings into the template's placeholders in
            // order and keeps their styling.
            CharSequence otpMobileNumTextMessage = TextUtils.expandTemplate(getText(R.string.otp_mobile_num), ss1,
                    editLabelString);
            otpMobileNumText.setText(otpMobileNumTextMessage);
            // LinkMovementMethod lets clickable spans in this text receive taps.
            otpMobileNumText.setMovementMethod(LinkMovementMethod.getInstance());

            changeMobileNumberText.setVisibility(View.GONE);
            continueToVerifyText.setVisibility(View.GONE);
            allAccountsCheckBox.setVisibility(View.GONE);
        } else {
            SpannableString ss1 = new SpannableString(shortMobileNumber);
            ss1.setSpan(new CustomTypefaceSpan(FontLoader.getTypeface(
                    "NotoSans-Regular.ttf")),
                    0, ss1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss2 = new SpannableString(primaryEmail);
            ss2.setSpan(new CustomTypefaceSpan(FontLoader.getTypeface(
                    "NotoSans-Regular.ttf")),
                    0, ss2.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharSequence otpMobileNumTextMessage = TextUtils.expandTemplate(getText(R.string.registered_account_info),
                    ss1, ss2);
            otpMobileNumText.setText(otpMobileNumTextMessage);
            otpMobileNumText.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence continueToVerifyMessage = TextUtils.expandTemplate(getText(R.string.continue_to_verifiy), ss1);
            continueToVerifyText.setText(continueToVerifyMessage);
            changeMobileNumberText.setVisibility(View.VISIBLE);
            continueToVerifyText.setVisibility(View.VISIBLE);
            CharSequence confirmAllAccountMessage =
                    TextUtils.expandTemplate(getText(R.string.confirm_all_account), ss1);
            allAccountsCheckBox.setText(confirmAllAccountMessage);
            allAccountsCheckBox.setVisibility(View.VISIBLE);
        }

        // A failure in analytics is only reported to Crashlytics and does not stop the screen from
        // loading.
        try {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setAction("OTPinput");
            eventBuilder.setSource(source);
            eventBuilder.send();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        requestSmsConsent();
        // The shared observable is created here or by SMSBroadcastReceiver, whichever runs first,
        // so both sides use the same instance.
        if (SmsObservable.instance == null) {
            SmsObservable.instance = new SmsObservable();
        }
        SmsObservable.instance.addObserver(this);
    }

    @Override
    public final void update(Observable observable, Object o) {
        try {
            if (o != null) {
                Intent myIntent = (Intent) o;
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(myIntent.getAction())) {
                    Bundle extras = myIntent.getExtras();
                    if (extras != null) {
                        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                        if (status != null) {
                            switch (status.getStatusCode()) {
                                case CommonStatusCodes.SUCCESS:
                                    // Get SMS message contents
                                    String message =
                                            (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                                    Pattern p = Pattern.compile("(\\d{4})");
                                    Matcher m = p.matcher(message);
                                    String code = "";
                                    if (m.find()) {
                                        code = m.group(1);
                                    }
                                    otpEditText.setText(code);
                                    otpWarning.setVisibility(View.INVISIBLE);
                                    break;
                                case CommonStatusCodes.TIMEOUT:
                                    focusOtpField();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            focusOtpField();
                        }
                    } else {
                        focusOtpField();
                    }
                } else {
                    focusOtpField();
                }
            } else {
                focusOtpField();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops the shared singleton from holding this destroyed activity.
        if (SmsObservable.instance != null) {
            SmsObservable.instance.deleteObserver(this);
        }
        super.onDestroy();
    }
}
