/*
 * Runnable that refreshes the out-click count for a logged-in session and then requests the rating
 * popup for the fragment's activity. requestRatingPopup is public and static, so it takes any
 * Activity directly.
 */
package app.home;

import android.app.Activity;
import android.content.SharedPreferences;

import app.prefs.AppPrefs;
import app.prefs.PopupCallback;
import app.prefs.SessionManager;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.ShowPopUpDM;

import retrofit2.Call;

public class DelayedRefreshRunnable implements Runnable {

    public final HomeFragment fragment;

    public DelayedRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (SessionManager.getInstance().isLoggedIn()) {
            HomeFragment.refreshOutClickCount(fragment);
        }
        // getActivity() is null once the fragment is detached, so the rating request is skipped
        // then.
        if (fragment.getActivity() != null) {
            requestRatingPopup(fragment.getActivity(), false);
        }
    }

    /**
     * The rating prompt: asks the server whether the rating popup is due, from the stored prompt
     * history and usage counts; PopupCallback shows it after the wait the server gives.
     */
    public static void requestRatingPopup(Activity activity, boolean clickedCashbackConfirmedNotification) {
        // A display count above zero is sent as a single shown-before flag; missing preferences
        // default to 0, false and 0 launches.
        SharedPreferences prefs = AppPrefs.getInstance().prefs;
        Call<ShowPopUpDM> call = RestClient.REST_CLIENT.showRatingPopUp(
                prefs.getInt("feedbackDialogDisplayCount", 0) > 0,
                prefs.getBoolean("feedbackDialogNeverShowAgain", false),
                AppPrefs.getInstance().getRatingAppInstallDate(),
                null,
                clickedCashbackConfirmedNotification,
                String.valueOf(AppPrefs.getInstance().getRatingOfferShareCount()),
                String.valueOf(prefs.getInt("app.launchCount", 0)),
                null);
        // enqueue runs the request asynchronously; the same call object is also handed to
        // PopupCallback.
        call.enqueue(new PopupCallback(call, activity, null));
    }
}
