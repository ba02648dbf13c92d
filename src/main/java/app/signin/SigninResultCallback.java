package app.signin;

import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Keeps the sign-in activity. No callback methods are declared in this class.
 */
public class SigninResultCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    public final SigninActivity activity;

    public SigninResultCallback(SigninActivity activity){
        this.activity = activity;
    }
}
