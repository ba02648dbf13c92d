package app.claim.outclick;

import app.dialogs.MessageDialog2;

import c.c.a.a_2;

import h.b_2;

/**
 * Handles the dismiss button of the claim dialogs.
 */
public class ClaimDialogCloseListener implements MessageDialog2.ActionListener {
    public final MissingClaimFragment claimFragment;
    public final b_2 request;

    public ClaimDialogCloseListener(MissingClaimFragment claimFragment, b_2 request) {
        this.claimFragment = claimFragment;
        this.request = request;
    }

    @Override
    public void onLeftClick(MessageDialog2 alertDialog) {
        try {
            // Cancels the pending request, if there is one, before the dialog closes.
            if (request != null) {
                request.cancel();
            }

            alertDialog.dismiss();
            // Set by the callbacks when the outcome ends the flow, so closing also leaves the
            // screen.
            if (alertDialog.showProgress) {
                claimFragment.getActivity().onBackPressed();
            }
        } catch (Throwable throwable) {
            a_2.a(throwable);
        }
    }

    @Override
    public void onRightClick(MessageDialog2 alertDialog) {

    }
}
