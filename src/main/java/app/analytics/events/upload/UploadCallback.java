package app.analytics.events.upload;

import android.database.sqlite.SQLiteDatabase;

import app.database.CouponDbHelper;
import app.prefs.AppPrefs;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.analytics.uploader.UploadEventsReceiver;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

/**
 * Callback of an events upload request. After a successful upload, it deletes the uploaded
 * events from the database and asks the receiver to upload the remaining ones.
 */
public class UploadCallback extends RestCallBack<SimpleStatusResponseModel> {

    public final UploadEventsReceiver receiver;

    public UploadCallback(UploadEventsReceiver receiver, Call call) {
        super(call, false);
        this.receiver = receiver;
    }

    /**
     * Rows are deleted only when the response status is true. A false status or an empty body
     * leaves the rows and clears the uploading flag.
     */
    @Override
    public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {

        if (response.body() != null && response.body().status) {

            //remember when the events were last uploaded
            AppPrefs.getInstance().prefs.edit().putLong("eventsLastUploaded", System.currentTimeMillis()).apply();
            //remove the events from database
            SQLiteDatabase database = CouponDbHelper.getInstance().getDatabase();
            // Removes the batch-size rows with the lowest TrackIDs, which are the oldest. Events
            // inserted during the upload get higher IDs and stay for the next round.
            database.delete("Track",
                    "TrackID IN ( SELECT TrackID FROM Track ORDER BY TrackID LIMIT "
                            + UploadEventsReceiver.getBatchSize(receiver)
                            + " )", null);
            // The flag is cleared before asking for the next batch, so the receiver is not left
            // marked as uploading.
            UploadEventsReceiver.setUploadingState(receiver, false);
            receiver.uploadEvents();
        } else {
            UploadEventsReceiver.setUploadingState(receiver, false);
        }
    }

    @Override
    public boolean onResponseFailure(int statusCode, String errorBody) {
        // On failure only the flag is cleared, and the rows stay in Track.
        UploadEventsReceiver.setUploadingState(receiver, false);
        return true;
    }
}
