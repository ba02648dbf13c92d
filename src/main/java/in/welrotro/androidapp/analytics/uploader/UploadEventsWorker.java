/*
 * Uploads analytics events that are queued as JSON strings in the Track table, sending them to the
 * server in batches. doWork starts an upload only when at least 12 hours have passed since the
 * last successful one. It then calls uploadEvents2, which reads the oldest batchSize rows and
 * posts them as one JSON array. The request is enqueued asynchronously, so uploadEvents2 returns
 * at once. On a successful response the batch is deleted, the time is stored and the next batch is
 * sent, until the table is empty. The isEventsUploading preference, written by setUploading, stops
 * a second chain from starting while one is running.
 */
package in.welrotro.androidapp.analytics.uploader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;

import app.database.CouponDbHelper;

import com.crashlytics.android.Crashlytics;

import app.prefs.AppPrefs;

public class UploadEventsWorker extends Worker {

    /**
     * Number of entries to send to the servers.
     */
    public int batchSize = 20;

    public UploadEventsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        long lastUploaded = AppPrefs.getInstance().prefs.getLong("eventsLastUploaded", 0L);
        long timeDiff = System.currentTimeMillis() - lastUploaded;

        // toHours truncates, so a gap of 11 h 59 min counts as 11 and the upload is skipped. With
        // no stored time the default is 0, so the gap is the whole epoch time and the first run
        // uploads.
        long hours = TimeUnit.MILLISECONDS.toHours(timeDiff);

        // Upload only if at least 12 hours have passed since the last upload.
        if (hours >= 12) {
            uploadEvents2();

            boolean isUserSuccess = AppPrefs.getInstance().prefs.getBoolean("isAppInstallAuditTrailCallSuccess", false);

            if (!isUserSuccess) {
                AppPrefs.getInstance().prefs.edit().putBoolean("isAppInstallAuditTrailCallSuccess", true).apply();
            }
        }

        // The result is success whatever happens to the upload, which is still pending when doWork
        // returns.
        return Result.success();
    }


    public void uploadEvents2() {
        // Upload only when enabled.
        if (!AppPrefs.getInstance().prefs.getBoolean("enableUploadEvents", true)) {
            return;
        }

        // Don't upload if uploading is in progress.
        if (AppPrefs.getInstance().prefs.getBoolean("isEventsUploading", false)) {
            return;
        }

        Cursor cursor = null;
        try {
            // Fetch a batch of entries from Track table.
            SQLiteDatabase db = CouponDbHelper.getInstance().getWritableDatabase();
            // TrackID order makes each batch the oldest queued events. Only the Value column is
            // read, holding one JSON object per row.
            cursor = db.rawQuery("SELECT Value FROM Track ORDER BY TrackID LIMIT " + batchSize, null);

            if (cursor != null && cursor.getCount() > 0) {
                setUploading(true);

                // create json array object.
                ArrayList<JSONObject> jsonObjects = new ArrayList<>();

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String rawRecord = cursor.getString(0);
                    // A row that isn't valid JSON throws JSONException, and the catch below clears
                    // the uploading flag.
                    jsonObjects.add(new JSONObject(rawRecord));
                    cursor.moveToNext();
                }

                // trigger the request.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObjects.toString());
                Call<SimpleStatusResponseModel> responseModelApiCall = RestClient.get().uploadEvents(body);

                responseModelApiCall.enqueue(new RestCallBack<SimpleStatusResponseModel>(responseModelApiCall) {
                    @Override
                    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
                        if (response != null && response.body() != null) {
                            SimpleStatusResponseModel responseModel = response.body();

                            if (responseModel.status) {
                                // Store uploaded time.
                                long currentTime = System.currentTimeMillis();
                                AppPrefs.getInstance().prefs.edit().putLong("eventsLastUploaded", currentTime).apply();

                                // Delete uploaded entries from sqlite.
                                CouponDbHelper.getInstance().getWritableDatabase().delete(
                                    "Track",
                                    "TrackID IN ( SELECT TrackID FROM Track ORDER BY TrackID LIMIT " + batchSize + " )",
                                    null
                                );

                                // Upload if there are any records which are not yet uploaded.
                                setUploading(false);
                                // The flag is cleared just before this call, or the busy check at
                                // the top would stop it at once. The chain ends when the SELECT
                                // finds no rows.
                                uploadEvents2();
                            } else {
                                setUploading(false);
                            }
                        } else {
                            setUploading(false);
                        }
                    }

                    @Override
                    public boolean onResponseFailure(int statusCode, String statusMessage) {
                        setUploading(false);
                        return super.onResponseFailure(statusCode, statusMessage);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            setUploading(false);
        } finally {
            if (cursor != null) {
                // All rows were copied into jsonObjects before enqueue, so closing the cursor does
                // not affect the pending request.
                cursor.close();
            }
        }
    }

    public void setUploading(boolean flag) {
        AppPrefs.getInstance().prefs.edit().putBoolean("isEventsUploading", flag).apply();
    }
}
