package app.signin;

import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Keeps the sign-in activity. No callback methods are declared in this class.
 */
public class SigninResultCallback implements c.d.q<c.d.f.L> {
    public final SigninActivity activity;

    public SigninResultCallback(SigninActivity activity){
        this.activity = activity;
    }
}
