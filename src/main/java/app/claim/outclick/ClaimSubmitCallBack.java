/*
 * Handles the reply to a claim submission by turning the waiting dialog into a result message. On
 * success it first resets the claim form.
 */
package app.claim.outclick;

import android.text.TextUtils;

import app.dialogs.MessageDialog2;

import com.crashlytics.android.Crashlytics;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class ClaimSubmitCallBack extends RestCallBack<SimpleStatusResponseModel> {
    public final MissingClaimFragment claimFragment;
    public final MessageDialog2 alertDialog;

    public ClaimSubmitCallBack(MissingClaimFragment claimFragment, Call call, MessageDialog2 alertDialog) {
        super(call, false);
        this.claimFragment = claimFragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String message) {
        if (alertDialog != null) {
            int iconId = R.drawable.ic_alert_large_vector;
            String title = "Something went wrong";
            // An empty or null server message falls back to a fixed apology.
            String msg = TextUtils.isEmpty(message) ? "Sorry, something went wrong" : message;
            alertDialog.configure(true, false, iconId, title, msg, "Dismiss", null);
        }

        return false;
    }

    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> result) {
        try {
            // The reset is wrapped so that an exception there is logged and the success message is
            // still shown.
            MissingClaimFragment.resetForm(this.claimFragment, true);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        if (alertDialog != null) {
            int iconId = R.drawable.ic_check_outlinecircle_green_vector;
            String title = "Success!";
            String msg = "Your claim was submitted successfully. You will hear from us shortly";
            alertDialog.configure(true, false, iconId, title, msg, "Dismiss", null);
            // The success dialog is made non-cancelable, and showProgress marks it so that a close
            // listener such as ClaimDialogCloseListener also leaves the screen.
            alertDialog.setCancelable(false);
            alertDialog.showProgress = true;
        }
    }
}
