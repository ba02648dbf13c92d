/*
 * Runs as a trigger: each run reads the stored app icon theme. Unless
 * BaseActivity.disableIconChange is set, it queues one OneTimeAppIconChangeWorker run carrying
 * that theme under "app_icon_theme". It reports success in both cases.
 */
package in.welrotro.androidapp.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import in.welrotro.androidapp.WelroTro;

import java.util.HashMap;

import app.home.callbacks.BaseActivity;

public class PeriodicAppIconChangeWorker extends Worker {

    public PeriodicAppIconChangeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String aitcSetting = SettingsStore.instance.get("app_icon_theme");
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workRequestBuilder = new OneTimeWorkRequest.Builder(OneTimeAppIconChangeWorker.class);
        // When icon changes are disabled, the built request is never enqueued, so no icon work
        // follows this run.
        if (!BaseActivity.disableIconChange) {
            HashMap<String, Object> workerValues = new HashMap<>();
            workerValues.put("app_icon_theme", aitcSetting);
            Data workerData = new Data(workerValues);
            // Fails early if the input data exceeds the allowed size
            Data.toByteArrayInternal(workerData);
            workRequestBuilder.setInputData(workerData);
            // Enqueues through WorkManagerImpl bound to the WelroTro application instance. The
            // one-time request runs later, independently of this worker's result.
            WorkManagerImpl.getInstance(WelroTro.instance).enqueue((WorkRequest) workRequestBuilder.build());
        }
        return Result.success();
    }
}
