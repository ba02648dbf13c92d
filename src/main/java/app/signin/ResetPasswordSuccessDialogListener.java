/*
 * Action listener for the reset-password success dialog: either button dismisses the dialog and
 * then finishes the email sign-in activity reached through the callback that created it.
 */
package app.signin;

import app.dialogs.MessageDialog2;

public class ResetPasswordSuccessDialogListener implements MessageDialog2.ActionListener
{
    public final ResetPasswordResponseCallback owner;

    public ResetPasswordSuccessDialogListener(ResetPasswordResponseCallback callback)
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
