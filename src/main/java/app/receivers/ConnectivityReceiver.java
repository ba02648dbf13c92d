/*
 * Runs background sync when the device gets a network connection, at most once per two minutes: it
 * runs UploadEventsReceiver directly, schedules a fetch of supported packages, and stores the time
 * of the run in preferences.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.DateUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.prefs.AppPrefs;

import in.welrotro.androidapp.analytics.uploader.UploadEventsReceiver;
import in.welrotro.androidapp.service.FetchSupportedPackagesJobService;
import in.welrotro.androidapp.service.FetchSupportedPackagesWorker;

public class ConnectivityReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

		if (isConnected) {
			// Milliseconds since the last recorded run; with no stored value it is the current
			// epoch time, so the first connection always runs.
			long lastOnlineConnection = System.currentTimeMillis() - AppPrefs.getInstance().prefs.getLong("lastOnlineConnection", 0L);

			// Example: a run 90 seconds ago gives 90000, below 120000, so nothing happens.
			if (lastOnlineConnection >= 2 * DateUtils.MINUTE_IN_MILLIS) {
				new UploadEventsReceiver().onReceive(context, intent);

				// Up to API 25 the list sync is enqueued as a WorkManager work request; from API 26
				// a job is scheduled instead.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
					WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(FetchSupportedPackagesWorker.class));
				} else {
					FetchSupportedPackagesJobService.scheduleJob(context);
				}

				// Stored only after both steps, so if either throws the next connection tries
				// again.
				AppPrefs.getInstance().prefs.edit().putLong("lastOnlineConnection", System.currentTimeMillis()).apply();
			}
		}
	}
}
