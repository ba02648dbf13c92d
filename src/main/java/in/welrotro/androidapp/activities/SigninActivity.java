/*
 * Runs the sign-in screen. It reads options from the launching intent, wires the Google, Facebook,
 * email and referral controls, and completes sign-in either by returning a result to the caller or
 * by continuing to a deferred destination. Google sign-in goes through a helper activity whose
 * token, like the Facebook token, lands in socialLoginDetails and is posted by performSocialLogin
 * to the social login endpoint. Results arrive in onActivityResult, where the Facebook
 * CallbackManager gets the first chance and request codes 0, 2, 3 and 200 choose the next step.
 * When webViewSignInIntent was supplied, success continues to openAfterLogin, and skip or Back
 * open the main screen instead of just closing.
 */
package in.welrotro.androidapp.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginResult;
import com.facebook.CallbackManager;

import com.facebook.login.widget.LoginButton;

import app.core.ActivityHost;
import app.signin.DismissClickListener;
import app.signin.EmailContinueClickListener;
import app.signin.EmailEditorActionListener;
import app.signin.FacebookLoginCallback;
import app.signin.GoogleSignInClickListener;
import app.signin.LoginPermissionClickListener;
import app.signin.ReferralCodeListener;
import app.signin.SignUpClickListener;
import app.signin.SigninActivityDismissListener;
import app.signin.SigninActivityOkListener;
import app.signin.SigninLoginCallback;
import app.signin.SigninResultCallback;
import app.signin.SigninWebAuthCallback;
import app.analytics.events.tracking.AnalyticsLogger;
import app.tracking.annotations.AnalyticsTag;
import app.deeplink.DeepLinkRouter;
import app.dialogs.EditDialogFragment;
import app.dialogs.MessageDialog2;
import app.prefs.AppPrefs;
import app.device.EmailValidator;
import app.device.AppHelper;
import app.device.DateUtils2;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.base.ChromeCustomTabActivity;
import in.welrotro.androidapp.activities.profile.AutoGooglePlusSignUpActivity;
import in.welrotro.androidapp.retrofit.HighCashBackStores;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;
import in.welrotro.androidapp.util.CustomAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

@AnalyticsTag(name = "Login")
public class SigninActivity extends ChromeCustomTabActivity implements View.OnClickListener, ActivityHost {

    /**
     * Extra keys shared with callers. SIGN_IN_MODE_EXTRA also names the preference where
     * performSocialLogin stores the login type, and EMAIL_EXTRA keys the email in the success
     * result.
     */
    public static String TITLE_EXTRA = "title";
    public static String SIGN_IN_MODE_EXTRA = "signInMode";
    public static String SOURCE_EXTRA = "source";
    public static String EMAIL_EXTRA = "email";
    public AppCompatImageView referralEditView;
    public String title;
    public String source;
    public TextView headerMessage;
    public Bundle extras = null;
    public CallbackManager callbackManager;
    public String email;
    public TextView skipButton;
    public CharSequence skipMessage;
    /**
     * Defaults to showing the skip button when no extras say otherwise; the force_register
     * preference can still hide it.
     */
    public boolean showSkip = true;
    public EmailValidator accountHelper;
    public String referralCode;
    public TextView enterReferralView;
    public SocialLoginDetails socialLoginDetails;
    /**
     * Read from the webViewSignInPushId extra. A value of -1 marks a deeplink launch and
     * suppresses the push_id analytics parameter. When the extra is absent, getLong yields 0, not
     * -1.
     */
    public long pushId;
    /**
     * When non-null, sign-in was started on the way to another screen, and success, skip and Back
     * move onward instead of only returning a result.
     */
    public Intent webViewSignInIntent = null;
    public String deeplink;
    public String webViewTitle;
    public CustomAutoCompleteTextView emailField;
    public TextView signInButton;
    /**
     * When true, openAfterLogin never opens the deeplink through openUrl and always takes the
     * web-token route.
     */
    public boolean showInWebView = false;
    /**
     * Arrives through the extras and is handed back as given in both the success result and the
     * skip result.
     */
    public HighCashBackStores storeData = null;

    /**
     * These static helpers let any code holding the activity read or set its fields and trigger
     * its steps. The setters return the value they stored.
     */
    public static void requestGoogleSignIn(SigninActivity activity) {
        activity.startGoogleSignIn();
    }

