/*
 * Dialog click handler that dismisses the dialog and then starts the login flow through the static
 * SigninActivity.initFacebookLogin.
 */
package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.SigninActivity;

public class SigninActivityOkListener implements DialogInterface.OnClickListener
{
    public final SigninActivity activity;

    public SigninActivityOkListener(SigninActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
        SigninActivity.initFacebookLogin(activity);
    }
}
