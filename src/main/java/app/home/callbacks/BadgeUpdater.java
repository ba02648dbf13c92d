package app.home.callbacks;

import a.b.k.a.C;

import android.view.View;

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
        // The counter and the profile icon show only when C.d() is above zero and the user is
        // logged in. Zero or a negative value shows the nav icon even when logged in.
        if (C.d() > 0
                && SessionManager.getInstance().isLoggedIn()) {
            BaseActivity.getNavIcon(activity).setVisibility(View.GONE);
            BaseActivity.getProfileIcon(activity).setVisibility(View.VISIBLE);
            BaseActivity.getTitleView(activity).setText(String.valueOf(C.d()));
            BaseActivity.getTitleView(activity).setVisibility(View.VISIBLE);
        } else {
            BaseActivity.getTitleView(activity).setVisibility(View.GONE);
            BaseActivity.getProfileIcon(activity).setVisibility(View.GONE);
            BaseActivity.getNavIcon(activity).setVisibility(View.VISIBLE);
        }
    }
}
