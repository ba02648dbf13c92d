/*
 * Holds the login session, namely the refresh token, access token and user details, both in memory
 * and in the MyPrefs preferences, from which the constructor reloads them. refreshAccessToken and
 * fetchGuestToken each allow one in-flight call; their callbacks clear that call's field and then
 * retry through the static helpers with a higher count. setAccessToken starts a user-details fetch
 * whenever a refresh token exists without details, and the reply comes back through
 * setUserDetails. The callbacks get at private state through the static accessors, and most
 * callers share the object built lazily by getInstance.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.login.LoginManager;

import app.core.GsonHolder;
import app.device.AppHelper;
import app.analytics.Analytics;
import app.analytics.event.ToggleEvent;
import app.analytics.marker.EventMarker;
import app.analytics.events.tracking.AnalyticsLogger;

import retrofit2.Call;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.GuestToken;
import in.welrotro.androidapp.retrofit.RefreshToken;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.UserBalanceDetails;
import in.welrotro.androidapp.retrofit.UserDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class SessionManager {
    public static final String TAG = "w";

    /**
     * Only getInstance sets this; constructing a SessionManager directly does not replace it.
     */
    public static SessionManager instance;

    public SharedPreferences prefs;

    /**
     * These limits are the number of retries allowed after the first attempt, compared against the
     * callbacks' retryCount.
     */
    public int guestRetryLimit = 2;
    public int refreshRetryLimit = 2;

    public UserDetails userDetails = null;
    public String refreshToken = null;
    public String accessToken = null;

    public Call<UserDetails> userDetailsCall;
    public Call<GuestToken> guestTokenCall = null;
    public Call<RefreshToken> refreshTokenCall = null;
    public ArrayList<RestCallBack> pendingCalls = new ArrayList<>();

    public SessionManager(Context context) {
        // Tokens and user details are restored here, so a restart keeps the session.
        this.prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(new PreferenceChangeLogger(this));

        refreshToken = prefs.getString("refreshToken", null);
        accessToken = prefs.getString("accessToken", null);

        // The message is built but not written anywhere.
        String message = "setRefreshToken: refreshToken: "
                + (refreshToken != null ? refreshToken : "Null") + " accessToken: " + (accessToken != null ? accessToken : "Null");
        try {
            // Any parse failure is only printed and leaves userDetails null, and the EventMarker
            // post is then skipped.
            userDetails = (UserDetails) GsonHolder.getGson().fromJson(prefs.getString("userDetails", null), new UserDetailsTypeToken(this).getType());
            Analytics.getTracker().post(new EventMarker());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // NOTE: JIT singleton
    public static SessionManager getInstance() {
        // Built on first use from WelroTro.context. There is no locking, so first use from two
        // threads can create two instances.
        if (null == instance) {
            instance = new SessionManager(WelroTro.context);
        }
        return instance;
    }

    public String getUserEmail() {
        return prefs.getString("userEmail", null);
    }

    /**
     * A refresh token whose user details have not arrived yet does not count as logged in.
     */
    public boolean isLoggedIn() {
        return refreshToken != null && userDetails != null;
    }

    /**
     * Sets or clears the current user in memory, in analytics and in prefs. Non-null details
     * refresh stale favourites; store the JSON, email and public id; turn on cashback offer
     * pushes; and clear the latest cashback update. Null removes those three keys. An EventMarker
     * is posted in both cases.
     */
    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;

        if (userDetails != null) {
            FavouritesStore.refreshFavouritesIfStale();
        }
        AnalyticsLogger.getSession().updateUserDetails(userDetails);
        // The analytics user listener is created only on the first call and reused afterwards.
        if (AnalyticsLogger.userListener == null) {
            AnalyticsLogger.UserUpdater userUpdater = new AnalyticsLogger.UserUpdater();
            // Device and user details are read here but not passed on.
            UserDetails currentUser = SessionManager.getInstance().userDetails;
            String deviceName = Build.MODEL;
            String deviceBrand = Build.MANUFACTURER;
            String.valueOf(WelroTro.versionCode);
            Settings.Secure.getString(WelroTro.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SessionManager.getInstance().getUserEmail();
            PreferenceManager.getDefaultSharedPreferences(WelroTro.context).getString("gi", null);
            String.valueOf(186);
            try {
                String.valueOf(WelroTro.context.getResources().getDisplayMetrics().density);
            } catch (Throwable e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            PreferenceManager.getDefaultSharedPreferences(WelroTro.context).getString(SigninActivity.SIGN_IN_MODE_EXTRA, null);
            String.valueOf(AppPrefs.getInstance().isShowBestOffersPush());
            String.valueOf(AppPrefs.getInstance().isShowCashbackOffersPush());
            String.valueOf(AppPrefs.getInstance().isShowContextualPush());
            AnalyticsLogger.userListener = userUpdater;
        }
        AnalyticsLogger.userListener.updateUser(userDetails);

        if (null != userDetails) {
            prefs.edit()
                    .putString("userDetails", GsonHolder.getGson().toJson(userDetails))
                    .putString("userEmail", userDetails.email)
                    .putString("userId", userDetails.public_id)
                    .apply();
            AppPrefs.getInstance().prefs.edit().putBoolean("showCashbackOffersPush", true).apply();
            AppPrefs.getInstance().clearLatestCashbackUpdate(true);
        } else {
            prefs.edit()
                    .remove("userDetails")
                    .remove("userEmail")
                    .remove("userId")
                    .apply();
        }

        Analytics.getTracker().post(new EventMarker());
    }

    public void setRefreshToken(String refreshToken, boolean makeToast) {

        // The message is built but not written anywhere.
        String message = "setRefreshToken: refreshToken: " + (refreshToken != null ? refreshToken : "Null");

        this.refreshToken = refreshToken;

        // A null or empty token removes the key, so the constructor reads null on the next start.
        if (!TextUtils.isEmpty(this.refreshToken))
            prefs.edit().putString("refreshToken", refreshToken).apply();
        else
            prefs.edit().remove("refreshToken").apply();

        // Update server with the user id for this device
        // Check if user has changed since last sync
        if (makeToast) {
            // When makeToast is true, the device id is sent with the user's public id unless that
            // id matches the one UserIdSyncCallback last saved. userDetails must be non-null here,
            // because its public_id is read.
            boolean isNewUser = true;
            String latestUserId = prefs.getString("updateDeviceDataLatestUserId", null);
            if (null != latestUserId && latestUserId.equals(userDetails.public_id)) isNewUser = false;

            if (isNewUser && WelroTro.context != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("device_id", WelroTro.deviceId);
                params.put("device_os", "android");
                params.put("latest_user_id", userDetails.public_id);
                AppHelper.sendDeviceDetails(params, new UserIdSyncCallback(this));
            }
        }
    }

    /**
     * Stores or removes the access token, then starts a user-details request if a refresh token
     * exists but no details are held.
     */
    public final void setAccessToken(String accessToken) {

        this.accessToken = accessToken;

        if (null != accessToken) {
            prefs.edit().putString("accessToken", accessToken).apply();
        } else {
            prefs.edit().remove("accessToken").apply();
        }
        if (null != refreshToken && userDetails == null) {
            fetchUserDetails();
        }
    }

    /**
     * Each call starts a new request and overwrites userDetailsCall.
     */
    public void fetchUserDetails() {
        userDetailsCall = RestClient.REST_CLIENT.getUserDetails();
        userDetailsCall.enqueue(new UserDetailsCallback(this, userDetailsCall));
    }

    /**
     * Sends the stored refresh token to RefreshTokenCallback with the given retry count. Nothing
     * happens while an earlier refresh call is still in flight.
     */
    public final void refreshAccessToken(int retryCount) {

        HashMap<String, String> params = new HashMap<>();
        params.put("refresh_token", refreshToken);

        if (refreshTokenCall != null)
            return;

        refreshTokenCall = RestClient.REST_CLIENT.refreshAuthenticationToken(params);
        refreshTokenCall.enqueue(new RefreshTokenCallback(this, refreshTokenCall, true, retryCount));
    }

    /**
     * Does nothing while a guest call is in flight; otherwise starts one and hands the reply to
     * GuestTokenCallback.
     */
    public final void fetchGuestToken(int retryCount) {
        if (guestTokenCall != null)
            return;

        guestTokenCall = RestClient.REST_CLIENT.getGuestToken();

        guestTokenCall.enqueue(new GuestTokenCallback(this, guestTokenCall, true, retryCount));
    }

    /**
     * The refresh token is cleared before the access token, so setAccessToken does not start a
     * details fetch during logout.
     */
    public void logout(boolean makeToast) {
        setRefreshToken(null, false);
        setAccessToken(null);
        setUserDetails(null);

        FavouritesStore.clearFavourites();

        // No Callback
        RestClient.REST_CLIENT.logoutUser();

        // With the refresh token just cleared, isLoggedIn returns false, so this starts a guest
        // token fetch at count 0.
        if (isLoggedIn()) {
            refreshAccessToken(0);
        } else {
            fetchGuestToken(0);
        }

        // The Facebook login session is ended as well.
        LoginManager.getInstance().logOut();

        if (makeToast) {
            Toast.makeText(WelroTro.context, "You have been successfully logged out", Toast.LENGTH_SHORT).show();
        }

        Analytics.getTracker().post(new ToggleEvent(SessionManager.class, false));
    }

    /**
     * Callbacks pass null here when a reply arrives, which lets fetchGuestToken start a new call.
     */
    public static Call<GuestToken> setGuestTokenCall(SessionManager sessionManager, Call<GuestToken> val) {
        sessionManager.guestTokenCall = val;
        return val;
    }

    public static int getGuestRetryLimit(SessionManager sessionManager) {
        return sessionManager.guestRetryLimit;
    }

    public static void retryGuestLogin(SessionManager sessionManager, int retryCount) {
        sessionManager.fetchGuestToken(retryCount);
    }

    public static Call<RefreshToken> setRefreshTokenCall(SessionManager sessionManager, Call<RefreshToken> call) {
        sessionManager.refreshTokenCall = call;
        return call;
    }

    public static SharedPreferences getPrefs(SessionManager sessionManager) {
        return sessionManager.prefs;
    }

    public static UserDetails getUserDetails(SessionManager sessionManager) {
        return sessionManager.userDetails;
    }

    public static void updateAccessToken(SessionManager sessionManager, String accessToken) {
        sessionManager.setAccessToken(accessToken);
    }

    public static int getRefreshRetryLimit(SessionManager sessionManager) {
        return sessionManager.refreshRetryLimit;
    }

    public static void retryRefresh(SessionManager sessionManager, int retryCount) {
        sessionManager.refreshAccessToken(retryCount);
    }

    /**
     * Writes the available and pending balances to AppPrefs first and then to the current user's
     * details. If there are no details, the resulting exception is logged after the prefs already
     * hold the new values, and no EventMarker is posted.
     */
    public static void updateBalance(UserBalanceDetails balanceDetails) {
        try {
            AppPrefs.getInstance().prefs
                    .edit()
                    .putFloat("userAvailableBalance", balanceDetails.available_balance)
                    .apply();

            AppPrefs.getInstance().prefs
                    .edit()
                    .putFloat("userPendingBalance", balanceDetails.pending_balance)
                    .apply();

            SessionManager.getInstance().userDetails
                    .setAvailableBalance(balanceDetails.available_balance);
            SessionManager.getInstance().userDetails
                    .setPendingBalance(balanceDetails.pending_balance);


            Analytics.getTracker().post(new EventMarker());
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
