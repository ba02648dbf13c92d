/*
 * Handles the reply to a guest-token request started by SessionManager.fetchGuestToken. Both
 * outcomes first clear the session's in-flight guest call so that another fetch can begin. A
 * success stores the returned access token and runs the calls queued in the base class. A failure
 * retries with a higher count until the session's limit is reached, then shows a toast.
 */
package app.prefs;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.GuestToken;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class GuestTokenCallback extends RestCallBack<GuestToken> {

    public final SessionManager session;
    public final int retryCount;

    public GuestTokenCallback(SessionManager sessionManager, Call<GuestToken> call, boolean isImportant, int retryCount) {
        super(call, isImportant);
        this.session = sessionManager;
        this.retryCount = retryCount;
    }

    @Override
    public boolean onResponseFailure(int i, String s) {

        // This must come before the retry, because fetchGuestToken returns at once while
        // guestTokenCall is non-null and the retry would be dropped.
        SessionManager.setGuestTokenCall(session, null);

        // With the default limit of 2 and a first call at count 0, retries run at counts 1 and 2;
        // a failure at count 2 shows the toast, so there are three attempts in all.
        if (retryCount < SessionManager.getGuestRetryLimit(session)) {
            SessionManager.retryGuestLogin(session, retryCount + 1);
        } else {
            Toast.makeText(WelroTro.context, "Sorry, couldn't sign in", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onResponseSuccess(Response<GuestToken> response) {

        SessionManager.setGuestTokenCall(session, null);

        try {
            final GuestToken guestToken = response.body();
            // updateAccessToken also starts a user-details fetch when a refresh token exists
            // without details. Any exception here, such as a null body, is only logged, and the
            // pending calls are then not run.
            SessionManager.updateAccessToken(session, guestToken.access_token);
            executePendingCalls();
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
