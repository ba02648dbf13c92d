/*
 * Dialog dismiss listener that reaches the email sign-in activity through the response callback it
 * was built with, and finishes it through the static finishActivity helper.
 */
package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.EmailSignInActivity;

public class EmailSignInDismissListener implements DialogInterface.OnDismissListener
{
    public final EmailSignInResponseCallback callback;

    public EmailSignInDismissListener(EmailSignInResponseCallback owner)
    {
        callback = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        EmailSignInActivity.finishActivity(callback.activity);
    }
}
