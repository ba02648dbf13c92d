/*
 * Token callback that, once a token arrives, opens the given url in WebViewActivity with the token
 * added as a query parameter, or shows the failure message as a short toast.
 */
package app.home;

import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;
import in.welrotro.androidapp.activities.WebViewActivity;

import app.view.ViewInflater;

public class AuthUrlListener implements AppHelper.TokenCallback {

    public final HomeFragment fragment;
    public final String url;
    public final String title;

    public AuthUrlListener(HomeFragment fragment, String url, String title) {
        this.fragment = fragment;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onSuccess(String token) {
        // Appends authtoken plus header=false and footer=false to any query the url already has,
        // and Uri.Builder encodes each value.
        String tokenUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("authtoken", token)
                .appendQueryParameter("header", "false")
                .appendQueryParameter("footer", "false")
                .build().toString();
        fragment.startActivity(WebViewActivity.createIntent(title, tokenUrl, false, HomeFragment.class.getSimpleName()), null);
    }

    @Override
    public void onFailure(int failureCode, String errorMessage) {
        ViewInflater.showToast(fragment, errorMessage, Toast.LENGTH_SHORT);
    }
}
