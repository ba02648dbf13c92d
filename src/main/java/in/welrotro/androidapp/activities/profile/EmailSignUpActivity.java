/*
 * Email sign-up form that gathers first and last name, email, password, confirmation and an
 * optional referral code, then posts them to the sign-up endpoint. validateInput trims every field
 * into the matching String fields and toasts the first failing rule. The submit button then sends
 * those stored values along with the analytics session id. A progress dialog and a UserDetails
 * built from the same values are handed to EmailSignUpResponseHandler, which receives the reply.
 * Each field's editor action is handled by its own listener class, and static accessors expose the
 * fields, destination and referral code to callers that hold the activity.
 */
package in.welrotro.androidapp.activities.profile;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.signup.email.EmailSignUpResponseHandler;
import app.signup.email.FifthFieldFocusListener;
import app.signup.email.FirstFieldFocusListener;
import app.signup.email.FourthFieldFocusListener;
import app.signup.email.SecondFieldFocusListener;
import app.signup.email.SubmitEditorListener;
import app.signup.email.ThirdFieldFocusListener;
import app.analytics.events.tracking.AnalyticsLogger;
import app.tracking.annotations.AnalyticsTag;
import app.dialogs.MessageDialog2;
import app.device.DateUtils2;
import app.device.EmailValidator;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.UserBalanceDetails;
import in.welrotro.androidapp.retrofit.UserDetails;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;
import in.welrotro.androidapp.util.CustomAutoCompleteTextView;
import in.welrotro.androidapp.widget.edittexts.CustomFontEditText;
import in.welrotro.androidapp.widget.edittexts.CustomFontTextInputEditText;

import java.util.HashMap;

@AnalyticsTag(name = "SignUp")
public class EmailSignUpActivity extends AppCompatActivity implements View.OnClickListener {


	/**
	 * Intent extra key whose value onCreate stores in destination; getDestination exposes it.
	 */
	public static String DESTINATION_KEY = "destination";
	public String destination;
	public String referralCode;
	public CustomFontEditText referralField;
	public CustomAutoCompleteTextView emailField;
	public CustomFontTextInputEditText passwordField;
	public CustomFontTextInputEditText confirmPasswordField;
	public CustomFontTextInputEditText firstNameField;
	public CustomFontTextInputEditText lastNameField;
	public TextView submitButton;
	/**
	 * Filled by validateInput with trimmed text; onClick sends these stored values, not the live
	 * field contents.
	 */
	public String firstName;
	public String lastName;
	public String email;
	public String password;
	public String confirmPassword;
	public EmailValidator validator;

	public static CustomFontTextInputEditText getFirstNameField(EmailSignUpActivity activity) {
		return activity.firstNameField;
	}

	public static CustomFontTextInputEditText getLastNameField(EmailSignUpActivity activity) {
		return activity.lastNameField;
	}

	public static CustomFontTextInputEditText getPasswordField(EmailSignUpActivity activity) {
		return activity.passwordField;
	}

	public static CustomFontTextInputEditText getConfirmPasswordField(EmailSignUpActivity activity) {
		return activity.confirmPasswordField;
	}

	public static CustomFontEditText getReferralField(EmailSignUpActivity activity) {
		return activity.referralField;
	}

	public static TextView getSubmitButton(EmailSignUpActivity activity) {
		return activity.submitButton;
	}

	public static String getDestination(EmailSignUpActivity activity) {
		return activity.destination;
	}

	public static String getReferralCode(EmailSignUpActivity activity) {
		return activity.referralCode;
	}

