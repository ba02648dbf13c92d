/*
 * Handles the reply to a merchant list request for MissingClaimFragment, using the dialog shown
 * during the request. An empty or failed reply leaves an error in that dialog. A non-empty list
 * dismisses the dialog and prepares the form for the issue chosen before the request.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.MissingClaimMerchantModel;

import java.util.ArrayList;

public class MissingMerchantCallBack extends RestCallBack<ArrayList<MissingClaimMerchantModel>> {
    public final MissingClaimFragment claimFragment;
    public final MessageDialog2 alertDialog;
    /**
     * Issue type that is applied to the fragment only once merchants arrive.
     */
    public final int selectedIndex;

    public MissingMerchantCallBack(MissingClaimFragment claimFragment, Call call, MessageDialog2 alertDialog, int selectedIndex) {
        super(call, false);
        this.claimFragment = claimFragment;
        this.alertDialog = alertDialog;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String message) {
        String title = "Something went wrong";
        String msg = "There was an error while processing your request";
        alertDialog.setContent(R.drawable.ic_error_generic_inset, title, msg, "Dismiss", null);
        // The dialog is made non-cancelable and flagged with showProgress, so closing it through a
        // listener such as ClaimDialogCloseListener also leaves the screen.
        alertDialog.setCancelable(false);
        alertDialog.showProgress = true;
        return false;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<MissingClaimMerchantModel>> result) {
        // The body is stored even when null or empty, so the fragment's merchant list always holds
        // the latest reply.
        MissingClaimFragment.setMerchants(this.claimFragment, result.body());
        if (MissingClaimFragment.getMerchants(this.claimFragment) == null ||
                MissingClaimFragment.getMerchants(this.claimFragment).size() <= 0) {
            String title = "No Data";
            String msg = "Sorry we couldn't find any data for this form";
            alertDialog.setContent(R.drawable.ic_error_generic_inset, title, msg, "Dismiss", null);
            alertDialog.setCancelable(false);
            alertDialog.showProgress = true;
            return;
        }

        // The dialog is closed first, then the contact text is shown, the issue type set and the
        // submit item made visible. Submit stays hidden on every error path.
        alertDialog.dismiss();
        MissingClaimFragment.showContactText(this.claimFragment);
        MissingClaimFragment.setIssueType(this.claimFragment, selectedIndex);
        MissingClaimFragment.getSubmitMenuItem(claimFragment).setVisible(true);
    }
}
