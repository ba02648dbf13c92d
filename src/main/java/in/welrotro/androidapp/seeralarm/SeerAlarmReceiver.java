/*
 * Keeps the foreground-app check running on a schedule. onReceive has two roles: on boot it
 * re-arms the schedule, using setAlarm's repeating broadcast through API 24 and scheduleJob's
 * periodic job above that, skipped when needsJobScheduling finds the job already pending; any
 * other broadcast, which is the alarm firing, schedules a one-off SeerAlarmService job to run at
 * once. The periodic job uses JOB_ID and the one-off runs use JOB_ID + 1, so a tick never replaces
 * the periodic job.
 */
package in.welrotro.androidapp.seeralarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.TimeUnit;

/**
 * Arms the periodic foreground-app check (J39, usage-access path). Up to API 24 an inexact
 * repeating alarm targets this receiver, which hands each tick to SeerAlarmService; from API 25 on
 * SeerAlarmService runs as a periodic job instead. Also re-arms the alarm after a reboot.
 */
public class SeerAlarmReceiver extends BroadcastReceiver {

    public static final int JOB_ID = 4201;
    public static final long INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Fifteen minutes is the shortest period JobScheduler accepts for a periodic job; the platform
     * raises shorter values to it.
     */
    public static final long JOB_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                setAlarm(context);
            } else if (needsJobScheduling(context)) {
                scheduleJob(context);
            }
            return;
        }
        // One alarm tick: run the check once, now.
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            // A deadline of 0 makes the one-off job eligible to run immediately; reusing JOB_ID +
            // 1 means a new tick replaces any one-off job still waiting.
            scheduler.schedule(new JobInfo.Builder(JOB_ID + 1, new ComponentName(context, SeerAlarmService.class))
                    .setOverrideDeadline(0)
                    .build());
        }
    }

    public void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, SeerAlarmReceiver.class);
        // FLAG_IMMUTABLE exists only from API 23, hence the version check; request code 0 with
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent, so calling setAlarm again replaces the
        // same alarm rather than adding a second one.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        // RTC does not wake the device, so ticks wait while it sleeps.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_MILLIS,
                INTERVAL_MILLIS, pendingIntent);
    }

    /** True when the periodic check job is not pending yet. */
    public boolean needsJobScheduling(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return false;
        }
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == JOB_ID) {
                return false;
            }
        }
        return true;
    }

    public void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, SeerAlarmService.class))
                .setPeriodic(JOB_INTERVAL_MILLIS)
                .build());
    }
}
