/*
 * Handles the server's answer to a store outbound click. It takes the returned out URL and appends
 * the stored advertising id as a google_aid query parameter. The URL is opened through the owner's
 * OfferRedirector, with openAndTrack for platform WAP and launchStore for ANDROID. A
 * merchant_outclick analytics event is then sent, followed by a contextual-notification or
 * normal-notification outclick event chosen from AppPrefs. A null body does nothing; a body
 * without out_url only shows an error toast.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.AppPrefs;

import retrofit2.Call;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreClickResponse;

public class StoreClickCallback extends RestCallBack<StoreClickResponse> {
    private final FilteredOffersFragment owner;
    /**
     * Label of the chosen outbound link, sent as outlink_label_id; null is sent as "".
     */
    private final String outlinkLabel;

    public StoreClickCallback(FilteredOffersFragment owner, Call<StoreClickResponse> call, String outlinkLabel) {
        super(call, false);
        this.owner = owner;
        this.outlinkLabel = outlinkLabel;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<StoreClickResponse> response) {
        if (response.body() != null) {
            StoreClickResponse storeClickRes = response.body();
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(WelroTro.context);
            // The advertising id is read from the default shared preferences; when it is null or
            // empty, no parameter is added.
            String advId = sharedPrefs.getString("advertising_id", null);
            if (storeClickRes.out_url != null) {
                // Trimming happens before the separator check, so trailing spaces never end up in
                // front of the added parameter.
                storeClickRes.out_url = storeClickRes.out_url.trim();
                // A URL that already has a query gets the parameter after an ampersand, otherwise
                // after a question mark. With id abc, p?a=1 becomes p?a=1&google_aid=abc and p
                // becomes p?google_aid=abc.
                if (storeClickRes.out_url.contains("?")) {
                    if (!TextUtils.isEmpty(advId))
                        storeClickRes.out_url += "&google_aid=" + advId;
                } else {
                    if (!TextUtils.isEmpty(advId))
                        storeClickRes.out_url += "?google_aid=" + advId;
                }
                String out_url = storeClickRes.out_url;
                // The URL reaches the sync helper's mayLaunch only when the store asks for
                // pre-rendering and the owner's install check has been done.
                if (owner.getStore().getPreRender() && owner.isInstallChecked())
                    owner.getStoreSyncHelper().mayLaunch(Uri.parse(out_url), null, null);
                // Platform matching ignores case. Any other platform opens nothing, but the
                // analytics events below are still sent.
                if (storeClickRes.platform.equalsIgnoreCase("WAP")) {
                    owner.getShopDataHelper().openAndTrack(out_url, owner.isInstallCheckedSet());
                } else if (storeClickRes.platform.equalsIgnoreCase("ANDROID")) {
                    owner.getShopDataHelper().launchStore(out_url, owner.isInstallCheckedSet());
                }

                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setSourceClass(owner.getClass());
                builder.setEvent("merchant_outclick", 0L);
                builder.trackSession = true;
                builder.addParam("platform_launched", storeClickRes.platform);
                // The merchant name falls back to "" when the store or its name is missing;
                // num_outlinks likewise falls back to 0.
                builder.addParam("merchant_name", owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : "");
                builder.addParam("merchant_id", String.valueOf(owner.getWebsiteId()));
                builder.addParam("outlink_label_id", outlinkLabel == null ? "" : outlinkLabel);
                builder.addParam("num_outlinks", String.valueOf(owner.getStore() != null && owner.getStore().out_urls != null ? owner.getStore().out_urls.size() : 0));
                builder.send();
                try {
                    String features = "platform_launched = " + storeClickRes.platform +
                            " merchant_name = " + owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : "" +
                            " merchant_id = " + String.valueOf(owner.getWebsiteId()) +
                            " outlink_label_id = " + outlinkLabel != null ? String.valueOf(outlinkLabel) : "" +
                            " num_outlinks = " + String.valueOf(owner.getStore() != null && owner.getStore().out_urls != null ? owner.getStore().out_urls.size() : 0);

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // With the contextual flag set, the stored source picks the extra event:
                // "cntxt_app" and "cntxt_web" each have their own event name and GA label, and any
                // other source sends nothing more.
                if (AppPrefs.getInstance().isFlagContextualNotification()) {
                    switch (AppPrefs.getInstance().getContextualNotificationSource()) {
                        case "cntxt_app":
                            try {
                                AnalyticsLogger.EventBuilder builder1 = new AnalyticsLogger.EventBuilder();
                                builder1.setEventName("merchant_outclick_cnt_ntf_app");
                                builder1.addParam("device_id", WelroTro.deviceId);
                                builder1.trackSession = true;
                                builder1.send();
                                // The GA label is the store name when present; otherwise it is "
                                // -- App -- " followed by the device id.
                                AnalyticsLogger.sendGaEvent("Contextual Notification", "Contextual Notification Outclick",
                                        owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : " -- App -- " + WelroTro.deviceId);

                            } catch (Exception e) {
                                // Logging failures go to Crashlytics so they cannot stop the
                                // outclick handling.
                                com.crashlytics.android.Crashlytics.logException(e);
                            }
                            if (owner.getShopNowButton().getText().toString().equalsIgnoreCase("activate cashback")) {
                                String merchantName = owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : " -- App -- ";

                            }
                            if (owner.getShopNowButton().getText().toString().equalsIgnoreCase("shop now")) {
                                String merchantName = owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : " -- App -- ";
                            }
                            break;

                        case "cntxt_web":
                            try {
                                AnalyticsLogger.EventBuilder builder1 = new AnalyticsLogger.EventBuilder();
                                builder1.setEventName("merchant_outclick_cnt_ntf_mweb");
                                builder1.addParam("device_id", WelroTro.deviceId);
                                builder1.trackSession = true;
                                builder1.send();
                                // The web label is the store name, " -- Mweb -- " and the device
                                // id; any exception while building or sending it is caught below.
                                AnalyticsLogger.sendGaEvent("Contextual Notification", "Contextual Notification Outclick",
                                        owner.getStore().name + " -- Mweb -- " + WelroTro.deviceId);
                            } catch (Exception e) {
                                com.crashlytics.android.Crashlytics.logException(e);
                            }
                            if (owner.getShopNowButton().getText().toString().equalsIgnoreCase("activate cashback")) {
                                String merchantName = owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : " -- Mweb -- ";
                            }
                            if (owner.getShopNowButton().getText().toString().equalsIgnoreCase("shop now")) {
                                String merchantName = owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : " -- Mweb -- ";
                            }
                            break;
                    }
                } else {
                    // Without the contextual flag, a GA outclick is sent only when
                    // isNormalNotification is stored as true and the shop-now button reads "shop
                    // now", ignoring case.
                    boolean isNormalNotification = AppPrefs.getInstance().prefs.getBoolean("isNormalNotification", false);
                    if (isNormalNotification && owner.getShopNowButton().getText().toString().equalsIgnoreCase("shop now")) {
                        String merchantName = owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : "";
                        AnalyticsLogger.sendGaEvent("Notification", "Normal Notification Outclick",
                                owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : "");
                    }

                }
            } else {
                // Shown when the response carries no out_url, so nothing is opened or logged.
                Toast.makeText(owner.getActivity(),
                        "Sorry, something went wrong.Please try again later",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
