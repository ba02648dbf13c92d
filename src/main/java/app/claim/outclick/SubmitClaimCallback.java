/*
 * Handles the reply to a claim submission by turning the dialog passed in into a result message.
 * On success the form is reset first and then a confirmation is shown. On failure the server's
 * message, or a generic text, is shown. A null dialog only skips the messages.
 */
package app.claim.outclick;

import android.text.TextUtils;

import app.dialogs.MessageDialog2;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class SubmitClaimCallback extends RestCallBack<SimpleStatusResponseModel> {
	public final HelpMissingClaimsFragment fragment;
	public final MessageDialog2 dialog;

	public SubmitClaimCallback(HelpMissingClaimsFragment fragment, Call call, MessageDialog2 dialog) {
		super(call, false);
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public boolean onResponseFailure(int status_code, String message) {
		if (dialog != null) {
			// A null or empty message falls back to the generic apology text.
			dialog.configure(true, false, R.drawable.ic_alert_large_vector, "Something went wrong",
				TextUtils.isEmpty(message) ? "Sorry, something went wrong" : message, "Dismiss", null);
		}
		return false;
	}

	@Override
	public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
		// A failure while resetting is only logged to Crashlytics, so the success message is still
		// shown.
		try {
			fragment.resetForm(true);
		} catch (Exception ex) {
			com.crashlytics.android.Crashlytics.logException(ex);
		}
		if (dialog != null) {
			dialog.configure(true, false, R.drawable.ic_check_outlinecircle_green_vector, "Success!",
				"Your claim was submitted successfully. You will hear from us shortly", "Dismiss", null);
		}
	}
}
