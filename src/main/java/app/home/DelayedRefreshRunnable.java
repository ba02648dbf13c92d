package app.home;

import app.prefs.SessionManager;

public class DelayedRefreshRunnable implements Runnable {

    public final HomeFragment fragment;

    public DelayedRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The out-click count is refreshed only for logged-in users.
        if (SessionManager.getInstance().isLoggedIn()) {
            HomeFragment.refreshOutClickCount(fragment);
        }
        // getActivity() is null once the fragment is detached, so that call is skipped after
        // detach.
        if (fragment.getActivity() != null) {
            a.b.k.a.C.a(fragment.getActivity(), false);
        }
    }
}
