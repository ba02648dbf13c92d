/*
 * Passes the result of a request with an empty reply model to ProfileOverviewFragment. The error
 * code, or 200 on success, goes to passLoadStatus, and on success the body goes to
 * returnSchemeDetails. Unlike the other callbacks here, onResponseFailure returns true.
 */
package app.profile;

import app.model.EmptyModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import retrofit2.Call;
import retrofit2.Response;

public class WalletCallBack extends RestCallBack<EmptyModel> {

    private final ProfileOverviewFragment fragment;

    public WalletCallBack(ProfileOverviewFragment fragment, Call<EmptyModel> rpcCall) {
        super(rpcCall, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        fragment.passLoadStatus(errorCode);
        return true;
    }

    @Override
    public void onResponseSuccess(Response<EmptyModel> response) {
        fragment.passLoadStatus(200);
        fragment.returnSchemeDetails(response.body());
    }
}
