/*
 * Handles the server reply to an email update made from the filtered offers screen. A failure
 * shows a short toast. A success writes the email into the shared session's user details, asks the
 * fragment to subscribe to the store with that email, and confirms with a toast.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import android.widget.Toast;

import app.prefs.SessionManager;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.UserDetails;

public class EmailUpdateCallback extends RestCallBack<UserDetails> {

    public final CharSequence email;
    public final FilteredOffersFragment fragment;

    public EmailUpdateCallback(FilteredOffersFragment fragment, Call<UserDetails> call, CharSequence email) {
        super(call, false);
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public boolean onResponseFailure(int code, String errorMessage) {
        Toast.makeText(fragment.getActivity(), "Sorry, email id not valid", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<UserDetails> response) {
        // String.valueOf converts the CharSequence kept from construction into the String the
        // session field holds.
        SessionManager.getInstance().userDetails.email = String.valueOf(email);
        FilteredOffersFragment.callSubscribeStore(fragment, email);
        Toast.makeText(fragment.getActivity(), "Your details were updated successfully", Toast.LENGTH_SHORT).show();
    }
}
