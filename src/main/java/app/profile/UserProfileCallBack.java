/*
 * Handles the profile overview reply for ProfileOverviewFragment. Success stores the body, sets
 * the load status to 200, passes the balances to SessionManager and refreshes the overview.
 * Failure stores the error code and also refreshes, so the fragment redraws in both cases.
 */
package app.profile;

import app.prefs.SessionManager;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.UserProfileOverview;
import retrofit2.Call;
import retrofit2.Response;

public class UserProfileCallBack extends RestCallBack<UserProfileOverview> {

    private final ProfileOverviewFragment fragment;

    public UserProfileCallBack(ProfileOverviewFragment fragment, Call<UserProfileOverview> rpcCall) {
        super(rpcCall, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        fragment.setLoadStatus(errorCode);
        fragment.refreshOverview();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<UserProfileOverview> response) {
        fragment.setProfileOverview(response.body());

        fragment.setLoadStatus(200);

        // A null body passes null balances to SessionManager instead of throwing.
        SessionManager.updateBalance(fragment.getProfileOverview() != null ? fragment.getProfileOverview().balances : null);

        fragment.refreshOverview();
    }
}
