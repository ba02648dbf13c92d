/*
 * Retrofit callback for a store click. It takes the returned out_url, appends the stored
 * advertising id when there is one, may pass the URL to the fragment's session tracker ahead of
 * opening, then opens it the way the response's platform names.
 */
package app.home;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.StoreClickResponse;
import in.welrotro.androidapp.retrofit.StoreModel;

import app.view.ViewInflater;

public class StoreClickCallBack extends RestCallBack<StoreClickResponse> {

    public final HomeFragment fragment;
    public final StoreModel storeModel;

    public StoreClickCallBack(HomeFragment fragment, retrofit2.Call call, StoreModel storeModel) {
        super(call, false);
        this.fragment = fragment;
        this.storeModel = storeModel;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<StoreClickResponse> response) {
        if (response.body() != null) {
            StoreClickResponse clickResponse = response.body();
            // The advertising id comes from default shared preferences; when it is absent or empty
            // the URL is used unchanged.
            String google_advertisement_key = PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext)
                    .getString("advertising_id", null);
            if (clickResponse.out_url != null) {
                // The URL is trimmed first so the question-mark check and the appended parameter
                // see no stray whitespace.
                clickResponse.out_url = clickResponse.out_url.trim();

                // The separator depends on whether a query exists: p?a=1 with id X becomes
                // p?a=1&google_aid=X, while p becomes p?google_aid=X. The id is appended without
                // encoding.
                if (clickResponse.out_url.contains("?")) {
                    if (!TextUtils.isEmpty(google_advertisement_key)) {
                        clickResponse.out_url = clickResponse.out_url + "&google_aid=" + google_advertisement_key;
                    }
                } else {
                    if (!TextUtils.isEmpty(google_advertisement_key)) {
                        clickResponse.out_url = clickResponse.out_url + "?google_aid=" + google_advertisement_key;
                    }
                }

                String url = clickResponse.out_url;

                // The URL goes to mayLaunch only when the store allows pre-rendering and the
                // fragment reports that a refresh is needed.
                if (storeModel.getPreRender() && HomeFragment.isRefreshNeeded(fragment)) {
                    HomeFragment.getSessionTracker(fragment).mayLaunch(Uri.parse(clickResponse.out_url), null, null);
                }
                // Platform is compared ignoring case: WAP opens and tracks the URL, ANDROID
                // launches the store, and any other value opens nothing.
                if (clickResponse.platform.equalsIgnoreCase("WAP")) {
                    HomeFragment.getOutUrlHandler(fragment).openAndTrack(clickResponse.out_url, HomeFragment.getOutUrlSource(fragment));
                } else if (clickResponse.platform.equalsIgnoreCase("ANDROID")) {
                    HomeFragment.getOutUrlHandler(fragment).launchStore(clickResponse.out_url, HomeFragment.getOutUrlSource(fragment));
                }

            } else {
                // A response without out_url shows a toast. A null response.body() does nothing.
                ViewInflater.showToast(fragment, "Sorry, something went wrong.Please try again later", Toast.LENGTH_SHORT);
            }
        }
    }
}
