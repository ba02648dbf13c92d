/*
 * Runs the email sign-in screen. onCreate copies the launch extras from createIntent or
 * createIntentWithData into a SignUpBundle, then takes a presenter kept in PresenterStore or
 * creates one. It binds the views, gives their clicks to separate listener classes, and finally
 * hands the bundle to the presenter. When the presenter calls openMobileInput, the typed email and
 * password go with the bundle to MobileInputActivity. A successful result under request code 9003
 * or 9002 then calls onLoginSuccess and finishes. onStop clears the static WelroTro section, page
 * and entry point.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.bumptech.glide.Glide;

import app.signup.SignUpBundle;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

import app.core.ActivityHost;

import in.welrotro.androidapp.mvp.PresenterStore;

import app.analytics.events.tracking.AnalyticsLogger;

import app.tracking.annotations.AnalyticsTag;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;

@AnalyticsTag(name = "Login")
public class SignInActivityV2 extends MvpBaseActivity implements SignInView {
    public static final int DEFAULT_VALUE = 0;
    public AwesomeValidation validation;
    public SignInPresenter presenter;
    public EditText emailEditText;
    public EditText passwordEditText;
    public TextView signInButton;
    public TextView forgotPasswordView;
    public TextView goToSignUpView;
    public TextView skipView;
    public ImageView passwordToggle;
    public ImageView logo;
    // relative layout for the interface
    public RelativeLayout mainLayout;
    /**
     * Read from the key_entry_point extra in onCreate and copied onto the SignUpBundle.
     */
    public String entryPoint;
    /**
     * Read from the key_page extra in onCreate and copied onto the SignUpBundle.
     */
    public String keyPage;
    // store the presenter
    public final PresenterStore fragmentHolder;
    /*Show or Hide the password*/
    public boolean passwordVisible;
    /**
     * Stays null until openMobileInput fills it from the email and password fields; after that,
     * later calls reuse the same object as it is.
     */
    public SignInRequest requestData;

    public SignInActivityV2() {
        String storeTag = screenTag + "mail_signin";
        entryPoint = null;
        keyPage = null;
        // Built in the constructor so onCreate can look up a presenter kept under the presenter
        // interface's simple name.
        fragmentHolder = new PresenterStore(getSupportFragmentManager(), storeTag);
        passwordVisible = false;
        requestData = null;
    }


    /**
     * Also writes entryPoint and keyPage into the static WelroTro fields. onStop nulls them
     * again, so they hold values only until this screen stops. The instance fields and the extras
     * keep their own copies.
     */
    public static Intent createIntent(Context context, String entryPoint, String keyPage, String fromPage, String headerTitle, String source, boolean showSkip) {
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putString("title", headerTitle);
        bundle.putString("source", source);
        bundle.putString("FROM_PAGE", fromPage);
        bundle.putString("key_entry_point", entryPoint);
        bundle.putString("key_page", keyPage);
        // Always written here, so the true default that onCreate uses for SHOW_SKIP never applies
        // to intents from this factory.
        bundle.putBoolean("SHOW_SKIP", showSkip);

        WelroTro.keyEntryPoint = entryPoint;
        WelroTro.keyPage = keyPage;

        intent = new Intent(context, SignInActivityV2.class);
        intent.putExtras(bundle);

        return intent;
    }

    
    /**
     * Unlike createIntent, this passes null entry point, page and skip message, and leaves the
     * static WelroTro fields untouched. extraData ends up on the SignUpBundle in onCreate.
     */
    public static Intent createIntentWithData(Context context, String fromPage, String headerTitle, String source, boolean showSkip, Parcelable extraData) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putString("title", headerTitle);
        bundle.putString("source", source);
        bundle.putString("FROM_PAGE", fromPage);
        bundle.putString("key_entry_point", null);
        bundle.putString("key_page", null);
        bundle.putBoolean("SHOW_SKIP", showSkip);
        bundle.putCharSequence("skip_message", null);
        // extraData may be null; onCreate only calls setExtraData when the parcelable it reads is
        // non-null.
        bundle.putParcelable("extra_data", extraData);

        intent = new Intent(context, SignInActivityV2.class);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public final void openMobileInput(String phoneNumber, boolean isPhoneVerified) {
        // Builds the request from the current field text only on the first call.
        if (requestData == null) {
            requestData = new SignInRequest();
            requestData.email = emailEditText.getText().toString();
            requestData.password = passwordEditText.getText().toString();
        }
        // fromPage is the inherited field that onCreate sets from the FROM_PAGE extra.
        String intentSource = this.fromPage;
        String headerTitle = presenter.getBundle().title;
        SignUpBundle data = presenter.getBundle();
        SignInRequest requestData = this.requestData;
        Bundle bundle = new Bundle();
        bundle.putString("source", "email_sign_in");
        bundle.putString("key_from_page", intentSource);
        bundle.putString("header_title", headerTitle);
        bundle.putBoolean("is_social", false);
        bundle.putBoolean("is_phone_verified", isPhoneVerified);
        bundle.putString("phone_number", phoneNumber);
        bundle.putParcelable("sign_up_bundle_data", data);
        bundle.putParcelable("sign_in_request_data", requestData);
        // Built with the application context, but the result still returns here because this
        // activity starts it for result.
        Intent intent = new Intent(WelroTro.appContext, MobileInputActivity.class);
        intent.putExtras(bundle);
        // 9003 is one of the two request codes that onActivityResult treats as a finished login.
        startActivityForResult(intent, 9003);
    }

    public final void initPresenter(final ActivityHost host) {
        presenter =new SignInPresenterImpl(host,fromPage);
        // Registering the presenter under the interface's simple name is what lets onCreate find
        // and reattach it after the activity is recreated.
        fragmentHolder.put(SignInPresenter.class.getSimpleName(), this.presenter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a non-OK result or missing data skips the login handling and
        // only reaches super.
        if ((requestCode == 9003 ||
                requestCode == 9002) && resultCode == RESULT_OK && data != null) {
            SignUpBundle signUpBundle = (SignUpBundle) data.getParcelableExtra("bundle_data");
            // If the result carries no bundle_data, onLoginSuccess receives null instead of result
            // data.
            onLoginSuccess(signUpBundle != null ? signUpBundle.getResultData() : null);
            finish();
        }
        // Runs in every case, including after finish on the success path.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Bundle bundle = null;
        SignUpBundle signUpBundle = new SignUpBundle();
        // Without extras, signUpBundle keeps its default-constructed values, and fromPage,
        // entryPoint and keyPage are not set here.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            this.fromPage = bundle.getString("FROM_PAGE");
            this.entryPoint = bundle.getString("key_entry_point");
            this.keyPage = bundle.getString("key_page");
            // The fallback is the value just read from the same key, so a missing key gives null
            // either way.
            signUpBundle.entryPoint = bundle.getString("key_entry_point", this.entryPoint);
            signUpBundle.keyPage = bundle.getString("key_page", this.keyPage);
            // Bundle.getString falls back when the key is missing or explicitly null. For example,
            // createIntent called with a null headerTitle still shows this default title.
            signUpBundle.title = bundle.getString("title", "Hello there!\nWelcome back.");
            signUpBundle.source = bundle.getString("source", null);
            // Neither factory in this class writes signInActivityForResult, so this is 0 unless
            // the caller adds that extra itself.
            signUpBundle.requestCode = bundle.getInt("signInActivityForResult", 0);
            signUpBundle.showSkip = bundle.getBoolean("SHOW_SKIP", true);
            signUpBundle.skipMessage = bundle.getString("skip_message", null);
            Parcelable parcelable = bundle.getParcelable("extra_data");
            if (parcelable != null) {
                signUpBundle.setExtraData(parcelable);
            }
        }
        try {
            // Checking isEmpty first avoids a lookup in an empty store. On a recreated activity
            // the kept presenter is found and gets this view reattached.
            this.presenter = fragmentHolder.isEmpty() ? null : (SignInPresenter) fragmentHolder.get(SignInPresenter.class.getSimpleName());

            if (presenter == null) {
                initPresenter(this);
            } else {
                presenter.attachView(this);
            }
        } catch (Exception e) {
            // Any failure while restoring the presenter is rethrown unchecked and ends the
            // activity.
            throw new RuntimeException(e);
        }
        logo = findViewById(R.id.cd_logo);

        /*Input Email Property*/
        emailEditText = findViewById(R.id.emailInput);


        passwordEditText = findViewById(R.id.passwordInput);


        signInButton = findViewById(R.id.emailSignInButton);


        forgotPasswordView = findViewById(R.id.forgotPasswordOption);


        goToSignUpView = findViewById(R.id.goToSignUpButton);


        passwordToggle = findViewById(R.id.passwordInputToggle);


        mainLayout = findViewById(R.id.mainLayout);

        skipView = findViewById(R.id.skipButton);
        // Called only after every view has been bound.
        presenter.start();
        try {
            Glide.with(this).load(R.drawable.ic_cd_logo_complete).into(this.logo);
        } catch (Exception e) {
            // A failed logo load is only logged; the screen still opens.
            Crashlytics.logException(e);
        }
        signInButton.setOnClickListener(new EmailSignInClickListener(this, 12));
        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this, 11));

        goToSignUpView.setOnClickListener(new GoToSignUpClickListener(this, 14));

        /*On clicking of password Toggle*/
        passwordToggle.setOnClickListener(new PasswordToggleClickListener(this, 13));

        mainLayout.setOnTouchListener(new MainLayoutTouchListener(this));

        skipView.setOnClickListener(new SkipClickListener(this, 11));
        if (presenter!= null){
            // Given to the presenter after start and after the listeners are set.
            presenter.setBundle(signUpBundle);
        }
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder().setName("SignIn");
        eventBuilder.setScreenClass(getClass());
        eventBuilder.send();
        // Only a starting value; validateFields replaces it on every call.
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
        AnalyticsLogger.trackScreenView("Others Sign In");
    }

    @Override
    public final void onStop() {
        // Clears the globals that createIntent set, so they hold their values only while this
        // screen is started.
        WelroTro.keySection = null;
        WelroTro.keyPage = null;
        WelroTro.keyEntryPoint = null;
        super.onStop();
    }

    /**
     * The email rule always applies. The password pattern applies only when isMobileNumberVerified
     * is false, so validateFields(true) checks the email alone. A fresh validator on each call
     * means rules from earlier calls never add up.
     */
    public final boolean validateFields(boolean isMobileNumberVerified) {
        validation.clear();
        validation = null;
        validation = new AwesomeValidation(ValidationStyle.BASIC);
        validation.addValidation(this, R.id.emailInput, Patterns.EMAIL_ADDRESS, R.string.email_error);
        if (!isMobileNumberVerified) {
            validation.addValidation(this, R.id.passwordInput, PasswordPatterns.PASSWORD, R.string.password_error_two);
        }
        return this.validation.validate();
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.signin_v2;
    }
}
