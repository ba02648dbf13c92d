/*
 * Handles the reply to a refresh-token request started by SessionManager.refreshAccessToken. Both
 * outcomes clear the session's in-flight refresh call so that another can start. A success stores
 * the new refresh and access tokens, posts a login toggle event and runs the queued calls. A
 * failure logs out on code 483, otherwise retries until the limit and then shows a toast.
 */
package app.prefs;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import app.analytics.Analytics;
import app.analytics.event.ToggleEvent;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RefreshToken;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class RefreshTokenCallback extends RestCallBack<RefreshToken> {

    public final SessionManager session;
    public final int retryCount;

    public RefreshTokenCallback(SessionManager sessionManager, Call<RefreshToken> call, boolean isImportant, int retryCount) {
        super(call, isImportant);
        this.session = sessionManager;
        this.retryCount = retryCount;
    }

    @Override
    public void onResponseSuccess(Response<RefreshToken> response) {

        RefreshToken refreshToken = response.body();

        SessionManager.setRefreshTokenCall(session, null);

        // Passing false skips the device user-id sync in setRefreshToken.
        session.setRefreshToken(refreshToken.refresh_token, false);
        // This must follow the line above, because setAccessToken fetches user details only when a
        // refresh token is already set and no details are held.
        SessionManager.updateAccessToken(session, refreshToken.access_token);
        Analytics.getTracker().post(new ToggleEvent(RefreshTokenCallback.class, session.isLoggedIn()));
        executePendingCalls();
    }

    @Override
    public boolean onResponseFailure(int responseCode, String message) {
        SessionManager.setRefreshTokenCall(session, null);
        // Code 483 ends the session: logout clears the tokens and details and starts a guest token
        // fetch, and then the base class's requests are cancelled.
        if (responseCode == 483) {
            session.logout(false);
            cancelAllRequest();
            Toast.makeText(WelroTro.context, "Your session has expired. Please login to continue", Toast.LENGTH_SHORT).show();
        } else if (retryCount < SessionManager.getRefreshRetryLimit(session)) {
            SessionManager.retryRefresh(session, retryCount + 1);
        } else {
            Toast.makeText(WelroTro.context, "Sorry, we failed to authenticate you", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
