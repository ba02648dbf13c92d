/*
 * Dialog button handler that only closes the dialog. The activity stays open and its state is not
 * touched.
 */
package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.SigninActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(SigninActivity activity){

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
