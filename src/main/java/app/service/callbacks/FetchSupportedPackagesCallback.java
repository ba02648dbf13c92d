/*
 * Receives the supported-package list for FetchSupportedPackagesJobService. A non-empty list is
 * handed to a SupportedPackagesWriter posted to a Handler. The last-updated time is stored even
 * for an empty list, and FetchSupportedPackagesTask reads it to skip fetches within 12 hours. Both
 * success and failure end by finishing the job without reschedule, through the listener cast to
 * FetchJobFinisher.
 */
package app.service.callbacks;

import android.os.Handler;

import retrofit2.Response;
import retrofit2.Call;

import app.prefs.AppPrefs;
import app.prefs.SupportedPackagesWriter;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.SupportedPackageModel;
import in.welrotro.androidapp.service.FetchSupportedPackagesJobService;

import java.util.ArrayList;

public class FetchSupportedPackagesCallback extends RestCallBack<ArrayList<SupportedPackageModel>> {

    /**
     * Must be a FetchJobFinisher, because both outcomes cast it to reach the service.
     */
    public final FetchSupportedPackagesJobService.PackagesUpdateCallback listener;

    public FetchSupportedPackagesCallback(FetchSupportedPackagesJobService service,
                                          Call call,
                                          FetchSupportedPackagesJobService.PackagesUpdateCallback listener) {

        super(call, false);
        this.listener = listener;
    }

    @Override
    public boolean onResponseFailure(int errorType, String message) {

        FetchJobFinisher finisher = (FetchJobFinisher)listener;
        finisher.service.jobFinished(FetchSupportedPackagesJobService.getJobParams(finisher.service), false);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<SupportedPackageModel>> response) {

        if (response != null && response.body() != null) {
            try {

                // An empty list writes nothing, so the previously stored packages stay in place.
                if (!response.body().isEmpty()) {
                    SupportedPackagesWriter writer = new SupportedPackagesWriter(response.body());
                    // The no-argument Handler binds to the looper of the thread running this
                    // callback, so the writer runs later on that thread, after this method
                    // returns.
                    new Handler().post(writer);
                }

                //we still update prefs to ensure we don't hit the network for same request repeatedly
                //in quick suucession
                AppPrefs.getInstance().prefs.edit().putLong("supportedAppPackagesLastUpdated", System.currentTimeMillis()).apply();
            } catch (Throwable e) {
                // Any Throwable from the writer setup or the preference write is logged, and the
                // job is still finished below.
                Crashlytics.logException(e);
            }
        }

        // Reached whether or not the response or body was null, so every successful call ends the
        // job.
        FetchJobFinisher finisher = (FetchJobFinisher)listener;
        finisher.service.jobFinished(FetchSupportedPackagesJobService.getJobParams(finisher.service), false);
    }
}
