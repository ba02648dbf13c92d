/*
 * Schedules and runs a one-shot JobScheduler job that refreshes the SupportedPackages table from
 * the server. scheduleJob queues the job under JOB_ID and requires some network connection.
 * onStartJob stores the JobParameters and a FetchJobFinisher in the service's fields, then posts a
 * FetchSupportedPackagesTask to the main thread. The static helpers take the service as an
 * argument, so code outside the class reads the job state, starts the request and checks the table
 * through them.
 */
package in.welrotro.androidapp.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.database.CouponDbHelper;
import app.service.callbacks.FetchJobFinisher;
import app.service.callbacks.FetchSupportedPackagesCallback;
import app.service.callbacks.FetchSupportedPackagesTask;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SupportedPackageModel;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Job form of FetchSupportedPackagesWorker (J40): refreshes the SupportedPackages table when it is
 * older than 12 hours or empty (FetchSupportedPackagesTask); FetchJobFinisher ends the job.
 */
public class FetchSupportedPackagesJobService extends JobService {

    /**
     * Scheduling again with the same id replaces a pending job rather than adding a second one.
     */
    public static final int JOB_ID = 4202;

    /** Marker for the listener the package callbacks finish the job through (FetchJobFinisher). */
    public interface PackagesUpdateCallback {
    }

    /**
     * Both fields are set in onStartJob and stay null until the job has started.
     */
    public JobParameters jobParams;
    public PackagesUpdateCallback callback;

    /** Runs the refresh once, as soon as a network is available. */
    public static void scheduleJob(Context context) {
        // getSystemService can return null here, and the job is then simply not scheduled.
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, FetchSupportedPackagesJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build());
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParams = params;
        // The finisher is created before the task is posted, so the task always finds it already
        // set.
        callback = new FetchJobFinisher(this);
        new Handler(Looper.getMainLooper()).post(new FetchSupportedPackagesTask(this));
        // Returning true tells JobScheduler the work continues asynchronously, so the job stays
        // active until jobFinished is called with these params.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule the job if the system stops it
        // early.
        return false;
    }

    public static JobParameters getJobParams(FetchSupportedPackagesJobService service) {
        return service.jobParams;
    }

    public static PackagesUpdateCallback getCallback(FetchSupportedPackagesJobService service) {
        return service.callback;
    }

    public static void fetchSupportedPackages(FetchSupportedPackagesJobService service, PackagesUpdateCallback callback) {
        // enqueue runs the request asynchronously, and FetchSupportedPackagesCallback receives the
        // call itself along with the service and callback.
        Call<ArrayList<SupportedPackageModel>> call = RestClient.get().getSupportedAppPackagesList();
        call.enqueue(new FetchSupportedPackagesCallback(service, call, callback));
    }

    /** True when the SupportedPackages table holds at least one row. */
    public static boolean hasSupportedPackages() {
        Cursor cursor = null;
        try {
            cursor = CouponDbHelper.getInstance().getDatabase().rawQuery("SELECT * FROM SupportedPackages", null);
            // Only the row count matters here; any row at all makes the table count as filled.
            return cursor != null && cursor.getCount() > 0;
        } catch (Throwable e) {
            // Any failure while opening or querying the database is logged and then reads as an
            // empty table.
            Crashlytics.logException(e);
            return false;
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
