/*
 * Button handler for a MessageDialog2 in ContactUsActivity. The right button only closes the
 * dialog, while the left button closes it and also finishes the activity.
 */
package app.signin;

import in.welrotro.androidapp.activities.ContactUsActivity;
import app.dialogs.MessageDialog2;

public class ContactUsDialogListener implements MessageDialog2.ActionListener
{
    public final ContactUsActivity activity;


    public ContactUsDialogListener(ContactUsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onRightClick(MessageDialog2 dialog)
    {
        dialog.dismiss();
    }


    @Override
    public void onLeftClick(MessageDialog2 dialog)
    {
        dialog.dismiss();
        activity.finish();
    }
}
