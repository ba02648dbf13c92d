/*
 * Static helpers with no state of their own: they read AppPrefs and RemoteConfig for feature
 * switches, ask the platform about accessibility and usage access, send device details and token
 * requests through RestClient's asynchronous calls, and map load status codes onto EmptyView
 * states. Failures in system or database lookups are logged to Crashlytics and turned into a
 * false, zero or empty answer rather than thrown. Network results never come back as return
 * values; they arrive only through DoneCallback, TokenCallback or UploadDeviceDataCallback.
 */
package app.device;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.events.tracking.AnalyticsLogger;
import app.database.CouponDbHelper;
import app.model.DatedEntity;
import app.prefs.AppPrefs;
import app.prefs.RemoteConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.AdBannerModel;
import in.welrotro.androidapp.retrofit.MwebAuthToken;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.service.AccessibilityServiceForContextualNotifications;
import in.welrotro.androidapp.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Device, permission, empty-state, image and small network helpers shared across the app.
 */
public final class AppHelper {

    /** Empty-state status codes used across the app: loading, no data, no network, network error. */
    public static final int STATUS_LOADING = 0;
    /**
     * showRetry switches on these values, so each must stay distinct; any status not listed falls
     * into its generic error branch.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_EMPTY = 64000;
    public static final int STATUS_NETWORK_ERROR = 65534;
    public static final int STATUS_OFFLINE = 65535;

    private AppHelper() {
    }

    // ---- feature and permission checks ----

    /** Contextual (accessibility-driven) notifications, switched by the control/enable|disableContextual pushes. */
    public static boolean isContextualNotificationAllowed() {
        return AppPrefs.getInstance().isContextualAutomaticNotificationEnabled();
    }

    /** The ad card stays until the user hides it (BestOfferWidgetClickListener stores hideContextualAddCard). */
    public static boolean isContextualAdCardEnabled() {
        // A missing key reads as false, so the card is on until the flag has been written as true.
        return !AppPrefs.getInstance().prefs.getBoolean("hideContextualAddCard", false);
    }

    /** True when the app's accessibility service is switched on in the system settings. */
    public static boolean isAccessibilityServiceEnabled() {
        Context context = WelroTro.appContext;
        try {
            // The global accessibility switch must be on before the per-service list is worth
            // reading; a missing setting reads as 0 and so as off.
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
                return false;
            }
            String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (TextUtils.isEmpty(enabled)) {
                return false;
            }
            // Entries of ENABLED_ACCESSIBILITY_SERVICES have the form package/class and are joined
            // by ':', so the app's own entry is built the same way and each split entry is
            // compared ignoring case.
            String service = context.getPackageName() + "/" + AccessibilityServiceForContextualNotifications.class.getName();
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            splitter.setString(enabled);
            while (splitter.hasNext()) {
                if (splitter.next().equalsIgnoreCase(service)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any failure while reading the settings is logged and answered as not enabled.
            Crashlytics.logException(e);
        }
        return false;
    }

    /**
     * The usage-access settings screen exists on this device (API 21+). The answer is stored with
     * AppPrefs.setUsageStatSupport.
     */
    public static boolean isUsageAccessSupported(Context context) {
        // The usage-access settings action and the usage stats APIs need API 21, so older devices
        // and a null context answer false.
        if (Build.VERSION.SDK_INT < 21 || context == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        boolean supported = !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        // The pref is written only when the answer differs from the stored one, which avoids a
        // write on every call.
        if (supported != AppPrefs.getInstance().isUsageStatSupported()) {
            AppPrefs.getInstance().setUsageStatSupport(supported);
        }
        return supported;
    }

    /** The GET_USAGE_STATS app-op is allowed for this app. */
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < 21 || context == null) {
            return false;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give
            // false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e) {
            Crashlytics.logException(e);
            return false;
        }
    }

