/*
 * Password-reset screen that checks an email address and posts it to the forgot-password endpoint.
 * onCreate inflates its layout into the content frame, locks the drawer, and attaches a click
 * listener to the submit button and a text watcher to the email field. validateEmail copies the
 * field's text into email and reports the first problem through the shared error row.
 * sendResetRequest sends that stored value. The static wrappers expose validation, the error view
 * and the request to callers that hold the activity.
 */
package in.welrotro.androidapp.activities.profile;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.home.callbacks.BaseActivity;
import app.signup.email.EmailResetTextWatcher;
import app.signup.email.ResetPasswordClickListener;
import app.tracking.annotations.AnalyticsTag;
import app.device.EmailValidator;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import java.util.HashMap;

@AnalyticsTag(name = "ResetPassword")
public class EmailResetPasswordActivity extends BaseActivity implements View.OnClickListener {


	private static final String TAG = EmailResetPasswordActivity.class.getSimpleName();

	public EditText emailField;
	public TextView submitButton;
	public TextView errorView;
	public String email;
	public EmailValidator validator;
	/**
	 * Built during field initialisation, before onCreate runs, and attached to the submit button
	 * in onCreate.
	 */
	public View.OnClickListener submitClickListener = new ResetPasswordClickListener(this);

	public static boolean validateEmail(EmailResetPasswordActivity activity) {
		return activity.validateEmail();
	}

	public static TextView getErrorView(EmailResetPasswordActivity activity) {
		return activity.errorView;
	}

	/**
	 * Posts the validated email to the forgot-password endpoint. Success is toasted and closes the
	 * screen; a failure shows the server's message, or a default one, in the error row.
	 */
	public static void sendResetRequest(final EmailResetPasswordActivity activity) {
		activity.hideKeyboard();
		HashMap<String, String> params = new HashMap<>();
		// Sends the value saved by the latest validateEmail call, not the field's current text, so
		// validation must run first to pick up edits.
		params.put("email", activity.email);
		retrofit2.Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.sendResetPasswordLink(params);
		call.enqueue(new RestCallBack<SimpleStatusResponseModel>(call, false) {
			@Override
			public boolean onResponseFailure(int status, String message) {
				// An empty or null server message falls back to the fixed text, so the error row
				// is never shown blank.
				activity.showError(TextUtils.isEmpty(message) ? "There was a problem submitting your request, please try again." : message);
				return false;
			}

			@Override
			public void onResponseSuccess(retrofit2.Response<SimpleStatusResponseModel> response) {
				Toast.makeText(activity, "We have emailed you a link to reset your password.", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		});
	}

	@Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		hideBottomNav();
		disableAutofill();
        getSupportActionBar().setTitle(R.string.title_activity_reset_password);

		Bundle data = this.getIntent().getExtras();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is added inside the content frame already present in the view hierarchy,
        // instead of replacing the hierarchy with setContentView.
        FrameLayout frmLayout = (FrameLayout) this.findViewById(R.id.content);
        View setInStone = inflater.inflate(R.layout.activity_email_reset_password, frmLayout, false);
        frmLayout.addView(setInStone);

        errorView = (TextView) setInStone.findViewById(R.id.tvEmailAlert);
        emailField = (AppCompatEditText) setInStone.findViewById(R.id.edtResetPasswordEmail);
        submitButton = (TextView) setInStone.findViewById(R.id.btnResetPasswordSubmit);

		validator = new EmailValidator(this);
		// 1 locks the drawer closed
		drawerLayout.setDrawerLockMode(1);
		submitButton.setOnClickListener(submitClickListener);
		emailField.addTextChangedListener(new EmailResetTextWatcher(this));

		final SpannableStringBuilder sb = new SpannableStringBuilder();
		final CharSequence text = getText(R.string.sign_up_btn);
		final SpannableString ss2 = new SpannableString(text);
		ss2.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(EmailResetPasswordActivity.this,R.color.cashback_v3_red)), 0, ss2.length(), 0);
		sb.append(getText(R.string.sign_up_text));
		sb.append(ss2);
		// The error row starts hidden; showError is the only place in this class that makes it
		// visible.
		errorView.setVisibility(View.GONE);
	}


    @Override
	public void onClick(View view) {

	}




	/**
	 * The text is checked untrimmed, first for emptiness and then for format. An empty field gets
	 * the fill-email message and never reaches the format check. Returns true only when both
	 * checks pass.
	 */
	public boolean validateEmail() {

		email = emailField.getText().toString();
		if (!validator.isNotEmpty(email)) {
			showError(getResources().getString(R.string.fill_email_address));
		} else if (!validator.isValidEmail(email)) {
			showError(getResources().getString(R.string.email_invalid));
		} else
			return true;
		return false;
	}


	/**
	 * Shared by local validation and the network failure callback, so a later server error
	 * overwrites an earlier validation message in the same row.
	 */
	public final void showError(String error)
	{
		errorView.setText(error);
		errorView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// A missing input service, focused view or window token means there is no keyboard to
		// hide, and the call is skipped.
		if (inputManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
