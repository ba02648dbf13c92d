/*
 * Runs the email sign-up screen, with the activity itself acting as the click listener for its
 * buttons and the mobile field. onCreate restores or creates the presenter through PresenterStore,
 * copies the launch extras into a SignUpBundle, binds the views, and registers text watchers and a
 * touch listener. Tapping sign-up checks every field and the terms checkbox, and only when all
 * pass does it hand a SignUpRequest to the presenter. The presenter may then call
 * openMobileVerification or openSignIn; their results, under 1500 and 1505, are passed back as
 * this screen's own result before it finishes. Tapping the mobile field first offers the Play
 * services phone-number hint picker under request code 113 and otherwise falls back to typing
 * after a +91 prefix.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;

import app.signup.SignUpBundle;

import in.welrotro.androidapp.retrofit.requestmodels.SignUpRequest;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.WebViewActivity;

import app.core.ActivityHost;

import in.welrotro.androidapp.mvp.PresenterStore;

import app.analytics.events.tracking.AnalyticsLogger;

import app.tracking.annotations.AnalyticsTag;

import com.crashlytics.android.Crashlytics;


@AnalyticsTag(name = "SignUp")
public class SignUpActivityV2 extends MvpBaseActivity implements SignUpView, View.OnClickListener {
    public final static int DEFAULT_VALUE = 0;
    public ImageView logo;
    public ImageView passwordToggle;
    public EditText emailEditText;
    public EditText passwordEditText;
    public EditText fullNameEditText;
    public EditText mobileEditText;
    public EditText referralEditText;
    public CheckBox tncCheckBox;
    public RelativeLayout mainLayout;
    public TextView skipView;
    public TextView tncValidationView;
    public TextView emailSignUpButton;
    public TextView goToSignInButton;
    public TextView tncView;
    public AwesomeValidation validation;
    /**
     * Filled when the sign-up button passes validation, or lazily from the fields in
     * openMobileVerification if still null.
     */
    public SignUpRequest signUpRequestData;
    public SignUpPresenter presenter;
    // variable to maintain the hint code
    public boolean hintRequested = true;
    public final PresenterStore fragmentHolder;
    /**
     * false means the password field is masked; the passwordInputToggle case in onClick flips it
     * together with the icon.
     */
    public boolean passwordVisible;

    public SignUpActivityV2() {
        // The store tag comes from the runtime class's simple name plus a fixed suffix.
        String storeTag = getClass().getSimpleName() + "mail";
        fragmentHolder = new PresenterStore(getSupportFragmentManager(), storeTag);
        passwordVisible = false;
    }


    /**
     * Also resets the static WelroTro entry point and page to null, and turns skip off through
     * SHOW_SKIP.
     */
    public static Intent createIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Sign Up & Earn Cashback.");
        bundle.putString("source", "");
        bundle.putString("key_entry_point", null);
        bundle.putString("key_page", null);
        bundle.putBoolean("SHOW_SKIP", false);
        bundle.putCharSequence("skip_message", null);
        WelroTro.keyEntryPoint = null;
        WelroTro.keyPage = null;
        Intent intent = new Intent(context, SignUpActivityV2.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public final void openSignIn() {
        // Opens sign-in with skip shown and the presenter bundle's title. A successful result
        // under 1505 is relayed back from onActivityResult.
        startActivityForResult(SignInActivityV2.createIntent(this, null, null, "signup_page", presenter.getBundle().title, this.getClass().toString(), true), 1505);
        hideProgress();
    }




    @Override
    public final void showError(String errorMsg) {
        // Hides progress first so the spinner does not stay up behind the toast.
        hideProgress();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();


    }

    /**
     * Every caller passes mobileEditText, and the text, selection and focus always target that
     * field. The keyboard is forced open because onCreate made the field non-focusable in touch
     * mode.
     */
    public final void focusMobileInput(EditText editText) {
        editText.setFocusableInTouchMode(true);
               // Replaces whatever was typed with the +91 prefix.
               mobileEditText.setText("+91");
        // Puts the cursor after the prefix so typing continues from there.
        Selection.setSelection(mobileEditText.getText(), mobileEditText.getText().length());
        mobileEditText.requestFocus();
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public final void initPresenter(ActivityHost activityHost) {
        presenter  = new SignUpPresenterImpl(activityHost);
        // Registering it under the interface's simple name lets onCreate reattach it after the
        // activity is recreated.
        fragmentHolder.put(SignUpPresenter.class.getSimpleName(), this.presenter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // super runs first, before any of the request codes are handled.
        super.onActivityResult(requestCode, resultCode, data);

        // 113 is the request code used for the phone-number hint picker in onClick.
        if (requestCode == 113) {
        if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                // process credential.
                if (credential != null) {
                    hintRequested = true;
                    // The hint request asks only for phone numbers, so the credential id is the
                    // number the user picked.
                    String phoneNumber = credential.getId();
                    mobileEditText.setText(phoneNumber);
                } else {
                    hintRequested = false;
                    Toast.makeText(SignUpActivityV2.this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                    focusMobileInput(mobileEditText);
                }

            } else if (resultCode != RESULT_CANCELED) {
                hintRequested = false;
                Toast.makeText(SignUpActivityV2.this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                focusMobileInput(mobileEditText);
            } else {
                // Only a cancelled picker reaches this branch, so error_code always carries the
                // RESULT_CANCELED value. hintRequested stays unchanged.
                try {
                    AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                    event.setName("hint_request_error");
                    event.addParam("error_code", String.valueOf(resultCode));
                    event.addParam("device_id", WelroTro.deviceId);
                    event.important = true;
                    event.send();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        } else if ((requestCode == 1500||
                requestCode  == 1505) && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Listener for all views
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.emailSignUpButton:
                // The name has to match letters and whitespace and also pass NameValidator;
                // validate checks every rule added to each field.
                validation.addValidation(this, R.id.fullNameInput, "[a-zA-Z\\s]+", R.string.name_error);
                validation.addValidation(this, R.id.fullNameInput, new NameValidator(), R.string.name_error);
                validation.addValidation(this, R.id.emailInput, Patterns.EMAIL_ADDRESS, R.string.email_error);
                validation.addValidation(this, R.id.passwordInput, new PasswordLengthValidator(), R.string.password_error_two);
                validation.addValidation(this, R.id.passwordInput, new PasswordStrengthValidator(), R.string.password_error_three);
                validation.addValidation(this, R.id.mobileNumberInput, new PhoneValidator(), R.string.phone_error);
               
                    // The terms message is set separately from the field checks, so it shows even
                    // when other fields also fail.
                    if (!tncCheckBox.isChecked()) {
                        tncValidationView.setVisibility(View.VISIBLE);
                    } else {
                        tncValidationView.setVisibility(View.GONE);
                    }
                // The request is built and sent only when every rule passes and the terms box is
                // ticked.
                if (validation.validate()
                        && tncCheckBox.isChecked()) {
                    AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                    event.setName("a:EmailSignUp");
                    event.send();
                    signUpRequestData = new SignUpRequest();
                    signUpRequestData.email = emailEditText.getText().toString();
                    // Only the name is trimmed; the other fields are sent exactly as typed.
                    signUpRequestData.name = fullNameEditText.getText().toString().trim();
                    signUpRequestData.password = passwordEditText.getText().toString();
                    signUpRequestData.mobileNumber = mobileEditText.getText().toString();
                    signUpRequestData.referralCode = referralEditText.getText().toString();
                    presenter.signUp(signUpRequestData);
                }
                break;
            case R.id.goToSignInButton:
                // Forwards this screen's own launch extras to sign-in and finishes right after
                // starting it. If anything throws first, the exception is only logged and this
                // screen stays open.
                try {
                    Intent intent = new Intent(getBaseContext(), SignInActivityV2.class);
                    intent.putExtras(getIntent().getExtras());
                    AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                    event.setName("clc_login_signup_switch");
                    event.addParam("platform", "android");
                    event.addParam("page", fromPage);
                    event.addParam("source", "signup");
                    event.sendImmediately();
                    startActivityForResult(intent, 3);
                    finish();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;

            case R.id.tnc:
                startActivity(WebViewActivity.createIntent("Terms & Conditions", "https://m.dealsite.example/terms-service", false, "sign_up"));
                break;

            case R.id.passwordInputToggle:
                // When the password is visible, the field goes back to masked text. Otherwise the
                // mask comes off, with HideReturnsTransformationMethod still hiding line breaks.
                if (passwordVisible) {

                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.ic_hide_password);
                    // Moves the cursor back to the end after the transformation changes.
                    passwordEditText.setSelection(passwordEditText.getText().length());
                    passwordVisible = false;
                } else {
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.ic_show_password);
                    passwordEditText.setSelection(passwordEditText.getText().length());

                    passwordVisible = true;
                }
                break;

            case R.id.skipButton:
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setScreenClass(getClass());
                eventBuilder.setLabel("SkipSignUp");
                eventBuilder.important = true;
                eventBuilder.send();
                // The skip event is sent before the presenter acts on skip.
                presenter.skip();
                break;

            case R.id.mobileNumberInput:
                // Once hintRequested is false, a tap here does nothing more, because
                // focusMobileInput has already made the field editable.
                if (hintRequested) {
                    TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // A SIM that is not ready falls back to manual entry.
                    if (tManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        CredentialPickerConfig pickerConfig = new CredentialPickerConfig.Builder().setShowAddAccountButton(false)
                                .setShowCancelButton(true).setPrompt(CredentialPickerConfig.Prompt.CONTINUE).build();
                        String[] accountTypes = new String[0];
                        // Asks only for phone numbers, with email identifiers turned off and no
                        // account types given.
                        HintRequest hintRequest = new HintRequest.Builder().setHintPickerConfig(pickerConfig).setEmailAddressIdentifierSupported(false).setPhoneNumberIdentifierSupported(true).setAccountTypes(accountTypes).setIdTokenRequested(true).build();
                        // googleApiClient is inherited; when it is null, the picker is skipped.
                        if (googleApiClient != null) {
                            CredentialsOptions.Builder optionsBuilder = new CredentialsOptions.Builder();
                            optionsBuilder.forceEnableSaveDialog();
                            CredentialsOptions options = optionsBuilder.build();
                            PendingIntent intent;
                            try {
                                // If the picker intent cannot be built, intent becomes null.
                                // getIntentSender then throws below, and the catch falls back to
                                // manual entry.
                                intent = Credentials.getClient(this, options).getHintPickerIntent(hintRequest);
                            } catch (Exception e) {
                                android.util.Log.e("jordan", "error " + e);
                                intent = null;
                            }
                            try {
                                // On API level 31 and above the picker is never launched and the
                                // field goes straight to manual entry.
                                if (Build.VERSION.SDK_INT >= 31) {
                                    hintRequested = false;
                                    focusMobileInput(mobileEditText);
                                } else
                                    startIntentSenderForResult(intent.getIntentSender(), 113, null, 0, 0, 0, null);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                                hintRequested = false;
                                Toast.makeText(SignUpActivityV2.this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                                focusMobileInput(mobileEditText);
                            }
                        } else {
                            hintRequested = false;
                            Toast.makeText(SignUpActivityV2.this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                            focusMobileInput(mobileEditText);
                        }
                    } else {
                        hintRequested = false;
                        Toast.makeText(SignUpActivityV2.this, "Please enter the mobile number!", Toast.LENGTH_SHORT).show();
                        focusMobileInput(mobileEditText);
                    }
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            // Same restore-or-create step as sign-in: a presenter kept in the store gets this view
            // reattached, and otherwise a new one is created.
            presenter = fragmentHolder.isEmpty() ? null : (SignUpPresenter) fragmentHolder.get(SignUpPresenter.class.getSimpleName());
            if (presenter == null) {
                initPresenter(this);
            } else {
                presenter.attachView(this);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Bundle bundle = null;
        SignUpBundle signUpBundle = null;
        // Without extras, signUpBundle stays null and setBundle is never called.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            signUpBundle = new SignUpBundle();
            this.fromPage = bundle.getString("FROM_PAGE");
            bundle.getString("key_entry_point");
            bundle.getString("key_page");
            // The default applies when title is missing or null; createIntent in this class always
            // writes a non-null title.
            signUpBundle.title = bundle.getString("title", "Sign Up & Earn Cashback.\nJoin now. It's free");
            signUpBundle.source = bundle.getString("source", null);
            signUpBundle.requestCode = bundle.getInt("signInActivityForResult", 0);
            // createIntent writes false, so the true default applies only to intents that leave
            // out SHOW_SKIP.
            signUpBundle.showSkip = bundle.getBoolean("SHOW_SKIP", true);
            signUpBundle.skipMessage = bundle.getString("skip_message", null);
            Parcelable parcelable = bundle.getParcelable("extra_data");
            if (parcelable != null) {
                signUpBundle.setExtraData(parcelable);
            }
            if (presenter!=null) {
                presenter.setBundle(signUpBundle);
            }
        }


        logo = findViewById(R.id.cd_logo);


        emailEditText = findViewById(R.id.emailInput);


        passwordEditText = findViewById(R.id.passwordInput);


        fullNameEditText = findViewById(R.id.fullNameInput);


        mobileEditText = findViewById(R.id.mobileNumberInput);


        tncCheckBox = findViewById(R.id.TnCInput);


        emailSignUpButton = findViewById(R.id.emailSignUpButton);


        goToSignInButton = findViewById(R.id.goToSignInButton);


        referralEditText = findViewById(R.id.referralCodeInput);


        tncValidationView = findViewById(R.id.tnCValidationText);


        passwordToggle = findViewById(R.id.passwordInputToggle);


        tncView = findViewById(R.id.tnc);


        mainLayout = findViewById(R.id.mainLayout);


        skipView = findViewById(R.id.skipButton);

        // Started only after all views are bound, but before the listeners are attached.
        presenter.start();
        try {
            Glide.with(this).load(R.drawable.ic_cd_logo_complete).into(this.logo);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        this.passwordToggle.setOnClickListener(this);
        this.emailSignUpButton.setOnClickListener(this);
        this.goToSignInButton.setOnClickListener(this);
        this.skipView.setOnClickListener(this);
        this.tncView.setPaintFlags(this.tncView.getPaintFlags() | 8);
        this.tncView.setOnClickListener(this);
        // Taps on the mobile field go to onClick, which runs the hint flow instead of opening the
        // keyboard.
        this.mobileEditText.setOnClickListener(this);
        // Stays non-focusable until focusMobileInput turns touch focus back on.
        this.mobileEditText.setFocusableInTouchMode(false);
        this.referralEditText.addTextChangedListener(new ReferralTextWatcher(this));
        this.mobileEditText.addTextChangedListener(new MobileTextWatcher(this));
        this.mainLayout.setOnTouchListener(new MainLayoutTouchListener(this));
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setName("SignUp");
        eventBuilder.setScreenClass(getClass());
        eventBuilder.send();
        // Created last; the sign-up case in onClick adds its rules to this instance.
        validation = new AwesomeValidation(ValidationStyle.BASIC);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The inherited retainPresenter flag is passed on to decide how the presenter detaches.
        presenter.detach(retainPresenter);

    }


    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsLogger.trackScreenView("Others Sign Up");
    }

     @Override
    public final void openMobileVerification(int requestCode, String phoneNumber) {
        // Fills the request from the fields only when the sign-up tap has not already built one.
        // Here confirmPassword gets the same text as password.
        if (signUpRequestData == null) {
            signUpRequestData = new SignUpRequest();
            signUpRequestData.email = emailEditText.getText().toString();
            signUpRequestData.name = fullNameEditText.getText().toString().trim();
            signUpRequestData.password = passwordEditText.getText().toString();
            signUpRequestData.confirmPassword = passwordEditText.getText().toString();
            signUpRequestData.mobileNumber = mobileEditText.getText().toString();
            signUpRequestData.referralCode = referralEditText.getText().toString();
        }
        // An empty or null phoneNumber falls back to the mobile field's text. For example, a null
        // phoneNumber with +919999999999 typed passes +919999999999.
        String screenName = TextUtils.isEmpty(phoneNumber) ? mobileEditText.getText().toString() : phoneNumber;
        // A successful result under 1500 is relayed back to the caller from onActivityResult.
        startActivityForResult(MobileNumberVerificationActivity.createSignUpIntent(
                this.getClass().toString(), fromPage,
                presenter.getBundle().title, screenName, true,
                false, requestCode, signUpRequestData,
                null,presenter.getBundle(),"email_signup",null), 1500);

    }

    @Override
    public final int getLayoutId() {
        return R.layout.signup_v2;
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

}
