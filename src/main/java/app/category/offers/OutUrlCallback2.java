/*
 * Turns a fetched outbound URL into a redirect from OfferDetailFragment. It rejects a missing body
 * or empty URL and appends the stored advertising id as a google_aid parameter. When the store
 * allows it and a session is ready, it pre-warms the URL, then opens it as a web link or a store
 * link depending on the type given at construction. Failures show the error message as a toast.
 */
package app.category.offers;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.OutUrlObject;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class OutUrlCallback2 extends RestCallBack<OutUrlObject> {

    public final String type;
    public final OfferDetailFragment host;

    public OutUrlCallback2(OfferDetailFragment host, Call<OutUrlObject> call, String type) {
        super(call, false);
        this.host = host;
        this.type = type;
    }

    @Override
    public void onResponseSuccess(Response<OutUrlObject> response) {

        OutUrlObject body = response.body();
        if (body == null || TextUtils.isEmpty(body.out_url)) {
            onResponseFailure(response.code(), "Sorry, something went wrong.Please try again later");
            return;
        }
        String outurl = body.out_url;
        String googleAdId = PreferenceManager.getDefaultSharedPreferences(WelroTro.context).getString("advertising_id", null);

        //appending custom parameters in url
        if (outurl != null) {
            outurl = outurl.trim();
            // The separator depends on whether a query string exists. With id abc, shop.com/x?a=1
            // becomes shop.com/x?a=1&google_aid=abc and shop.com/x becomes
            // shop.com/x?google_aid=abc; without a stored id the URL is left as is.
            if (outurl.contains("?")) {
                if (!TextUtils.isEmpty(googleAdId)) outurl += "&google_aid=" + googleAdId;
            } else if (!TextUtils.isEmpty(googleAdId)) outurl += "?google_aid=" + googleAdId;
        }

        if (OfferDetailFragment.getDetails(host).store.getPreRender()) {
            if (OfferDetailFragment.isSessionReady(host)) OfferDetailFragment.getSession(host).mayLaunchUrl(Uri.parse(outurl), null, null);
        }

        // The type is compared ignoring case; any type other than WAP or ANDROID does nothing
        // after the prefetch step.
        if (type.equalsIgnoreCase("WAP")) {
            OfferDetailFragment.getRedirector(host).openAndTrack(outurl, OfferDetailFragment.getRedirectArgs(host));
        } else if (type.equalsIgnoreCase("ANDROID")) {
            OfferDetailFragment.getRedirector(host).launchStore(outurl, OfferDetailFragment.getRedirectArgs(host));
        }
    }

    @Override
    public boolean onResponseFailure(int code, String errorMessage) {
        Toast.makeText(host.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        return false;
    }

}
