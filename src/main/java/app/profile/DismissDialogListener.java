/*
 * Dialog action listener that dismisses the dialog on either button; the fragment given to the
 * constructor is not kept.
 */
package app.profile;

import app.dialogs.MessageDialog2;

public class DismissDialogListener implements MessageDialog2.ActionListener
{

    public DismissDialogListener(TransferAccountFragment producer)
    {
    }

    @Override
    public void onLeftClick(MessageDialog2 sender)
    {
        sender.dismiss();
    }

    @Override
    public void onRightClick(MessageDialog2 sender)
    {
        sender.dismiss();
    }
}
