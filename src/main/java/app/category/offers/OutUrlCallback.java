/*
 * Resolves the outbound URL for an offer redemption and opens it through the owning
 * OfferDetailFragment on the given platform. The advertising id saved in the default shared
 * preferences is appended as a google_aid parameter. The final URL is stored on the redemption
 * when one is given, and an outclick analytics event is sent whether or not a URL came back.
 */
package app.category.offers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.events.EventTracker;
import app.analytics.events.tracking.AnalyticsLogger;
import retrofit2.Response;
import retrofit2.Call;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.OutUrlObject;
import in.welrotro.androidapp.retrofit.RedemptionModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class OutUrlCallback extends RestCallBack<OutUrlObject> {

    public final OfferDetailFragment owner;
    /**
     * May be null; when present it receives the final URL.
     */
    public final RedemptionModel redemption;
    public final String platform;

    public OutUrlCallback(OfferDetailFragment owner, Call call, RedemptionModel redemption, String platform) {
        super(call,false);
        this.owner = owner;
        this.redemption = redemption;
        this.platform = platform;
    }

    @Override
    public boolean onResponseFailure(int modelCode, String error) {
        // Server error text is shown when present, otherwise a generic retry message.
        String toastText = TextUtils.isEmpty(error) ? "Sorry, something went wrong.Please try again" : error;

        Toast.makeText(this.owner.getActivity(), toastText, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<OutUrlObject> response) {
        String outURL = response.body().out_url;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelroTro.instance);
        String advertisingId = prefs.getString("advertising_id", null);

        if (outURL != null) {
            outURL = outURL.trim();

            // The separator depends on an existing query: "shop/p?a=1" becomes
            // "shop/p?a=1&google_aid=ID" and "shop/p" becomes "shop/p?google_aid=ID"; with no
            // stored id the URL is only trimmed.
            if (outURL.contains("?")) {
                // Append the advertising id to the URL
                if (!TextUtils.isEmpty(advertisingId)) {
                    outURL = outURL + "&google_aid=" + advertisingId;
                }

            } else {
                // Append the advertising id to the URL
                if (!TextUtils.isEmpty(advertisingId)) {
                    outURL = outURL + "?google_aid=" + advertisingId;
                }
            }
            if (redemption != null) {
                redemption.out_url = outURL;
            }

            OfferDetailFragment.openOutUrlFor(owner, platform, outURL);
        } else {
            Toast.makeText(owner.getActivity(), "Sorry, something went wrong.Please try again later", Toast.LENGTH_SHORT).show();
        }
        // Sent after both branches, tagging a single outclick option and the platform passed in.
        AnalyticsLogger.EventBuilder eventBuilder = EventTracker.getInstance().buildOfferEvent(owner.getClass(), null, "R:offer_outclick", OfferDetailFragment.getOfferDetails(owner), null);
        eventBuilder.addParam("multiple_outclick_options","0");
        eventBuilder.addParam("outclick_platform", platform);
        eventBuilder.send();
    }
}
