/*
 * Pulls new cashback activity pages in a job. onStartJob stores the parameters, installs
 * CashbackJobFinisher as the end callback and posts CashbackSyncStartTask to the main thread;
 * fetchNotifications decides whether to request a page and hands the response to
 * CashbackNotifCallback together with the same callback. Every path that does not enqueue a
 * request calls callback.onFinished, so a run always reaches either the finisher or the network
 * callback.
 */
package in.welrotro.androidapp.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.service.callbacks.CashbackJobFinisher;
import app.service.callbacks.CashbackNotifCallback;
import app.service.callbacks.CashbackSyncStartTask;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.CashbackActivityNotificationResponseModel;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * Job form of CashbackNotificationUpdatesWorker (J42): fetches the user's new cashback activity
 * (at most once a day) page by page into CD4Notifications; CashbackJobFinisher ends the job.
 */
public class CashbackNotificationUpdateJobService extends JobService {

    /**
     * Single-method hook called when a run has nothing more to fetch.
     */
    public interface CashbackUpdateCallback {
        void onFinished();
    }

    public JobParameters jobParams;
    /** Number of pages to fetch in this run. */
    public int page = 1;
    /** Latest cashback notification id already stored; -1 until read. */
    public long userId = -1;
    public CashbackUpdateCallback callback;

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParams = params;
        callback = new CashbackJobFinisher(this);
        // Returning true keeps the job open after onStartJob, and the start work is posted to the
        // main looper instead of running inline.
        new Handler(Looper.getMainLooper()).post(new CashbackSyncStartTask(this));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static JobParameters getJobParams(CashbackNotificationUpdateJobService service) {
        return service.jobParams;
    }

    public static int getPage(CashbackNotificationUpdateJobService service) {
        return service.page;
    }

    public static void setPage(CashbackNotificationUpdateJobService service, int page) {
        service.page = page;
    }

    public static long getUserId(CashbackNotificationUpdateJobService service) {
        return service.userId;
    }

    public static void setUserId(CashbackNotificationUpdateJobService service, long userId) {
        service.userId = userId;
    }

    public static CashbackUpdateCallback getCallback(CashbackNotificationUpdateJobService service) {
        return service.callback;
    }

    /**
     * Requests one page after the latest stored id; without a logged-in user, or when the first
     * page was already fetched within the last day, the job just ends.
     */
    public static void fetchNotifications(CashbackNotificationUpdateJobService service, int page, CashbackUpdateCallback callback) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            callback.onFinished();
            return;
        }
        if (service.userId == -1) {
            // Read from preferences only on the first call of a run; later pages reuse the cached
            // value.
            service.userId = AppPrefs.getInstance().getLatestCashbackId();
        }
        long now = System.currentTimeMillis();
        // The once-a-day limit applies only to page 1, so later pages of a run go through.
        // Example: a last update 10 hours ago gives 36,000,000 ms, under 86,400,000, so page 1
        // ends the run; a value still -1 after reading also ends it.
        if ((page == 1 && now - AppPrefs.getInstance().getLatestCashbackUpdateTime() < TimeUnit.DAYS.toMillis(1))
                || service.userId == -1) {
            callback.onFinished();
            return;
        }
        Call<CashbackActivityNotificationResponseModel> call = RestClient.get().getCashbackNotifications(service.userId, page);
        call.enqueue(new CashbackNotifCallback(service, call, callback, page));
    }
}
