/*
 * Queues a one-time WorkManager job that runs FetchSupportedPackagesWorker each time run is
 * called, so the fetch leaves the calling thread.
 */
package app.core;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.service.FetchSupportedPackagesWorker;

public class FetchPackagesRunnable implements Runnable {

    public FetchPackagesRunnable(WelroTro application){

    }

    @Override
    public void run() {
        // Each call enqueues a new, independent request.
        WorkManager.getInstance(WelroTro.appContext).enqueue(OneTimeWorkRequest.from(FetchSupportedPackagesWorker.class));
    }
}
