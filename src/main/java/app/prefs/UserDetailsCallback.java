/*
 * Receives the user-details reply started by SessionManager.fetchUserDetails. Only an HTTP 200
 * reply with a body reaches setUserDetails; every other reply or failure leaves the session's
 * details as they were.
 */
package app.prefs;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.UserDetails;

public class UserDetailsCallback extends RestCallBack<UserDetails> {

    public final SessionManager session;

    public UserDetailsCallback(SessionManager sessionManager, Call<UserDetails> call) {
        super(call, false);
        this.session = sessionManager;
    }


    @Override
    public void onResponseSuccess(Response<UserDetails> response) {
        if (response.code() == 200) {
            if (response.body() != null) {
                session.setUserDetails(response.body());
            }
        }
    }

    @Override
    public boolean onResponseFailure(int responseCode, String message) {
        return false;
    }
}
