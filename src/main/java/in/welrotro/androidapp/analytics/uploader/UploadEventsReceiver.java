/*
 * Sends locally stored analytics events to the server in batches. scheduleUploads sets a daily
 * inexact repeating alarm that broadcasts to this receiver, and it also enables
 * UpdateBootReceiver. On each broadcast, onReceive uploads only when at least 12 hours have passed
 * since the time stored in "eventsLastUploaded". The "isEventsUploading" preference is set before
 * a request is queued, which blocks overlapping uploads, and this class resets it if setup throws.
 * The static helpers expose the batch size and the flag setter to code outside the instance.
 */
package in.welrotro.androidapp.analytics.uploader;

import androidx.legacy.content.WakefulBroadcastReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import app.database.CouponDbHelper;
import app.prefs.AppPrefs;

import app.analytics.events.upload.UploadCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UploadEventsReceiver extends WakefulBroadcastReceiver {
    /**
     * The largest number of Track rows read for one upload request.
     */
    public int batchSize = 20;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "eventsLastUploaded" reads as 0, so the difference is the whole epoch time and
        // the first broadcast always uploads. toHours truncates, so 13 hours gives 13 and uploads,
        // while 11 h 59 min gives 11 and skips.
        long timeSinceLastUpload = System.currentTimeMillis()
                - AppPrefs.getInstance().prefs.getLong("eventsLastUploaded", 0);

        long hours = TimeUnit.MILLISECONDS.toHours(timeSinceLastUpload);

        if (hours >= 12) {
            uploadEvents();
        }
    }

    public void uploadEvents() {
        try {
            // Uploads are enabled by default. The in-progress flag stops a second broadcast from
            // sending the same oldest rows again while a request is pending.
            if (AppPrefs.getInstance().prefs.getBoolean("enableUploadEvents", true)
                    && !AppPrefs.getInstance().prefs.getBoolean("isEventsUploading", false)) {
                // Reads the oldest rows first by TrackID, up to batchSize of them; nothing is
                // deleted from the table here.
                String sql = "SELECT Value FROM Track ORDER BY TrackID LIMIT " + batchSize;
                Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery(sql, null);
                if (c != null && c.getCount() > 0) {
                    setUploading(true);

                    ArrayList<JSONObject> eventsList = new ArrayList<>();
                    c.moveToFirst();

                    while (!c.isAfterLast()) {
                        String event = c.getString(0);
                        // Each Value must be valid JSON object text; a bad row throws
                        // JSONException, which the catch below handles.
                        eventsList.add(new JSONObject(event));
                        c.moveToNext();
                    }

                    MediaType JSON = MediaType.parse("application/json");
                    // ArrayList.toString wraps the elements' JSON text in brackets separated by ",
                    // ", which yields a JSON array body.
                    RequestBody body = RequestBody.create(JSON, eventsList.toString());

                    Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.uploadEvents(body);
                    // Runs asynchronously, so this method returns before any response and leaves
                    // the flag set for the callback to deal with.
                    call.enqueue(new UploadCallback(this, call));
                }
                if (c != null)
                    c.close();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(ex);
            // Clears the flag so a later alarm can try again after a failure in query, parse or
            // enqueue.
            setUploading(false);
        }
    }

    public final void setUploading(boolean isUploading) {
        AppPrefs.getInstance().prefs.edit().putBoolean("isEventsUploading", isUploading).apply();
    }

    public static int getBatchSize(UploadEventsReceiver receiver) {
        return receiver.batchSize;
    }

    public static void setUploadingState(UploadEventsReceiver receiver, boolean isUploading) {
        receiver.setUploading(isUploading);
    }

    public void scheduleUploads(Context context) {
        //Schedule uploading after every 1 day
        int timerType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
        long firstAlarmTime = AlarmManager.INTERVAL_DAY;
        long interval = AlarmManager.INTERVAL_DAY;
        String appInstallTime = AppPrefs.getInstance().prefs.getString("appInstallTime", null);
        if (!TextUtils.isEmpty(appInstallTime)) {
            try {
                // First alarm at the stored time of day ("HH:mm:ss")
                Calendar firstAlarm = Calendar.getInstance();
                String[] timeComp = appInstallTime.split(":");
                firstAlarm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeComp[0]));
                firstAlarm.set(Calendar.MINUTE, Integer.parseInt(timeComp[1]));
                firstAlarm.set(Calendar.SECOND, Integer.parseInt(timeComp[2]));
                timerType = AlarmManager.RTC_WAKEUP;
                firstAlarmTime = firstAlarm.getTimeInMillis();
                // timerType and firstAlarmTime are assigned only after all three fields parse. A
                // malformed string such as "09:30" throws before they change, so the
                // elapsed-realtime defaults stay in effect. For "09:30:00", the first alarm is set
                // for today at 09:30:00 local time.
                interval = AlarmManager.INTERVAL_DAY;
            } catch (Throwable ex) {
                com.crashlytics.android.Crashlytics.logException(ex);
            }
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, UploadEventsReceiver.class);
        // Uses a fixed request code and an identical intent, so the PendingIntent is the same on
        // every call and rescheduling replaces the earlier alarm instead of adding one.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        alarmManager.setInexactRepeating(timerType, firstAlarmTime, interval, sender);

        ComponentName receiver = new ComponentName(context, UpdateBootReceiver.class);
        // DONT_KILL_APP keeps the app process running while the component state changes.
        PackageManager pm = context.getPackageManager();
        // Enable UpdateBootReceiver
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
