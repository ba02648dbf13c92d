/*
 * Checks at most once a day, per logged-in user, for new cashback activity. doWork sets runState
 * and calls fetchNotifications. That method reads the last cashback id and the last check time
 * from preference keys that end in the user's public_id. It then enqueues an asynchronous Retrofit
 * call whose CashbackNotificationsCallback receives this worker, the call and the state.
 */
package in.welrotro.androidapp.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.CashbackActivityNotificationResponseModel;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.service.callbacks.CashbackNotificationsCallback;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;

import app.prefs.AppPrefs;

import app.prefs.SessionManager;

public class CashbackNotificationUpdatesWorker extends Worker {

    /**
     * -1 means not yet loaded from preferences. It also stays -1 when reading preferences throws,
     * and then no request is sent.
     */
    public long latestCashbackId = -1;
    public int runState = 0;

    public CashbackNotificationUpdatesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns success as soon as the request is enqueued; the callback handles the response later.
     */
    @NonNull
    @Override
    public final Result doWork() {
        runState = 1;
        fetchNotifications(1);
        return Result.success();
    }

    public final void fetchNotifications(int state) {
        // Logged-out users are skipped before any key is built from userDetails.
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }

        if (latestCashbackId == -1) {
            SharedPreferences preferences = AppPrefs.getInstance().prefs;
            long cashbackId;
            try {
                // The key is "LatestCashbackId_" plus public_id. A missing key yields 0, which is
                // not -1, so a first run still sends a request with id 0.
                cashbackId = preferences.getLong(String.format(Locale.US, "%s_%s", "LatestCashbackId", SessionManager.getInstance().userDetails.public_id), 0L);
            } catch (Exception e) {
                Crashlytics.logException(e);
                cashbackId = -1L;
            }
            latestCashbackId = cashbackId;
        }

        long now = System.currentTimeMillis();
        SharedPreferences preferences = AppPrefs.getInstance().prefs;
        long latestCashbackUpdateTime;
        try {
            // A missing key yields 0, so the first check always runs. A stored time 23 hours old
            // gives 82,800,000 ms, which is below 86,400,000 ms, so nothing is sent.
            latestCashbackUpdateTime = preferences.getLong(String.format(Locale.US, "%s_%s", "LatestCashbackUpdate", SessionManager.getInstance().userDetails.public_id), 0L);
        } catch (Exception e) {
            Crashlytics.logException(e);
            latestCashbackUpdateTime = -1L;
        }
        // Only check for new cashback activity once a day
        if (now - latestCashbackUpdateTime >= TimeUnit.DAYS.toMillis(1)) {

            if (latestCashbackId != -1) {
                Call<CashbackActivityNotificationResponseModel> api = RestClient.get().getCashbackNotifications(latestCashbackId, state);
                // The state argument goes both to the server call and, unchanged, to the callback.
                api.enqueue(new CashbackNotificationsCallback(this, api, state));
            }
        }
    }

    /**
     * Static accessors read or write latestCashbackId and runState of the worker passed in.
     */
    public static long getUserId(CashbackNotificationUpdatesWorker worker) {
        return worker.latestCashbackId;
    }

    public static void setUserId(CashbackNotificationUpdatesWorker worker, long id) {
        worker.latestCashbackId = id;
    }

    public static int getState(CashbackNotificationUpdatesWorker worker) {
        return worker.runState;
    }

}
