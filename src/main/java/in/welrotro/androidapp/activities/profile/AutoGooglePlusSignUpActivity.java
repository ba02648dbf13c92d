/*
 * Screen that signs a user up through a GoogleSignInTask, showing a progress bar while the task
 * runs. The task is started automatically when the launching intent carries an email. It is also
 * restarted when another activity returns RESULT_OK; any other result closes the screen. Static
 * accessors read and write the token, profile details, response payload and awaiting flag on a
 * given instance. startSignUp runs the task on a shared single-thread executor, created on first
 * use.
 */
package in.welrotro.androidapp.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.home.callbacks.BaseActivity;
import app.signup.email.GoogleSignInTask;
import app.model.ResponsePayload;
import app.device.AsyncTaskBase;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

public class AutoGooglePlusSignUpActivity extends BaseActivity {

    public final static String TAG = AutoGooglePlusSignUpActivity.class.getSimpleName();
	public ProgressBar progressBar;
	public String token=null;
	public String email;
	public SocialLoginDetails socialLoginDetails;
	public ResponsePayload signUpTask;
	public boolean loading=false;

	public static String getEmail(AutoGooglePlusSignUpActivity activity) {
		return activity.email;
	}

	public static String getAccessToken(AutoGooglePlusSignUpActivity activity) {
		return activity.token;
	}

	/**
	 * The static setters return the value they store, so a call can also be used as an expression.
	 */
	public static String setAccessToken(AutoGooglePlusSignUpActivity activity, String token) {
		activity.token = token;
		return token;
	}

	public static SocialLoginDetails getUserProfile(AutoGooglePlusSignUpActivity activity) {
		return activity.socialLoginDetails;
	}

	public static ResponsePayload getPerson(AutoGooglePlusSignUpActivity activity) {
		return activity.signUpTask;
	}

	public static ResponsePayload setPerson(AutoGooglePlusSignUpActivity activity, ResponsePayload person) {
		activity.signUpTask = person;
		return person;
	}

	public static boolean isAwaitingAuth(AutoGooglePlusSignUpActivity activity) {
		return activity.loading;
	}

	public static boolean setAwaitingAuth(AutoGooglePlusSignUpActivity activity, boolean awaiting) {
		activity.loading = awaiting;
		return awaiting;
	}

	public static ProgressBar getProgressView(AutoGooglePlusSignUpActivity activity) {
		return activity.progressBar;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBottomNav();
		disableAutofill();
		setContentView(R.layout.activity_googleplus);
		progressBar = (ProgressBar)findViewById(R.id.activity_gplus_progress_bar);
		try{
			final WeakReference<AutoGooglePlusSignUpActivity> activity = new WeakReference<>(this);
		}catch(Exception e)
		{
            android.util.Log.e(TAG, e.getMessage(), e);
		}
		// Each null check guards a launch without extras. Only an intent holding an "email" key
		// starts sign-up here; otherwise the layout is shown and nothing runs until
		// onActivityResult.
		if(getIntent() != null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("email")){
			email = getIntent().getExtras().getString("email");
			startSignUp();
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not examined, so any returning result counts. RESULT_OK starts a fresh
        // sign-up attempt, and every other code hides the progress bar and finishes the activity.
        if(resultCode==Activity.RESULT_OK){
            startSignUp();
        }else{
            progressBar.setVisibility(View.GONE);
            finish();
        }
    }

	public final void startSignUp(){
		try{
			// Clears the awaiting flag and replaces the profile details before each attempt, so a
			// retry from onActivityResult does not reuse the previous attempt's objects.
			loading = false;
			progressBar.setVisibility(View.VISIBLE);
			socialLoginDetails  = new SocialLoginDetails();
			AsyncTaskBase<Void, Void, String> addTask = new GoogleSignInTask(this);
			// The shared executor is created here only if none exists yet. It has one thread, so
			// tasks submitted to it run one after another.
			if (WelroTro.executor==null){
				WelroTro.executor = Executors.newFixedThreadPool(1);
			}
			addTask.executeOnExecutor(WelroTro.executor);
		}catch(Exception e)
		{
            // Any exception while starting is logged and swallowed; the activity stays open.
            android.util.Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override 
	public void onDestroy() {
		super.onDestroy();
		progressBar.setVisibility(View.GONE);
	}


}
