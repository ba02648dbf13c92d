/*
 * Dialog click handler that only dismisses the dialog, whichever button is clicked; the sign-in
 * activity passed in is not kept.
 */
package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.SigninActivity;

public class SigninActivityDismissListener implements DialogInterface.OnClickListener
{
    public SigninActivityDismissListener(SigninActivity owner)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }
}
