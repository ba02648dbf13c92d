/*
 * Token callback that opens a page in WebViewActivity once an auth token is available. The URL and
 * title are fixed when the object is built, and onSuccess adds the token and header/footer flags
 * before launching with HomeFragment's simple name as the source. onFailure shows the error text
 * as a short toast on the activity's base context.
 */
package app.home.callbacks;

import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;
import app.home.HomeFragment;

import in.welrotro.androidapp.activities.WebViewActivity;

public class WebViewLinkCallback
        implements AppHelper.TokenCallback {

    public final BaseActivity activity;
    public final String url;
    public final String pageTitle;

    public WebViewLinkCallback(BaseActivity activity,
                               String url,
                               String pageTitle) {

        this.activity = activity;
        this.url = url;
        this.pageTitle = pageTitle;
    }

    @Override
    public void onSuccess(String code) {

        the_end:
        {
            String urlForWebView;
            {
                // Uri.Builder encodes each value, so a token containing & or = stays one parameter
                // value; for example, code "a&b" appears as authtoken=a%26b.
                Uri uri = Uri.parse(url).buildUpon()
                        .appendQueryParameter("authtoken", code)
                        .appendQueryParameter("header", "false")
                        .appendQueryParameter("footer", "false")
                        .build();
                urlForWebView = uri.toString();
            }

            activity.startActivity(WebViewActivity.createIntent(pageTitle, urlForWebView, false, HomeFragment.class.getSimpleName()));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorDesc) {

        Toast.makeText(activity.getBaseContext(), errorDesc, Toast.LENGTH_SHORT).show();
    }
}
