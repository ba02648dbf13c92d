/*
 * Drives the app under Robolectric to check its background jobs: fetching cashback notifications,
 * uploading analytics events, switching the launcher icon, and uploading device details and
 * locations. Each test builds an AppDriver, usually swaps in a WorkManager that runs work inline
 * through inlineWorkManager, then acts as a user would or enqueues a worker itself. Results are
 * read from shared preferences, the CouponDbHelper tables, the package manager or driver.backend.
 * Every test clears the WorkManager delegate and stops the driver in its finally block, and
 * restoreRoot resets the REST root after each test, so one test's state does not reach the next.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.database.CouponDbHelper;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.NotificationsActivity;
import in.welrotro.androidapp.retrofit.RestClient;

/** Cashback update notifications (J42), analytics capture and upload (J43), seasonal app icon (J4). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Read when the test instance is built, before anything in the test can change the root, so
     * restoreRoot has the value to put back.
     */
    private final String defaultRoot = RestClient.ROOT;

    @After
    public void restoreRoot() {
        // Runs after every test, so a root URL changed while a test runs does not carry into later
        // tests.
        RestClient.setRootUrl(defaultRoot);
    }

    /** WorkManager as work-testing sets it up: work runs at once, on the thread that enqueues it. */
    private static void inlineWorkManager() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With this executor every runnable runs on the calling thread, so a worker's synchronous
        // work happens inside the enqueue call rather than on a pool thread.
        Executor direct = Runnable::run;
        // Main-thread posts still go through the main Looper, so callbacks WorkManager posts there
        // run only when that looper is run.
        Handler main = new Handler(Looper.getMainLooper());
        SerialExecutor background = new SerialExecutor(direct);
        TaskExecutor inline = new TaskExecutor() {
            @Override public void postToMainThread(Runnable r) { main.post(r); }
            @Override public Executor getMainThreadExecutor() { return main::post; }
            // Background tasks run at once on the caller's thread instead of being handed to
            // another thread.
            @Override public void executeOnBackgroundThread(Runnable r) { r.run(); }
            @Override public SerialExecutor getBackgroundExecutor() { return background; }
        };
        // The host's ApplicationInfo has no process name (a device's names the package): name the
        // process WorkManager runs in, or its in-process scheduler takes this for a secondary one.
        Configuration cfg = new Configuration.Builder().setExecutor(direct)
                .setDefaultProcessName(android.app.Application.getProcessName()).build();
        // Installed as the process-wide delegate, so WorkManager.getInstance returns this instance
        // until a test resets the delegate to null.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(ctx, cfg, inline, true));
    }

    /**
     * Returns the PushId of every CD4Notifications row for userId in ascending order; an empty
     * list means the inbox holds nothing for that member.
     */
    private static List<Long> bellRows(String userId) {
        List<Long> ids = new ArrayList<>();
        Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery(
                "SELECT PushId FROM CD4Notifications WHERE UserId = ? ORDER BY PushId", new String[]{userId});
        while (c.moveToNext()) {
            ids.add(c.getLong(0));
        }
        c.close();
        return ids;
    }

    /** Opens the notification centre from the home toolbar's bell, as a user does. */
    private static Activity openBell(AppDriver driver, Activity main) {
        // The click only queues the screen start; idling runs the queued work so the started
        // screen exists when follow looks for it.
        main.findViewById(R.id.layoutNotification).performClick();
        AppDriver.idle();
        return driver.follow(main);
    }

    /**
     * Opening the bell should make the cashback job fetch the notifications newer than the stored
     * LatestCashbackId, store them and record the check time; opening it again the same day must
     * fetch nothing.
     */
    @Test
    public void cashbackUpdatesStoreTheNewNotificationsOnceADay() {
        AppDriver driver = new AppDriver();
        try {
            // Installed before launch so that work enqueued while the home screen starts also runs
            // inline.
            inlineWorkManager();
            Activity main = driver.launchToHome();
            GamesJobsTest.signIn(driver, main);
            // Both preference keys below end with this public id, so the last seen id and the
            // check time are kept per member.
            String member = SessionManager.getInstance().userDetails.public_id;
            SharedPreferences prefs = AppPrefs.getInstance().prefs;
            // The member saw notifications up to 9001 on an earlier day: two are new on the stand-in.
            prefs.edit().putLong("LatestCashbackId_" + member, 9001).commit();

            Activity bell = openBell(driver, main);
            assertTrue(bell instanceof NotificationsActivity);
            // The stored id moves from 9001 to 9003 once the job has handled the two newer
            // notifications, 9002 and 9003.
            assertTrue(AppDriver.waitFor(() -> prefs.getLong("LatestCashbackId_" + member, 0) == 9003));
            AppDriver.idle();
            assertEquals(List.of(9002L, 9003L), bellRows(member));
            // LatestCashbackUpdate holds the time of the last fetch; a value less than a minute
            // old shows this run wrote it.
            long checked = prefs.getLong("LatestCashbackUpdate_" + member, 0);
            assertTrue(System.currentTimeMillis() - checked < 60_000);

            // Within the day the worker asks nothing: rows removed since are not fetched again.
            CouponDbHelper.getInstance().getDatabase().delete("CD4Notifications", "UserId = ?", new String[]{member});
            // Finishing the first screen lets openBell start a new NotificationsActivity, which
            // runs the job again.
            bell.finish();
            Activity again = openBell(driver, main);
            assertTrue(again instanceof NotificationsActivity);
            // pump gives any queued work a second to run; the table staying empty afterwards shows
            // nothing was fetched.
            AppDriver.pump(1000);
            assertEquals(List.of(), bellRows(member));
            // An unchanged check time shows the job returned without fetching.
            assertEquals(checked, prefs.getLong("LatestCashbackUpdate_" + member, 0));
        } finally {
            // Clearing the delegate lets the next test start with the app's own WorkManager.
            WorkManagerImpl.setDelegate(null);
            driver.stop();
        }
    }

    /**
     * Returns the event_name of every Track row in TrackID order, each Value being a JSON object;
     * a row that is not valid JSON fails the test through IllegalStateException.
     */
    private static List<String> trackedEvents() {
        List<String> names = new ArrayList<>();
        Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery("SELECT Value FROM Track ORDER BY TrackID", null);
        while (c.moveToNext()) {
            try {
                names.add(new org.json.JSONObject(c.getString(0)).getString("event_name"));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        c.close();
        return names;
    }

    /**
     * Enqueues one run of UploadEventsWorker, separate from the periodic "upload_events" work the
     * app schedules.
     */
    private static void runUploadWorker() {
        androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .enqueue(androidx.work.OneTimeWorkRequest.from(in.welrotro.androidapp.analytics.uploader.UploadEventsWorker.class));
    }

    /**
     * Stored events are uploaded and deleted; a second run within twelve hours is skipped; a
     * failed run past twelve hours keeps the rows and sets isEventsUploading back to false.
     */
    @Test
    public void loggedEventsAreUploadedAndNotAgainWithinTwelveHours() throws Exception {
        AppDriver driver = new AppDriver();
        // Saved so the finally block can restore the global flag the test switches off.
        boolean debug = WelroTro.debugMode;
        try {
            // The app schedules the daily upload when it starts.
            List<androidx.work.WorkInfo> scheduled = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("upload_events").get();
            // Checked before inlineWorkManager replaces the delegate, so this reads the work the
            // app itself scheduled at start.
            assertEquals(1, scheduled.size());
            assertEquals(androidx.work.WorkInfo.State.ENQUEUED, scheduled.get(0).getState());
            inlineWorkManager();
            Activity main = driver.launchToHome();
            // A release build: events are stored for upload instead of going to the debug socket.
            WelroTro.debugMode = false;
            // Emptied after launch, so only events logged from here on are in the table.
            CouponDbHelper.getInstance().getDatabase().delete("Track", null, null);
            GamesJobsTest.signIn(driver, main);
            // The e-mail sign-in logs its event (19) into the Track table.
            assertTrue(trackedEvents().toString(), trackedEvents().contains("19"));
            SharedPreferences prefs = AppPrefs.getInstance().prefs;
            // Clears the last upload time and the in-progress flag, so the first run is neither
            // throttled nor treated as already running.
            prefs.edit().remove("eventsLastUploaded").putBoolean("isEventsUploading", false).commit();

            runUploadWorker();
            // An empty Track table is how a successful upload shows.
            assertTrue(AppDriver.waitFor(() -> trackedEvents().isEmpty()));
            long uploaded = prefs.getLong("eventsLastUploaded", 0);
            assertTrue(System.currentTimeMillis() - uploaded < 60_000);
            // The same successful run also records isAppInstallAuditTrailCallSuccess.
            assertTrue(prefs.getBoolean("isAppInstallAuditTrailCallSuccess", false));

            // A later event stays stored: the next run within 12 hours uploads nothing.
            new app.analytics.events.tracking.AnalyticsLogger.EventBuilder().setPoints("19", 0L).sendImmediately();
            // The new event is stored rather than sent, because debug mode is off.
            assertEquals(List.of("19"), trackedEvents());
            runUploadWorker();
            AppDriver.pump(1000);
            // The row is still there and the upload time below is unchanged, so the run within
            // twelve hours did nothing.
            assertEquals(List.of("19"), trackedEvents());
            assertEquals(uploaded, prefs.getLong("eventsLastUploaded", 0));

            // Past the 12 hours, but the stand-in is gone: the rows stay and the upload flag is freed.
            prefs.edit().putLong("eventsLastUploaded", uploaded - 13 * 3_600_000L).commit();
            // With the last upload set 13 hours back (13 × 3,600,000 ms), the next run goes ahead;
            // stopping the backend makes its request fail.
            driver.backend.stop();
            runUploadWorker();
            AppDriver.pump(1000);
            // The default here is true, so a missing key cannot pass the check; only a stored
            // false does.
            assertTrue(AppDriver.waitFor(() -> !prefs.getBoolean("isEventsUploading", true)));
            assertEquals(List.of("19"), trackedEvents());
        } finally {
            WelroTro.debugMode = debug;
            WorkManagerImpl.setDelegate(null);
            driver.stop();
        }
    }

    /**
     * Returns the package manager's enabled setting for the component, one of the
     * COMPONENT_ENABLED_STATE_* constants.
     */
    private static int state(Class<?> component) {
        Context ctx = RuntimeEnvironment.getApplication();
        return ctx.getPackageManager().getComponentEnabledSetting(new android.content.ComponentName(ctx, component));
    }

    /**
     * Enqueues one run of the given icon worker outside any schedule.
     */
    private static void runIconWorker(Class<? extends androidx.work.ListenableWorker> worker) {
        androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .enqueue(androidx.work.OneTimeWorkRequest.from(worker));
        // Idling runs what the worker queued on the main looper, so component changes have been
        // applied before the asserts read them.
        AppDriver.idle();
    }

    /**
     * The theme from remote config enables only the matching launcher and disables the rest; an
     * empty theme brings back SplashActivity; with disableIconChange set, the periodic check
     * changes nothing.
     */
    @Test
    public void seasonalIconEnablesTheThemedLauncherOnly() throws Exception {
        AppDriver driver = new AppDriver();
        // Saved so the finally block can restore the global switch this test sets.
        boolean disabled = app.home.callbacks.BaseActivity.disableIconChange;
        try {
            // The app schedules the daily icon check when it starts.
            assertEquals(1, androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("app_icon_change").get().size());
            inlineWorkManager();
            int on = android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            int off = android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            // Set as a remote config default, which is where the workers read app_icon_theme from.
            app.prefs.RemoteConfig.getInstance().config.setDefaults(java.util.Map.of("app_icon_theme", "christmas"));
            // The periodic check hands the theme to the one-time change.
            runIconWorker(in.welrotro.androidapp.service.PeriodicAppIconChangeWorker.class);
            // Exactly one launcher component is enabled: the Christmas one. The splash entry and
            // the other themed launchers are disabled.
            assertEquals(on, state(in.welrotro.androidapp.launchers.ChristmasLauncher.class));
            assertEquals(off, state(in.welrotro.androidapp.activities.SplashActivity.class));
            assertEquals(off, state(in.welrotro.androidapp.launchers.DiwaliLauncher.class));
            assertEquals(off, state(in.welrotro.androidapp.launchers.HoliLauncher.class));

            // An empty theme restores the plain launcher.
            app.prefs.RemoteConfig.getInstance().config.setDefaults(java.util.Map.of("app_icon_theme", ""));
            // The one-time worker is run directly here, without the periodic step before it.
            runIconWorker(in.welrotro.androidapp.service.OneTimeAppIconChangeWorker.class);
            assertEquals(on, state(in.welrotro.androidapp.activities.SplashActivity.class));
            assertEquals(off, state(in.welrotro.androidapp.launchers.ChristmasLauncher.class));

            // With icon changes turned off the periodic check leaves the icon alone.
            app.home.callbacks.BaseActivity.disableIconChange = true;
            app.prefs.RemoteConfig.getInstance().config.setDefaults(java.util.Map.of("app_icon_theme", "holi"));
            runIconWorker(in.welrotro.androidapp.service.PeriodicAppIconChangeWorker.class);
            // The state from the previous step remains: the splash stays enabled and the holi
            // launcher stays disabled.
            assertEquals(on, state(in.welrotro.androidapp.activities.SplashActivity.class));
            assertEquals(off, state(in.welrotro.androidapp.launchers.HoliLauncher.class));
        } finally {
            app.home.callbacks.BaseActivity.disableIconChange = disabled;
            WorkManagerImpl.setDelegate(null);
            driver.stop();
        }
    }
    /**
     * Builds a Location with only latitude and longitude set, named for the fused provider.
     */
    private static android.location.Location fix(double latitude, double longitude) {
        android.location.Location l = new android.location.Location("fused");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        return l;
    }

    /**
     * The device's details are uploaded at first start, and a tracked location is uploaded only
     * when it lies far enough from the last uploaded one.
     */
    @Test
    public void deviceDetailsAndMovedLocationsReachTheStandIn() {
        AppDriver driver = new AppDriver();
        try {
            // Granted before launch, because the home screen starts the tracker only when it holds
            // the permission.
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            driver.launchToHome();
            // A first start uploads the device's details.
            com.google.gson.JsonObject device = driver.backend.device(WelroTro.deviceId);
            assertEquals("android", device.get("device_os").getAsString());
            assertEquals(android.os.Build.MODEL, device.get("device_model").getAsString());
            SharedPreferences prefs = AppPrefs.getInstance().prefs;
            // A counter above zero marks the device sync as done.
            assertTrue(AppDriver.waitFor(() -> prefs.getLong("uploadDeviceDataCounter", 0) > 0));

            // With the permission the home screen starts the tracker; the fused provider (Play services) is not
            // on this host, so its fixes are handed to the tracker's listener as the provider hands them.
            app.tracking.LocationTracker tracker = app.tracking.LocationTracker.instance;
            // Both static fields are set once the home screen has started tracking.
            assertTrue(tracker != null && app.tracking.LocationTracker.apiClient != null);
            // The first fix is uploaded and its latitude is stored as lastCapturedLatitude.
            tracker.onLocationChanged(fix(12.9716, 77.5946));
            assertTrue(AppDriver.waitFor(() -> "12.9716".equals(prefs.getString("lastCapturedLatitude", null))));
            // About 11 km away: not uploaded. About 33 km from the uploaded place: uploaded.
            tracker.onLocationChanged(fix(13.0716, 77.5946));
            tracker.onLocationChanged(fix(13.2716, 77.5946));
            assertTrue(AppDriver.waitFor(() -> "13.2716".equals(prefs.getString("lastCapturedLatitude", null))));
            List<Double> uploaded = new ArrayList<>();
            for (com.google.gson.JsonObject l : driver.backend.locations(WelroTro.deviceId)) {
                uploaded.add(l.get("latitude").getAsDouble());
            }
            // Only the first and third fixes reached the backend, in that order. A step of 0.1
            // degrees of latitude is about 11 km, and 0.3 degrees is about 33 km.
            assertEquals(List.of(12.9716, 13.2716), uploaded);
        } finally {
            driver.stop();
        }
    }
}
