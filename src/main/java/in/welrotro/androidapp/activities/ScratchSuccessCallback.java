/*
 * Callback that ScratchCardInfoActivity passes when it sends a scratch request. It holds the
 * activity so it can show toasts and set the activity's reveal state.
 */
package in.welrotro.androidapp.activities;

import android.widget.Toast;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import retrofit2.Call;
import retrofit2.Response;
import app.device.AppHelper;

/**
 * Handles the reply after ScratchCardInfoActivity posts a scratch: a confirmed status makes the
 * reward ready to reveal, a failure shows a toast.
 */
public class ScratchSuccessCallback extends RestCallBack<SimpleStatusResponseModel> {

    public final ScratchCardInfoActivity activity;

    /**
     * Uses RestCallBack's single-argument constructor. The activity must not be null, because both
     * handlers use it.
     */
    public ScratchSuccessCallback(Call<SimpleStatusResponseModel> call, ScratchCardInfoActivity activity) {
        super(call);
        this.activity = activity;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String errorMessage) {
        // Codes 65535 and 65534 get the generic error toast. Every other failure code gets the
        // connection message.
        if (statusCode != AppHelper.STATUS_OFFLINE && statusCode != AppHelper.STATUS_NETWORK_ERROR) {
            Toast.makeText(activity, "Please check your Internet Connection!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
        // Only a non-null body whose status is true marks the cashback ready. A false status or an
        // empty body leaves the activity unchanged.
        if (response != null && response.body() != null && response.body().status) {
            activity.setCashbackReady(true);
        }
    }
}
