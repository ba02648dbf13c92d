/*
 * Opens a login-gated banner link once an asynchronous web token request finishes. On success it
 * appends the token and header/footer flags to the slider's stored URL and opens the result in an
 * in-app web view. On failure it shows the message as a short toast. All state is reached through
 * the click listener it was built with.
 */
package app.home;

import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;
import in.welrotro.androidapp.activities.WebViewActivity;

public class AuthTokenCallback implements AppHelper.TokenCallback {

    public final BannerClickListener bannerClick;

    public AuthTokenCallback(BannerClickListener bannerClick) {
        this.bannerClick = bannerClick;

    }

    @Override
    public void onSuccess(String token) {
        // Reads the slider's url field, not the banner's own URL, so BannerClickListener must
        // store the target URL there before requesting the token.
        final String webviewUri = bannerClick.adapter.getSlider().url;
        Uri uri = Uri.parse(webviewUri).buildUpon().appendQueryParameter("authtoken", token)
                .appendQueryParameter("header", "false")
                .appendQueryParameter("footer", "false").build();
        String finalUri = uri.toString();
        bannerClick.adapter.getSlider().getActivity().startActivity(WebViewActivity.createIntent(bannerClick.banner.webview_title, finalUri, false, bannerClick.adapter.getSlider().getScreenClass().toString()));
    }

    @Override
    public void onFailure(int errorCode, String message) {
        Toast.makeText(bannerClick.adapter.getSlider().getActivity(), message, Toast.LENGTH_SHORT).show();

    }
}
