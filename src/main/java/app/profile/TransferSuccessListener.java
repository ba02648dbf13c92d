/*
 * Handles the buttons of the success dialog that AddAccountCallback sets up. The left button does
 * nothing. The right button dismisses the dialog and logs a transfer_successful event tagged with
 * the owning fragment's class and the referral preference. It then finishes the host activity if
 * the fragment is still attached.
 */
package app.profile;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.MessageDialog2;

public class TransferSuccessListener implements MessageDialog2.ActionListener
{
    public final AddAccountCallback callback;


    public TransferSuccessListener(AddAccountCallback addAccountCallback)
    {
        callback = addAccountCallback;
    }

    @Override
    public void onLeftClick(MessageDialog2 sender)
    {

    }

    @Override
    public void onRightClick(MessageDialog2 sender)
    {
        sender.dismiss();

        AnalyticsLogger.EventBuilder eventBuilder1 = new AnalyticsLogger.EventBuilder();
        eventBuilder1.setEventName("transfer_successful");
        eventBuilder1.setSourceClass(callback.owner.getClass());
        eventBuilder1.includeReferralPref = true;
        eventBuilder1.send();

        if(callback.owner.getActivity() != null)
        {
            callback.owner.getActivity().finish();
        }
    }
}
