/*
 * Handles the store click-out response for BackgroundCashbackActivation. A non-null body with an
 * out_url is trimmed and gets the stored advertising id appended as google_aid when that id is
 * non-empty. The URL is then passed to the cashback helper's mayLaunch. If the activation is
 * cashback-eligible, the URL opens in a custom tab, binding a tabs service first when the helper
 * has no client. Otherwise it opens through an ACTION_VIEW intent. Both branches then show a toast
 * with the notification's store name. A missing out_url shows an error toast, and a null body does
 * nothing.
 */
package app.service.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;

import app.prefs.CustomTabsHelper;
import app.prefs.TabsServiceConnectionAlt;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreClickResponse;
import in.welrotro.androidapp.service.BackgroundCashbackActivation;

public class StoreClickCallback extends RestCallBack<StoreClickResponse> {

    public final BackgroundCashbackActivation activation;

    public StoreClickCallback(BackgroundCashbackActivation activation, Call call) {
        super(call, false);
        this.activation = activation;
    }

    @Override
    public void onResponseSuccess(Response<StoreClickResponse> response) {

        if (response.body() != null) {

            StoreClickResponse webUrlModel = response.body();

            // May be null or empty, and in either case nothing is appended to the URL.
            String advertisingId = PreferenceManager.getDefaultSharedPreferences(WelroTro.context)
                    .getString("advertising_id", null);

            if (webUrlModel.out_url != null) {
                // Trimmed before the checks below, so stray spaces do not end up before the
                // appended parameter.
                webUrlModel.out_url = webUrlModel.out_url.trim();

                // The separator depends on an existing query. With advertising id ID, p?x=1
                // becomes p?x=1&google_aid=ID, while p becomes p?google_aid=ID.
                if (webUrlModel.out_url.contains("?")) {
                    //this means we have a question mark in URL
                    if (!TextUtils.isEmpty(advertisingId))
                        webUrlModel.out_url += "&google_aid=" + advertisingId;
                } else {
                    if (!TextUtils.isEmpty(advertisingId))
                        webUrlModel.out_url += "?google_aid=" + advertisingId;
                }

                CustomTabsHelper helper = BackgroundCashbackActivation.getCashbackHelper(activation);
                // Called with the final URL, including any appended id, before either branch opens
                // it.
                helper.mayLaunch(Uri.parse(webUrlModel.out_url), null, null);

                // Chooses between opening in a custom tab and a plain view intent. Each branch
                // shows the same toast after a successful open.
                if (BackgroundCashbackActivation.isCashbackEligible(activation)) {
                    try {
                        CustomTabsHelper cashbackHelper = BackgroundCashbackActivation.getCashbackHelper(activation);
                        Context context = activation.getApplicationContext();
                        // A tabs service is bound only when the helper has no client yet and getPackageName
                        // returns a package name.
                        if (cashbackHelper.client == null) {
                            String packageName = androidx.browser.customtabs.CustomTabsClient.getPackageName(context, null);
                            if (packageName != null) {
                                // bind the tabs service connection; drop it if binding fails
                                cashbackHelper.connection = new TabsServiceConnectionAlt(cashbackHelper);
                                if (!androidx.browser.customtabs.CustomTabsClient.bindCustomTabsService(context, packageName, cashbackHelper.connection))
                                    cashbackHelper.connection = null;
                            }
                        }
                        // Opened with no fallback, so if the tab cannot open, the exception goes
                        // to the catch below and the toast is skipped.
                        BackgroundCashbackActivation.getCashbackHelper(activation).openInCustomTabWithoutFallback(Uri.parse(
                                webUrlModel.out_url), activation.getApplicationContext());
                        BackgroundCashbackActivation.showToastFor(activation,
                                BackgroundCashbackActivation.getNotification(activation).contextualNotifDataModel.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlModel.out_url));
                        // The flag lets the view intent start even if activation is not an
                        // activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activation.startActivity(intent);
                        BackgroundCashbackActivation.showToastFor(activation,
                                BackgroundCashbackActivation.getNotification(activation).contextualNotifDataModel.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else
                Toast.makeText(activation.getApplication(), "Sorry, something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
        }
    }
}
