/*
 * Wraps the app's default SharedPreferences in typed getters and setters, each bound to one key,
 * so callers read and write counters, flags, timestamps and strings without repeating key names. A
 * lazily created shared instance comes from getInstance, built from the static application
 * context. The cashback id and cashback update time are stored per user by appending the current
 * session user's public id to the key, so those methods need SessionManager's user details to be
 * loaded. Writes use apply, so they are queued asynchronously. Several methods catch any exception
 * and log it to Crashlytics instead of throwing.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.device.AppHelper;

import in.welrotro.androidapp.WelroTro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AppPrefs {

    /**
     * Public, so other code can read or write any key directly, bypassing the typed methods and
     * their defaults.
     */
    public SharedPreferences prefs;

    /**
     * Base of a per-user key: the getter and setter append an underscore and the user's public id,
     * so public id 42 gives LatestCashbackId_42.
     */
    private static final String PREFS_LATEST_CASHBACK_ID            = "LatestCashbackId";
    /**
     * Also per-user, suffixed the same way; holds a time in milliseconds, or 0 after
     * clearLatestCashbackUpdate(true).
     */
    private static final String PREFS_LATEST_CASHBACK_UPDATE        = "LatestCashbackUpdate";
    /**
     * Millisecond time of the last favourites change or sync; removed entirely, not zeroed, when
     * favourites are cleared.
     */
    private static final String PREFS_FAVOURITES_UPDATE_TIMESTAMP   = "favourites_update_timestamp";
    private static final String PREFS_CHECKVERSION_SKIP_COUNTER     = "checkVersionSkipCounter";
    private static final String PREFS_APP_INSTALL_TIME              = "appInstallTime";
    private static final String PREFS_ACCESSIBILITY_DIALOG_TIMER    = "accessibility_dialog_timer";
    private static final String PREFS_USAGE_PERMISSION_STATUS       = "usagePermissionStatus";
    private static final String PREFS_IS_USAGE_STAT_SUPPORTED       = "usageStatSupport";
    private static final String PREFS_FEEDBACK_DIALOG_DISPLAY_COUNT = "feedbackDialogDisplayCount";
    private static final String PREFS_FEEDBACK_NEVER_SHOW_AGAIN     = "feedbackDialogNeverShowAgain";
    private static final String PREFS_LAST_ACCEPTED_PRIVACY_VERSION = "lastAcceptedPrivacyVersion";

    private static final String PREFS_SEGMENT_ID                    = "segmentId";

    private static final String PREFS_UTM_PARAMS                    = "sessionUtmParams";

    private static final String PREFS_REFERRAL_MEDIUM               = "referral_medium";
    private static final String PREFS_REFERRER_STRING               = "referrer_string";
    private static final String PREFS_NUM_OUTCLICKS                 = "num_outclicks";
    private static final String PREFS_NUM_OFFER_VISITS              = "num_offer_visits";
    private static final String PREFS_NUM_STORE_VISITS              = "num_store_visits";
    /**
     * Public, unlike the other keys, so other code can read the JSON list that setScratchTerms
     * stores under it.
     */
    public static final String  PREFS_SCRATCH_TERMS                 = "scratch_terms";
    private static final String PREFS_LAUNCH_COUNT                  = "app.launchCount";
    private static final String PREFS_RATING_OFFER_SHARED_COUNT     = "ratingOfferShareCount";
    private static final String PREFS_RATING_APP_INSTALL_DATE       = "ratingAppInstallDate";
    private static final String PREFS_CONTEXTUAL_TRIGGER            = "contextualNotificationTrigger";
    private static final String PREFS_CONTEXTUAL_NOTIFICATION_SOURCE = "contextualNotificationSource";
    private static final String PREFS_IS_APP_INSTALL_AUDIT_TRAIL_CALL_SUCCESS  = "isAppInstallAuditTrailCallSuccess";
    private static final String PREFS_FLAG_CONTEXTUAL_NOTIFICATION  = "flagContextualNotification";
    private static final String PREFS_DYNAMIC_SALE_ICON_URL         = "dynamicSaleIconUrl";
    private static final String PREFS_REDIRECT_PENDING              = "redirectPending";
    private static final String PREFS_FIREBASE_APP_INSTANCE_ID      = "firebaseAppInstanceId";
    private static final String PREFS_DYNAMIC_NOTIFICATION_TRIGGER_FREQUENCY =
            "contextualNotificationTriggerFrequency";

    /**
     * Public and non-final, so it can be replaced from outside; getInstance only builds a new
     * object while this is null.
     */
    public static AppPrefs instance;

    /**
     * Default SharedPreferences belong to the package, so any Context yields the same store;
     * getInstance passes the application context.
     */
    public AppPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first call builds the instance from the static application context, so that context must
     * already be set; later calls return the same object.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs(WelroTro.appContext);
        }
        return instance;
    }

    /**
     * Reads the count with default 0 and stores one more, so the first call stores 1; unlike the
     * increments further down, it does not catch failures.
     */
    public void incrementCheckVersionSkipCounter() {
        int count = prefs.getInt(PREFS_CHECKVERSION_SKIP_COUNTER, 0) + 1;
        prefs.edit().putInt(PREFS_CHECKVERSION_SKIP_COUNTER, count).apply();
    }

    /**
     * Builds the per-user key and returns 0 when nothing is stored under it. Any exception while
     * building the key, such as missing session user details, is logged and -1 is returned, so
     * callers can tell a failure from an unset value.
     */
    public long getLatestCashbackId() {
        try {
            String prefName = String.format(Locale.US, "%s_%s", PREFS_LATEST_CASHBACK_ID,
                    SessionManager.getInstance().userDetails.public_id);
            return prefs.getLong(prefName, 0);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        return -1;
    }

    /**
     * Writes under the same per-user key as the getter; if building the key fails, nothing is
     * written and the error is only logged.
     */
    public void setLatestCashbackId(long id) {
        try {
            String prefName = String.format(Locale.US, "%s_%s", PREFS_LATEST_CASHBACK_ID,
                    SessionManager.getInstance().userDetails.public_id);
            prefs.edit().putLong(prefName, id).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Same per-user key scheme: 0 means never set or cleared, and -1 means the key could not be
     * built.
     */
    public long getLatestCashbackUpdateTime() {
        try {
            String prefName = String.format(Locale.US, "%s_%s", PREFS_LATEST_CASHBACK_UPDATE,
                    SessionManager.getInstance().userDetails.public_id);
            return prefs.getLong(prefName, 0);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        return -1;
    }

    /**
     * The flag chooses the stored value: true writes 0, false writes the current time in
     * milliseconds, so passing false records an update now rather than clearing anything.
     */
    public void clearLatestCashbackUpdate(boolean clear) {
        try {
            String prefName = String.format(Locale.US, "%s_%s", PREFS_LATEST_CASHBACK_UPDATE,
                    SessionManager.getInstance().userDetails.public_id);
            prefs.edit().putLong(prefName, clear ? 0 : System.currentTimeMillis()).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Returns 0 when the key is unset or on failure, and FavouritesStore then treats the list as
     * stale, since the current time minus 0 is far more than a day.
     */
    public long getFavouritesUpdateTimestamp() {
        try {
            return prefs.getLong(PREFS_FAVOURITES_UPDATE_TIMESTAMP, 0);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        return 0;
    }

    /**
     * FavouritesStore calls this after every add, remove and sync, so its one-day refresh window
     * restarts from the last change.
     */
    public void updateFavouritesTimestamp() {
        try {
            long timestamp = System.currentTimeMillis();
            prefs.edit().putLong(PREFS_FAVOURITES_UPDATE_TIMESTAMP, timestamp).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Removes the key rather than writing a value, so the getter falls back to 0 and the next
     * staleness check fetches the list again.
     */
    public void clearFavouritesUpdateTimestamp() {
        try {
            prefs.edit().remove(PREFS_FAVOURITES_UPDATE_TIMESTAMP).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Returns null until setAppInstallTime has stored a value.
     */
    public String getAppInstallTime() {
        return prefs.getString(PREFS_APP_INSTALL_TIME, null);
    }

    public void setAppInstallTime(String timestamp) {
        prefs.edit().putString(PREFS_APP_INSTALL_TIME, timestamp).apply();
    }

    public long getAccessibilityDialogTimer() {
        return prefs.getLong(PREFS_ACCESSIBILITY_DIALOG_TIMER, 0);
    }

    public boolean isUsagePermissionStatus() {
        return prefs.getBoolean(PREFS_USAGE_PERMISSION_STATUS, false);
    }

    public void setUsagePermissionStatus(boolean usagePermissionStatus) {
        prefs.edit().putBoolean(PREFS_USAGE_PERMISSION_STATUS, usagePermissionStatus).apply();
    }

    public boolean isUsageStatSupported() {
        // Defaults to true, so the feature counts as supported until setUsageStatSupport stores
        // false.
        return prefs.getBoolean(PREFS_IS_USAGE_STAT_SUPPORTED, true);
    }

    public void setUsageStatSupport(boolean stat) {
        prefs.edit().putBoolean(PREFS_IS_USAGE_STAT_SUPPORTED, stat).apply();
    }

    public int getRatingOfferShareCount() {
        return prefs.getInt(PREFS_RATING_OFFER_SHARED_COUNT, 0);
    }

    public void setRatingAppInstallDate(String date) {
        prefs.edit().putString(PREFS_RATING_APP_INSTALL_DATE, date).apply();
    }

    /**
     * If no date was stored, falls back to the app install time from AppHelper, formatted as a
     * four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    public String getRatingAppInstallDate() {
        long appInstallTime = AppHelper.getAppInstallTime();
        // Computed on every call, even when a stored value is returned instead; Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale.
        String defaultDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(appInstallTime);
        return prefs.getString(PREFS_RATING_APP_INSTALL_DATE, defaultDate);
    }

    public void setNumOutclicks(int num) {
        prefs.edit().putInt(PREFS_NUM_OUTCLICKS, num).apply();
    }

    public int getNumOfferVisits() {
        return prefs.getInt(PREFS_NUM_OFFER_VISITS, 0);
    }

    public int getNumStoreVisits() {
        return prefs.getInt(PREFS_NUM_STORE_VISITS, 0);
    }

    /**
     * Same read-then-write increment as the skip counter, but any failure is caught and logged
     * instead of propagating; the first call stores 1.
     */
    public void incrementLaunchCount() {
        try {
            int count = prefs.getInt(PREFS_LAUNCH_COUNT, 0);
            prefs.edit().putInt(PREFS_LAUNCH_COUNT, count+1).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    public void incrementFeedbackDialogDisplayCount() {
        try {
            int count = prefs.getInt(PREFS_FEEDBACK_DIALOG_DISPLAY_COUNT, 0);
            prefs.edit().putInt(PREFS_FEEDBACK_DIALOG_DISPLAY_COUNT, count+1).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    public void setFeedbackDialogNeverShowAgain(boolean neverShow) {
        try {
            prefs.edit().putBoolean(PREFS_FEEDBACK_NEVER_SHOW_AGAIN, neverShow).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Returns 0 when no version has ever been accepted.
     */
    public int getLastAcceptedPrivacyVersion() {
        return prefs.getInt(PREFS_LAST_ACCEPTED_PRIVACY_VERSION, 0);
    }

    /**
     * Always stores the fixed value 186, whatever version was shown, so changing the accepted
     * version means changing this constant.
     */
    public void acceptCurrentPrivacyVersion() {
        try {
            int currentVersion = 186;
            prefs.edit().putInt(PREFS_LAST_ACCEPTED_PRIVACY_VERSION, currentVersion).apply();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    public String getSessionUtmParams() {
        return prefs.getString(PREFS_UTM_PARAMS, null);
    }

    /**
     * Returns -1 when no segment has been stored.
     */
    public int getSegmentId() {
        return prefs.getInt(PREFS_SEGMENT_ID, -1);
    }

    public void setSegmentId(int segmentId) {
        prefs.edit().putInt(PREFS_SEGMENT_ID, segmentId).apply();
    }

    public void setReferralMedium(String referralMedium) {
        prefs.edit().putString(PREFS_REFERRAL_MEDIUM, referralMedium).apply();
    }

    public void setReferrerString(String referrerString) {
        prefs.edit().putString(PREFS_REFERRER_STRING, referrerString).apply();
    }

    /**
     * Uses a literal key that setShowCashbackOffersPush also writes, so the two strings must stay
     * identical. It defaults to false, while the contextual and best-offers push flags default to
     * true.
     */
    public boolean isShowCashbackOffersPush() {
        return prefs.getBoolean("showCashbackOffersPush", false);
    }


    public void setContextualNotificationTriggerFrequency(String triggerFrequency) {
        prefs.edit().putString(PREFS_DYNAMIC_NOTIFICATION_TRIGGER_FREQUENCY, triggerFrequency).apply();
    }

    /**
     * Returns the fixed default D when no frequency has been stored.
     */
    public String getContextualNotificationTriggerFrequency() {
        return prefs.getString(PREFS_DYNAMIC_NOTIFICATION_TRIGGER_FREQUENCY, "D");
    }

    public void setShowContextualPush(boolean canShow) {
        prefs.edit().putBoolean("showContextualPush", canShow).apply();
    }

    /**
     * Defaults to true until setShowContextualPush stores false; the key is a literal shared with
     * that setter.
     */
    public boolean isShowContextualPush() {
        return prefs.getBoolean("showContextualPush", true);
    }

    public boolean isContextualAutomaticNotificationEnabled() {
        return prefs.getBoolean("enableContextualAutomaticNotificationSystem", true);
    }

    public boolean isShowBestOffersPush() {
        return prefs.getBoolean("showBestOffersPush", true);
    }

    public long getTotalBestOffersClicked() {
        return prefs.getLong("totalBestOffersClicked", 0);
    }

    public void setTotalBestOffersClicked(long value) {
        prefs.edit().putLong("totalBestOffersClicked", value).apply();
    }

    public long getTotalBestOffersPushOpened() {
        return prefs.getLong("totalBestOffersPushOpened", 0);
    }

    /**
     * Serialises the list to a JSON array string with Gson, so an empty list is stored as [].
     * Readers must parse it back, for example with StringListType.
     */
    public void setScratchTerms(ArrayList<String> scratchTerms) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String toJsonString = gson.toJson(scratchTerms);
        prefs.edit().putString(PREFS_SCRATCH_TERMS, toJsonString).apply();
    }

    public String getContextualNotificationTrigger() {
        // Returns the fixed default B when no trigger has been stored.
        return prefs.getString(PREFS_CONTEXTUAL_TRIGGER, "B");
    }

    public void setHideContextualAddCard(boolean value) {
        prefs.edit().putBoolean("hideContextualAddCard", value).apply();
    }

    public String getDynamicSaleIconUrl() {
        // Defaults to an empty string rather than null, so callers can test for emptiness without
        // a null check.
        return prefs.getString(PREFS_DYNAMIC_SALE_ICON_URL, "");
    }

    public void setDynamicSaleIconUrl(String saleIconUrl) {
        prefs.edit().putString(PREFS_DYNAMIC_SALE_ICON_URL, saleIconUrl).apply();
    }

    public String getContextualNotificationSource() {
        return prefs.getString(PREFS_CONTEXTUAL_NOTIFICATION_SOURCE, "");
    }

    public boolean isAppInstallAuditTrailCallSuccess() {
        return prefs.getBoolean(PREFS_IS_APP_INSTALL_AUDIT_TRAIL_CALL_SUCCESS, false);
    }

    public boolean isFlagContextualNotification() {
        return prefs.getBoolean(PREFS_FLAG_CONTEXTUAL_NOTIFICATION, false);
    }

    public void setContextualNotificationTrigger(String trigger) {
        prefs.edit().putString(PREFS_CONTEXTUAL_TRIGGER, trigger).apply();
    }

    public void setShowBestOffersPush(boolean canShow) {
        prefs.edit().putBoolean("showBestOffersPush", canShow).apply();
    }

    public void setShowCashbackOffersPush(boolean canShow) {
        prefs.edit().putBoolean("showCashbackOffersPush", canShow).apply();
    }

    /**
     * The balances SessionManager.updateBalance stored last; 0 until then.
     */
    public float getAvailableBalance() {
        // Read as a float: if a value of another type is stored under this key, SharedPreferences
        // throws ClassCastException.
        return prefs.getFloat("userAvailableBalance", 0f);
    }

    public float getPendingBalance() {
        return prefs.getFloat("userPendingBalance", 0f);
    }

    /**
     * Set when a notification action has started an activity that still has to redirect.
     */
    public void setRedirectPending(boolean redirectPending) {
        prefs.edit().putBoolean(PREFS_REDIRECT_PENDING, redirectPending).apply();
    }

    public void setFirebaseAppInstanceId(String appInstanceId) {
        prefs.edit().putString(PREFS_FIREBASE_APP_INSTANCE_ID, appInstanceId).apply();
    }

    /**
     * Returns an empty string, not null, until WelroTro has stored the id.
     */
    public String getFirebaseAppInstanceId() {
        return prefs.getString(PREFS_FIREBASE_APP_INSTANCE_ID, "");
    }
}
