/*
 * Finishes a contact-form submission by turning the open progress dialog into a failure or success
 * message. On success it also clears the category, other and info fields of HelpContactUsFragment
 * so the form is ready for a new ticket.
 */
package app.claim.outclick;

import android.view.View;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import app.dialogs.MessageDialog2;
import retrofit2.Call;
import retrofit2.Response;

public class SubmitCallback extends RestCallBack<SimpleStatusResponseModel> {

    private final HelpContactUsFragment frag;
    private final MessageDialog2 progressDialog;

    public SubmitCallback(HelpContactUsFragment frag, Call<SimpleStatusResponseModel> call, MessageDialog2 progressDialog) {
        super(call, false);
        this.frag = frag;
        this.progressDialog = progressDialog;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message) {
        // The same dialog that showed progress is reused, so the user sees the result where the
        // spinner was, with an OK button.
        progressDialog.setContent(
                R.drawable.ic_error_generic_red,
                "FAILED",
                "Sorry, we were unable to submit your ticket.",
                "OK",
                null
        );
        return false;
    }

    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
        progressDialog.setContent(
                R.drawable.ic_check_outlinecircle_green_vector,
                "SUBMITTED",
                "Your ticket has been successfully submitted. You will hear from us shortly",
                "OK",
                null
        );

        // All four resets run only when the category view exists; the other and info views are not
        // checked separately.
        if(frag.getCategoryTextView() != null) {
            frag.getCategoryTextView().setText("");
            frag.getOtherView().setText("");
            frag.getOtherView().setVisibility(View.GONE);
            frag.getCategoryInfoView().setText("");
        }
    }
}
