/*
 * Receives contextual notification data for ContextualNotificationProcessingService. On a non-null
 * body it fills the shared SupportedPackageModel from the response and stores storeId and the
 * current time under the same key names that ContextualNotifCallback uses. It then posts a
 * ContextualProcessingPostTask to the main looper, which calls showNotificationFor with this
 * callback's fields. A null body does nothing.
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
import in.welrotro.androidapp.service.ContextualNotificationProcessingService;

public class ContextualProcessingCallback extends RestCallBack<ContextualNotifDataModel> {

    public final ContextualNotificationProcessingService service;

    public final SupportedPackageModel model;

    public final SharedPreferences preferences;

    /**
     * Store id written as previousContextNotifStoreId and used as the suffix of the time key.
     */
    public final int storeId;

    public final boolean showNotif;

    public final String tag;

    public ContextualProcessingCallback(
            ContextualNotificationProcessingService service, Call call,
            SupportedPackageModel model, SharedPreferences preferences, int storeId, boolean showNotif, String tag) {

        super(call, false);
        this.service = service;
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
            // With storeId 7 the timestamp goes under contextNotifTime7, so timestamps of
            // different stores do not overwrite each other.
            editor.putLong("contextNotifTime" + storeId, System.currentTimeMillis());
            editor.apply();

            // The model fields and preferences are written before posting, so the main-thread task
            // reads the updated model.
            new Handler(Looper.getMainLooper()).post(new ContextualProcessingPostTask(
                    ContextualProcessingCallback.this, response));
        }
    }
}
