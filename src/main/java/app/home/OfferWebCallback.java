/*
 * Opens the owner's offer page once an auth token arrives. The authtoken, header=false and
 * footer=false query parameters are added to the owner's URL, which then opens in WebViewActivity
 * with the owner's title and screen class. If getting a token fails, the error message is shown as
 * a short toast.
 */
package app.home;

import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;
import in.welrotro.androidapp.activities.WebViewActivity;

public class OfferWebCallback implements AppHelper.TokenCallback {
  public final BannerSliderFragment owner;

  public OfferWebCallback(BannerSliderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String token) {
    String url = Uri.parse(BannerSliderFragment.getUrl(owner)).buildUpon()
            .appendQueryParameter("authtoken", token)
            .appendQueryParameter("header", "false") .appendQueryParameter("footer", "false")
            .build().toString();
    owner.getActivity().startActivity(WebViewActivity.createIntent(BannerSliderFragment.getWebviewTitle(owner), url, false,
            owner.getScreenClass().toString()));
  }

  @Override
  public void onFailure(int errorCode, String errorMessage) {
    Toast.makeText(owner.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
  }
}