    /** Usage stats actually come back for the last day, i.e. access is granted and working. */
    public static boolean isUsageAccessGranted(Context context) {
        if (Build.VERSION.SDK_INT < 21 || context == null) {
            return false;
        }
        try {
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // The window is the last 24 hours (24 * 60 * 60 * 1000 = 86,400,000 ms). Without usage
            // access the query returns no entries, so an empty result is read as not granted.
            List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24L * 60 * 60 * 1000, now);
            return stats != null && !stats.isEmpty();
        } catch (Throwable e) {
            Crashlytics.logException(e);
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only path to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Store ids listed (comma separated) in remote config android_go_store_prevented_ids skip the go-store URL. */
    public static boolean isGoStorePrevented(String storeId) {
        return isListed(RemoteConfig.getInstance().config.getString("android_go_store_prevented_ids"), storeId);
    }

    /** Store ids listed (comma separated) in remote config android_custom_tab_ignored_ids open in the browser. */
    public static boolean isCustomTabIgnored(String storeId) {
        return isListed(RemoteConfig.getInstance().config.getString("android_custom_tab_ignored_ids"), storeId);
    }

    /**
     * Exact match after trimming each list item; the id itself is not trimmed. For the list "12,
     * 40" and id "40", the item " 40" trims to "40" and matches. An empty list or a null id gives
     * false.
     */
    private static boolean isListed(String list, String id) {
        if (TextUtils.isEmpty(list) || id == null) {
            return false;
        }
        for (String item : list.split(",")) {
            if (item.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDebugBuild() {
        // Tests the FLAG_DEBUGGABLE bit of the installed app's flags, so the answer reflects the
        // build as packaged.
        return (WelroTro.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * UTM parameters captured from a deep link or contextual push apply while they are younger
     * than the session expiry (session_expiry_minutes, 30 when unset).
     */
    public static boolean isSessionUtmValid() {
        if (TextUtils.isEmpty(AppPrefs.getInstance().getSessionUtmParams())) {
            return false;
        }
        // A missing timestamp reads as 0, which makes the elapsed time enormous, so the params
        // count as expired.
        long captured = AppPrefs.getInstance().prefs.getLong("sessionUtmParamsLastCaptured", 0L);
        long expiryMinutes = RemoteConfig.getInstance().config.getLong("session_expiry_minutes");
        // A zero or negative config value falls back to 30 minutes, i.e. 30 * 60 * 1000 =
        // 1,800,000 ms; a config of 45 gives a window of 2,700,000 ms.
        long expiryMs = ((expiryMinutes > 0) ? expiryMinutes : 30) * 60 * 1000;
        return System.currentTimeMillis() - captured < expiryMs;
    }

    /** Whether the offer page shows the bulleted description (remote config android_show_bulleted_description). */
    public static boolean getDescriptionMode() {
        return RemoteConfig.getInstance().config.getBoolean("android_show_bulleted_description");
    }

    // ---- device data ----

    public static long getAppInstallTime() {
        try {
            return WelroTro.appContext.getPackageManager()
                    .getPackageInfo(WelroTro.appContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the current time when the app's own package cannot be found.
            return System.currentTimeMillis();
        }
    }

    public static int getCategoryVisitCount() {
        return countRecentVisits("category");
    }

    public static int getStoreVisitCount() {
        return countRecentVisits("store");
    }

    /**
     * Counts rows of the RecentHomeActivity table whose ActivityType equals type; a database error
     * is logged and counted as 0.
     */
    private static int countRecentVisits(String type) {
        try {
            return (int) DatabaseUtils.queryNumEntries(CouponDbHelper.getInstance().getDatabase(),
                    "RecentHomeActivity", "ActivityType=?", new String[]{type});
        } catch (Throwable e) {
            Crashlytics.logException(e);
            return 0;
        }
    }

    /** The FCM token differs from the one last stored under "gi" (AppUtils.storeInstanceId). */
    public static boolean isGcmIdChanged(String regId) {
        String stored = AppPrefs.getInstance().prefs.getString("gi", null);
        // An empty regId never counts as changed; a non-empty one counts when nothing was stored
        // (null) or the stored token differs.
        return !TextUtils.isEmpty(regId) && !regId.equals(stored);
    }

    /** Sends the new push token with the device id to the server. */
    public static void updateGcmId(String regId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", WelroTro.deviceId);
        params.put("device_os", "android");
        params.put("gcm_id", regId);
        // Passes no callback, so nothing runs after the reply.
        sendDeviceDetails(params, null);
    }

    /** Posts params to updateDeviceDetails; callback.onDone() runs after a successful reply. */
    public static void sendDeviceDetails(HashMap<String, Object> params, final DoneCallback callback) {
        Call<ArrayList<String>> call = RestClient.get().updateDeviceDetails(params);
        call.enqueue(new RestCallBack<ArrayList<String>>(call) {
            @Override
            public void onResponseSuccess(Response<ArrayList<String>> response) {
                // The reply body is not read; only a successful reply triggers the callback, and a
                // null callback is allowed.
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /** Uploads this device's details; UploadDeviceDataCallback clears shouldUploadDeviceData on success. */
    public static void startSync(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", WelroTro.deviceId);
        params.put("device_os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_make", Build.MANUFACTURER);
        params.put("device_model", Build.MODEL);
        params.put("app_version", 186);
        // The token and the advertising id are read from prefs and are null when they were never
        // stored.
        params.put("gcm_id", AppPrefs.getInstance().prefs.getString("gi", null));
        params.put("advertising_id", AppPrefs.getInstance().prefs.getString("advertising_id", null));
        Call<ArrayList<String>> call = RestClient.get().updateDeviceDetails(params);
        // Unlike sendDeviceDetails, completion is handled by UploadDeviceDataCallback and not by a
        // callback from the caller.
        call.enqueue(new UploadDeviceDataCallback(call));
    }

    /** Fetches a web (mweb) auth token for the signed-in user. */
    public static void requestMwebToken(final TokenCallback callback) {
        Call<MwebAuthToken> call = RestClient.get().getMwebAuthToken();
        call.enqueue(new RestCallBack<MwebAuthToken>(call) {
            @Override
            public void onResponseSuccess(Response<MwebAuthToken> response) {
                MwebAuthToken token = response.body();
                // A successful reply without a token is reported as a failure with that reply's
                // HTTP code, so callers handle both kinds of failure in onFailure alone.
                if (token != null && !TextUtils.isEmpty(token.webtoken)) {
                    callback.onSuccess(token.webtoken);
                } else {
                    callback.onFailure(response.code(), "Sorry, something went wrong");
                }
            }

            @Override
            public boolean onResponseFailure(int status, String msg) {
                // Every failure status and message is passed on to the caller unchanged.
                callback.onFailure(status, msg);
                return true;
            }
        });
    }

    // ---- sharing and intents ----

    /** Shares the offer's title and link through the system chooser and counts the share. */
    public static void shareOffer(Activity activity, OfferModel offer, Class source) {
        // Without both an activity and an offer, nothing is shared or counted.
        if (activity == null || offer == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, offer.title);
        // For example, title "50% off" with share_url "u" gives the text "50% off\nu"; with no url
        // the text is just the title.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(offer.share_url) ? offer.title : offer.title + "\n" + offer.share_url);
        activity.startActivity(Intent.createChooser(intent, "Share via"));

        SharedPreferences prefs = AppPrefs.getInstance().prefs;
        // Read, increment, write of the share counter, which starts from 0 when unset; apply
        // stores it asynchronously.
        prefs.edit().putInt("ratingOfferShareCount", prefs.getInt("ratingOfferShareCount", 0) + 1).apply();

        new AnalyticsLogger.EventBuilder()
                .setSourceClass(source)
                .setEventName("offer_share")
                .addItem(offer)
                .addParam("offer_id", String.valueOf(offer.id))
                .send();
    }

    /** Activities that handle the intent, in a list the caller may change. */
    public static List<ResolveInfo> queryActivities(Intent intent) {
        // Copied into a new ArrayList so callers can add, remove or sort without touching the list
        // returned by the PackageManager.
        return new ArrayList<>(WelroTro.appContext.getPackageManager().queryIntentActivities(intent, 0));
    }

    /**
     * Linear search for the first equal entry. Null entries are skipped, and a null value or a
     * null array gives -1. For {"a", "b", "b"} and "b" the answer is 1.
     */
    public static int indexOf(String[] values, String value) {
        if (values == null) {
            return -1;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    // ---- offers ----

    /**
     * Inserts the ad banner configured for this page once per list. page: 1 store, 3 category,
     * 4 sub-category, 5 promotion; entityId the store/category id (-1 for none). The banners come
     * from remote config android_ad_banners, a JSON array of {page, entity_id, position,
     * banner_image_url, banner_target_url}; is_ad_banner_enabled switches them on. Returns true
     * once a banner is in the list (the caller passes it back as added on the next page).
     */
    public static boolean addAdBanner(int page, long entityId, boolean added, List offers) {
        // When a banner is already in place, or the list is null or empty, the flag comes back
        // unchanged, so a list never gets a second banner.
        if (added || offers == null || offers.isEmpty()) {
            return added;
        }
        try {
            boolean enabled = RemoteConfig.getInstance().config.getBoolean("is_ad_banner_enabled");
            // A debug build may override the remote switch with a local DEBUG_DEFAULTS pref; the
            // remote value is the default when that pref is absent.
            if (isDebugBuild()) {
                enabled = WelroTro.appContext.getSharedPreferences("DEBUG_DEFAULTS", Context.MODE_PRIVATE).getBoolean("is_ad_banner_enabled", enabled);
            }
            if (!enabled) {
                return false;
            }
            String json = RemoteConfig.getInstance().config.getString("android_ad_banners");
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            JSONArray banners = new JSONArray(json);
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = banners.getJSONObject(i);
                // A banner must match the page. An entity_id that is missing or -1 matches any
                // entity; any other value must equal entityId. The first match wins.
                if (banner.optInt("page", -1) != page) {
                    continue;
                }
                long bannerEntity = banner.optLong("entity_id", -1L);
                if (bannerEntity != -1L && bannerEntity != entityId) {
                    continue;
                }
                AdBannerModel model = new AdBannerModel();
                model.banner_image_url = banner.optString("banner_image_url", null);
                model.banner_target_url = banner.optString("banner_target_url", null);
                // The position is clamped into [0, size] so add never throws: with 4 offers,
                // position 10 inserts at index 4 (the end) and -2 inserts at index 0.
                int position = Math.max(0, Math.min(banner.optInt("position", 0), offers.size()));
                offers.add(position, model);
                return true;
            }
        } catch (Throwable e) {
            // Malformed JSON or any other failure is logged and treated as no banner added.
            Crashlytics.logException(e);
        }
        return false;
    }

    /**
     * Reads the entries of the pre-CD4 Notifications table, whose rows hold serialized
     * DatedEntity objects. A missing table gives an empty list.
     */
    public static List<DatedEntity> readNotifications(SQLiteDatabase database) throws Exception {
        List<DatedEntity> entities = new ArrayList<>();
        // Checks sqlite_master first, so a database without the Notifications table returns an
        // empty list instead of failing the SELECT.
        if (DatabaseUtils.queryNumEntries(database, "sqlite_master", "type='table' AND name='Notifications'") == 0) {
            return entities;
        }
        Cursor cursor = database.rawQuery("SELECT * FROM Notifications", null);
        try {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Only the first BLOB column of each row is deserialized, and break stops
                    // after it; values that are not a DatedEntity are dropped.
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(i)));
                        try {
                            Object value = in.readObject();
                            if (value instanceof DatedEntity) {
                                entities.add((DatedEntity) value);
                            }
                        } finally {
                            // The stream and the cursor are closed in finally blocks, so a failing
                            // readObject still releases both before the exception reaches the
                            // caller.
                            in.close();
                        }
                        break;
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    // ---- images ----

    public static RequestManager imageRequests(Fragment fragment) {
        // Glide request managers bound to the lifecycle of the fragment or context they are given.
        return Glide.with(fragment);
    }

    public static RequestManager imageRequestsFor(Context context) {
        return Glide.with(context);
    }

    // ---- empty states over EmptyView ----

    /** The loading mascot. */
    public static void showDefault(EmptyView emptyView) {
        // A null view is ignored, as in every EmptyView helper here.
        if (emptyView != null) {
            emptyView.showDefault();
        }
    }

    public static void showMessage(EmptyView emptyView, int iconResId, CharSequence title, CharSequence message,
                                   CharSequence retryMessage, View.OnClickListener retryClickListener) {
        if (emptyView != null) {
            // The argument order differs between the two: showContent takes the retry message
            // before the title and message.
            emptyView.showContent(iconResId, retryMessage, title, message, retryClickListener);
        }
    }

    /** The state for a load status with no retry action. */
    public static void showStatus(EmptyView emptyView, int status) {
        showRetry(emptyView, status, null, null);
    }

    /**
     * The state for a load status: 0 loading, 200 nothing shown, 64000 no data, 65534/65535 network
     * problems, anything else a server error. retryMessage and listener go on the retry text.
     */
    public static void showRetry(EmptyView emptyView, int status, CharSequence retryMessage, View.OnClickListener listener) {
        if (emptyView == null) {
            return;
        }
        switch (status) {
            case STATUS_LOADING:
                emptyView.showDefault();
                break;
            case STATUS_OK:
                // The -1 icon and null texts and listener give the cleared state used for a
                // successful load.
                emptyView.showContent(-1, null, null, null, null);
                break;
            case STATUS_EMPTY:
                // An empty list shows no icon; the retry text and listener still apply when given.
                emptyView.showContent(-1, retryMessage, null, "Nothing to show here yet", listener);
                break;
            case STATUS_NETWORK_ERROR:
                emptyView.showContent(R.drawable.ic_error_generic_inset, retryMessage, null,
                        "There seems to be a problem with the internet connection. Please check your connection and try again", listener);
                break;
            case STATUS_OFFLINE:
                emptyView.showContent(R.drawable.ic_error_generic_inset, retryMessage, null,
                        "Couldn't find an internet connection. Please check your connection and try again", listener);
                break;
            default:
                // Any other code, such as an HTTP error status, shows the generic error, which is
                // the only state here with a title.
                emptyView.showContent(R.drawable.ic_error_generic_inset, retryMessage, "Something went wrong",
                        "Sorry, we did something bad. We're working to fix it", listener);
                break;
        }
    }

    // ---- nested types ----

    /** Result of requestMwebToken. */
    public interface TokenCallback {
        void onSuccess(String token);

        void onFailure(int errorCode, String message);
    }

    /** Run once a request has completed successfully. */
    public interface DoneCallback {
        void onDone();
    }

    /** Tag type of callbacks handed to background tasks (see AdvertisingIdReceiver). */
    public interface Marker {
    }
}
