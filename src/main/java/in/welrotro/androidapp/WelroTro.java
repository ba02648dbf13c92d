/*
 * Sets up process-wide state when the process starts. It publishes the application context under
 * four static names, records the debug flag, version code and device id, and creates the
 * preference, session, config and connectivity singletons. It then starts background work. A
 * single-thread executor runs the event upload (with the install audit until that succeeds), then
 * the package fetch, then any cashback checks queued later, one after another in that order. Two
 * unique daily WorkManager jobs are also scheduled. The static getters and helpers below assume
 * onCreate has already run.
 */
package in.welrotro.androidapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.CashbackUpdateRunnable;
import app.core.FetchPackagesRunnable;
import app.core.UploadAndAuditRunnable;
import app.core.UploadEventsRunnable;
import app.prefs.AppPrefs;
import app.prefs.ConnectivityMonitor;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;

import in.welrotro.androidapp.retrofit.ProductPromotionModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application. onCreate fills the static contexts and device facts that the rest of the app
 * reads, so it has to run before any of them is used (RestClient and CouponDbHelper read them when
 * their classes load).
 */
public class WelroTro extends Application implements Configuration.Provider {

    /**
     * Set once in onCreate and null before it; updateCashbackNotifications passes it to the
     * runnable.
     */
    public static WelroTro instance;
    /**
     * appContext, context, globalContext and applicationContext all point to the same application
     * context object.
     */
    public static Context appContext;
    public static Context context;
    public static Context globalContext;
    public static Context applicationContext;

    /** Settings.Secure.ANDROID_ID of this device. */
    public static String deviceId;
    /**
     * Stays 0 if the package lookup below fails.
     */
    public static int versionCode;

    /** Both true in a debuggable build. */
    public static boolean isDebug;
    public static boolean debugMode;
    /** Debug overrides (mockLocation, latitude, longitude); empty unless a debug tool fills it. */
    public static HashMap<String, Object> debugSettings = new HashMap<>();

    /**
     * Single thread, so queued runnables never overlap and run in submission order.
     */
    public static ExecutorService executor;

    /** Product-catalogue styling shown by ProductCatalogueWidget. */
    public static ProductPromotionModel config;

    /** State of the custom-tab bottom bar for the store being visited. */
    public static String storeDetails;
    public static boolean showRatesButton;
    public static boolean showCouponsButton;
    public static boolean showTipsButton;

    /** Where the current sign-in was started from; cleared when sign-in ends. */
    public static String keyEntryPoint;
    public static String keyPage;
    public static String keySection;

    /** Last click-out time (epoch ms) per store id. */
    public static HashMap<String, Long> storeClickTimes;

    /**
     * Created in onCreate, or lazily by getTracker if that is called first.
     */
    private static FirebaseAnalytics tracker;
    private static Tracker gaTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        globalContext = appContext;
        applicationContext = appContext;

        // FLAG_DEBUGGABLE is set for debuggable builds, so both flags are false in a release
        // build.
        debugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isDebug = debugMode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Crashlytics.logException(e);
        }
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // These calls are made only for their side effect of building the singletons now, before
        // any runnable or screen uses them.
        AppPrefs.getInstance();
        SessionManager.getInstance();
        RemoteConfig.getInstance();
        ConnectivityMonitor.start(this);
        tracker = FirebaseAnalytics.getInstance(this);
        // The instance id arrives asynchronously, so AppPrefs has no value until this listener
        // fires, which may be after the first upload has started.
        tracker.getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String appInstanceId) {
                AppPrefs.getInstance().setFirebaseAppInstanceId(appInstanceId);
            }
        });

        executor = Executors.newSingleThreadExecutor();
        // The install audit is sent with the first upload; once it succeeded a plain upload runs.
        if (AppPrefs.getInstance().isAppInstallAuditTrailCallSuccess()) {
            executor.execute(new UploadEventsRunnable(this));
        } else {
            executor.execute(new UploadAndAuditRunnable(this));
        }
        executor.execute(new FetchPackagesRunnable(this));
        // Daily upload of the stored events; the worker keeps its own 12-hour gate.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("upload_events", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(in.welrotro.androidapp.analytics.uploader.UploadEventsWorker.class, 1, java.util.concurrent.TimeUnit.DAYS).build());
        // Daily check of the seasonal launcher icon ("app_icon_theme").
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("app_icon_change", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(in.welrotro.androidapp.service.PeriodicAppIconChangeWorker.class, 1, java.util.concurrent.TimeUnit.DAYS).build());
    }

    public static WelroTro getInstance() {
        return instance;
    }

    /** Firebase Analytics: user properties. */
    public static FirebaseAnalytics getTracker() {
        // Uses appContext, so a call before onCreate has no context to build the tracker from.
        if (tracker == null) {
            tracker = FirebaseAnalytics.getInstance(appContext);
        }
        return tracker;
    }

    /** Firebase Analytics: events. */
    public static FirebaseAnalytics getEventSender() {
        return getTracker();
    }

    /** The Google Analytics tracker for screen views and GA events. */
    public synchronized Tracker getGaTracker() {
        // Synchronized so that concurrent first calls create only one Tracker.
        if (gaTracker == null) {
            gaTracker = new Tracker();
        }
        return gaTracker;
    }

    public static void initStoreClickTimes() {
        // Must be called before storeClickTimes is read or written; repeated calls keep the
        // existing map.
        if (storeClickTimes == null) {
            storeClickTimes = new HashMap<>();
        }
    }

    /** Checks for new cashback activity of the signed-in user in the background. */
    public static void updateCashbackNotifications() {
        // Relies on executor and instance set in onCreate; the task waits behind any upload or
        // fetch already queued.
        executor.execute(new CashbackUpdateRunnable(instance));
    }

    /**
     * Whole amounts without decimals ("150"), others with two ("12.50"); Locale.US keeps '.' and
     * ASCII digits.
     */
    public static String formatAmount(float amount) {
        // The cast drops the fraction, so equality holds only for whole values: 150.0f prints
        // "150" and 12.5f prints "12.50".
        if (amount == (long) amount) {
            return String.format(Locale.US, "%d", (long) amount);
        }
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Stores a string in the default preferences (the file AppPrefs reads). */
    public void setString(String key, String value) {
        // apply() writes to disk asynchronously, so the new value is visible in memory at once but
        // may not be persisted yet.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value).apply();
    }

    /** Lets WorkManager start on first use with the default configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
