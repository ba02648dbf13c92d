/*
 * Runs one foreground-app check per job: onStartJob stores the JobParameters and starts
 * SeerAlarmTask on a new thread, which uses the static helpers here. getForegroundPackage reads
 * recent usage events, findSupportedPackage maps the package to a SupportedPackages row, and
 * notifyForModel enqueues the offer lookup. Because onStartJob returns true, the job stays open
 * until jobFinished is called, which in this class happens only in notifyForModel.
 */
package in.welrotro.androidapp.seeralarm;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.alarm.tasks.SeerAlarmTask;
import app.database.CouponDbHelper;
import app.device.AppHelper;
import app.prefs.AppPrefs;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.retrofit.SupportedPackageModel;
import in.welrotro.androidapp.service.ContextualNotificationProcessingService;

/**
 * One foreground-app check (J39, usage-access path): reads the app in front from the usage stats,
 * looks it up in the SupportedPackages table and, for a shopping app we know, hands it to
 * ContextualNotificationProcessingService, which fetches and shows the store's offer notification.
 * Runs as a job, scheduled by SeerAlarmReceiver.
 */
public class SeerAlarmService extends JobService {

    /** How far back the usage events are read to find the app in front. */
    public static final long LOOKBACK_MILLIS = 60 * 1000L;

    /**
     * Set in onStartJob and read by notifyForModel to end the same run; a new run overwrites it.
     */
    public JobParameters jobParams;

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParams = params;
        // Usage stats and the database are read off the main thread.
        new Thread(new SeerAlarmTask(this)).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the system not to reschedule a run it stops early.
        return false;
    }

    /**
     * Package of the app that last came to the foreground within LOOKBACK_MILLIS, or null without
     * usage access or when nothing moved to the front.
     */
    public static String getForegroundPackage(SeerAlarmService service) {
        if (!AppHelper.hasUsageStatsPermission(service)) {
            return null;
        }
        String foregroundPackage = null;
        try {
            UsageStatsManager manager = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // Only events from the last minute are read; if no app came to the front in that
            // window the result stays null even while an app is open.
            UsageEvents events = manager.queryEvents(now - LOOKBACK_MILLIS, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                // Every MOVE_TO_FOREGROUND event overwrites the result, so with events for A then
                // B in the window the answer is B, the latest to come forward.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    foregroundPackage = event.getPackageName();
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing usage stats manager, is logged and yields null.
            Crashlytics.logException(e);
        }
        return foregroundPackage;
    }

    /**
     * Starts the offer lookup for a supported app in front (model non-null) when automatic offer
     * alerts are on and the trigger is not shake only ("S"), then ends this run of the job.
     */
    public static void notifyForModel(SeerAlarmService service, SupportedPackageModel model) {
        try {
            if (model != null && AppHelper.isContextualNotificationAllowed()
                    && AppPrefs.getInstance().isShowContextualPush()
                    && !"S".equals(AppPrefs.getInstance().getContextualNotificationTrigger())) {
                ContextualNotificationProcessingService.enqueue(service, model, true, "cntxt_app");
            }
        } catch (Throwable e) {
            Crashlytics.logException(e);
        } finally {
            // In finally so the job ends even when the checks throw or the model is null;
            // needsReschedule false leaves the next run to the schedule.
            service.jobFinished(service.jobParams, false);
        }
    }

    /** The SupportedPackages row for the package, or null when the package is not a known store app. */
    public static SupportedPackageModel findSupportedPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        SupportedPackageModel model = null;
        Cursor cursor = null;
        try {
            // The package name is bound as a query argument rather than pasted into the SQL, and
            // only the first matching row is used.
            cursor = CouponDbHelper.getInstance().getDatabase().rawQuery(
                    "SELECT * FROM SupportedPackages WHERE PackageName = ?", new String[]{packageName});
            if (cursor != null && cursor.moveToFirst()) {
                model = new SupportedPackageModel();
                model.id = cursor.getLong(cursor.getColumnIndex("StoreId"));
                model.name = cursor.getString(cursor.getColumnIndex("StoreName"));
                model.package_name = cursor.getString(cursor.getColumnIndex("PackageName"));
                model.num_offers = cursor.getInt(cursor.getColumnIndex("NumOffers"));
                model.title = cursor.getString(cursor.getColumnIndex("Title"));
                model.website = cursor.getString(cursor.getColumnIndex("WebsiteUrl"));
                model.description = cursor.getString(cursor.getColumnIndex("Description"));
            }
        } catch (Throwable e) {
            Crashlytics.logException(e);
        } finally {
            // Closing in finally releases the cursor on both the success and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }
}
