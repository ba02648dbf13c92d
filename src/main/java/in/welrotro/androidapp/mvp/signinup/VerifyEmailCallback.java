/*
 * Handles the server's reply to a request to resend the verification email. On a successful
 * response whose body reports a true status, it shows a short toast using the context given at
 * construction.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.Context;
import android.widget.Toast;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public final class VerifyEmailCallback extends RestCallBack<SimpleStatusResponseModel> {

    public final Context context;

    @Override
    public final void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
        SimpleStatusResponseModel body = response.body();
        // A null body or a false status is ignored, so the user sees nothing in those cases.
        if (body != null && body.status) {
            Toast.makeText(this.context, "Verification Email sent!", Toast.LENGTH_SHORT).show();
        }
    }

    public VerifyEmailCallback(Call call, Context context) {
        super(call);
        this.context = context;
    }
}
