/*
 * Exercises the shopping-assistant features end to end against the local backend. The first is the
 * job that syncs the list of shopping apps into the SupportedPackages table after a connectivity
 * change. The second is the accessibility service that posts an offer alert when a synced app
 * comes to the front, together with the actions on that alert. The third is the periodic usage
 * check, and the last is the main screen's prompt for accessibility or usage access. Each test
 * builds its own AppDriver and stops it in finally. The helpers fake the system events a device
 * would send: job runs, broadcasts, window changes, settings and app-op modes.
 */
package in.welrotro.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.os.Process;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.database.CouponDbHelper;
import app.prefs.AppPrefs;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.ShoppingAssistantActivity;
import in.welrotro.androidapp.activities.UsageStatsDialogActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.seeralarm.SeerAlarmReceiver;
import in.welrotro.androidapp.service.AccessibilityServiceForContextualNotifications;
import in.welrotro.androidapp.service.BackgroundCashbackActivation;
import in.welrotro.androidapp.service.ContextualNotificationProcessingService;
import in.welrotro.androidapp.service.FetchSupportedPackagesJobService;
import in.welrotro.androidapp.service.UsageChatHeadService;
import in.welrotro.androidapp.shoppingassistant.exceptions.StoresManagerActivity;

/** Offer alerts in shopping apps (J39), the shopping-app list sync (J40), the usage-access prompt (J41). */
@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest {

    /**
     * Captured when JUnit builds the test instance, before the driver repoints the client. The
     * root is static and survives from test to test, so restoreRoot puts it back after each one,
     * including after the test that sets an unreachable root.
     */
    private final String defaultRoot = RestClient.ROOT;

    @After
    public void restoreRoot() {
        RestClient.setRootUrl(defaultRoot);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs a pending job as the system's job scheduler does: binds its service and starts it. */
    private static JobService runJob(int jobId) {
        JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job must already be pending; a test fails here if the app did not schedule it.
        JobInfo job = scheduler.getPendingJob(jobId);
        assertNotNull("job " + jobId + " is scheduled", job);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
            // The service class comes from the job's component, built and created as a bound job
            // service would be.
            JobService service = (JobService) Robolectric.buildService(type).create().get();
            if (!job.isPeriodic()) {
                // A one-off job is removed before it runs, as the scheduler does. A pending job
                // seen afterwards can only have been scheduled again.
                scheduler.cancel(jobId);
            }
            // Only the job id and the job's extras are passed through; every other field of the
            // parameters is left empty.
            service.onStartJob(new JobParameters(null, null, jobId, job.getExtras(), null, null, 0, false, false, false, null, null, null));
            // Returned so that tests can ask its shadow whether the job reported itself finished.
            return service;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The network comes back: the system's connectivity broadcast. */
    private static void networkComesBack() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the receivers registered for the broadcast run before the test goes on.
        AppDriver.idle();
    }

    private static List<String> supportedPackages() {
        List<String> names = new ArrayList<>();
        // Ordered by StoreId, so index 0 is the row with the lowest store id.
        Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery("SELECT PackageName FROM SupportedPackages ORDER BY StoreId", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    /** Launches the app and syncs the shopping-app list as a connectivity change does. */
    private static Activity startAndSync(AppDriver driver) {
        Activity main = driver.launchToHome();
        networkComesBack();
        runJob(FetchSupportedPackagesJobService.JOB_ID);
        // The fetch answers on another thread, so the test waits until a package from the server's
        // list appears instead of checking at once.
        assertTrue(AppDriver.waitFor(() -> supportedPackages().contains("com.example.gadgetbay")));
        return main;
    }

    @Test
    public void connectivityChangeSyncsTheShoppingAppList() {
        AppDriver driver = new AppDriver();
        try {
            startAndSync(driver);
            List<String> synced = supportedPackages();
            System.out.println("SUPPORTED " + synced);
            assertEquals("com.example.shopmart", synced.get(0));
            assertEquals("com.example.gadgetbay", synced.get(1));
            long stamped = AppPrefs.getInstance().prefs.getLong("supportedAppPackagesLastUpdated", 0);
            // The sync time was stamped within the last minute, which shows this run wrote it.
            assertTrue(System.currentTimeMillis() - stamped < 60_000);

            // Another change within two minutes is ignored; once the two minutes pass, the job
            // runs but skips the fetch while the list is under 12 hours old.
            networkComesBack();
            JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // No job is pending after the second broadcast, so the two-minute gate suppressed it.
            assertNull(scheduler.getPendingJob(FetchSupportedPackagesJobService.JOB_ID));
            // Moves the last-online time three minutes back, so the next broadcast passes the
            // two-minute gate.
            AppPrefs.getInstance().prefs.edit().putLong("lastOnlineConnection", System.currentTimeMillis() - 3 * 60_000).commit();
            // A fetch would bring this row back, so its absence afterwards shows that no fetch
            // ran.
            CouponDbHelper.getInstance().getDatabase().delete("SupportedPackages", "PackageName = ?", new String[]{"com.example.shopmart"});
            networkComesBack();
            runJob(FetchSupportedPackagesJobService.JOB_ID);
            AppDriver.pump(1000);
            assertFalse(supportedPackages().contains("com.example.shopmart"));
            assertEquals(stamped, AppPrefs.getInstance().prefs.getLong("supportedAppPackagesLastUpdated", 0));

            // Twelve hours on, the list is asked again; the server cannot be reached: the job
            // still ends, and the list and its time stay as they were.
            long old = stamped - 13 * 3600_000L;
            AppPrefs.getInstance().prefs.edit().putLong("supportedAppPackagesLastUpdated", old)
                    .putLong("lastOnlineConnection", System.currentTimeMillis() - 3 * 60_000).commit();
            // A root on local port 1, where the call cannot connect, so the fetch fails.
            RestClient.setRootUrl("http://127.0.0.1:1/cd-api/");
            networkComesBack();
            JobService failed = runJob(FetchSupportedPackagesJobService.JOB_ID);
            // The job must still report itself finished even though the fetch failed.
            assertTrue(AppDriver.waitFor(() -> shadowOf(failed).getIsJobFinished()));
            assertEquals(old, AppPrefs.getInstance().prefs.getLong("supportedAppPackagesLastUpdated", 0));
            // A failed fetch neither restores the deleted row nor empties the table.
            assertEquals(5, supportedPackages().size());
        } finally {
            driver.stop();
        }
    }

    /** The user switched the app's accessibility service on in the system settings. */
    private static void grantAccessibility() {
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The enabled-services setting holds the service as "package/class", the form the system
        // uses.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app().getPackageName() + "/" + AccessibilityServiceForContextualNotifications.class.getName());
    }

    /** An app comes to the foreground: the system's window-state event to the accessibility service. */
    private static void bringToFront(AccessibilityServiceForContextualNotifications service, String packageName) {
        // A window-state change is the event the system sends to accessibility services when
        // another app's window comes to the front.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(packageName + ".MainActivity");
        // The service is called directly; no system dispatch takes place in between.
        service.onAccessibilityEvent(event);
    }

    /** Lets a second of real time pass, so that a lookup the app may have sent is answered and shown. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms of real sleep and 100 ms of looper time each. Tests use this fixed
        // wait where they assert that no alert appears, since waitFor would stop at once on a
        // false condition only at its deadline.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AppDriver.pump(100);
        }
    }

    private static List<Notification> alerts() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Holds only notifications still posted; cancelled ones drop out of this list.
        return shadowOf(nm).getAllNotifications();
    }

    private static List<String> actionTitles(Notification n) {
        List<String> titles = new ArrayList<>();
        for (Notification.Action a : n.actions) {
            titles.add(a.title.toString());
        }
        return titles;
    }

    @Test
    public void shoppingAppInFrontShowsItsOfferAlertAndTheCodeCopies() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            startAndSync(driver);
            grantAccessibility();
            AccessibilityServiceForContextualNotifications service =
                    Robolectric.buildService(AccessibilityServiceForContextualNotifications.class).create().get();

            // An app no store uses: no alert.
            bringToFront(service, "com.example.notes");
            // A fixed second instead of waitFor, because the assertion is that nothing appears.
            AppDriver.pump(1000);
            assertEquals(0, alerts().size());

            bringToFront(service, "com.example.shopmart");
            assertTrue(AppDriver.waitFor(() -> alerts().size() == 1));
            Notification alert = alerts().get(0);
            System.out.println("ALERT " + alert.extras + " " + actionTitles(alert));
            assertEquals("3", alert.getChannelId());
            assertEquals("Up to 7% Cashback on Shopmart", alert.extras.getString(Notification.EXTRA_TITLE));
            // The button order is fixed: index 0 activates, 1 copies the code and 2 opens
            // settings. The sends below rely on these indices.
            assertEquals(List.of("Activate Cashback", "Copy Code", "Settings"), actionTitles(alert));

            alert.actions[1].actionIntent.send();
            AppDriver.idle();
            ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("SMART10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // Activate cashback opens the store's page.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            alert.actions[0].actionIntent.send();
            AppDriver.idle();
            // Started through the driver, so its controller is torn down in stop().
            Activity store = driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            View page = store.getWindow().getDecorView();
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(page).containsAll(List.of("Shopmart", "Activate Cashback"))));
            // It goes on with the page's shop now: a guest is asked to sign in first.
            assertTrue(AppDriver.waitFor(() -> shadowOf(store).peekNextStartedActivity() != null));
            assertEquals(in.welrotro.androidapp.activities.SigninActivity.class.getName(),
                    shadowOf(store).getNextStartedActivity().getComponent().getClassName());

            // The alert's Settings action clears it and opens the shopping assistant's settings.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            alert.actions[2].actionIntent.send();
            AppDriver.idle();
            // The settings action cancelled the alert before opening the settings screen.
            assertEquals(0, alerts().size());
            Activity assistant = driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(assistant instanceof ShoppingAssistantActivity);
            assertTrue(AppDriver.texts(assistant.getWindow().getDecorView()).contains("Shopping Assistant"));
            assertNotNull(assistant.findViewById(R.id.switchToggleContextualOffers));

            // Tapping the alert itself opens the app at the store and hands it the alert.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // The alert object was kept, so its content intent can still be sent after the alert
            // was cancelled.
            alert.contentIntent.send();
            AppDriver.idle();
            Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("shopapp://merchant/1", launch.getDataString());
            assertEquals("cntxt_app", launch.getStringExtra("source"));
            CD4PushNotification tapped = launch.getParcelableExtra("bundletagfornotif");
            assertEquals("Up to 7% Cashback on Shopmart", tapped.title);
            // The pushId extra is the string form of the parcelled notification's numeric pushId.
            assertEquals(String.valueOf(tapped.pushId), launch.getStringExtra("pushId"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void aPersonalCodeAlertViewsItsOfferAndABackgroundStoreActivatesWithoutTheApp() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            // Runs before the launch, so the later out-URL intent is started in an app state that
            // already includes it.
            StoreJobsTest.installBrowser();
            startAndSync(driver);
            grantAccessibility();
            AccessibilityServiceForContextualNotifications service =
                    Robolectric.buildService(AccessibilityServiceForContextualNotifications.class).create().get();

            // Gadget Bay's coupon has a personal code: its alert offers the offer's page instead of a code to copy.
            bringToFront(service, "com.example.gadgetbay");
            assertTrue(AppDriver.waitFor(() -> alerts().size() == 1));
            Notification alert = alerts().get(0);
            // The middle action differs from the coupon-code case because this store's coupon is
            // personal.
            assertEquals(List.of("Activate Cashback", "View Offer", "Settings"), actionTitles(alert));
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            alert.actions[1].actionIntent.send();
            AppDriver.idle();
            // Opening the offer also cancels the alert, so the next alert will be the only one
            // posted.
            assertEquals(0, alerts().size());
            Activity offer = driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(offer.getWindow().getDecorView()).contains("Personal code: Rs 500 off on phones")));

            // Lumelle Beauty activates in the background: the store's out URL opens straight from the alert.
            bringToFront(service, "com.example.lumellebeauty");
            assertTrue(AppDriver.waitFor(() -> alerts().size() == 1));
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // Index 0 is the new store's alert, because the previous alert was cancelled.
            alerts().get(0).actions[0].actionIntent.send();
            AppDriver.idle();
            Activity activation = driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The failure message shows what was started instead, if it was not the background
            // activation screen.
            assertTrue(String.valueOf(activation), activation instanceof BackgroundCashbackActivation);
            // The activation screen finishes by itself, then shows the toast and starts the
            // store's out URL.
            assertTrue(AppDriver.waitFor(activation::isFinishing));
            assertEquals("Cashback activated on Lumelle Beauty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(out), out.getDataString().startsWith("https://lumellebeauty.example/"));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void noAlertForAStoreSwitchedOffShownLastOrUnknownToTheServer() throws InterruptedException {
        AppDriver driver = new AppDriver();
        try {
            startAndSync(driver);
            grantAccessibility();
            AccessibilityServiceForContextualNotifications service =
                    Robolectric.buildService(AccessibilityServiceForContextualNotifications.class).create().get();
            NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

            // "Disable notifications" (opened by its intent: nothing in the app links to it) lists
            // the synced shopping apps; the user switches Gadget Bay off.
            Activity stores = driver.start(new Intent(app(), StoresManagerActivity.class));
            List<String> shown = AppDriver.texts(stores.getWindow().getDecorView());
            assertTrue(shown.containsAll(List.of("Disable Notifications", "Gadget Bay", "Shopmart")));
            CompoundButton gadgetBay = null;
            // Finds the switch by its label among the touchable views; if several labels match,
            // the last one wins.
            for (View v : stores.getWindow().getDecorView().getTouchables()) {
                if (v instanceof CompoundButton && "Gadget Bay".contentEquals(((CompoundButton) v).getText())) {
                    gadgetBay = (CompoundButton) v;
                }
            }
            assertTrue(gadgetBay.isChecked());
            // Turning the switch off is what must suppress this store's alert below.
            gadgetBay.performClick();
            bringToFront(service, "com.example.gadgetbay");
            AppDriver.pump(1000);
            assertEquals(0, alerts().size());

            // The same store twice in a row alerts once, unless the frequency is "every time".
            bringToFront(service, "com.example.shopmart");
            assertTrue(AppDriver.waitFor(() -> alerts().size() == 1));
            nm.cancelAll();
            // An app that is not a store comes in between, but a repeat visit to the same store
            // still does not alert.
            bringToFront(service, "com.example.notes");
            bringToFront(service, "com.example.shopmart");
            AppDriver.pump(1000);
            assertEquals(0, alerts().size());
            // Frequency "E" lifts the same-store check, so the next visit alerts again.
            AppPrefs.getInstance().setContextualNotificationTriggerFrequency("E");
            bringToFront(service, "com.example.notes");
            bringToFront(service, "com.example.shopmart");
            assertTrue(AppDriver.waitFor(() -> alerts().size() == 1));
            nm.cancelAll();

            // "Shake only" ticked: nothing alerts by itself.
            AppPrefs.getInstance().setContextualNotificationTrigger("S");
            bringToFront(service, "com.example.threadloom");
            settle();
            assertEquals(0, alerts().size());

            // Automatic again, once a day: a store alerts once a day, even with another store's alert between.
            AppPrefs.getInstance().setContextualNotificationTrigger("B");
            AppPrefs.getInstance().setContextualNotificationTriggerFrequency("D");
            bringToFront(service, "com.example.notes");
            // This store had not alerted before, so it alerts now.
            bringToFront(service, "com.example.threadloom");
            assertTrue(AppDriver.waitFor(() -> alerts().size() == 1));
            nm.cancelAll();
            // The other store already alerted today, so it stays silent even though a different
            // store's alert came in between.
            bringToFront(service, "com.example.shopmart");
            settle();
            assertEquals(0, alerts().size());
            // A day later it alerts again.
            AppPrefs.getInstance().prefs.edit().putLong("contextNotifTime1", System.currentTimeMillis() - 25 * 3600_000L).commit();
            bringToFront(service, "com.example.notes");
            bringToFront(service, "com.example.shopmart");
            assertTrue(AppDriver.waitFor(() -> alerts().size() == 1));
            nm.cancelAll();

            // A synced app whose store the server no longer knows: the lookup is refused, no alert.
            android.content.ContentValues row = new android.content.ContentValues();
            // Store id 99 has a package row on the device but no store behind it on the server.
            row.put("StoreId", 99);
            row.put("StoreName", "Gone");
            row.put("PackageName", "com.example.gone");
            CouponDbHelper.getInstance().getDatabase().insert("SupportedPackages", null, row);
            bringToFront(service, "com.example.gone");
            AppDriver.pump(1500);
            assertEquals(0, alerts().size());
            // The last alerted store id is still 1 rather than 99, so the refused lookup recorded
            // nothing.
            assertEquals(1, AppPrefs.getInstance().prefs.getInt("previousContextNotifStoreId", -1));
        } finally {
            driver.stop();
        }
    }

    @Test
    public void periodicCheckHandsTheShoppingAppInFrontToTheAlertService() {
        AppDriver driver = new AppDriver();
        try {
            startAndSync(driver);
            UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
            // A foreground event five seconds ago, which the check can find once usage access is
            // granted.
            shadowOf(usage).addEvent("com.example.harvesto", System.currentTimeMillis() - 5000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);

            // Without usage access (a device's default; the host allows every op) the check sees
            // no app in front and ends.
            AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
            // MODE_DEFAULT replaces the host's allow-all mode, so the app's usage-access check
            // fails.
            shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_DEFAULT);
            JobService check = runJob(SeerAlarmReceiver.JOB_ID);
            assertTrue(AppDriver.waitFor(() -> shadowOf(check).getIsJobFinished()));
            // Nothing was handed to the alert service.
            assertNull(scheduler.getPendingJob(ContextualNotificationProcessingService.JOB_ID));

            // With it (the user allowed it in the settings), the app in front is looked up and handed on.
            shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
            JobService next = runJob(SeerAlarmReceiver.JOB_ID);
            assertTrue(AppDriver.waitFor(() -> shadowOf(next).getIsJobFinished()));
            // With usage access allowed, the check schedules the alert-processing job for the app
            // in front.
            JobInfo handedOn = scheduler.getPendingJob(ContextualNotificationProcessingService.JOB_ID);
            assertEquals(ContextualNotificationProcessingService.class.getName(), handedOn.getService().getClassName());

            // With "shake only" ticked in the settings, the check hands nothing on.
            scheduler.cancel(ContextualNotificationProcessingService.JOB_ID);
            AppPrefs.getInstance().setContextualNotificationTrigger("S");
            JobService shakeOnly = runJob(SeerAlarmReceiver.JOB_ID);
            assertTrue(AppDriver.waitFor(() -> shadowOf(shakeOnly).getIsJobFinished()));
            assertNull(scheduler.getPendingJob(ContextualNotificationProcessingService.JOB_ID));
        } finally {
            driver.stop();
        }
    }

    /** What the host lacks and a phone has: a settings screen for usage access. */
    private static void deviceHasUsageAccessSettings() {
        android.content.pm.ResolveInfo settings = new android.content.pm.ResolveInfo();
        settings.activityInfo = new android.content.pm.ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.UsageAccessSettings";
        // Makes the usage-access settings intent resolve to an activity, as it does on a phone.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
    }

    @Test
    public void mainScreenAsksForAccessibilityAndOpensItsSettings() {
        AppDriver driver = new AppDriver();
        try {
            deviceHasUsageAccessSettings();
            // The overlay permission is granted, which lets the prompt's action start the
            // chat-head service.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
            // An earlier session ended with an out-click to a store.
            AppPrefs.getInstance().setNumOutclicks(1);
            Activity main = driver.launchToHome();
            Activity prompt = driver.follow(main);
            assertTrue(prompt instanceof UsageStatsDialogActivity);
            assertTrue(AppDriver.texts(prompt.getWindow().getDecorView())
                    .contains("Users who allow this permission save 3X more than the users who don't."));

            // The tap starts the chat-head service, opens the accessibility settings and finishes
            // the prompt.
            prompt.findViewById(R.id.modify_text).performClick();
            assertEquals(UsageChatHeadService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
            assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(prompt).getNextStartedActivity().getAction());
            assertTrue(prompt.isFinishing());
            // Back in the app, the overlay hint goes.
            for (org.robolectric.android.controller.ActivityController<? extends Activity> c : driver.controllers) {
                if (c.get() == main) {
                    // Pausing and resuming the main screen is the return to the app that stops the
                    // chat-head service.
                    c.pause().resume();
                }
            }
            assertEquals(UsageChatHeadService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        } finally {
            driver.stop();
        }
    }

    @Test
    public void withAlertsOffThePromptAsksForUsageAccessAndNeverAgainIsKept() {
        AppDriver driver = new AppDriver();
        try {
            deviceHasUsageAccessSettings();
            AppPrefs prefs = AppPrefs.getInstance();
            // With automatic alerts off, the prompt's action opens usage-access settings instead
            // of accessibility settings.
            prefs.prefs.edit().putBoolean("enableContextualAutomaticNotificationSystem", false).commit();
            prefs.setNumOutclicks(1);
            Activity main = driver.launchToHome();
            Activity prompt = driver.follow(main);
            assertTrue(prompt instanceof UsageStatsDialogActivity);
            prompt.findViewById(R.id.modify_text).performClick();
            Intent settings = shadowOf(prompt).getNextStartedActivity();
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
            // The settings screen is opened in its own task.
            assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

            // Asked again a day later, the user declines for good: the next start does not ask.
            prefs.prefs.edit().putLong("accessibility_popup_last_shown", 0).commit();
            prefs.setNumOutclicks(1);
            Activity again = driver.start(new Intent(app(), MainActivity.class));
            Activity second = driver.follow(again);
            assertTrue(second instanceof UsageStatsDialogActivity);
            // The "don't show again" choice also closes the prompt.
            second.findViewById(R.id.dont_show_again).performClick();
            assertTrue(second.isFinishing());
            // Both gates are reset once more, so only the stored decline can keep the prompt away.
            prefs.prefs.edit().putLong("accessibility_popup_last_shown", 0).commit();
            prefs.setNumOutclicks(1);
            // Clears earlier starts, so the null check below covers only what the third main
            // screen opens.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Activity third = driver.start(new Intent(app(), MainActivity.class));
            assertNull(shadowOf(third).getNextStartedActivity());
        } finally {
            driver.stop();
        }
    }
}
