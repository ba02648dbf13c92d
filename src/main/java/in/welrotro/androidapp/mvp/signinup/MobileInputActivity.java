/*
 * Collects the mobile number to verify during a social login or an email sign-in. onCreate reuses
 * or creates the presenter through PresenterStore, reads the launch extras, and sets up the form.
 * Tapping the number field first tries the phone-number hint picker (request 115). On any failure
 * it falls back to manual entry with a "+91" prefix. Tapping Send OTP requires the terms box and
 * hands the number to the presenter. The validation callbacks open
 * MobileNumberVerificationActivity (request 3112 or 3111). An OK result from it, or from sign-in
 * (1505), is passed back to this screen's caller, and the screen finishes.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;

import app.analytics.events.tracking.AnalyticsLogger;

import app.tracking.annotations.AnalyticsTag;

import app.home.callbacks.BaseActivity;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;
import in.welrotro.androidapp.retrofit.responsemodels.SignUpValidationResponseModel;

import in.welrotro.androidapp.mvp.PresenterStore;

import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;

import app.signup.SignUpBundle;

import app.ui.widget.CustomTypefaceSpan;

import com.crashlytics.android.Crashlytics;
import app.device.FontLoader;

@AnalyticsTag(name = "social_mobile_input")
public class MobileInputActivity extends BaseActivity implements View.OnClickListener, MobileInputView {

    /**
     * Created during field initialisation and keyed by this activity's simple class name; onCreate
     * uses it to find a presenter kept from an earlier instance.
     */
    public final PresenterStore presenterStore = new PresenterStore(getSupportFragmentManager(), getClass().getSimpleName());
    public MobileInputPresenter presenter;
    public String source;
    public String headerTitle;
    public SignInRequest signInRequestData;
    /**
     * createIntent always sets this to true. The non-social path, which reads
     * "sign_in_request_data", applies only to intents built elsewhere.
     */
    public boolean isSocial = false;
    public boolean isNewUser;
    public SocialLoginDetails socialLoginDetails;
    public boolean isPhoneVerified = false;
    public SignUpBundle signUpBundleData = null;
    public String keyFromPage;
    public String phoneNumberExtra;
    /**
     * Decides whether a tap on the number field opens the hint picker. Any hint failure clears it,
     * so later taps just allow typing. A successful pick sets it again.
     */
    public boolean canRequestHint = true;
    public EditText referralCodeInput;
    public AwesomeValidation validation;
    public EditText mobileNumberInput;
    public TextView sendOtpButton;
    public CheckBox termsCheckBox;
    /**
     * The sheet currently shown, or null; showLoadingSheet and dismissLoadingSheet keep at most
     * one tracked at a time.
     */
    public LoadingResultBottomSheet loadingSheet = null;
    public TextView labelVerifyOtp;
    public TextView labelStep1;
    public TextView titleLineOne;
    public View referralSection;
    public TextView noteText;
    /**
     * The number passed to validation. Here it is set from the "phone_number" extra (without the
     * prefix) or from a picked hint credential's id.
     */
    public String phoneNumber;


    /**
     * Always marks the flow as social and the phone as unverified, and sets no sign-in request.
     * Screens started from here therefore take the social branches below.
     */
    public static Intent createIntent(String source, String keyFromPage, String headerTitle, SocialLoginDetails socialLoginDetails, boolean isNewUser, String phoneNumber, SignUpBundle signUpBundle) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("header_title", headerTitle);
        bundle.putString("key_from_page", keyFromPage);
        bundle.putBoolean("is_social", true);
        bundle.putParcelable("social_login_details", socialLoginDetails);
        bundle.putBoolean("is_new_user", isNewUser);
        bundle.putBoolean("is_phone_verified", false);
        bundle.putString("phone_number", phoneNumber);
        bundle.putParcelable("sign_up_bundle_data", signUpBundle);

        Intent intent = new Intent(WelroTro.appContext, MobileInputActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_input);
        validation = new AwesomeValidation(ValidationStyle.BASIC);

        // Any failure while setting up the presenter is rethrown unchecked, so onCreate fails
        // rather than continuing without a presenter.
        try {
            if (presenterStore.isEmpty()) {
                initPresenter(this);
            } else {
                //restore presenter after orientation change
                presenter = (MobileInputPresenter) this.presenterStore.get(MobileInputPresenter.class.getSimpleName());
                // The store can hold entries without one under this key; in that case a new
                // presenter is created and stored.
                if (presenter == null) {
                    initPresenter(this);
                } else {
                    //attach the view to presenter
                    presenter.attachView(this);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            source = bundle.getString("source");
            keyFromPage = bundle.getString("key_from_page");
            // Falls back to "Sign In to Proceed" when the caller passed no title.
            headerTitle = bundle.getString("header_title", "Sign In to Proceed");
            isSocial = bundle.getBoolean("is_social");
            isPhoneVerified = bundle.getBoolean("is_phone_verified");
            phoneNumberExtra = bundle.getString("phone_number");
            signUpBundleData = bundle.getParcelable("sign_up_bundle_data");
            // isNewUser is only read for social flows; otherwise it stays false and the sign-in
            // texts are used.
            if (isSocial) {
                isNewUser = bundle.getBoolean("is_new_user");
                socialLoginDetails = bundle.getParcelable("social_login_details");
            } else {
                signInRequestData = bundle.getParcelable("sign_in_request_data");
            }
        }

        labelVerifyOtp = findViewById(R.id.labelVerifyOTP);
        titleLineOne = findViewById(R.id.titleLineOne);
        TextView tvSocialSignType = findViewById(R.id.tvSocialSignType);
        termsCheckBox = findViewById(R.id.cBoxTerms);
        sendOtpButton = findViewById(R.id.btnSendOtp);
        referralSection = findViewById(R.id.referralSection);
        mobileNumberInput = findViewById(R.id.mobileNumberInput);
        noteText = findViewById(R.id.tvNote);
        referralCodeInput = findViewById(R.id.referralCodeInput);

        sendOtpButton.setBackgroundColor(ContextCompat.getColor(this, R.color.greyish));
        sendOtpButton.setClickable(false);
        mobileNumberInput.addTextChangedListener(new PhoneTextWatcher(this));

        // Builds a "Terms & Conditions" link in the medium font and sky-blue colour and makes it
        // tappable through TermsClickListener. expandTemplate then inserts it at the ^1
        // placeholder of the agree_terms string.
        SpannableString ss2 = new SpannableString("Terms & Conditions");
        ss2.setSpan(new CustomTypefaceSpan(FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dark_sky_blue)), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new TermsClickListener(this), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsCheckBox.setText(TextUtils.expandTemplate(getText(R.string.agree_terms), ss2));
        // Without LinkMovementMethod, click spans in the checkbox text would not receive taps.
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        sendOtpButton.setOnClickListener(this);
        mobileNumberInput.setOnClickListener(this);
        // For example, extra "9876543210" shows "+919876543210" in the field, while phoneNumber
        // keeps the bare digits.
        if (!TextUtils.isEmpty(phoneNumberExtra)) {
            mobileNumberInput.setText("+91" + phoneNumberExtra);
            phoneNumber = phoneNumberExtra;
        }
        // Not focusable in touch mode, so the first tap reaches onClick and the hint flow instead
        // of opening the keyboard. prefillCountryCode switches this back on for manual typing.
        mobileNumberInput.setFocusableInTouchMode(false);

        titleLineOne.setText(headerTitle);

        labelStep1 = findViewById(R.id.labelStep1);
        // New users get the sign-up wording and the referral code section. Everyone else gets the
        // "Note:" text and the sign-in wording with no referral input.
        if (isNewUser) {
            labelVerifyOtp.setText("Please verify mobile number to complete signup");
            noteText.setVisibility(View.GONE);
            referralSection.setVisibility(View.VISIBLE);
            labelStep1.setText("Sign Up");
        } else {
            labelVerifyOtp.setText("Secure your account by completing OTP verification");

            SpannableString ss1 = new SpannableString("Note:");
            ss1.setSpan(new CustomTypefaceSpan(FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noteText.setText(TextUtils.expandTemplate(getText(R.string.mobile_verification_note), ss1));
            noteText.setVisibility(View.VISIBLE);
            referralSection.setVisibility(View.GONE);
            labelStep1.setText("Sign In");
        }


        // Analytics failures are only logged to Crashlytics so they cannot stop the screen from
        // opening.
        try {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setName("mobile_input");
            eventBuilder.setSource(source);
            eventBuilder.send();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

    }


    @Override
    public final void showSendingOtp() {
        // Shown as a blocking sheet: not cancelable, not dismissable, and with no buttons or
        // listener, so it stays until dismissLoadingSheet or another sheet replaces it.
        showLoadingSheet(false, false, R.drawable.animated_cashback_mascot_red_vector, "Sending OTP", "Please wait.", null, null, null);
    }


    /**
     * Switches to manual entry. The field becomes touch-focusable and is set to "+91" with the
     * cursor after the prefix (position 3). It then gets focus and the soft keyboard is forced
     * open. Any exception is only logged.
     */
    public final void prefillCountryCode(EditText mobileNumberInput) {
        try {
            mobileNumberInput.setFocusableInTouchMode(true);
            this.mobileNumberInput.setText("+91");
            Selection.setSelection(this.mobileNumberInput.getText(), this.mobileNumberInput.getText().length());
            this.mobileNumberInput.requestFocus();
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    @Override
    public final void showLoadingSheet(boolean isCancelable, boolean isDismissAllowed, int resId, CharSequence title, CharSequence message,
                                       CharSequence buttonOneText, CharSequence buttonSecondText, LoadingResultBottomSheet.Listener loadingResultListener) {
        // Dismissing first keeps an older sheet from lingering on screen once the field points at
        // the new one.
        if (loadingSheet != null) {
            dismissLoadingSheet();
        }
        loadingSheet = new LoadingResultBottomSheet(this, isCancelable, isDismissAllowed, resId, title, message, buttonOneText, buttonSecondText, loadingResultListener);
        loadingSheet.show(getSupportFragmentManager(), "loading_result_bottomsheet");
    }


    @Override
    public final void dismissLoadingSheet() {
        if (loadingSheet != null) {
            loadingSheet.dismiss();
            // Clearing the field makes repeated calls harmless no-ops.
            loadingSheet = null;
        }
    }


    @Override
    public final void navigateToSignIn() {
        // Reads signUpBundleData.email, so it needs the "sign_up_bundle_data" extra to have been
        // present. Request 1505 is matched in onActivityResult, where an OK result finishes this
        // screen.
        Intent intent = SignInActivityV2.createIntent(this, null, null, "home_page", signUpBundleData.email, getClass().toString(), true);
        startActivityForResult(intent, 1505);
        dismissLoadingSheet();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendOtp:

                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setScreen(getClass());
                eventBuilder.setName("otpSend");
                eventBuilder.setCategory("mobile_verification");
                eventBuilder.send();

                // Validation only starts with the terms box checked; otherwise a toast is shown
                // and nothing is sent.
                if (termsCheckBox.isChecked()) {
                    // A new social user's referral code is copied into socialLoginDetails first.
                    // If that copy fails, it is logged and validation still proceeds.
                    if (isSocial && isNewUser) {
                        try {
                            socialLoginDetails.setReferralCode(referralCodeInput.getText().toString());
                        } catch (Exception ex) {
                            Crashlytics.logException(ex);
                        }
                        presenter.validateSocialMobileNumber(phoneNumber, socialLoginDetails);
                    } else {
                        presenter.validateMobileNumber(phoneNumber);
                    }
                } else {
                    Toast.makeText(this, "Please agree the Terms & Conditions", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.mobileNumberInput:
                // Once hints are disabled, taps fall through here and the now-focusable field
                // behaves as a normal text input.
                if (canRequestHint) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    //Check for a simcard installed or not
                    if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        // The picker offers phone numbers only, no email identifiers, with a
                        // cancel button and no add-account button.
                        CredentialPickerConfig config = new CredentialPickerConfig.Builder().setShowAddAccountButton(false).setShowCancelButton(true).setPrompt(CredentialPickerConfig.Prompt.CONTINUE).build();
                        HintRequest request = new HintRequest.Builder().setHintPickerConfig(config).setEmailAddressIdentifierSupported(false).setPhoneNumberIdentifierSupported(true).setAccountTypes(new String[0]).setIdTokenRequested(true).build();
                        try {
                            CredentialsOptions.Builder builder = new CredentialsOptions.Builder();
                            builder.forceEnableSaveDialog();
                            CredentialsOptions options = builder.build();
                            CredentialsClient mCredentialsClient = Credentials.getClient(this, options);
                            PendingIntent intent = mCredentialsClient.getHintPickerIntent(request);
                            // The result arrives in onActivityResult with request code 115.
                            startIntentSenderForResult(intent.getIntentSender(), 115, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                            canRequestHint = false;
                            Toast.makeText(this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                            prefillCountryCode(mobileNumberInput);
                        } catch (Exception ex) {
                            Crashlytics.logException(ex);
                            canRequestHint = false;
                            Toast.makeText(this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                            prefillCountryCode(mobileNumberInput);
                        }
                    } else {
                        // Without a ready SIM the picker is not tried at all.
                        canRequestHint = false;
                        Toast.makeText(this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                        prefillCountryCode(mobileNumberInput);
                    }
                }
                break;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A picked credential's id becomes both the stored number and the field text, and hints
        // stay enabled. An OK result without a credential, or any result other than cancel,
        // switches to manual entry.
        if (requestCode == 115) {
            // Result of the phone number hint picker
            if (resultCode == RESULT_OK) {
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (cred != null) {
                    canRequestHint = true;
                    phoneNumber = cred.getId();
                    mobileNumberInput.setText(phoneNumber);
                } else {
                    canRequestHint = false;
                    Toast.makeText(this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                    prefillCountryCode(mobileNumberInput);
                }
            } else if (resultCode != RESULT_CANCELED) {
                canRequestHint = false;
                Toast.makeText(this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                prefillCountryCode(mobileNumberInput);
            } else {
                // Cancellation leaves canRequestHint unchanged, so the next tap reopens the
                // picker. It logs a hint_request_error event whose error_code is the cancel result
                // code.
                try {
                    AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setName("hint_request_error");
                    eventBuilder.addParam("error_code", String.valueOf(resultCode));
                    eventBuilder.addParam("device_id", WelroTro.deviceId);
                    eventBuilder.isDirtyEvent = true;
                    eventBuilder.send();
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
            }
        } else if (requestCode == 3111 || requestCode == 3112 || requestCode == 1505) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }


    /**
     * Stored under the presenter interface's simple name, the same key onCreate looks up after
     * recreation.
     */
    public final void initPresenter(MobileInputView view) {
        presenter = new MobileInputPresenterImpl(view);
        presenterStore.put(MobileInputPresenter.class.getSimpleName(), presenter);
    }


    @Override
    public final void handleSocialValidation(SignUpValidationResponseModel response) {
        // On success, the verification screen receives the field text, which can include the "+91"
        // prefix. socialLoginDetails receives phoneNumber. The server's otpTime and primaryUser
        // are passed through as well. On failure, a dismissible sheet shows the server message, or
        // a generic one if that is empty.
        if (response.status) {
            socialLoginDetails.setPhoneNumber(phoneNumber);
            startActivityForResult(MobileNumberVerificationActivity.createSocialLoginIntent(getClass().toString(), keyFromPage, headerTitle, mobileNumberInput.getText().toString(),
                    isNewUser, isPhoneVerified, response.otpTime, signUpBundleData, socialLoginDetails, response.primaryUser), 3112);
        } else {
            showLoadingSheet(true, true, R.drawable.ic_error_generic_vector, null, !TextUtils.isEmpty(response.message) ? response.message : "Something went wrong. Please try again", "Okay", null, null);
        }
    }


    @Override
    public final void handleEmailValidation(SignUpValidationResponseModel response) {
        // The social branch matches handleSocialValidation. The other branch writes phoneNumber
        // into signInRequestData, so it needs the "sign_in_request_data" extra. It then starts the
        // sign-up verification flow tagged "email_signin" under request 3111.
        if (response.status) {
            if (isSocial) {
                socialLoginDetails.setPhoneNumber(phoneNumber);
                startActivityForResult(MobileNumberVerificationActivity.createSocialLoginIntent(getClass().toString(), keyFromPage, headerTitle, mobileNumberInput.getText().toString(),
                        isNewUser, isPhoneVerified, response.otpTime, signUpBundleData, socialLoginDetails, response.primaryUser), 3112);
            } else {
                signInRequestData.phoneNumber = phoneNumber;

                startActivityForResult(MobileNumberVerificationActivity.createSignUpIntent(getClass().toString(), keyFromPage, headerTitle, phoneNumber, false,
                        isPhoneVerified, response.otpTime, null, signInRequestData,
                        signUpBundleData, "email_signin", response.primaryUser), 3111);
            }
        } else {
            showLoadingSheet(true, true, R.drawable.ic_error_generic_vector, null, !TextUtils.isEmpty(response.message) ? response.message : "Something went wrong. Please try again", "Okay", null, null);
        }
    }

}
