/*
 * Receives contextual notification data for a store picked up by
 * AccessibilityServiceForContextualNotifications. On a non-null body it copies id, package name
 * and name into the shared SupportedPackageModel and records storeId plus the current time in
 * preferences. It then posts a ContextualNotifPostTask to the main looper, which reads this
 * callback's fields to dispatch the notification. A null body ends the flow with nothing recorded
 * or shown.
 */
package app.service.callbacks;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.SupportedPackageModel;
import in.welrotro.androidapp.service.AccessibilityServiceForContextualNotifications;

public class ContextualNotifCallback extends RestCallBack<ContextualNotifDataModel> {

    public final AccessibilityServiceForContextualNotifications notifications;

    public final SupportedPackageModel model;

    public final SharedPreferences preferences;

    /**
     * Store this request was made for. It becomes the previous store id and forms part of the
     * per-store time key.
     */
    public final int storeId;

    public final boolean showNotif;

    public final String tag;

    public ContextualNotifCallback(
            AccessibilityServiceForContextualNotifications notifications, Call call,
            SupportedPackageModel model, SharedPreferences preferences, int storeId, boolean showNotif, String tag) {

        super(call, false);
        this.notifications = notifications;
        this.model = model;
        this.preferences = preferences;
        this.storeId = storeId;
        this.showNotif = showNotif;
        this.tag = tag;
    }

    @Override
    public boolean onResponseFailure(int errorType, String message) {
        return true;
    }

    @Override
    public void onResponseSuccess(Response<ContextualNotifDataModel> response) {

        if(response.body() != null){
            //first of all, make changes to a common SupportedPackageModel
            model.id = response.body().getId();
            model.package_name = response.body().getPackageName();
            model.name = response.body().getName();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("previousContextNotifStoreId", storeId);
            // Per-store key: for storeId 12 the key is contextNotifTime12, so each store keeps its
            // own last-notified time.
            editor.putLong("contextNotifTime" + storeId, System.currentTimeMillis());
            // apply makes the values visible in these preferences at once and writes them to disk
            // in the background.
            editor.apply();

            // The model is updated before the post, so the task that runs later on the main thread
            // sees the new id, package name and name.
            new Handler(Looper.getMainLooper()).post(new ContextualNotifPostTask(
                    ContextualNotifCallback.this, response));
        }
    }
}
