/*
 * Action listener for the reset-password error dialog: either button dismisses the dialog and then
 * finishes the email sign-in activity held by the callback that built it.
 */
package app.signin;

import app.dialogs.MessageDialog2;

public class ResetPasswordErrorDialogListener implements MessageDialog2.ActionListener
{
    public final ResetPasswordResponseCallback owner;

    public ResetPasswordErrorDialogListener(ResetPasswordResponseCallback callback)
    {
        owner = callback;
    }

    @Override
    public void onRightClick(final MessageDialog2 dialog)
    {
        dialog.dismiss();

        owner.activity.finish();
    }

    @Override
    public void onLeftClick(final MessageDialog2 dialog)
    {
        dialog.dismiss();

        owner.activity.finish();
    }
}
