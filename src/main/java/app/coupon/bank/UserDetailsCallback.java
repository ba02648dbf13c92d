/*
 * Handles the reply to a user-details save request. A failure, or a success with a body,
 * re-enables the fragment's save menu item when one exists. A success also stores the returned
 * details in SessionManager, posts an analytics event and shows a confirmation toast. A failure
 * shows an error toast, and both toasts appear only while the fragment is attached to an activity.
 */
package app.coupon.bank;

import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.marker.EventMarker;
import app.prefs.SessionManager;

import app.view.ViewInflater;

import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.UserDetails;

public class UserDetailsCallback extends RestCallBack<UserDetails> {
    public final AccountFragment fragment;

    public UserDetailsCallback(AccountFragment fragment, Call<UserDetails> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int httpResponseCode, String message) {
        if (fragment.getSaveMenuItem() != null)
            fragment.getSaveMenuItem().setEnabled(true);
        if (fragment.getActivity() != null)
            ViewInflater.showToast(fragment, "Sorry, we failed to update your details", Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<UserDetails> response) {
        // A null body is ignored completely, so the save item keeps whatever state it had.
        if (response.body() != null) {
            if (fragment.getSaveMenuItem() != null)
                fragment.getSaveMenuItem().setEnabled(true);
            SessionManager.getInstance().setUserDetails(response.body());
            Analytics.getTracker().post(new EventMarker());
            if (fragment.getActivity() != null)
                ViewInflater.showToast(fragment, "Your details were updated successfully", Toast.LENGTH_SHORT);
        }
    }
}