    public static void promptEmailPermission(SigninActivity activity) {
        activity.showPermissionDialog();
    }

    public static void promptRetry(SigninActivity activity) {
        activity.showRetryDialog();
    }

    public static SocialLoginDetails getSocialLoginDetails(SigninActivity activity) {
        return activity.socialLoginDetails;
    }

    public static void startSocialLogin(SigninActivity activity) {
        activity.performSocialLogin();
    }

    public static void initFacebookLogin(SigninActivity activity) {
        activity.setupFacebookLogin();
    }

    public static HighCashBackStores getStoreData(SigninActivity activity) {
        return activity.storeData;
    }

    public static Intent getWebViewSignInIntent(SigninActivity activity) {
        return activity.webViewSignInIntent;
    }

    public static String getSource(SigninActivity activity) {
        return activity.source;
    }

    /**
     * Hides the soft keyboard for whichever view has focus, and does nothing when there is no
     * focused view or window token. Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public static void hideKeyboard(SigninActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    public static long getPushId(SigninActivity activity) {
        return activity.pushId;
    }

    public static String getWebViewTitle(SigninActivity activity) {
        return activity.webViewTitle;
    }

    public static String getEmail(SigninActivity activity) {
        return activity.email;
    }

    public static CustomAutoCompleteTextView getEmailField(SigninActivity activity) {
        return activity.emailField;
    }

    public static EmailValidator getAccountHelper(SigninActivity activity) {
        return activity.accountHelper;
    }

    public static TextView getEnterReferralView(SigninActivity activity) {
        return activity.enterReferralView;
    }

    public static AppCompatImageView getReferralEditView(SigninActivity activity) {
        return activity.referralEditView;
    }

    public static String setReferralCode(SigninActivity activity, String referralCode) {
        activity.referralCode = referralCode;
        return referralCode;
    }

    public static String getReferralCode(SigninActivity activity) {
        return activity.referralCode;
    }

    public static TextView getSignInButton(SigninActivity activity) {
        return activity.signInButton;
    }

    public static boolean checkEmailPermission(SigninActivity activity, LoginResult loginResult) {
        return activity.hasEmailPermission(loginResult);
    }

    public static void loadFacebookProfile(SigninActivity activity, com.facebook.AccessToken accessToken) {
        activity.fetchFacebookProfile(accessToken);
    }

    public static SocialLoginDetails setSocialLoginDetails(SigninActivity activity, SocialLoginDetails details) {
        activity.socialLoginDetails = details;
        return details;
    }

    public static void continueAfterLogin(SigninActivity activity, String launchType, Intent intent) {
        activity.openAfterLogin(launchType, intent);
    }

    public static String setEmail(SigninActivity activity, String email) {
        activity.email = email;
        return email;
    }

    public static boolean returnFlag(SigninActivity activity, boolean flag) {
        return flag;
    }

    /**
     * Delegates with a null skip message, which onCreate replaces with "SKIP".
     */
    public static Intent newIntent(Context context, String title, String source, boolean showSkip) {
        return newIntentWithSkipMessage(context, title, source, showSkip, null);
    }

