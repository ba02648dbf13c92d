/*
 * Handles the server reply to posting a scratched card for ScratchCardDialog. A failed request
 * shows a toast chosen by status code. A successful one logs the scratch and may post a card event
 * to the Analytics tracker.
 */
package app.scratchcard.details;

import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.event.ScratchCardEvent;
import app.device.AppHelper;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class ScratchSuccessCallback extends RestCallBack<SimpleStatusResponseModel> {

	/**
	 * The dialog supplies the Activity for the toasts and the card for the event.
	 */
	public final ScratchCardDialog dialog;

	public ScratchSuccessCallback(ScratchCardDialog dialog, Call<SimpleStatusResponseModel> call) {
		super(call, false);
		this.dialog = dialog;
	}

	@Override
	public boolean onResponseFailure(int statusCode, String errorMessage) {
		if (statusCode != AppHelper.STATUS_OFFLINE && statusCode != AppHelper.STATUS_NETWORK_ERROR) {
			Toast.makeText(dialog.getActivity(), "Please check your Internet Connection!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(dialog.getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
		// The scratch event is logged for any successful response. The card event is sent only
		// when response.body() is present and its status is true.
		dialog.trackScratchSuccess();
		// Each check guards the next, so a missing response or body skips the event instead of
		// throwing.
		if (response != null && response.body() != null && response.body().status) {
			Analytics.getTracker().post(new ScratchCardEvent(dialog.scratchCard));
		}
	}
}
