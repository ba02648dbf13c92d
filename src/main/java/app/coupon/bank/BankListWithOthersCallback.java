/*
 * Receives the bank-name list fetched over REST. When the result is non-empty, it shows the bank
 * dialog, hides the spinner, stores the names on the fragment with an extra "Others" entry and
 * loads them into the bank adapter. When the call fails, it hides the spinner first and then shows
 * a toast chosen by whether the code marks offline or network trouble.
 */
package app.coupon.bank;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import app.view.ViewInflater;
import app.device.AppHelper;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;

public class BankListWithOthersCallback extends RestCallBack<ArrayList<String>> {
    public final AccountFragment fragment;
    public final Dialog dialog;
    public final ProgressDialog progressDialog;

    public BankListWithOthersCallback(AccountFragment fragment, Call<ArrayList<String>> call, Dialog dialog, ProgressDialog progressDialog) {
        super(call, false);
        this.fragment = fragment;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public boolean onResponseFailure(int httpResponseCode, String message) {
        progressDialog.dismiss();
        if (httpResponseCode == AppHelper.STATUS_OFFLINE || httpResponseCode == AppHelper.STATUS_NETWORK_ERROR)
            ViewInflater.showToast(fragment, "Please check your internet connection and try again!", Toast.LENGTH_SHORT);
        else
            ViewInflater.showToast(fragment, "Unable to load banks, please try again in sometime!", Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<String>> response) {
        // A null or empty body leaves everything untouched, including the visible progress dialog.
        if (response != null && response.body() != null && response.body().size() > 0) {
            dialog.show();
            progressDialog.dismiss();
            fragment.setBankNames(response.body());
            // The entry is appended to the list just stored, so after each load "Others" is the
            // last option, and OthersToggleListener looks for it by this exact label.
            fragment.getBankNames().add("Others");
            fragment.getBankAdapter().replaceItems(fragment.getBankNames());
        }
    }
}