    public static Intent newIntentWithSkipMessage(Context context, String title, String source, boolean showSkip, CharSequence skipMessage) {
        Bundle extras = new Bundle();
        extras.putString(TITLE_EXTRA, title);
        extras.putString(SOURCE_EXTRA, source);
        // SHOW_SKIP and skip_message are literal keys that onCreate reads back. Changing one side
        // alone silently falls back to the defaults.
        extras.putBoolean("SHOW_SKIP", showSkip);
        extras.putCharSequence("skip_message", skipMessage);

        Intent intent = new Intent(context, SigninActivity.class);
        intent.putExtras(extras);

        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Let the Facebook callback manager handle its own results first
        if (this.callbackManager != null) {
            boolean handled = this.callbackManager.onActivityResult(requestCode, resultCode, data);
            if (handled) {
                return;
            }
        }
        // Request 0 with RESULT_OK (-1) carries a chosen account name. The trimmed name goes to
        // AutoGooglePlusSignUpActivity under request 2, whose result comes back through the last
        // branch below.
        if (requestCode == 0 && resultCode == -1) {
            String stravtaraccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (stravtaraccount != null) {
                Intent intent = new Intent(this, AutoGooglePlusSignUpActivity.class);
                intent.putExtra("email", stravtaraccount.trim());
                startActivityForResult(intent, 2);
            } else {
                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode != 2) {
            String notifType;
            switch (requestCode) {
                case 3:
                    if (resultCode == -1) {
                        // Picks the analytics launch type: the given source if there is one;
                        // otherwise "Push Notification", switched to "Deeplink" when pushId is -1.
                        // For example, no source with pushId 42 gives "Push Notification".
                        if (this.webViewSignInIntent != null) {
                            if (TextUtils.isEmpty(this.source)) {
                                notifType = "Push Notification";
                                if (this.pushId == -1) {
                                    notifType = "Deeplink";
                                }
                            } else {
                                notifType = this.source;
                            }
                            openAfterLogin(notifType, this.webViewSignInIntent);
                            return;
                        }
                        // With no onward destination, the caller gets RESULT_OK plus the email and
                        // storeData.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("result", "successful");
                        resultIntent.putExtra(EMAIL_EXTRA, this.email);
                        resultIntent.putExtra("storeData", this.storeData);
                        setResult(-1, resultIntent);
                        try {
                            // An optional ResultReceiver passed by the launcher is also told of
                            // success, with KEY_MESSAGE set to the request code.
                            ResultReceiver receiver = getIntent().getParcelableExtra("KEY_RECEIVER");
                            if (receiver != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_MESSAGE", 3);
                                Log.i("notif---2", String.valueOf(resultCode));
                                receiver.send(resultCode, bundle);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            // The finally block runs after each return above, so the activity
                            // closes on this path even when notifying the receiver throws.
                            finish();
                        }
                    }
                    return;
                case 200:
                    if (resultCode == -1) {
                        if (this.webViewSignInIntent != null) {
                            if (TextUtils.isEmpty(this.source)) {
                                notifType = "Push Notification";
                                if (this.pushId == -1) {
                                    notifType = "Deeplink";
                                }
                            } else {
                                notifType = this.source;
                            }
                            openAfterLogin(notifType, this.webViewSignInIntent);
                            return;
                        }
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(EMAIL_EXTRA, this.email);
                        resultIntent.putExtra("storeData", this.storeData);
                        setResult(-1, resultIntent);
                        try {
                            ResultReceiver receiver = getIntent().getParcelableExtra("KEY_RECEIVER");
                            if (receiver != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_MESSAGE", 200);
                                receiver.send(resultCode, bundle);
                                return;
                            }
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        } finally {
                            finish();
                        }
                    }
                    return;
                default:
                    return;
            }
        } else if (resultCode == -1) {
            String token = data.getStringExtra("access_token");
            if (token != null) {
                this.socialLoginDetails = new SocialLoginDetails();
                this.socialLoginDetails.access_token = token;
                this.socialLoginDetails.login_type = "google";
                performSocialLogin();
            } else {
                Toast.makeText(this, "Sorry, cannot connect to google", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen first. Then, when a webViewSignInIntent was supplied, it opens
        // the main screen rather than that destination.
        super.onBackPressed();
        if (this.webViewSignInIntent != null) {
            startActivity(MainActivity.newIntent(0, -1, "source_other"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_fragment_signin);
        this.extras = getIntent().getExtras();
        AnalyticsLogger.trackScreenView("Login Page");
        String title = "Sign In & Earn Cashback";
        if (this.extras != null) {
            // Absent keys fall back to defaults: the stock title, a null source and a visible skip
            // button. Without any extras nothing is read, so the fields keep their initial values.
            this.title = this.extras.getString(TITLE_EXTRA, title);
            this.source = this.extras.getString(SOURCE_EXTRA, null);
            this.extras.getInt("signInActivityForResult", 0);
            this.showSkip = this.extras.getBoolean("SHOW_SKIP", true);
            this.skipMessage = this.extras.getCharSequence("skip_message", null);
            this.webViewSignInIntent = (Intent) this.extras.getParcelable("webViewSignInIntent");
            this.pushId = this.extras.getLong("webViewSignInPushId");
            this.deeplink = this.extras.getString("webViewSignInDeeplink");
            this.webViewTitle = this.extras.getString("webViewSignInTitle");
            this.showInWebView = this.extras.getBoolean("showInWebView");
            this.storeData = (HighCashBackStores) this.extras.getParcelable("storeData");
        }

        skipButton = (TextView) findViewById(R.id.btnSkip);
        // 0 is View.VISIBLE and 8 is View.GONE.
        skipButton.setVisibility(this.showSkip ? 0 : 8);
        this.enterReferralView = (TextView) findViewById(R.id.tvEnterReferral);
        this.referralEditView = (AppCompatImageView) findViewById(R.id.ivReferralEdit);
        this.referralEditView.setVisibility(View.GONE);
        // The force_register preference overrides showSkip and hides the skip button whatever the
        // extras said.
        if (AppPrefs.getInstance().prefs.getBoolean("force_register", false)) {
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(this);
        TextView textView = skipButton;
        CharSequence charSequence = this.skipMessage;
        if (charSequence == null) {
            charSequence = "SKIP";
        }
        textView.setText(charSequence);
        this.headerMessage = (TextView) findViewById(R.id.headerMessage);
        TextView textView2 = this.headerMessage;
        if (this.title != null) {
            title = this.title;
        }
        textView2.setText(title);
        findViewById(R.id.google_button).setOnClickListener(new GoogleSignInClickListener(this));
        // The CallbackManager must exist before setupFacebookLogin registers the button callback
        // with it, and before onActivityResult forwards results to it.
        this.callbackManager = CallbackManager.Factory.create();
        setupFacebookLogin();
        this.enterReferralView.setOnClickListener(this);
        this.referralEditView.setOnClickListener(this);
        emailField = (CustomAutoCompleteTextView) findViewById(R.id.etEmail);
        this.emailField.setOnEditorActionListener(new EmailEditorActionListener(this));
        this.accountHelper = new EmailValidator(this);
        this.signInButton = (TextView) findViewById(R.id.btn_sign_in);
        this.signInButton.setOnClickListener(new EmailContinueClickListener(this));
        ((TextView) findViewById(R.id.btn_sign_up)).setOnClickListener(new SignUpClickListener(this));
        // Builds prefill candidates. With GET_ACCOUNTS granted (0 is PERMISSION_GRANTED), it
        // collects device account names that look like email addresses, without duplicates, in
        // account order.
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final ArrayList<String> emailSuggestion = new ArrayList();
        if (androidx.core.content.ContextCompat.checkSelfPermission(WelroTro.context, "android.permission.GET_ACCOUNTS") == 0) {
            for (Account account : AccountManager.get(WelroTro.context).getAccounts()) {
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;
                    if (!emailSuggestion.contains(possibleEmail)) {
                        emailSuggestion.add(possibleEmail);
                    }
                }
            }
        }
        // The first suggestion is typed in and the cursor moved to its end, while the rest stay in
        // the dropdown. With no permission or no matching account, the field is left untouched.
        if (emailSuggestion.size() > 0) {
            this.emailField.setAdapter(new ArrayAdapter(this, R.layout.dropdown_list_item, emailSuggestion));
            this.emailField.setText(emailSuggestion.get(0));
            if (this.emailField.getText().toString() != null) {
                this.emailField.setSelection(this.emailField.getText().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSkip:
                // Skip records analytics, returns RESULT_OK marked with skip_click true and
                // carrying storeData, then closes the screen.
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setSourceClass(getActivityClass());
                builder.setPoints("SkipSignUp", 0L);
                builder.referral = true;
                builder.send();
                AnalyticsLogger.sendGaEvent("Item Tap", "Login", "skip");
                Intent skipResultIntent = new Intent();
                skipResultIntent.putExtra("skip_click", true);
                skipResultIntent.putExtra("storeData", this.storeData);
                setResult(-1, skipResultIntent);
                finish();
                // After finish, a supplied webViewSignInIntent leads to the main screen instead of
                // the destination, as it does on Back.
                if (this.webViewSignInIntent != null) {
                    startActivity(MainActivity.newIntent(0, -1, "source_other"));
                }
                return;
            // The edit icon and the enter-referral text both open the same referral dialog.
            case R.id.ivReferralEdit:
                showReferralDialog();
                return;
            case R.id.tvEnterReferral:
                showReferralDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the sign-in button's background each time the screen returns to the front.
        this.signInButton.setBackgroundResource(R.drawable.bg_button_selector);
    }

    /**
     * Gives the source and destination class stamped on this screen's analytics events.
     */
    public Class getActivityClass() {
        return SigninActivity.class;
    }

    /**
     * The button is set up with email, public_profile and user_birthday permissions, reporting
     * through SigninResultCallback, only when there is no token or it has expired. Otherwise
     * the profile is fetched at once with the existing token.
     */
    public final void setupFacebookLogin() {
        LoginButton facebookButton = (LoginButton) findViewById(R.id.facebook_button);
        com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
            // Permission names come from FacebookPermission.toString; for example, EMAIL gives
            // "email".
            facebookButton.setReadPermissions(Arrays.asList(new String[]{FacebookPermission.EMAIL.toString(), FacebookPermission.PUBLIC_PROFILE.toString(), FacebookPermission.USER_BIRTHDAY.toString()}));
            facebookButton.registerCallback(this.callbackManager, new SigninResultCallback(this));
            return;
        }
        fetchFacebookProfile(accessToken);
    }

    public final boolean hasEmailPermission(LoginResult loginResult) {
        // A null permission set on the login result counts as email not granted.
        return loginResult.getRecentlyGrantedPermissions() != null && loginResult.getRecentlyGrantedPermissions().contains(FacebookPermission.EMAIL.toString());
    }

    public final void fetchFacebookProfile(com.facebook.AccessToken accessToken) {
        Log.i("FB---", "getFacebookProfileInfo");
        // Asks the Graph API for the current user's profile with the listed fields. The call runs
        // asynchronously, and FacebookLoginCallback receives the response together with the token.
        com.facebook.GraphRequest request = com.facebook.GraphRequest.newMeRequest(accessToken, new FacebookLoginCallback(this, accessToken));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, email, name, first_name, last_name, birthday, gender, link");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public final void startGoogleSignIn() {
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setSourceClass(getActivityClass());
        eventBuilder.setDestinationClass(getActivityClass());
        eventBuilder.addParam("ClickedButton", "Google");
        eventBuilder.referral = true;
        eventBuilder.send();
        // Request code 2 routes the helper activity's result to the access_token branch of
        // onActivityResult.
        startActivityForResult(new Intent(this, GoogleAuthSignInActivity.class), 2);
    }

    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Grant Permission");
        builder.setMessage("You haven't provided email. Please provide");
        // Grant goes to LoginPermissionClickListener, Not Now to DismissClickListener.
        builder.setPositiveButton("Grant", new LoginPermissionClickListener(this));
        builder.setNegativeButton("Not Now", new DismissClickListener(this));
        builder.show();
    }

    public final void showReferralDialog() {
        String cdbonus = "CDBONUS100";
        // Before the cutoff date an empty referral code defaults to the bonus code
        if (TextUtils.isEmpty(this.referralCode) && System.currentTimeMillis() < DateUtils2.parseDate("yyyy-MM-dd", "2016-06-01").getTime()) {
            this.referralCode = cdbonus;
        }
        // The dialog opens prefilled with the current code, which may be the bonus code set just
        // above. ReferralCodeListener handles the dialog's buttons.
        EditDialogFragment dialog = EditDialogFragment.newInstance("Earn Referral Bonus", "Your Referral Code", "Referral Code", this.referralCode, 1, 1, 1, "CONTINUE", "SKIP");
        dialog.listener = new ReferralCodeListener(this);
        dialog.show(getSupportFragmentManager(), EditDialogFragment.class.getSimpleName());
    }

    public final void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Try Again");
        builder.setMessage("Seems you have unauthorized the access for our app. Do you want to try again?");
        // Yes goes to SigninActivityOkListener, No to SigninActivityDismissListener.
        builder.setPositiveButton("Yes", new SigninActivityOkListener(this));
        builder.setNegativeButton("No", new SigninActivityDismissListener(this));
        builder.show();
    }

    /**
     * Requires socialLoginDetails to be set first, since its fields are read without a null check.
     */
    public final void performSocialLogin() {
        MessageDialog2 loadingDialog = null;
        try {
            // If the loading dialog cannot be shown, the failure is logged and sign-in proceeds
            // with a null dialog passed to the callback.
            loadingDialog = new MessageDialog2(this, false, false, R.drawable.animated_cashback_mascot_red_vector, "Signing In", "Signing you in. Please wait", null, null, null);
            loadingDialog.show();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        String cdbonus = "CDBONUS100";
        SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(WelroTro.context).edit();
        // The login type is saved in default preferences under signInMode before the request is
        // sent.
        preferencesEditor.putString(SIGN_IN_MODE_EXTRA, this.socialLoginDetails.login_type).apply();
        HashMap<String, String> paramMap = new HashMap();
        // The request body holds the session id, the login type as source, the provider token, the
        // email only when it is known, and possibly a referral code.
        paramMap.put("session_id", AnalyticsLogger.getSession().id);
        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(WelroTro.context).edit();
        preferencesEditor.putString(SIGN_IN_MODE_EXTRA, this.socialLoginDetails.login_type).apply();
        paramMap.put("source", this.socialLoginDetails.getLogin_type());
        paramMap.put("access_token", this.socialLoginDetails.getAccess_token());
        if (this.socialLoginDetails.email != null) {
            paramMap.put("email", this.socialLoginDetails.email);
        }
        try {
            // A referral code the user entered wins. Without one, the bonus code is sent only
            // before the same cutoff that showReferralDialog uses. A parse failure is logged and
            // no code is sent.
            if (!TextUtils.isEmpty(this.referralCode)) {
                paramMap.put("referral_code", this.referralCode);
            } else if (System.currentTimeMillis() < DateUtils2.parseDate("yyyy-MM-dd", "2016-06-01").getTime()) {
                paramMap.put("referral_code", cdbonus);
            }
        } catch (Exception e2) {
            com.crashlytics.android.Crashlytics.logException(e2);
        }
        retrofit2.Call call = RestClient.REST_CLIENT.loginSocial(paramMap);
        // Sent asynchronously; SigninLoginCallback gets the call and the loading dialog to handle
        // the response.
        call.enqueue(new SigninLoginCallback(this, call, loadingDialog));
    }

    /**
     * Records an app_open analytics event, then continues to the pending destination. A web
     * deeplink that is not flagged for the in-app web view opens through openUrl and this screen
     * closes. Every other case requests a web token and hands the parsed deeplink to
     * SigninWebAuthCallback.
     */
    public final void openAfterLogin(String notifType, Intent webViewSignInIntent) {
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setPoints("r:app_open", 0L);
        eventBuilder.addParam("launch_type", notifType);
        // A pushId of -1 leaves out push_id, but the 0 that comes from a missing extra is still
        // sent.
        if (this.pushId != -1) {
            eventBuilder.addParam("push_id", String.valueOf(this.pushId));
        }
        try {
            // A failure resolving the destination is only logged, and the event is sent without
            // it.
            eventBuilder.setDestinationClass(webViewSignInIntent.resolveActivity(getPackageManager()).getClass());
        } catch (Throwable th) {
            com.crashlytics.android.Crashlytics.logException(th);
        }
        eventBuilder.referral = true;
        eventBuilder.send();
        try {
            if (!TextUtils.isEmpty(this.deeplink) && DeepLinkRouter.isWebUrl(Uri.parse(this.deeplink)) && !this.showInWebView) {
                openUrl(Uri.parse(this.deeplink));
                finish();
                return;
            }
            Uri uri = Uri.parse(this.deeplink);
            AppHelper.requestMwebToken(new SigninWebAuthCallback(this, uri));
        } catch (Throwable th2) {
            startActivity(MainActivity.newIntent(0, -1, "source_other"));
            com.crashlytics.android.Crashlytics.logException(th2);
        }
    }

    /**
     * Facebook permission names. toString gives the string the SDK expects, for example
     * USER_BIRTHDAY becomes user_birthday, for both requesting permissions and checking grants.
     */
    public enum FacebookPermission {
        EMAIL,
        PUBLIC_PROFILE,
        USER_BIRTHDAY,
        USER_POSTS;

        @Override
        public String toString() {
            switch (this) {
                case EMAIL:
                    return "email";
                case PUBLIC_PROFILE:
                    return "public_profile";
                case USER_BIRTHDAY:
                    return "user_birthday";
                case USER_POSTS:
                    return "user_posts";
                default:
                    return "";
            }
        }
    }
}
