package app.signin;

import android.widget.Toast;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Keeps the sign-in activity and receives the Facebook login result: with the email permission
 * granted the profile is loaded, otherwise the permission is asked for again.
 */
public class SigninResultCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    public final SigninActivity activity;

    public SigninResultCallback(SigninActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
        if (SigninActivity.checkEmailPermission(activity, loginResult)) {
            SigninActivity.loadFacebookProfile(activity, loginResult.getAccessToken());
        } else {
            SigninActivity.promptEmailPermission(activity);
        }
    }

    @Override
    public void onCancel() {
        SigninActivity.promptRetry(activity);
    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        com.crashlytics.android.Crashlytics.logException(error);
        Toast.makeText(activity, activity.getResources().getString(R.string.facebook_login_cancelled), Toast.LENGTH_SHORT).show();
    }
}
