/*
 * Retrofit callback for a contact-us ticket submission that reports the outcome by replacing the
 * content of one MessageDialog2. A failure shows an error icon and message. A success shows a
 * confirmation and clears the issue text field.
 */
package app.signin;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.ContactUsActivity;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import app.dialogs.MessageDialog2;
import retrofit2.Call;
import retrofit2.Response;

public class ContactUsSubmitCallback extends RestCallBack<SimpleStatusResponseModel>
{
    public final ContactUsActivity activity;
    public final MessageDialog2 dialog;


    public ContactUsSubmitCallback(ContactUsActivity activity, Call<SimpleStatusResponseModel> call, MessageDialog2 dialog)
    {
        super(call, false);

        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public boolean onResponseFailure(int code, String msg)
    {
        dialog.setContent(R.drawable.ic_error_generic_red, "FAILED", "Sorry, we were unable to submit your ticket.", "OK", null);

        return false;
    }


    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response)
    {
        dialog.setContent(R.drawable.ic_check_outlinecircle_green_vector, "SUBMITTED", "Your ticket has been successfully submitted. You will hear from us shortly", "OK", null);

        // getIssueField may return null; in that case the text is left as it is.
        if (ContactUsActivity.getIssueField(activity) != null)
        {
            ContactUsActivity.getIssueField(activity).setText("");
        }
    }
}
