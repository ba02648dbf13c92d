package app.signin;

import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.WebViewActivity;

/**
 * Receives the outcome of a token request and opens the web page in WebViewActivity without its
 * header and footer. On success the page gets the auth token. On failure the message is shown and
 * the page opens without a token. Both paths finish the sign-in activity.
 */
public class SigninWebAuthCallback implements AppHelper.TokenCallback {

    public final SigninActivity activity;
    public final Uri uri;

    public SigninWebAuthCallback(SigninActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(WelroTro.appContext, message, Toast.LENGTH_SHORT).show();
        // Only the header and footer parameters are added here. No authtoken is sent when the
        // token request fails.
        String url = uri.buildUpon().appendQueryParameter("header", "false").appendQueryParameter("footer", "false").build().toString();
        activity.startActivity(WebViewActivity.createIntent(SigninActivity.getWebViewTitle(activity), url, true, activity.getActivityClass().toString()));
        activity.finish();
    }

    @Override
    public void onSuccess(String token) {
        // appendQueryParameter encodes the token, so special characters in it do not break the
        // URL.
        String url = uri.buildUpon().appendQueryParameter("authtoken", token).appendQueryParameter("header", "false").appendQueryParameter("footer", "false").build().toString();
        activity.startActivity(WebViewActivity.createIntent(SigninActivity.getWebViewTitle(activity), url, true, activity.getActivityClass().toString()));
        // Finishing after startActivity leaves the web view in place of the sign-in screen.
        activity.finish();
    }
}
