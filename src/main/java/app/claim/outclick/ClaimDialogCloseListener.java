/*
 * Closes a claim dialog from its left button and cancels the request it was built with, when there
 * is one.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;

public class ClaimDialogCloseListener implements MessageDialog2.ActionListener {
    public final MissingClaimFragment claimFragment;
    public final Call request;

    public ClaimDialogCloseListener(MissingClaimFragment claimFragment, Call request) {
        this.claimFragment = claimFragment;
        this.request = request;
    }

    @Override
    public void onLeftClick(MessageDialog2 alertDialog) {
        try {
            if (request != null) {
                request.cancel();
            }

            alertDialog.dismiss();
            // ClaimSubmitCallBack and MissingMerchantCallBack set showProgress once they show a
            // final message. Closing such a dialog here also backs out of the claim screen.
            if (alertDialog.showProgress) {
                claimFragment.getActivity().onBackPressed();
            }
        } catch (Throwable throwable) {
            // Any error while cancelling or closing is logged rather than thrown back to the
            // dialog.
            Crashlytics.logException(throwable);
        }
    }

    @Override
    public void onRightClick(MessageDialog2 alertDialog) {

    }
}
