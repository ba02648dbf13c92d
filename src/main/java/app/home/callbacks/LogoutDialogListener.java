/*
 * Dialog listener for the logout confirmation. Both outcomes dismiss the dialog, and only onDone
 * goes on to log out, through the activity held by the parent HamburgerMenuListener.
 */
package app.home.callbacks;

import app.dialogs.MessageDialog;

public class LogoutDialogListener
        implements MessageDialog.MessageDialogListener {

    public final HamburgerMenuListener parent;

    public LogoutDialogListener(HamburgerMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDone(MessageDialog dialog) {
        dialog.dismiss();
        BaseActivity.logoutFor(parent.activity);
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
    }
}
