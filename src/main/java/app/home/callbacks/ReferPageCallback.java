/*
 * Token callback for the refer page. On success it adds the token and header/footer flags to the
 * activity's refer URL and opens it in WebViewActivity with the title "REFER". On failure it shows
 * the error description as a short toast.
 */
package app.home.callbacks;

import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;

import in.welrotro.androidapp.activities.WebViewActivity;

public class ReferPageCallback
        implements AppHelper.TokenCallback {

    public final BaseActivity activity;

    public ReferPageCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code) {
        String url = BaseActivity.getReferUrl(activity);
        // Existing query params are kept and the new ones are added after them. For example,
        // "/refer?x=1" with token t becomes "/refer?x=1&authtoken=t&header=false&footer=false".
        String newUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("authtoken", code)
                .appendQueryParameter("header", "false")
                .appendQueryParameter("footer", "false")
                .build().toString();
        activity.startActivity(WebViewActivity.createIntent("REFER", newUrl, false, "refer_hamburger"));
    }

    @Override
    public void onFailure(int errorCode, String errorDesc) {
        Toast.makeText(activity, errorDesc, Toast.LENGTH_SHORT).show();
    }
}
