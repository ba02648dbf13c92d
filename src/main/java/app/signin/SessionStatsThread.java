/*
 * Background thread that updates app-open counters in AppPrefs and pushes user properties to the
 * app's tracker. It increments the total open count and the session count. It also increments the
 * opens since the last popup once a rating popup has been shown. It reports whether a rating was
 * shown, days since install, total sessions, login state and, for a logged-in user with a public
 * id, that id. The constructor ignores its activity argument.
 */
package app.signin;

import android.text.TextUtils;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.SplashActivity;

import java.util.concurrent.TimeUnit;

import app.device.AppHelper;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;

public class SessionStatsThread extends Thread
{
    public SessionStatsThread(SplashActivity activity)
    {
    }


    @Override
    public void run()
    {
        super.run();

        int count = AppPrefs.getInstance().prefs.getInt("ratingAppOpenCount", 0);
        // A missing key reads as 0, so the first run stores 1.
        AppPrefs.getInstance().prefs.edit().putInt("ratingAppOpenCount", count + 1).apply();
        if (AppPrefs.getInstance().prefs.getBoolean("ratingPopUpShown", false))
        {
            int counter = AppPrefs.getInstance().prefs.getInt("ratingAppOpenCountSinceLastPopup", 0);
            AppPrefs.getInstance().prefs.edit().putInt("ratingAppOpenCountSinceLastPopup", counter + 1).apply();
        }
        AppPrefs prefs = AppPrefs.getInstance();
        int count1 = prefs.prefs.getInt("sessionCount", 0);
        prefs.prefs.edit().putInt("sessionCount", count1 + 1).apply();

        // "0" only when the feedback dialog has never been displayed; any other count gives "1".
        String isRatingShown = (AppPrefs.getInstance().prefs.getInt("feedbackDialogDisplayCount", 0) == 0) ? "0" : "1";
        WelroTro.getTracker().setUserProperty("is_rating_shown", isRatingShown);

        long time = System.currentTimeMillis() - AppHelper.getAppInstallTime();
        // TimeUnit.convert truncates, so 36 hours since install reports "1".
        String daysSinceInstall = String.valueOf(TimeUnit.DAYS.convert(time, TimeUnit.MILLISECONDS));
        WelroTro.getTracker().setUserProperty("Days_since_app_install", daysSinceInstall);

        // Re-read after the apply above; apply updates the in-memory preferences at once, so this
        // is the new count.
        String totalSessions = String.valueOf(AppPrefs.getInstance().prefs.getInt("sessionCount", 0));
        WelroTro.getTracker().setUserProperty("Total_session_count", totalSessions);

        String isLoggedIn = SessionManager.getInstance().isLoggedIn() ? "1" : "0";
        WelroTro.getTracker().setUserProperty("is_user_loggedIn", isLoggedIn);

        if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().userDetails != null
                && !TextUtils.isEmpty(SessionManager.getInstance().userDetails.public_id))
        {
            WelroTro.getTracker().setUserProperty("user_public_id", SessionManager.getInstance().userDetails.public_id);
        }

    }
}
