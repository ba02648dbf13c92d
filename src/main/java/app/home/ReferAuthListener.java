/*
 * Token callback for the refer-and-earn page. On success it opens the fragment's refer URL in
 * WebViewActivity, titled REFER, with the token added; on failure it toasts the error message.
 */
package app.home;

import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;
import in.welrotro.androidapp.activities.WebViewActivity;

import app.view.ViewInflater;

public class ReferAuthListener implements AppHelper.TokenCallback {

    public final HomeFragment fragment;

    public ReferAuthListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String token) {
        // The refer URL is read from the fragment when the token arrives, not when the listener is
        // built.
        String tokenUrl = Uri.parse(HomeFragment.getReferAndEarnUrl(fragment)).buildUpon()
                .appendQueryParameter("authtoken", token)
                .appendQueryParameter("header", "false")
                .appendQueryParameter("footer", "false")
                .build().toString();
        fragment.startActivity(WebViewActivity.createIntent("REFER", tokenUrl, false, "refer_hamburger"), null);
    }

    @Override
    public void onFailure(int failureCode, String errorMessage) {
        ViewInflater.showToast(fragment, errorMessage, Toast.LENGTH_SHORT);
    }
}
