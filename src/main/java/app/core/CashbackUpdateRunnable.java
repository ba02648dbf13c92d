package app.core;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.service.CashbackNotificationUpdatesWorker;

/**
 * Queues a one-time WorkManager job that runs CashbackNotificationUpdatesWorker, so the work
 * happens in the background scheduler instead of on the caller's thread.
 */
public class CashbackUpdateRunnable implements Runnable {
    public CashbackUpdateRunnable(WelroTro application){

    }
    @Override
    public void run() {
        // Uses the static application context, so this works no matter which thread or component
        // calls run.
        WorkManager.getInstance(WelroTro.appContext).enqueue(OneTimeWorkRequest.from(CashbackNotificationUpdatesWorker.class));
    }
}
