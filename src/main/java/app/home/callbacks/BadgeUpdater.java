package app.home.callbacks;

import android.database.Cursor;
import android.view.View;

import app.database.CouponDbHelper;

import app.prefs.SessionManager;

/**
 * Chooses between the counter and the nav icon in the toolbar.
 */
public class BadgeUpdater implements Runnable {

    public final BaseActivity activity;

    public BadgeUpdater(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The counter and the profile icon show only when unseenCount() is above zero and the user is
        // logged in. Zero or a negative value shows the nav icon even when logged in.
        if (unseenCount() > 0
                && SessionManager.getInstance().isLoggedIn()) {
            BaseActivity.getNavIcon(activity).setVisibility(View.GONE);
            BaseActivity.getProfileIcon(activity).setVisibility(View.VISIBLE);
            BaseActivity.getTitleView(activity).setText(String.valueOf(unseenCount()));
            BaseActivity.getTitleView(activity).setVisibility(View.VISIBLE);
        } else {
            BaseActivity.getTitleView(activity).setVisibility(View.GONE);
            BaseActivity.getProfileIcon(activity).setVisibility(View.GONE);
            BaseActivity.getNavIcon(activity).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Badge count: stored notifications not yet seen, for the signed-in user or shared ("-1").
     */
    public static int unseenCount() {
        String userId;
        try {
            userId = SessionManager.getInstance().userDetails.public_id;
        } catch (Exception e) {
            userId = "-1";
        }
        int count = 0;
        try {
            Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery(
                    "Select count(*) from CD4Notifications where Seen = 0 and UserId in (?, ?)",
                    new String[]{"-1", userId != null ? userId : "-1"});
            if (c != null) {
                if (c.moveToFirst()) count = c.getInt(0);
                c.close();
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        return count;
    }
}
