package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.SigninActivity;

import java.util.Arrays;

/**
 * Dialog button handler that closes the dialog and asks Facebook again for the email read
 * permission only.
 */
public class LoginPermissionClickListener implements DialogInterface.OnClickListener {
    public final SigninActivity activity;

    public LoginPermissionClickListener(SigninActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        try {
            String[] permissions = {SigninActivity.FacebookPermission.EMAIL.toString()};
            com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissions));
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

}
