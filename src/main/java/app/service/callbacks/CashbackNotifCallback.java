/*
 * Handles one page of the cashback activity notification fetch run by
 * CashbackNotificationUpdateJobService. On a non-null body it calls
 * clearLatestCashbackUpdate(false), stores each notification as a push notification, raises the
 * service's highest-seen id and posts a ToggleHolder(false) event for a non-empty page. It then
 * either chains a fetch of the next page with the same listener or finishes the job. The listener
 * is cast to CashbackJobFinisher on both the failure and the final-page paths.
 */
package app.service.callbacks;

import app.analytics.Analytics;
import app.analytics.event.toggle.ToggleHolder;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;

import com.crashlytics.android.Crashlytics;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.push.GcmPushListenerService;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.CashbackActivityNotificationResponseModel;
import in.welrotro.androidapp.service.CashbackNotificationUpdateJobService;

import java.util.ArrayList;

public class CashbackNotifCallback extends RestCallBack<CashbackActivityNotificationResponseModel> {

    /**
     * Listener that finishes the job.
     */
    public final CashbackNotificationUpdateJobService.CashbackUpdateCallback listener;

    public final CashbackNotificationUpdateJobService service;

    /**
     * Page number of this request. CashbackSyncStartTask starts at 1, and each success compares it
     * with the service's page value.
     */
    public final int retryIndex;

    public CashbackNotifCallback(CashbackNotificationUpdateJobService service,
                                 Call call, CashbackNotificationUpdateJobService.CashbackUpdateCallback listener,
                                 int retryIndex) {
        super(call, false);
        this.service = service;
        this.listener = listener;
        this.retryIndex = retryIndex;
    }

    /**
     * A failed page finishes the whole job at once, so no later page is requested in this run.
     */
    @Override
    public boolean onResponseFailure(int errorType, String message) {
        ((CashbackJobFinisher) listener).onFinished();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<CashbackActivityNotificationResponseModel> response) {
        if (response.body() != null) {

            AppPrefs.getInstance().clearLatestCashbackUpdate(false);
            // Public id of the logged-in user, or "-1" when no user details are loaded; every
            // notification stored from this page carries it.
            String userId = SessionManager.getInstance().userDetails != null ? SessionManager.getInstance().userDetails.public_id : "-1";

            ArrayList<CashbackActivityNotificationResponseModel.Notification> notifications = response.body().notifications;
            if (notifications != null && notifications.size() > 0) {
                for (final CashbackActivityNotificationResponseModel.Notification notification : notifications) {
                    // Each notification has its own try block, so an exception from one is logged
                    // to Crashlytics and the loop moves on to the next.
                    try {
                        //update the latest id in preferences
                        if (notification.id > CashbackNotificationUpdateJobService.getUserId(service)) {
                            // Ids only move upward. With a stored id of 40, notification 42 raises
                            // both the service value and AppPrefs to 42, while notification 38
                            // leaves them alone but is still stored below.
                            CashbackNotificationUpdateJobService.setUserId(service, notification.id);
                            AppPrefs.getInstance().setLatestCashbackId(notification.id);
                        }

                        GcmPushListenerService.storeNotification(new CD4PushNotification(notification,
                                userId));
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }

                // Posted once per non-empty page, after every notification in it has been handled.
                Analytics.getInstance().tracker.post(new ToggleHolder(false));
            }
        }

        // This runs even when the body was null. Example: if the page value is 3, pages 1 and 2
        // each chain the next fetch and page 3 finishes the job. The page value is read again on
        // every success.
        if (retryIndex < CashbackNotificationUpdateJobService.getPage(service))
            CashbackNotificationUpdateJobService.fetchNotifications(service, retryIndex + 1, listener);
        else
            ((CashbackJobFinisher) listener).onFinished();
    }
}
