/*
 * Refreshes the locally stored list of supported app packages when the last update is at least 12
 * hours old or the SupportedPackages table is empty. The refresh is an asynchronous Retrofit call
 * handled by SupportedPackagesCallback. The worker itself always reports success.
 */
package in.welrotro.androidapp.service;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SupportedPackageModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import app.service.callbacks.SupportedPackagesCallback;

import app.database.CouponDbHelper;

import app.prefs.AppPrefs;

public class FetchSupportedPackagesWorker extends Worker {

    public FetchSupportedPackagesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {

        long oldTimestamp = AppPrefs.getInstance().prefs.getLong("supportedAppPackagesLastUpdated", 0L);
        boolean fetchSupportedPackages = false;

        long now = System.currentTimeMillis();

        // toHours truncates, so 11 h 59 min counts as 11 and skips the fetch. With no stored
        // timestamp, the default 0 gives hundreds of thousands of hours and forces a fetch.
        long hoursPassed = TimeUnit.MILLISECONDS.toHours(now - oldTimestamp);

        if (hoursPassed >= 12) {
            fetchSupportedPackages = true;
        }

        if (!fetchSupportedPackages) {
            // Even with a fresh timestamp, a null cursor or zero rows forces the fetch, so the
            // table is not left empty.
            Cursor cursor = CouponDbHelper.getInstance().getDatabase().rawQuery("SELECT * FROM SupportedPackages", null);
            if (cursor != null && cursor.getCount() > 0) {
                fetchSupportedPackages = false;
                cursor.close();
            } else {
                fetchSupportedPackages = true;
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (fetchSupportedPackages) {
            Call<ArrayList<SupportedPackageModel>> api = RestClient.get().getSupportedAppPackagesList();
            api.enqueue(new SupportedPackagesCallback(this, api));
        }
        // Success is reported right after enqueueing; the callback deals with the response.
        return Result.success();
    }
}
