/*
 * Collects an email and password, checks them locally, and posts a login request; it can also ask
 * the server to send a password reset link. The email can be prefilled from the launching intent.
 * Each request disables the view that started it, shows a blocking progress dialog, and hands the
 * activity, the call and the dialog to a response callback. That callback can reach the views
 * through the static accessors at the bottom and close the screen through finishActivity, which
 * returns RESULT_OK with a "result" extra.
 */
package in.welrotro.androidapp.activities;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.tracking.annotations.AnalyticsTag;
import app.dialogs.MessageDialog2;
import app.signin.EmailSignInEditorActionListener;
import app.signin.EmailSignInResponseCallback;
import app.signin.ResetPasswordResponseCallback;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.EmailValidator;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import java.util.HashMap;

@AnalyticsTag(name = "EmailSignIn")
public class EmailSignInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Supplies the emptiness and email-format checks that onClick uses.
     */
    public EmailValidator activityHelper;
    public TextView emailField;
    public EditText passwordField;
    public TextView submitButton;
    public TextView forgotPasswordView;
    /**
     * Starts as the intent extra and is replaced by the trimmed field text on each submit tap; the
     * reset request reads this field, not the text view.
     */
    public String email;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_fragment_signin_2);
        // May be null when the extra is absent; the isEmpty check below covers both null and "".
        email = getIntent().getStringExtra(SigninActivity.EMAIL_EXTRA);

        emailField = findViewById(R.id.tvEmail);
        passwordField = findViewById(R.id.edtPassword);
        forgotPasswordView = findViewById(R.id.forgotPassword);
        submitButton = findViewById(R.id.btnSignInSubmit);

        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
        }

        submitButton.setOnClickListener(this);
        activityHelper = new EmailValidator(this);
        forgotPasswordView.setOnClickListener(this);
        // The keyboard action on the password field is handled by a listener that holds this
        // activity.
        passwordField.setOnEditorActionListener(new EmailSignInEditorActionListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the normal selector background each time the screen returns, because a submit
        // tap swaps it for the ripple drawable.
        submitButton.setBackgroundResource(R.drawable.bg_button_selector);
    }

    /**
     * Hides the keyboard, shows the message as a short toast, then moves focus to the field that
     * failed so the user can correct it.
     */
    public final void showErrorAndFocus(String errorMessage, TextView view) {
        hideKeyboard();
        Toast.makeText(EmailSignInActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        view.requestFocus();
    }

    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view has focus, and a window token can be null
        // before the view is attached; the call is skipped in either case.
        if (inputManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignInSubmit:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    submitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ripple_effect));
                }

                // The email is trimmed but the password is not, so leading or trailing spaces
                // count toward its length.
                email = emailField.getText().toString().trim();
                password = passwordField.getText().toString();

                boolean doLogin = true;

                // Checks run in order and only the first failure is shown: empty email, bad
                // format, empty password, then length. The password must be 6 to 20 characters
                // inclusive, so "abc12" (5) is rejected, a 20-character password passes and a
                // 21-character one is rejected.
                if (!activityHelper.isNotEmpty(email)) {
                    doLogin = false;
                    showErrorAndFocus(getString(R.string.fill_email), emailField);
                } else if (!activityHelper.isValidEmail(email)) {
                    doLogin = false;
                    showErrorAndFocus("Please enter a valid email address", emailField);
                } else if (!activityHelper.isNotEmpty(password)) {
                    doLogin = false;
                    showErrorAndFocus("Please enter your password", passwordField);
                } else if (password.length() < 6) {
                    doLogin = false;
                    showErrorAndFocus("Password should not be less than 6 characters", passwordField);
                } else if (password.length() > 20) {
                    doLogin = false;
                    showErrorAndFocus("Password cannot be more than 20 characters", passwordField);
                }

                if (doLogin) {
                    hideKeyboard();
                    // Disabled so repeated taps cannot enqueue a second login while this one is in
                    // flight; the callback can reach the button through getSubmitButton.
                    submitButton.setEnabled(false);
                    MessageDialog2 AppCompatActivity = new MessageDialog2(this, false, false, R.drawable.animated_cashback_mascot_red_vector, "Logging In", "Please wait. Signing you in", null, null, null);
                    AppCompatActivity.show();

                    // The request body carries the analytics session id together with the
                    // credentials.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("session_id", AnalyticsLogger.getSession().id);
                    params.put("email", email);
                    params.put("password", password);

                    final retrofit2.Call<LoginSignupResponseModel> call = RestClient.REST_CLIENT.loginEmail(params);
                    // enqueue runs the request off the main thread and passes the result to the
                    // callback, which is also given the call and the dialog.
                    call.enqueue(new EmailSignInResponseCallback(this, call, AppCompatActivity));
                }
                break;

            case R.id.forgotPassword:
                // The tap is logged both as a GA event and as a named event before the request is
                // sent.
                AnalyticsLogger.sendGaEvent("Item Tap", "Login", "Forgot Password");
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setEventName("a:forgot_password");
                eventBuilder.send();

                final MessageDialog2 dialog = new MessageDialog2(this, false, false, R.drawable.animated_cashback_mascot_red_vector,
                        "Sending request", "Sending your password reset request to the server", null, null, null);

                // Disabled while the request runs; the callback can reach it through
                // getForgotPasswordView.
                forgotPasswordView.setEnabled(false);
                dialog.show();

                HashMap<String, String> paramsResetPassword = new HashMap<>();
                // Uses the email held in the field, which is either the prefilled value or the one
                // from the last submit tap; a null email is put into the map as it is.
                paramsResetPassword.put("email", email);
                retrofit2.Call<SimpleStatusResponseModel> retroCallResetPassword = RestClient.REST_CLIENT.sendResetPasswordLink(paramsResetPassword);
                retroCallResetPassword.enqueue(new ResetPasswordResponseCallback(this, retroCallResetPassword, dialog));
                break;
        }
    }

    public static TextView getSubmitButton(EmailSignInActivity aThis) {
        return aThis.submitButton;
    }

    public static void finishActivity(EmailSignInActivity aThis) {
        aThis.finishWithSuccess();
    }

    /**
     * Reports success to the caller as RESULT_OK with the extra "result" set to "successful", then
     * closes the screen.
     */
    public final void finishWithSuccess() {
        Intent iResult = new Intent();
        iResult.putExtra("result", "successful");
        setResult(RESULT_OK, iResult);
        finish();
    }

    public static TextView getForgotPasswordView(EmailSignInActivity aThis) {
        return aThis.forgotPasswordView;
    }
}
