package app.claim.outclick;

import app.dialogs.MessageDialog2;
import c.c.a.a_2;

public class ClaimDialogCallback implements MessageDialog2.ActionListener{
    public final MissingClaimFragment fragment;
    public final h.b_2 dialog;
    public ClaimDialogCallback(MissingClaimFragment fragment, h.b_2 dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onLeftClick(MessageDialog2 dialog) {
        // Cancels the other dialog if one was given, then dismisses this one; with showProgress
        // set, the activity is also finished.
        try {
            if (this.dialog != null) {
                this.dialog.cancel();
            }

            dialog.dismiss();

            if (dialog.showProgress) {
                fragment.getActivity().finish();
            }
        }catch (Throwable t){
            a_2.a(t);
        }

    }

    /**
     * The right button does nothing.
     */
    @Override
    public void onRightClick(MessageDialog2 dialog) {

    }
}