	public static void dismissKeyboard(EmailSignUpActivity activity) {
		activity.hideKeyboard();
	}



	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_fragment_signup);

		// Both extras are optional. Without a bundle, destination and email stay null, and
		// setText(null) later leaves the email field empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			destination = extras.getString(DESTINATION_KEY);
			email = extras.getString(SigninActivity.EMAIL_EXTRA);
		}
		referralField = (CustomFontEditText) findViewById(R.id.edtEnterReferral);
		passwordField = (CustomFontTextInputEditText) findViewById(R.id.edtSignupPassword);
		confirmPasswordField = (CustomFontTextInputEditText) findViewById(R.id.edtSignupConfirmPassword);
		emailField = (CustomAutoCompleteTextView) findViewById(R.id.edtSignupEmailAddress);
		lastNameField = (CustomFontTextInputEditText) findViewById(R.id.edtSignupLastName);
		firstNameField = (CustomFontTextInputEditText) findViewById(R.id.edtSignupFirstName);
		submitButton = (TextView) findViewById(R.id.btnSignUpSubmit);
		submitButton.setOnClickListener(this);
		firstNameField.requestFocus();
		// The referral field's editor action goes to SubmitEditorListener; each other field has
		// its own focus listener class.
		emailField.setOnEditorActionListener(new FirstFieldFocusListener(this));
		firstNameField.setOnEditorActionListener(new SecondFieldFocusListener(this));
		lastNameField.setOnEditorActionListener(new ThirdFieldFocusListener(this));
		passwordField.setOnEditorActionListener(new FourthFieldFocusListener(this));
		confirmPasswordField.setOnEditorActionListener(new FifthFieldFocusListener(this));
		referralField.setOnEditorActionListener(new SubmitEditorListener(this));

		final SpannableStringBuilder sb = new SpannableStringBuilder();
		final CharSequence text = getText(R.string.sign_in_btn);
		final SpannableString ss2 = new SpannableString(text);
		ss2.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(EmailSignUpActivity.this,R.color.cashback_v3_red)), 0, ss2.length(), 0);
		sb.append(getText(R.string.sign_in_text));
		sb.append(ss2);


		// The bonus referral code is prefilled only while the offer is running
		long referralOfferValidUpto = DateUtils2.parseDate("yyyy-MM-dd","2016-06-01").getTime();
		// onClick repeats this date check when the referral field is empty, so clearing the
		// prefilled code still sends the bonus code while the offer runs.
		if (System.currentTimeMillis() < referralOfferValidUpto) {
			referralField.setText("CDBONUS100");
		}
		emailField.setText(email);


		validator = new EmailValidator(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_signup, menu);
		MenuItem action=menu.findItem(R.id.actionSubmit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id==R.id.actionSubmit){
			// The menu action only validates and hides the keyboard; unlike the button, it sends
			// no request.
			if(validateInput())
				hideKeyboard();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Closes the screen with finish() directly, without the superclass back handling.
	 */
	@Override public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {

		int id=v.getId();
		if(id == R.id.btnSignUpSubmit){
			if(validateInput()) {
				hideKeyboard();
				// Disabled before sending so a second tap cannot start another request; nothing in
				// this class enables it again.
				submitButton.setEnabled(false);
				// The dialog is shown here and then passed to the response handler, which holds
				// the only other reference to it.
				MessageDialog2 progressDialog = new MessageDialog2(this, false, false,
						R.drawable.animated_cashback_mascot_red_vector,
						"Signing up", "Please wait while we process your request", null, null, null);
				progressDialog.show();
				HashMap<String, String> dataMap = new HashMap<>();
				// Read from the current analytics session when the request is sent.
				dataMap.put("session_id", AnalyticsLogger.getSession().id);
				dataMap.put("first_name", firstName);
				dataMap.put("last_name", lastName);
				dataMap.put("email", email);
				dataMap.put("password", password);
				dataMap.put("confirm_password", confirmPassword);
				// A typed referral code always wins. Only an empty one falls back to the bonus
				// code, and only before the offer date. If the date cannot be parsed, the error
				// goes to Crashlytics and no referral code is sent.
				if (!TextUtils.isEmpty(referralCode)) {
					dataMap.put("referral_code", referralCode);
				} else {
					try {
						long referralOfferValidUpto = DateUtils2.parseDate("yyyy-MM-dd","2016-06-01").getTime();
						if (System.currentTimeMillis() < referralOfferValidUpto) {
							dataMap.put("referral_code", "CDBONUS100");
						}
					} catch (Exception e) {
						com.crashlytics.android.Crashlytics.logException(e);
					}
				}
				// Prefilled with the submitted names and email and an empty balance object, then
				// handed to the response handler together with the call.
				final UserDetails userDetails = new UserDetails();
				userDetails.first_name = firstName;
				userDetails.last_name = lastName;
				userDetails.email = email;
				userDetails.balance = new UserBalanceDetails();

				final retrofit2.Call<LoginSignupResponseModel> call = RestClient.REST_CLIENT.signUpEmail(dataMap);
				call.enqueue(new EmailSignUpResponseHandler(EmailSignUpActivity.this, call, userDetails, progressDialog));
			
			}
		}

	}

	/**
	 * Values are trimmed before any check, so spaces at either end of a password are dropped and
	 * do not count towards its length. Rules run in order and only the first failure is toasted.
	 * For example, "abc" with a matching confirmation fails the 6-character minimum, and a
	 * 21-character password fails the 20-character maximum. The pair "abcdef" and "abcdeg" passes
	 * both length checks and fails on the mismatch.
	 */
	public final boolean validateInput(){

		firstName=firstNameField.getText().toString().trim();
		lastName=lastNameField.getText().toString().trim();
		email=emailField.getText().toString().trim();
		password=passwordField.getText().toString().trim();
		confirmPassword=confirmPasswordField.getText().toString().trim();
		referralCode = referralField.getText().toString().trim();

		if(!validator.isNotEmpty(firstName)){
			Toast.makeText(EmailSignUpActivity.this,"Please enter your first name", Toast.LENGTH_SHORT).show();
		}else if(!validator.isNotEmpty(lastName)){
			Toast.makeText(EmailSignUpActivity.this,"Please enter your last name", Toast.LENGTH_SHORT).show();
		}else if(!validator.isNotEmpty(email)){
			Toast.makeText(EmailSignUpActivity.this,R.string.fill_email, Toast.LENGTH_SHORT).show();
		}else if(!validator.isValidEmail(email)){
			Toast.makeText(EmailSignUpActivity.this,"Please enter a valid email address", Toast.LENGTH_SHORT).show();
		}else if(!validator.isNotEmpty(password)){
			Toast.makeText(EmailSignUpActivity.this,"Please enter a password", Toast.LENGTH_SHORT).show();
		}else if(!validator.isNotEmpty(confirmPassword)){
			Toast.makeText(EmailSignUpActivity.this,"Please enter a confirm password", Toast.LENGTH_SHORT).show();
		}else if(password.length()<6){
			Toast.makeText(EmailSignUpActivity.this,"Password cannot be less than 6 characters", Toast.LENGTH_SHORT).show();
		}else if(password.length()>20){
			Toast.makeText(EmailSignUpActivity.this,"Password cannot be more than 20 characters", Toast.LENGTH_SHORT).show();
		}else if(!password.equals(confirmPassword)){
			Toast.makeText(EmailSignUpActivity.this,"Password and Confirm Password don't match", Toast.LENGTH_SHORT).show();
		}else
			return true;
		return false;
	}

	public final void hideKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// With no input service, focused view or window token there is nothing to hide, so the
		// call is skipped.
		if (inputManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
