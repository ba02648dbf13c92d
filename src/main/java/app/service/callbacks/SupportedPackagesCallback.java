/*
 * Receives the supported-package list for FetchSupportedPackagesWorker. A non-empty list is
 * written by a SupportedPackagesWriter posted to a Handler, and the last-updated time is stored
 * even for an empty list. Failures, a null response and a null body change nothing and signal
 * nothing.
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
import in.welrotro.androidapp.service.FetchSupportedPackagesWorker;

import java.util.ArrayList;

public class SupportedPackagesCallback extends RestCallBack<ArrayList<SupportedPackageModel>> {

    public SupportedPackagesCallback(FetchSupportedPackagesWorker service, Call call) {
        super(call, false);
    }

    @Override
    public boolean onResponseFailure(int errorType, String message) {
        return false;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<SupportedPackageModel>> response) {

        if (response != null && response.body() != null) {
            try {

                if (!response.body().isEmpty()) {
                    SupportedPackagesWriter writer = new SupportedPackagesWriter(response.body());
                    // The no-argument Handler queues the writer on the current thread's looper, so
                    // it runs after this callback returns.
                    new Handler().post(writer);
                }

                //we still update prefs to ensure we don't hit the network for same request repeatedly
                //in quick suucession
                AppPrefs.getInstance().prefs.edit().putLong("supportedAppPackagesLastUpdated", System.currentTimeMillis()).apply();
            } catch (Throwable e) {
                // Any Throwable is logged, and the timestamp may be left unwritten when the
                // failure happens before that line.
                Crashlytics.logException(e);
            }
        }
    }
}
