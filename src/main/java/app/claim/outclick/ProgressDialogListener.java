/*
 * Closes the progress dialog whichever of its two buttons is pressed; the fragment given to the
 * constructor is not stored.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;

public class ProgressDialogListener implements MessageDialog2.ActionListener {

    public ProgressDialogListener(HelpContactUsFragment frag) {
    }

    @Override
    public void onRightClick(MessageDialog2 msgDialog) {
        msgDialog.dismiss();
    }

    @Override
    public void onLeftClick(MessageDialog2 msgDialog) {
        msgDialog.dismiss();
    }
}
