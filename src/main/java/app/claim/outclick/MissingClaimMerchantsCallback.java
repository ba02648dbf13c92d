/*
 * Handles the reply to a merchant-list request for a claim form and uses the dialog passed in to
 * show the outcome. A non-empty list is stored on the fragment, the dialog is dismissed and formId
 * becomes the fragment's claim type. A null or empty list, or a failed response, turns the dialog
 * into an error message instead and leaves the claim type unchanged.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.MissingClaimMerchantModel;

import java.util.ArrayList;

public class MissingClaimMerchantsCallback extends RestCallBack<ArrayList<MissingClaimMerchantModel>> {
	public final HelpMissingClaimsFragment fragment;
	public final MessageDialog2 dialog;
	public final int formId;

	public MissingClaimMerchantsCallback(HelpMissingClaimsFragment fragment, Call call, MessageDialog2 dialog,
										 int formId) {
		super(call, false);
		this.fragment = fragment;
		this.dialog = dialog;
		this.formId = formId;
	}

	@Override
	public boolean onResponseFailure(int status_code, String message) {
		dialog.setContent(R.drawable.ic_error_generic_inset, "Something went wrong",
			"There was an error while processing your request", "Dismiss", null);
		return false;
	}

	@Override
	public void onResponseSuccess(Response<ArrayList<MissingClaimMerchantModel>> response) {
		// The body is stored before the checks, so even a null or empty list replaces the
		// fragment's previous merchants.
		fragment.setMerchants(response.body());
		if (fragment.getMerchants() != null) {
			if (fragment.getMerchants().size() > 0) {
				dialog.dismiss();
				fragment.setClaimType(formId);
			} else {
				dialog.setContent(R.drawable.ic_error_generic_inset, "No Data",
					"Sorry we couldn't find any data for this form", "Dismiss",
					null);
			}
		} else {
			dialog.setContent(R.drawable.ic_error_generic_inset, "No Data",
				"Sorry we couldn't find any data for this form", "Dismiss",
				null);
		}
	}
}
