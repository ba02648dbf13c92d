/*
 * Fills the bank and branch fields of IfscLookupFragment from an IFSC lookup reply. Both callbacks
 * first dismiss the dialog, ignoring any exception, and then make the bank/branch layout visible.
 * When the call fails or the body lacks a bank or branch name, a long toast asks the user to type
 * both in. Otherwise each input gets a bold label in HTML followed by the returned name.
 */
package app.profile;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialogs.MessageDialog2;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.BankDetailsModel;

import retrofit2.Call;
import retrofit2.Response;

public class BankDetailsCallback extends RestCallBack<BankDetailsModel> {
    private final IfscLookupFragment fragment;
    private final MessageDialog2 dialog;
    public BankDetailsCallback(IfscLookupFragment fragment,
                               Call restCall,
                               MessageDialog2 dialog) {
        super(restCall, false);
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public boolean onResponseFailure(int _statusCode, String _failureMessage) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // ignore
        }
        // visual feedback
        Toast.makeText(WelroTro.appContext, "Failed to retrieve bank" +
                        " details. Please enter bank name and branch name",
                Toast.LENGTH_LONG).show();
        // The layout is shown on failure so the user can enter the names by hand.
        IfscLookupFragment.getBankBranchLayout(fragment).setVisibility(View.VISIBLE);
        return true;
    }
    @Override
    public void onResponseSuccess(Response<BankDetailsModel> _response) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // ignore
        }
        // The lookup counts as failed when either name is empty. For example, a body with
        // bank_name set but branch_name empty still gets the manual-entry toast, and neither input
        // is filled.
        if (_response.body() == null || (_response.body() != null
                && (TextUtils.isEmpty(_response.body().bank_name) ||
                TextUtils.isEmpty(_response.body().branch_name)))) {
            IfscLookupFragment.getBankBranchLayout(fragment).setVisibility(View.VISIBLE);
            Toast.makeText(WelroTro.appContext, "Failed to retrieve" +
                            " bank details. Please enter bank name and branch name",
                    Toast.LENGTH_LONG).show();
        } else {
            // The layout is made visible in both branches.
            IfscLookupFragment.getBankBranchLayout(fragment).setVisibility(View.VISIBLE);
            BankDetailsModel bankDetails = _response.body();
            // For example, a bank_name of "X" becomes "<b>Bank:</b> X", and Html.fromHtml renders
            // the label in bold ahead of the plain name.
            String bankName = new StringBuilder().append("<b>Bank:</b> ").append(bankDetails.bank_name).toString();
            IfscLookupFragment.getBankNameInput(fragment).setText(Html.fromHtml(bankName));
            String branchName = new StringBuilder().append("<b>Branch:</b> ").append(bankDetails.branch_name).toString();
            IfscLookupFragment.getBranchNameInput(fragment).setText(Html.fromHtml(branchName));
        }
    }
}
